/*
 * Shows order rows (GetExpressListBean), each with address, a red-highlighted code, order time,
 * sender name, a dial action and a confirm button. The confirm button records its row in
 * delposition and asks in a DialogCommon before sending HougeModule.expressOK with the Handler
 * supplied to setList. The adapter never removes the row when the request is sent. freshList
 * removes the row recorded at the last confirm tap, so it should run only after that tap and
 * before the list changes.
 */
package com.privavo.appzero.module.get.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.widgets.dialog.DialogCommon;
import com.privavo.appzero.module.get.bean.GetExpressListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GetListAdapter<T> extends BaseAdapter {
    public List<GetExpressListBean> list = new ArrayList<>();
    private Context context;

    private Handler  handler;
    private final   DisplayImageOptions options = new  DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true). considerExifParams(true).displayer(new SimpleBitmapDisplayer()) .build();
    private final int width = App.getInstance().getDisplayWidth();
    private final DecimalFormat df = new DecimalFormat("0.00");

    public GetListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The Handler stored here is the one expressOK reports to, so setList must run before any
     * confirm.
     */
    public void setList(List<GetExpressListBean> list,Handler mHandler) {
        this.list = list;
        this.handler=mHandler;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object stored by setList; a null list there makes this throw.
     */
    public void addList(List<GetExpressListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows when setList was given null.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.get_item_layout, null);
            vh = new ViewHolder();
            vh.root_layout=(LinearLayout)convertView.findViewById(R.id.root_layout);
            vh.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            vh.tv_from_readnum = (TextView) convertView.findViewById(R.id.tv_from_readnum);
            vh.tv_send_time=(TextView) convertView.findViewById(R.id.tv_send_time);
            vh.iv_phone = (TextView) convertView.findViewById(R.id.iv_phone);
            vh.ll_phone=(LinearLayout)convertView.findViewById(R.id.ll_phone);
            vh.tv_button=(TextView) convertView.findViewById(R.id.tv_button);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tv_description.setText(bean.getAddress());

        // The label with its two spaces is five characters, so coloring from index 4 covers the
        // second space and the id; id 7 gives six characters with indices 4 and 5 in red.
        SpannableString ss = new SpannableString( "取件码  "+bean.getId());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tv_from_readnum.setText(ss, TextView.BufferType.SPANNABLE);
        vh.tv_send_time.setText("下单时间 "+bean. getCreateDate());
        vh.iv_phone.setText(bean.getSendUser());
        vh.ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(bean.getMobile());

            }
        });
        // A new listener per bind carries the current bean and position, so a recycled button
        // confirms the row it now shows.
        vh.tv_button.setOnClickListener(new OkOrderListener(bean,position));
        return convertView;
    }
    /**
     * OK sends expressOK for orderId, the row's getId(), using the stored Handler, then closes the
     * dialog; cancel only closes it, while delposition keeps the tapped row.
     */
    private void cancelDialog(final String orderId) {

        new DialogCommon(context)
                .setMessage("您确定要确认订单吗?")
                .setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon dialogCommen) {
                        HougeModule.getInstance().expressOK(handler,orderId);
                        dialogCommen.dismiss();
                    }

                    @Override
                    public void cancelClick(DialogCommon dialogCommon) {
                        dialogCommon.dismiss();
                    }
                }).show();
    }

    private class OkOrderListener implements View.OnClickListener {
        private GetExpressListBean bean;
        private int index;

        public OkOrderListener(GetExpressListBean bean,int index) {
            this.bean = bean;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // remember the clicked row so freshList removes it
            delposition=index;
            cancelDialog(bean.getId());
        }
    }
    /**
     * Index of the row whose confirm button was tapped last; it starts at 0 and is read only by
     * freshList.
     */
    private int delposition;
    private class ViewHolder {
        public TextView tv_price,tv_offprice;
        public TextView tv_description;
        LinearLayout root_layout;
        public TextView tv_from_readnum;
        public TextView  tv_send_time;
        public TextView  iv_phone;
        LinearLayout  ll_phone;
        public TextView tv_button;

    }
    /**
     * Null or empty numbers open no dialog. On OK, a granted CALL_PHONE starts ACTION_CALL with a
     * tel: URI and then closes the dialog.
     */
    private void callPhone(final String tel) {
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
                                // Without the permission it is asked for, and this returns before
                                // dismiss, so the dialog stays open to dial once granted.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // The cast requires the adapter's context to be an Activity,
                                    // otherwise ClassCastException; request code 0 is what the
                                    // activity's permission result will carry.
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 0);
                                    return;
                                }
                                context.startActivity(intent);
                            }
                            dialogCommen.dismiss();
                        }

                        @Override
                        public void cancelClick(DialogCommon dialogCommon) {
                            dialogCommon.dismiss();
                        }
                    }).show();
        }
    }
    /**
     * Removes by index, not by bean: List.remove(int) throws IndexOutOfBoundsException if the list
     * has shrunk below delposition, and if rows shifted since the tap a different row is removed.
     */
    public void freshList(){
        list.remove(delposition);
        notifyDataSetChanged();
    }
}
