/*
 * Renders order rows (GetExpressListBean) showing address, order time, a red-highlighted code and
 * the sender's name, and lets the user dial the sender's mobile. Rows come from setList or
 * addList, both of which call notifyDataSetChanged, and getView reuses a ViewHolder from the row
 * tag. Tapping the phone area opens a DialogCommon showing the number, and OK starts an
 * ACTION_CALL intent only when CALL_PHONE is already granted.
 */
package com.privavo.appzero.module.get.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.widgets.dialog.DialogCommon;
import com.privavo.appzero.module.get.bean.GetExpressListBean;

import java.util.ArrayList;
import java.util.List;

public class FinishExpressListAdapter<T> extends BaseAdapter {
    public List<GetExpressListBean> list = new ArrayList<>();
    private Context context;




    public FinishExpressListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<GetExpressListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object stored by setList, so the caller's own list grows too.
     */
    public void addList(List<GetExpressListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GetExpressListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GetExpressListBean bean = getItem(position);


        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.finished_item_layout, null);
            vh = new ViewHolder();
            vh.root_layout=(LinearLayout)convertView.findViewById(R.id.root_layout);
            vh.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            vh.tv_from_readnum = (TextView) convertView.findViewById(R.id.tv_from_readnum);
            vh.iv_phone = (TextView) convertView.findViewById(R.id.iv_phone);
            vh.ll_phone=(LinearLayout)convertView.findViewById(R.id.ll_phone);
            vh.tv_send_time=(TextView) convertView.findViewById(R.id.tv_send_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_description.setText(bean.getAddress());
        // The creation date is appended after a fixed label and a space exactly as the bean gives
        // it, with no formatting.
        vh.tv_send_time.setText("下单时间 "+bean. getCreateDate());
        // The label with its two spaces is five characters, so the span from index 4 colors the
        // second space and the whole id; for id 88 the text has seven characters and indices 4
        // through 6 turn red.
        SpannableString ss = new SpannableString("取件码  " + bean.getId());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tv_from_readnum.setText(ss, TextView.BufferType.SPANNABLE);
        vh.iv_phone.setText(bean.getSendUser());
        // The listener is rebound on each call so a recycled row dials the mobile of the bean it
        // now shows.
        vh.ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(bean.getMobile());

            }
        });

        return convertView;
    }


    private class ViewHolder {
        public TextView tv_price,tv_offprice;
        public TextView tv_description;
        LinearLayout root_layout;
        public TextView tv_from_readnum;
        public TextView  iv_phone;
        LinearLayout  ll_phone;
        public TextView  tv_send_time;

    }
    private void callPhone(final String tel) {
        // A null or empty number shows no dialog at all; TextUtils.isEmpty already covers null.
        if (tel == null || TextUtils.isEmpty(tel)) {
            return;
        } else {
            new DialogCommon(context)
                    .setMessage(tel)
                    .setTitle("拨打电话")
                    .setDialogClick("确定", "取消", new DialogCommon.DialogClick() {

                        @Override
                        public void okClick(DialogCommon dialogCommen) {
                            if (tel == null) {
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                // If CALL_PHONE is not granted, this returns without dialing and
                                // before dismiss, so the dialog stays on screen; no permission
                                // request is made here.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(intent);
                            }
                            // Closes the dialog once the call intent has been started.
                            dialogCommen.dismiss();
                        }

                        @Override
                        public void cancelClick(DialogCommon dialogCommon) {
                            dialogCommon.dismiss();
                        }
                    }).show();
        }
    }

}
