/*
 * Shows a list of picture paths as square thumbnails in a RecyclerView grid, sizing each cell from
 * the screen width and loading it with Glide. Cell taps reach onClick, which reads the position
 * stored in the view's tag during binding and passes it to the listener set by
 * setOnItemClickListener.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.utils.DipToPx;

import java.util.List;

/**
 * Description : 评价图片展示适配器
 */

public class EvaluatePicsAdapter extends RecyclerView.Adapter<EvaluatePicsAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    private List<String> list;
    private Context context;
    /**
     * Screen width in pixels, read once in the constructor; every cell's side length is derived
     * from it in onBindViewHolder.
     */
    private int totalWidth;
    /**
     * 外面设置的监听器
     */
    private OnItemClickListener mOnItemClickListener = null;

    public EvaluatePicsAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        totalWidth = App.getInstance().getDisplayWidth();
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluate_pics, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position) {
        String picItem = getItem(position);
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        // A cell is a quarter of the screen width after removing 50dp, sized for the four-column
        // grid EvaluateItemAdapter sets up, and its height is made equal to the width. If dip2px
        // returns 150 on a 1080px screen, each side is (1080 - 150) / 4 = 232px, with integer
        // division dropping the remainder.
        lp.width = (totalWidth - DipToPx.dip2px(App.getInstance().getApplicationContext(), 50.0F)) / 4;
        lp.height = lp.width;
        holder.imageView.setLayoutParams(lp);  // 代码设置ImageView的布局参数
        // CENTER_CROP fills the square and trims the overflow, so pictures of any aspect ratio
        // keep their proportions.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Paths not starting with http are loaded from IMG_SERVE plus the path; the placeholder
        // shows until loading ends, and DiskCacheStrategy.ALL keeps both the source and the
        // resized result on disk.
        if (!(picItem.startsWith("http"))) {
            Glide.with(context)
                    .load(NetworkConstants.IMG_SERVE + picItem)
                    .placeholder(R.drawable.default_loading_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(picItem)
                    .placeholder(R.drawable.default_loading_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
        }
        // Read back in onClick as the tapped picture's index in the list.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Yields null for a position at or beyond the end instead of throwing.
     */
    public String getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                imageView = (ImageView) view.findViewById(R.id.iv_img);
            }
        }
    }
}
