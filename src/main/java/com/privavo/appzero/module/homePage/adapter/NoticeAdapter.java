/*
 * Shows one row per notice, with its title, content and time text. The constructor keeps the list
 * it is given, and addData later extends that same list in place before redrawing.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.module.homePage.bean.HomePageListBean;

import java.util.List;

/**
 * Description : 通知消息列表适配器，一条通知一行
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.SimpleAdapterViewHolder> {
    /**
     * Must not be null, because getItemCount and addData both use it without a check.
     */
    private List<HomePageListBean.NoticeListBean> list;
    private Context context;

    public NoticeAdapter(List<HomePageListBean.NoticeListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void addData(List<HomePageListBean.NoticeListBean> list) {
        // Appends to the list given to the constructor, so the caller's own list grows as well.
        this.list.addAll(list);
        // Redraws the whole data set rather than just the appended range, so every visible row is
        // bound again.
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item, parent, false);
        return new SimpleAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position) {
        HomePageListBean.NoticeListBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        // The time text is shown exactly as the reply sends it, with no formatting.
        holder.tv_time.setText(bean.getAdd_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;

        public SimpleAdapterViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
