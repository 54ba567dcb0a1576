/*
 * Shows a list of month strings, one TextView per row from month_list_item, and replaces the whole
 * list on setList.
 */
package com.privavo.appzero.module.count.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privavo.appzero.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the month grid of the statistics screen, one month ("2024年03月") per cell.
 */
public class MonthListAdapter<T> extends BaseAdapter {
    private List<String> list = new ArrayList<>();
    private Context context;

    public MonthListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        // Keeps the caller's list reference, so later changes to that list appear after the next
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A row is inflated only when no recycled view is given; reused rows just get new
            // text.
            convertView = LayoutInflater.from(context).inflate(R.layout.month_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(getItem(position));
        return convertView;
    }
}
