/*
 * Binds review beans into RecyclerView rows showing an avatar, text, time, nickname and an
 * optional merchant reply. Each row also shows a nested four-column grid of review pictures, built
 * from a comma-separated string. Each row's grid gets its own EvaluatePicsAdapter. Tapping a
 * picture opens EvaluateListPicView with the whole review bean, a one-based picture position and
 * type 1. Taps on a whole row go through this adapter's onClick, which reads the position stored
 * in the row view's tag during binding and passes it to the listener given to
 * setOnItemClickListener. The list is held by reference, so addData appends into the caller's
 * list.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.widgets.view.CircleImageView;
import com.privavo.appzero.module.common.previewPictures.EvaluateListPicView;
import com.privavo.appzero.module.homePage.bean.EvaluateListBean;

import java.util.Arrays;
import java.util.List;

/**
 * Description : 评价列表适配器
 */

public class EvaluateItemAdapter extends RecyclerView.Adapter<EvaluateItemAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * Backing list read by getItemCount and getItem; it must be non-null once the adapter is
     * attached, since size() is called on it directly.
     */
    private List<EvaluateListBean> list;
    private Context context;
    private DisplayImageOptions options;
    /**
     * Scratch state shared by all rows: imageAdapter is replaced on every bind, while contextPics
     * and listPic change only when the bound review has pictures, so they hold the last such
     * review's values.
     */
    private EvaluatePicsAdapter imageAdapter;
    private String[] contextPics;
    private List<String> listPic;
    /**
     * 外面设置的监听器
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Keeps the caller's list itself rather than a copy, which is why addData later changes that
     * same list.
     */
    public EvaluateItemAdapter(List<EvaluateListBean> list, Context context) {
        this.list = list;
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Swaps in a new list reference and redraws every row; later addData calls append to this new
     * list.
     */
    public void setData(List<EvaluateListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the current list must be mutable: a list from Arrays.asList or an
     * unmodifiable wrapper throws UnsupportedOperationException on addAll.
     */
    public void addData(List<EvaluateListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * The tag is the adapter position written in onBindViewHolder; the cast unboxes that Integer,
     * so only bound rows report a position.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluate_item, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
        // This one adapter listens for every row; rows are told apart by their tag, not by the
        // holder.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position) {
        final EvaluateListBean bean = getItem(position);
        if (bean.getPic() != null && bean.getPic().length() > 0) {
            // Relative paths get the NetworkConstants.IMG_SERVE prefix, while any value beginning
            // with http, including https, loads as given; e.g. "a/1.jpg" becomes IMG_SERVE +
            // "a/1.jpg".
            if (!(bean.getPic().startsWith("http"))) {
                Glide.with(context)
                        .load(NetworkConstants.IMG_SERVE + bean.getPic())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.imageView);
            } else {
                Glide.with(context)
                        .load(bean.getPic())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.imageView);
            }
        } else {
            // A null or empty avatar path falls back to the bundled default image.
            holder.imageView.setImageResource(R.drawable.default_img);
        }
        // Text is trimmed before display, and empty content shows the fixed praise text instead;
        // content of only spaces has length above zero, so it takes the first branch and shows as
        // blank.
        if (bean.getContent().length() > 0) {
            holder.desc.setText(bean.getContent().toString().trim());
        } else {
            holder.desc.setText("好评");
        }
        // The reply block is hidden for a null or whitespace-only reply; otherwise it is shown
        // with the merchant-reply prefix before the trimmed text.
        if (bean.getReply() == null || bean.getReply().toString().trim().length() == 0) {
            holder.ll_reply.setVisibility(View.GONE);
        } else {
            holder.ll_reply.setVisibility(View.VISIBLE);
            holder.tv_reply_comment.setText("商家回复:" + bean.getReply().toString().trim());
        }
        holder.tv_ime.setText(bean.getCreateTime());
        // Only an isAnonymous of exactly "0" shows the real nickname; "1", null or any other value
        // shows the anonymous label.
        if ("0".equals(bean.getIsAnonymous())) {
            holder.tv_nickname.setText(bean.getNickname());
        } else if ("1".equals(bean.getIsAnonymous())) {
            holder.tv_nickname.setText("匿名");
        } else {
            holder.tv_nickname.setText("匿名");
        }
        // The picture string is split on commas, so "a.jpg,b.jpg" gives two grid cells; a fresh
        // GridLayoutManager and grid adapter are set here so a recycled row shows only this
        // review's pictures.
        if (bean.getEvaPic() != null && bean.getEvaPic().length() > 0) {
            holder.rv_grid.setVisibility(View.VISIBLE);
            contextPics = convertStrToArray(bean.getEvaPic());
            listPic = Arrays.asList(contextPics);
            imageAdapter = new EvaluatePicsAdapter(listPic, context);
            holder.rv_grid.setLayoutManager(new GridLayoutManager(context, 4));
            holder.rv_grid.setAdapter(imageAdapter);
        } else {
            imageAdapter = new EvaluatePicsAdapter(listPic, context);
            holder.rv_grid.setVisibility(View.GONE);
        }
        // The captured bean is this row's review, so a grid tap opens the viewer for the review it
        // belongs to; the zero-based itemPosition is sent one-based, e.g. the first picture is
        // sent as 1.
        if (imageAdapter != null) {
            imageAdapter.setOnItemClickListener(new EvaluatePicsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int itemPosition) {
                    Intent intent = new Intent(context, EvaluateListPicView.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("position", itemPosition + 1);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });
        }

        // Rewritten on every bind so a recycled row view reports its current position to onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Yields null instead of throwing for a position at or past the end of the list.
     */
    public EvaluateListBean getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Looks up the row's child views once per created holder so binding does not search the view
     * tree again.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView desc;
        CircleImageView imageView;
        LinearLayout bottom;
        TextView tv_ime;
        TextView tv_nickname;
        TextView tv_reply_comment;
        LinearLayout ll_reply;
        RecyclerView rv_grid;

        /**
         * onCreateViewHolder always passes true; with false every field would stay null.
         */
        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                desc = (TextView) view.findViewById(R.id.tv_description);
                imageView = (CircleImageView) view.findViewById(R.id.image);
                imageView.setIsCircle(true);
                bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
                tv_ime = (TextView) view.findViewById(R.id.tv_time);
                tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
                tv_reply_comment = (TextView) view.findViewById(R.id.tv_reply_comment);
                ll_reply = (LinearLayout) view.findViewById(R.id.ll_reply);
                rv_grid = (RecyclerView) view.findViewById(R.id.rv_grid);
            }
        }
    }

    // 根据指定样式为String字符串分割
    public static String[] convertStrToArray(String str) {
        // String.split drops trailing empty strings but keeps leading and inner ones, so "a,,b,"
        // yields three entries: "a", "" and "b".
        String[] strArray = null;
        strArray = str.split(","); // 拆分字符为","逗号,然后把结果交给数组strArray
        return strArray;
    }
}
