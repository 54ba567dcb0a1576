/*
 * Lists waybill entries (ExpressListbean), each row with an edit action and a delete action. Edit
 * opens SelectScanActivity prefilled from the row. Delete asks for confirmation in a DialogCommon,
 * then hands the row id to HougeModule.expressDelete together with the Handler given to setList,
 * so the result goes to whoever owns that Handler. The adapter does not remove the row itself; the
 * list changes only through setList or addList.
 */
package com.privavo.appzero.module.get.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.widgets.dialog.DialogCommon;
import com.privavo.appzero.module.get.activity.SelectScanActivity;
import com.privavo.appzero.module.get.bean.ExpressListbean;

import java.util.ArrayList;
import java.util.List;

public class ExpressDetailAdapter<T> extends BaseAdapter {
    public List<ExpressListbean> list = new ArrayList<>();
    private Context context;


    private String    note;
    private Handler handler;
    private final   DisplayImageOptions options = new  DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_loading_img)

            .showImageOnFail(R.drawable. default_loading_img).cacheInMemory(true)

            .cacheOnDisk(true). considerExifParams(true).displayer(new SimpleBitmapDisplayer()) .build();
    private final int width = App.getInstance().getDisplayWidth();

    public ExpressDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list and the Handler are stored together, and cancelDialog passes this Handler to
     * expressDelete, so setList must run before any delete is confirmed for the result to reach a
     * handler.
     */
    public void setList(List<ExpressListbean> list,Handler mHandler) {
        this.list = list;
        this.handler=mHandler;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object stored by setList, which must be non-null.
     */
    public void addList(List<ExpressListbean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ExpressListbean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ExpressListbean bean = getItem(position);


        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.express_item, null);
            vh = new ViewHolder();
            vh.tv_express=(TextView)convertView.findViewById(R.id.tv_express);
            vh.tv_edit=(TextView)convertView.findViewById(R.id.tv_edit);
            vh.tv_delete=(TextView)convertView.findViewById(R.id.tv_delete);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Name and waybill number are joined by three spaces, e.g. name A and number 123 give "A
        // 123".
        vh.tv_express.setText(bean.getExpressName()+"   "+bean.getWaybillNum());
        // Both listeners are set again on every bind, so a recycled row acts on the bean at its
        // current position, not on the one it first showed.
        vh.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form in edit mode. Type 1 makes it send this entry's id as the second
                // argument, and the company, its id and the number extras prefill its fields.
                context.startActivity(new Intent(context,SelectScanActivity.class).
                        putExtra("expressCompanyId", bean.getId()).putExtra("type", 1).
                        putExtra("id", bean.getExpressEventId()).
                        putExtra("company", bean.getExpressName()).
                        putExtra("companyId", bean.getExpressCompanyId()).
                        putExtra("companyNum", bean.getWaybillNum()));
            }
        });
        vh.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog(bean.getId());

            }
        });

        return convertView;
    }
    /**
     * orderId is the row's getId() value; on OK the delete request is sent and the dialog closed,
     * and on cancel the dialog is only closed.
     */
    private void cancelDialog(final String orderId) {

        new DialogCommon(context)
                .setMessage("您确定要删除吗?")
                .setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                    @Override
                    public void okClick(DialogCommon dialogCommen) {
                        HougeModule.getInstance().expressDelete(handler,orderId);
                        dialogCommen.dismiss();
                    }

                    @Override
                    public void cancelClick(DialogCommon dialogCommon) {
                        dialogCommon.dismiss();
                    }
                }).show();
    }

    /**
     * Holds the three row views found once at inflate time and reused through the row tag.
     */
    private class ViewHolder {
        public TextView tv_express;
        public TextView tv_edit;
        public TextView tv_delete;

    }

}
