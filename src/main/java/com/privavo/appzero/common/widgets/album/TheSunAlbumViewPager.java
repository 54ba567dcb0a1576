/*
 * A ViewPager for swiping through large images. Its adapter builds one MatrixImageView per path
 * and loads it with Universal Image Loader. The adapter is a non-static inner class, so it is
 * created from a pager instance and uses that pager's context both to build the views and to find
 * a tap listener.
 */
package com.privavo.appzero.common.widgets.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 左右滑动看大图
 */
public class TheSunAlbumViewPager extends ViewPager {

    public TheSunAlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每页一张图（相对路径前加 IMG_SERVE）；宿主实现 OnSingleTapListener 时收到单击
     */
    public class LocalViewPagerAdapter extends PagerAdapter {
        private final List<String> paths;

        public LocalViewPagerAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = getContext();
            // Only a context that implements OnSingleTapListener receives taps; for any other
            // context null is passed and taps do nothing.
            MatrixImageView image = new MatrixImageView(context, context instanceof MatrixImageView.OnSingleTapListener
                    ? (MatrixImageView.OnSingleTapListener) context : null);
            String path = paths.get(position);
            // Paths starting with "http" are used as full URLs; any other path is prefixed, so
            // "img/a.jpg" loads IMG_SERVE + "img/a.jpg".
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : NetworkConstants.IMG_SERVE + path,
                    image, ImageLoaderUtils.createOptions(R.drawable.default_loading_img));
            container.addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem removes it directly.
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
