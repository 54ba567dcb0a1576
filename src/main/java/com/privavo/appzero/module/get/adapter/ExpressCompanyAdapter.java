/*
 * Supplies ExpressCompanyBean rows to a list, showing each company's name in tv_express from
 * express_company_item. The list held is the object setList receives, and addList appends into it.
 * Each change calls notifyDataSetChanged so the bound view rebuilds its rows. Rows are recycled
 * through a ViewHolder kept in the view tag, so findViewById runs once per inflated row.
 */
package com.privavo.appzero.module.get.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.module.get.bean.ExpressCompanyBean;

import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyAdapter<T> extends BaseAdapter {
    public List<ExpressCompanyBean> list = new ArrayList<>();
    private Context context;


    private String    note;
    /**
     * Universal Image Loader options: default_loading_img is shown while loading and on failure,
     * images are cached in memory and on disk, and EXIF orientation is respected.
     */
    private final   DisplayImageOptions options = new  DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_loading_img)

            .showImageOnFail(R.drawable. default_loading_img).cacheInMemory(true)

            .cacheOnDisk(true). considerExifParams(true).displayer(new SimpleBitmapDisplayer()) .build();
    private final int width = App.getInstance().getDisplayWidth();

    public ExpressCompanyAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ExpressCompanyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<ExpressCompanyBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ExpressCompanyBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it shifts when rows are added or removed and does not
        // identify a company.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ExpressCompanyBean bean = getItem(position);


        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.express_company_item, null);
            vh = new ViewHolder();
            vh.tv_express=(TextView)convertView.findViewById(R.id.tv_express);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_express.setText(bean.getExpressName());


        return convertView;
    }

    private class ViewHolder {
        public TextView tv_express;

    }

}
