/*
 * Shows the line items of one order as rows with an image, a title, a quantity and a category, and
 * shows the order's note under the last row only. setList stores the items together with the note,
 * and getView reads both on each bind, so the note follows each setList call. Images load through
 * Universal Image Loader with a placeholder while loading and on failure, and a path not starting
 * with "http" is resolved against NetworkConstants.IMG_SERVE. Row views are reused through a
 * ViewHolder kept as the view's tag.
 */
package com.privavo.appzero.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.module.get.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter<T> extends BaseAdapter {
    /**
     * Public field holding the items that are shown; addList appends to it in place.
     */
    public List<OrderListBean.DetailListBean> list = new ArrayList<>();
    private Context context;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_loading_img)
            .showImageOnFail(R.drawable.default_loading_img)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer()).build();
    private final int width = App.getInstance().getDisplayWidth();
    /**
     * One note for the whole order, shared by every row, but it is visible only on the last row.
     */
    private String note;

    public OrderDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The note is stored with the list because every bind reads it. A null list is kept as an
     * empty one, which shows no rows.
     */
    public void setList(List<OrderListBean.DetailListBean> list, String note) {
        this.note = note;
        this.list = list == null ? new ArrayList<OrderListBean.DetailListBean>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<OrderListBean.DetailListBean> list) {
        // The note is left unchanged, so appended items keep the note from the last setList call.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Guards against the public field being set to null directly; setList never stores null.
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderListBean.DetailListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything drawn from the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        OrderListBean.DetailListBean bean = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tv_from_readnum = (TextView) convertView.findViewById(R.id.tv_from_readnum);
            holder.root_layout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            holder.tv_cate = (TextView) convertView.findViewById(R.id.tv_cate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The view is tagged with this row's item and reset to the placeholder before loading, so
        // a recycled row does not keep the previous row's picture while the new one loads.
        holder.image.setTag(list.get(position));
        holder.image.setImageResource(R.drawable.default_loading_img);

        holder.tv_description.setText(bean.getTitle());
        holder.tv_from_readnum.setText("订购数量：" + bean.getQuantity());
        holder.tv_cate.setText("种类：" + bean.getCategory());

        // relative image paths are resolved against the image server
        if (holder.image.getTag() != null) {
            if (holder.image.getTag().equals(list.get(position))) {
                // The check covers both http and https URLs; for example "upload/a.jpg" becomes
                // IMG_SERVE + "upload/a.jpg". getImg must not return null, or startsWith throws a
                // NullPointerException.
                if (!bean.getImg().startsWith("http")) {
                    ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getImg(),
                            holder.image, options);
                } else {
                    ImageLoader.getInstance().displayImage(bean.getImg(), holder.image, options);
                }
            }
        }
        // Only the last item shows the note; with 3 items, position 2 shows it and positions 0 and
        // 1 hide it. Both branches are needed because recycled rows keep their old visibility.
        if (position == list.size() - 1) {
            holder.tv_note.setVisibility(View.VISIBLE);
        } else {
            holder.tv_note.setVisibility(View.GONE);
        }
        // A note of "0" shows only the label; a null note is concatenated as "备注:null".
        if ("0".equals(note)) {
            holder.tv_note.setText("备注:");
        } else {
            holder.tv_note.setText("备注:" + note);
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView tv_description;
        public TextView tv_from_readnum;
        public ImageView image;
        public TextView tv_note;
        LinearLayout root_layout;
        public TextView tv_cate;
    }
}
