/*
 * Binds product beans to rows showing title with spec, a retail price, a preferential price with a
 * minimum order count, and a sales count. Each row also shows a picture loaded through Universal
 * Image Loader and a sold-out marker when stock runs out. Row taps reach onClick, which reads the
 * position stored in the row's tag during binding and hands it to the listener from
 * setOnItemClickListener. The list is held by reference, so addData appends into the caller's
 * list.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.module.homePage.bean.ProductsBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Description : 商品列表适配器
 */

public class GoodsDetailListAdapter extends RecyclerView.Adapter<GoodsDetailListAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    private List<ProductsBean> list;
    private Context context;
    /**
     * Memory and disk caching with EXIF orientation applied; passed to every displayImage call in
     * onBindViewHolder.
     */
    private DisplayImageOptions options;

    /**
     * 外面设置的监听器
     */
    private OnItemClickListener mOnItemClickListener = null;

    public GoodsDetailListAdapter(List<ProductsBean> list, Context context) {
        this.list = list;
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public void setData(List<ProductsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list given to the constructor or setData must be mutable or addAll
     * throws.
     */
    public void addData(List<ProductsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_detail_list_item, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position) {
        ProductsBean bean = getItem(position);
        // Title and spec are joined with no separator; string concatenation turns a null spec into
        // the text "null".
        holder.title.setText(bean.getTitle() + bean.getSpec());
        // Prices arrive as strings, are parsed as doubles and are printed with exactly two
        // decimals, e.g. "12.5" shows as 12.50 and "3" as 3.00; a non-numeric string throws
        // NumberFormatException.
        holder.tv_price.setText("零售价¥ " + new DecimalFormat("0.00").format(Double.parseDouble(bean.getPrice())));
        // E.g. pref_price "9.9" with minSellNum 10 shows as "¥ 9.90(≥10件)".
        holder.address.setText("¥ " + new DecimalFormat("0.00").format(Double.parseDouble(bean.getPref_price())) + "(≥" + bean.getMinSellNum() + "件)");
        holder.iv_sale.setText("已售" + bean.getSale_num() + "笔");
        // Paths not beginning with http are fetched from IMG_SERVE plus the path.
        if (!(bean.getImg().startsWith("http"))) {
            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getImg(), holder.image, options);
        } else {
            ImageLoader.getInstance().displayImage(bean.getImg(), holder.image, options);
        }
        // Remaining stock is num minus sale_num, both parsed as ints; zero or less shows the
        // finished marker. E.g. num 100 and sale_num 100 gives 0 and shows it, while num 100 and
        // sale_num 40 gives 60 and hides it.
        if (Integer.parseInt(bean.getNum()) - Integer.parseInt(bean.getSale_num()) <=0) {
            holder.iv_finish.setVisibility(View.VISIBLE);
        } else {
            holder.iv_finish.setVisibility(View.GONE);
        }
        // Read back by onClick as the row's position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Yields null for a position at or past the end instead of throwing.
     */
    public ProductsBean getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Child views are looked up once per holder and reused on every bind.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public TextView title;
        public TextView address;
        public TextView iv_sale;
        public ImageView iv_finish;
        public TextView tv_price;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                image = (ImageView) view.findViewById(R.id.iv_pic);
                title = (TextView) view.findViewById(R.id.tv_title);
                address = (TextView) view.findViewById(R.id.tv_address);
                iv_sale = (TextView) view.findViewById(R.id.iv_sale);
                iv_finish = (ImageView) view.findViewById(R.id.iv_finish);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
            }
        }
    }
}
