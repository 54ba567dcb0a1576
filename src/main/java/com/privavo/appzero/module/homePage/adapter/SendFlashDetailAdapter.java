/*
 * Feeds a ListView-style widget with rows of a full-width picture and an optional description,
 * showing a bottom block only under the last row. getView reuses convertView through a ViewHolder
 * kept in the view's tag. It then starts an image load whose callback sizes the ImageView to the
 * screen width and the picture's aspect ratio. getCount treats a null list as empty.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailPicTextBean;

import java.util.List;

public class SendFlashDetailAdapter extends BaseAdapter {
    private Context context;
    private List<SendFlashDetailPicTextBean> detailPicTextBeans;
    private DisplayImageOptions options;
    /**
     * Screen width in pixels, read once in the constructor; every picture is scaled to this width.
     */
    private int width;

    public SendFlashDetailAdapter(List<SendFlashDetailPicTextBean> detailPicTextBeans, Context context) {
        this.context = context;
        this.detailPicTextBeans = detailPicTextBeans;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new SimpleBitmapDisplayer())
                .build();
        width = App.getInstance().getDisplayWidth();
    }

    @Override
    public int getCount() {
        return detailPicTextBeans == null ? 0 : detailPicTextBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so it needs a non-null list and a position below its size.
        return detailPicTextBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final SendFlashDetailPicTextBean hometownItem = detailPicTextBeans.get(position);
        // A new row inflates the layout and caches its child views in a ViewHolder stored as the
        // view's tag; a reused row reads that holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.life_information_detail_item, null);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_text);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // pic is always prefixed with IMG_SERVE, with no "http" check. The bitmap is applied by
        // hand in the callback, not by the loader. A reused row drops its old picture and takes
        // only the load of the picture it shows now.
        final String url = NetworkConstants.IMG_SERVE + hometownItem.getPic();
        viewHolder.imageView.setTag(url);
        viewHolder.imageView.setImageDrawable(null);
        ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            // A failed load leaves the ImageView empty, because its drawable was cleared before
            // the load began.
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (!url.equals(viewHolder.imageView.getTag())) {
                    return;
                }
                // The height keeps the bitmap's aspect ratio at full width; e.g. a 540x360 bitmap
                // on a 1080px screen gives scale 2.0 and height 720, truncated to int when stored.
                float bw = bitmap.getWidth();
                float bh = bitmap.getHeight();
                float scale = width / bw;
                float vH = scale * bh;
                ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
                lp.width = width;
                lp.height = (int) vH;
                viewHolder.imageView.setLayoutParams(lp);  // 代码设置ImageView的布局参数
                // The view already has the bitmap's proportions, so CENTER_CROP trims at most the
                // fraction of a pixel lost when the height was truncated.
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.imageView.setImageBitmap(bitmap);  // 设置图片
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // The description shows only when it is non-null and non-empty; both other cases hide it,
        // which also resets a recycled row that had shown one.
        if (hometownItem.getDescription() == null) {
            viewHolder.desc.setVisibility(View.GONE);
        } else if (hometownItem.getDescription().length() > 0) {
            viewHolder.desc.setText(hometownItem.getDescription());
            viewHolder.desc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.desc.setVisibility(View.GONE);
        }
        // Only the row at the last index shows the bottom block; the GONE branch matters because a
        // recycled last row can come back at another position.
        if (position == detailPicTextBeans.size() - 1) {
            viewHolder.bottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottom.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row, kept in the row view's tag.
     */
    class ViewHolder {
        TextView desc;
        ImageView imageView;
        LinearLayout bottom;
    }
}
