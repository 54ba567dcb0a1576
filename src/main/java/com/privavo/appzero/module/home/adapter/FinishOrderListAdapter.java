/*
 * Shows a list of orders as rows that give the address, order time, ship time and a name, and lets
 * the user call the order's mobile number from a confirm dialog. setList replaces the backing list
 * and addList appends to it, and both call notifyDataSetChanged so that getCount and getView
 * redraw the rows. getView reuses row views through a ViewHolder kept as the view's tag. A tap on
 * the phone area goes through callPhone, which asks for the CALL_PHONE permission through the
 * context, so that context must be an Activity.
 */
package com.privavo.appzero.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.widgets.dialog.DialogCommon;
import com.privavo.appzero.module.get.bean.OrderListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FinishOrderListAdapter<T> extends BaseAdapter {
    /**
     * Public field, so outside code can read or replace the list; addList appends to whatever list
     * is held at that moment, including a caller's own list stored by setList.
     */
    public List<OrderListBean> list = new ArrayList<>();
    private Context context;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer()).build();
    private final int width = App.getInstance().getDisplayWidth();
    private final DecimalFormat df = new DecimalFormat("0.00");

    public FinishOrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is stored as is; a null list is kept as an empty one, which shows no rows.
     */
    public void setList(List<OrderListBean> list) {
        this.list = list == null ? new ArrayList<OrderListBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the held list must support addAll; a null argument throws a
     * NullPointerException from ArrayList-style addAll.
     */
    public void addList(List<OrderListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // setList never stores null, but the field is public and may be set to null directly; this
        // guard then reports zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderListBean getItem(int position) {
        // The position must lie in 0..getCount()-1, otherwise list.get throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id follows the slot and not the order when items
        // are inserted or moved.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        final OrderListBean bean = getItem(position);
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the layout's root element are not
            // applied to the inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.finished_item_layout, null);
            holder = new ViewHolder();
            holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tv_from_readnum = (TextView) convertView.findViewById(R.id.tv_from_readnum);
            holder.iv_phone = (TextView) convertView.findViewById(R.id.iv_phone);
            holder.ll_phone = (LinearLayout) convertView.findViewById(R.id.ll_phone);
            holder.tv_send_time=(TextView)convertView.findViewById(R.id.tv_send_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind sets every text again, because a recycled row still shows the previous order;
        // a null time prints as text, for example "下单时间 null".
        holder.tv_description.setText(bean.getAddress());
        holder.tv_from_readnum.setText("下单时间 " + bean.getAdtime());
        holder.tv_send_time.setText("发货时间 "+bean.getFhtime());

        holder.iv_phone.setText(bean.getUserName());
        // A new listener is set on each bind and captures this bind's bean, so after recycling a
        // tap calls the number of the order shown now.
        holder.ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(bean.getMobile());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_description;
        public TextView tv_from_readnum;
        public TextView iv_phone;
        public TextView tv_price;
        public TextView tv_offprice;
        public TextView tv_send_time;
        LinearLayout root_layout;
        LinearLayout ll_phone;
    }

    private void callPhone(final String tel) {
        // A null or empty number returns before any dialog is built, so a tap on such a row does
        // nothing.
        if (tel == null || TextUtils.isEmpty(tel)) {
            return;
        }

        DialogCommon dialog = new DialogCommon(context);
        dialog.setMessage(tel)
                .setTitle("拨打电话")
                .setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon dialog) {
                        if (tel != null) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                    + tel));
                            // ACTION_CALL needs the CALL_PHONE runtime permission, and starting it
                            // without that permission throws a SecurityException. Without it the
                            // permission is asked for, and the dialog stays open to dial once
                            // granted.
                            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // Request code 0 is what the Activity's permission result callback
                                // receives; the cast throws ClassCastException if the adapter was
                                // built with a non-Activity context.
                                ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 0);
                                return ;
                            }
                            // ACTION_CALL places the call at once, without the dialer's own
                            // confirmation screen.
                            context.startActivity(intent);
                        }
                        // Reached only after the intent is started; the early return above skips
                        // it.
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelClick(DialogCommon dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
