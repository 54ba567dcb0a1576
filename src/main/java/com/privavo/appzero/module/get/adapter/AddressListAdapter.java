/*
 * Backs a list view with UserInfoAddressBean rows, each showing only the bean's name in the
 * tv_description view of address_list_item. setList keeps the caller's own list object and addList
 * appends into that same object; both then call notifyDataSetChanged so the view redraws. getView
 * inflates a row only when no recycled view is offered, and otherwise reuses the ViewHolder stored
 * in the row's tag.
 */
package com.privavo.appzero.module.get.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.module.manager.bean.UserInfoAddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter<T> extends BaseAdapter {
    public List<UserInfoAddressBean> list = new ArrayList<>();
    private Context context;
    private final int width = App.getInstance().getDisplayWidth();

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<UserInfoAddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<UserInfoAddressBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list from setList shows as zero rows here, but addList would then throw
        // NullPointerException, so append only after setList has been given a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public UserInfoAddressBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserInfoAddressBean bean = getItem(position);


        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, null);
            vh = new ViewHolder();
            vh.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tv_description.setText(bean.getName());

        return convertView;
    }

    private class ViewHolder {
        public TextView tv_description;

    }

}
