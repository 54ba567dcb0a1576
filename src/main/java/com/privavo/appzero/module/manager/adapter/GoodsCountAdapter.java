/*
 * Feeds a list widget with GoodsCountBean rows, showing each bean's title, number and category in
 * an inflated row layout. setList swaps in a new backing list and addList appends to whichever
 * list is current; both call notifyDataSetChanged so the widget asks again for getCount and
 * getView. getView reuses recycled rows through a ViewHolder kept in the row view's tag.
 */
package com.privavo.appzero.module.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.module.manager.bean.GoodsCountBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsCountAdapter<T> extends BaseAdapter {
    public List<GoodsCountBean> list = new ArrayList<>();
    private Context context;

    public GoodsCountAdapter(Context context) {
        this.context = context;
    }


    /**
     * Replaces the backing list outright, so later addList calls append to this same list. A null
     * list is kept as an empty one.
     */
    public void setList(List<GoodsCountBean> list) {
        this.list = list == null ? new ArrayList<GoodsCountBean>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<GoodsCountBean> list) {
        // Appends to the list held now, which is the caller's own list if one was given to
        // setList, so that list changes too.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The public list field can be reassigned from outside, so a null list counts as zero
        // rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public GoodsCountBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the bean when rows
        // are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCountBean bean = getItem(position);
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; recycled views carry their
        // holder as the tag, so the findViewById lookups run once per row view.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_count_item_layout, null);
            holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            holder.ll_head = (LinearLayout) convertView.findViewById(R.id.ll_head);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_null = (TextView) convertView.findViewById(R.id.tv_null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only these three text views are written on each bind; the other holder fields are looked
        // up but never set here.
        holder.tv_goods_name.setText(bean.getTitle());
        holder.tv_number.setText(bean.getNum());
        holder.tv_spec.setText(bean.getCategory());
        return convertView;
    }

    private class ViewHolder {
        LinearLayout root_layout;
        LinearLayout ll_head;
        public TextView tv_goods_name;
        public TextView tv_spec;
        public TextView tv_number;
        public TextView tv_null;
    }
}
