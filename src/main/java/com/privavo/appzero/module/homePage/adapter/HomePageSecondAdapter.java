/*
 * Binds a list of second-level type entries to grid cells, each showing a name and a picture
 * fetched by the universal image loader. onCreateViewHolder inflates a cell and registers the
 * adapter itself as that cell's click listener. onBindViewHolder fills the cell and stores its
 * position as the view tag. onClick reads that tag back and passes view and position to the
 * listener set through setOnItemClickListener, if one is set.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.utils.ImageLoaderUtils;
import com.privavo.appzero.module.homePage.bean.HomePageListBean;

import java.util.List;

/**
 * Description : 货源首页二级分类的格子：图片和名称
 */
public class HomePageSecondAdapter extends RecyclerView.Adapter<HomePageSecondAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * May be null, in which case getItemCount reports zero cells and nothing is bound.
     */
    private List<HomePageListBean.TwoTypeListBean> list;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public HomePageSecondAdapter(List<HomePageListBean.TwoTypeListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_second_item, parent, false);
        // One adapter instance listens to every cell, so cells are told apart only by the tag that
        // onBindViewHolder sets.
        v.setOnClickListener(this);
        return new SimpleAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position) {
        HomePageListBean.TwoTypeListBean bean = list.get(position);
        holder.tv_name.setText(bean.getTypeName());
        // A path already starting with http is used as is; any other is taken as relative and gets
        // the image server prefix, so "a/b.png" becomes IMG_SERVE + "a/b.png".
        String pic = bean.getPic().startsWith("http") ? bean.getPic() : NetworkConstants.IMG_SERVE + bean.getPic();
        ImageLoader.getInstance().displayImage(pic, holder.iv_pic, ImageLoaderUtils.createOptions(R.drawable.default_loading_img));
        // onClick reads this tag as the cell position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag was boxed as an Integer in onBindViewHolder and is unboxed here to the
            // position of the cell's last bind.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_name;

        public SimpleAdapterViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
