/*
 * Renders a two-level category list in which each row is a first-level type with a header image,
 * its name and a nested three-column grid of its second-level types. Each bind creates a
 * HomePageSecondAdapter for the row's twoTypeList. Its taps start HomePageToHomeGoodsList with the
 * tapped second-level type's id. Taps on the outer row go through onClick, which reads the
 * position tag set during binding and passes it to the listener from setOnItemClickListener.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.widgets.view.ShangshabanChangeTextSpaceView;
import com.privavo.appzero.module.homePage.activity.HomePageToHomeGoodsList;
import com.privavo.appzero.module.homePage.bean.HomePageListBean;

import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    private List<HomePageListBean.OneTypeListBean> list;
    private Context context;
    private DisplayImageOptions options;
    /**
     * Replaced on every bind, so it points at the grid adapter of the row bound last; each row's
     * grid keeps its own adapter through setAdapter.
     */
    private HomePageSecondAdapter imageAdapter;
    /**
     * 外面设置的监听器
     */
    private OnItemClickListener mOnItemClickListener = null;

    public HomePageAdapter(List<HomePageListBean.OneTypeListBean> list, Context context) {
        this.list = list;
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public void setData(List<HomePageListBean.OneTypeListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list held by the adapter must be mutable or addAll throws.
     */
    public void addData(List<HomePageListBean.OneTypeListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_to_home_godds_item_rw, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position) {
        // Indexes the list directly, unlike getItem, so a position past the end throws rather than
        // yielding null.
        final HomePageListBean.OneTypeListBean infoBean = list.get(position);
        // The first row hides its header image and type name, and every later row shows both; both
        // branches set visibility because a recycled holder may still carry the other state.
        if (position == 0) {
            holder.ivAllHeader.setVisibility(View.GONE);
            holder.tv_type_text.setVisibility(View.GONE);
        } else {
            holder.ivAllHeader.setVisibility(View.VISIBLE);
            holder.tv_type_text.setVisibility(View.VISIBLE);
        }
        holder.tv_type_text.setText(infoBean.getTypeName());
        // A fresh grid adapter and GridLayoutManager are set on every bind, so a recycled row
        // shows only this type's children.
        imageAdapter = new HomePageSecondAdapter(infoBean.getTwoTypeList(), context);
        holder.rv_grid.setLayoutManager(new GridLayoutManager(context, 3));
        holder.rv_grid.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new HomePageSecondAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                // infoBean is captured per row, so itemPosition indexes that row's own
                // twoTypeList, and the child's id goes out as the "id" extra.
                context.startActivity(new Intent(context, HomePageToHomeGoodsList.class).putExtra("id", infoBean.getTwoTypeList().get(itemPosition).getId()));
            }
        });

        // Read back by onClick as the row's position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Yields null for a position at or beyond the end instead of throwing.
     */
    public HomePageListBean.OneTypeListBean getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_grid;
        ImageView ivAllHeader;
        ShangshabanChangeTextSpaceView tv_type_text;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                rv_grid = (RecyclerView) view.findViewById(R.id.rv_grid);
                ivAllHeader = (ImageView) view.findViewById(R.id.iv_all_header);
                tv_type_text = (ShangshabanChangeTextSpaceView) view.findViewById(R.id.tv_type_text);
                tv_type_text.setSpacing(15.5f);
                // The header spans the full screen width, with its height set to width / 75 * 8.
                // The division runs first in integer math, so a 1080px width gives 1080 / 75 = 14,
                // times 8 = 112px, where width * 8 / 75 would give 115.
                ViewGroup.LayoutParams intoPare = ivAllHeader.getLayoutParams();
                intoPare.width = App.getInstance().getDisplayWidth();
                intoPare.height = App.getInstance().getDisplayWidth() / 75 * 8;
                ivAllHeader.setLayoutParams(intoPare);
            }
        }
    }
}
