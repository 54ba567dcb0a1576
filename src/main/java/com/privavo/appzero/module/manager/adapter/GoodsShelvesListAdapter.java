/*
 * Binds GoodShelvesBean items to RecyclerView rows that show title plus spec, purchase and retail
 * prices to two decimals, and a picture loaded through Universal Image Loader. A click on a whole
 * row reaches the adapter itself, which reads the position stored in the row's tag during binding
 * and passes it to the registered OnItemClickListener. The "down" text in each row gets a
 * DownListener that casts the adapter's context to GoodsShelvesList and calls its down method, so
 * the adapter must be built with that activity as its context. setData, addData and removeItem
 * change the list and then refresh every row.
 */
package com.privavo.appzero.module.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.module.manager.activity.GoodsShelvesList;
import com.privavo.appzero.module.manager.bean.GoodShelvesBean;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsShelvesListAdapter extends RecyclerView.Adapter<GoodsShelvesListAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    private List<GoodShelvesBean> list;
    private Context context;
    private DisplayImageOptions options;
    // 自定义的item点击事件
    private OnItemClickListener mOnItemClickListener = null;

    public GoodsShelvesListAdapter(List<GoodShelvesBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Images are cached in memory and on disk, and EXIF orientation is applied when decoding.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public void setData(List<GoodShelvesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<GoodShelvesBean> list) {
        // Appends to the list object passed to the constructor or setData, so the caller's list
        // grows as well.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer position written in onBindViewHolder; it is cast and unboxed
            // here before being handed to the listener.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_shelves_item, parent, false);
        // Passing true makes the holder look up every row view it uses.
        final SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
        v.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, int position) {
        final GoodShelvesBean bean = getItem(position);
        // Title and spec are joined with no separator.
        holder.title.setText(bean.getTitle() + bean.getSpec());
        // The "0.00" pattern always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        holder.tv_into_price.setText("进货价¥ " + new DecimalFormat("0.00").format(bean.getPref_price()));
        holder.tv_out_price.setText("零售价¥ " + new DecimalFormat("0.00").format(bean.getPrice()));
        // A picture path that doesn't start with "http" is treated as relative and prefixed with
        // NetworkConstants.IMG_SERVE; paths starting with "http", including "https", are used as
        // they are.
        if (!bean.getPic().startsWith("http")) {
            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getPic(), holder.image, options);
        } else {
            ImageLoader.getInstance().displayImage(bean.getPic(), holder.image, options);
        }
        // A new listener is made on each bind and keeps the bean and position of that bind; since
        // every change calls notifyDataSetChanged, rows are bound again and get fresh positions.
        holder.tv_down.setOnClickListener(new DownListener(bean, position));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public GoodShelvesBean getItem(int position) {
        // Positions at or past the end give null instead of throwing; a negative position still
        // reaches list.get.
        return position < list.size() ? list.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void removeItem(int position) {
        // An exception from the remove, such as an out-of-range position, is caught and printed;
        // it skips the refresh.
        try {
            list.remove(position);
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 自定义的接口规范
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView tv_out_price;
        public TextView tv_into_price;
        public TextView tv_down;
        public TextView phone;
        public ImageView iv_finish;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            // When isItem is false every view field stays null.
            if (isItem) {
                image = (ImageView) view.findViewById(R.id.iv_pic);
                title = (TextView) view.findViewById(R.id.tv_title);
                tv_out_price = (TextView) view.findViewById(R.id.tv_out_price);
                tv_into_price = (TextView) view.findViewById(R.id.tv_into_price);
                tv_down = (TextView) view.findViewById(R.id.tv_down);
                iv_finish = (ImageView) view.findViewById(R.id.iv_finish);
            }
        }
    }

    private class DownListener implements View.OnClickListener {
        private GoodShelvesBean bean;
        private int positon;

        /**
         * Holds the bean and position captured at bind time so the activity's down call gets the
         * row that was tapped.
         */
        public DownListener(GoodShelvesBean bean, int position) {
            this.bean = bean;
            this.positon = position;
        }

        @Override
        public void onClick(View v) {
            ((GoodsShelvesList) context).down(bean, positon);
        }
    }
}
