/*
 * BaseAdapter for the goods list on an order-payment screen: each row shows a product's image,
 * title, "x" plus its count, a two-decimal price, and a category taken from a comma-separated
 * string given to the constructor. setDataList must be called before the list asks for its count,
 * because getCount reads the list directly. getView reuses a row's holder through the view tag.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.widgets.view.CircleImageView;
import com.privavo.appzero.module.homePage.bean.ShopCartListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopCartPayOrderGoodsAdapter extends BaseAdapter {

    private List<ShopCartListBean> bean;
    private Context context;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_loading_img)
            .showImageOnFail(R.drawable.default_loading_img).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer()).build();
    private final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Comma-separated categories, one per row in list order; a null or empty value leaves the
     * category text untouched.
     */
    private String cate;
    /**
     * Rebuilt from cate on every getView call; they are kept as fields only.
     */
    String []arrayStr = new String [0];
    List<String> list = new ArrayList<String>();

    public ShopCartPayOrderGoodsAdapter(Context context, String cate) {

        this.context = context;
        this.cate = cate;
    }

    public void setDataList(List<ShopCartListBean> bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public ShopCartListBean getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // New rows get a holder stored in the view tag, and recycled rows read it back, so each
        // view is looked up only once.
        MyAddressHolder holder;
        if (view == null) {

            // Inflated with a null parent, so the root layout params in the item XML are not
            // applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shop_cart_pay_order_goods_item, null);
            holder = new MyAddressHolder();
            holder.goodsPic = (CircleImageView) view.findViewById(R.id.img_icon);
            holder.goodsPic.setIsCircle(false);
            holder.goodsPic.setRoundRect(5);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.count = (TextView) view.findViewById(R.id.tv_count);
            holder.cate = (TextView) view.findViewById(R.id.tv_cate);
            view.setTag(holder);

        } else {
            holder = (MyAddressHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(
                NetworkConstants.IMG_SERVE
                        + bean.get(position).getPic(), holder.goodsPic,
                options);
        holder.title.setText(bean.get(position).getTitle());
        holder.count.setText("x" + bean.get(position).getNum());
        // The price is formatted with two decimals, so "12" shows as "￥12.00"; the span below
        // covers only the currency sign and keeps it at its normal size.
        Spannable span = new SpannableString("￥"
                + df.format(Double.valueOf(bean.get(position).getPref_price())));
        span.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.price.setText(span);
        if (cate!=null&&cate.length()>0) {
            // cate must have at least as many parts as there are rows: with "red,blue", row 1
            // shows blue, and a third row would throw IndexOutOfBoundsException.
            arrayStr = cate.split(",");
            list = Arrays.asList(arrayStr);
            holder.cate.setText("种类:"+list.get(position));
        }

        return view;
    }


    /**
     * Holds the row's views; the tag field on the row view carries it between getView calls.
     */
    class MyAddressHolder {
        CircleImageView goodsPic;
        TextView title;
        TextView price;
        TextView count;
        TextView cate;
    }


}
