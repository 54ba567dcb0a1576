/*
 * Shopping cart screen. Each onResume resets the selection and edit flags and reloads the cart
 * list; the reply builds a new ShopCartListFragmentAdapter and toggles select-all. freshBottomData
 * reads the adapter's selectMap to compute the total price, the item count, and comma-joined id,
 * quantity, category and cart-id strings. The pay button then either opens ShopCartPayOrder with
 * those values or, in edit mode, deletes the selected cart ids, and that reply reloads the list.
 * The static instance and selectMap expose the fragment and its last checkout selection beyond
 * this class.
 */
package com.privavo.appzero.module.count;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseFragment;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.module.homePage.activity.ShopCartPayOrder;
import com.privavo.appzero.module.homePage.adapter.ShopCartListFragmentAdapter;
import com.privavo.appzero.module.homePage.bean.ShopCartListBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener {
    private static final int SHOP_CART_LIST = 1;
    private static final int SHOP_CART_DELETE = 2;
    private static final int UPDATE_SHOP_CART_NUM = 6;

    private TextView tv_total_price;
    private ImageView iv_isChoosedAll;
    private TextView tv_btn_pay;
    private TextView tv_edit_delete;
    ShopCartListFragmentAdapter cartAdapter;
    LinearLayout ll_order_null;
    RelativeLayout rl_order_content;
    private RecyclerView mRecyclerView;
    private boolean isEdit = false; // 默认是不允许编辑的
    /**
     * Whether the select-all box is ticked. Flipped by the select-all row and by every list reply.
     */
    public boolean isAll = false;
    private BigDecimal bd;
    /**
     * Assigned in getLayoutId, so code outside the fragment can reach the current instance.
     */
    public static ShopCartFragment instance;
    /**
     * Static copy of the adapter's selected beans, rebuilt on each pay-button press before
     * navigating or deleting.
     */
    public static List<ShopCartListBean> selectMap = new ArrayList<>();
    List<ShopCartListBean> cart_list = new ArrayList<>();
    List<ShopCartListBean> cart_list_into = new ArrayList<>();
    /**
     * Built by freshBottomData with one comma-terminated entry per selected item, all in the same
     * order; the trailing comma is cut off before use.
     */
    private String idConform = "";
    private String numConform = "";
    private String cateConform = "";
    private String cartId = "";

    @Override
    public int getLayoutId() {
        // Records this fragment as the static instance whenever the layout id is requested.
        instance = this;
        return R.layout.shop_cart_fragment;
    }

    @Override
    protected void initView(View view) {
        tv_edit_delete = (TextView) view.findViewById(R.id.tv_edit_delete);
        tv_edit_delete.setText("编辑");
        tv_edit_delete.setOnClickListener(this);

        // 底部数据
        iv_isChoosedAll = (ImageView) view.findViewById(R.id.is_chooseAll);
        tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        tv_btn_pay = (TextView) view.findViewById(R.id.bt_pay);

        view.findViewById(R.id.ll_choosedAll).setOnClickListener(this);
        tv_btn_pay.setOnClickListener(this);
        ll_order_null = (LinearLayout) view.findViewById(R.id.ll_order_null);
        rl_order_content = (RelativeLayout) view.findViewById(R.id.rl_order_content);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        mRecyclerView.setHasFixedSize(true);
        view.findViewById(R.id.bt_pintuan).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets both flags before reloading. The list reply then flips isAll to true, so each
        // return to this screen shows the whole cart selected in checkout mode.
        isAll = false;
        isEdit = false;
        HomePageModule.getInstance().catList(new ResultHandler(SHOP_CART_LIST));
    }

    @Override
    protected void rightClick() {
        super.rightClick();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choosedAll:
                // Nothing to tick until a list response has created cartAdapter.
                if (cartAdapter == null) {
                    break;
                }
                isAll = !isAll;
                freshChooseAll(isAll);
                cartAdapter.chooseAll(isAll);
                freshBottomData();
                break;

            case R.id.bt_pay:
            if (cartAdapter == null) {
                break;
            }

            // Rebuilt from the adapter on every press, so the static list reflects the current
            // ticks rather than an earlier press.
            selectMap.clear();
            for(ShopCartListBean bean: cartAdapter.selectMap.values()){
                selectMap.add(bean);
            }

            if(selectMap.size()==0){
                showText("请选择商品");
            }else {
                    if (!isEdit) {
                        // 进入购物车结算订单页面
                        Intent intentPut = new Intent(getActivity(), ShopCartPayOrder.class);
                        intentPut.putExtra("bean", ((Serializable) cart_list_into));
                        // substring drops the trailing comma added in freshBottomData, e.g. 12,15,
                        // becomes 12,15.
                        intentPut.putExtra("id", idConform.substring(0, idConform.length() - 1));
                        intentPut.putExtra("num", numConform.substring(0, numConform.length() - 1));
                        intentPut.putExtra("cate", cateConform.substring(0, cateConform.length() - 1));
                        // The total is read back from the label that freshBottomData set, not
                        // recomputed.
                        intentPut.putExtra("orderPrice", tv_total_price.getText().toString().trim());
                        startActivity(intentPut);
                    } else { // 删除选中的数据
                        // Deletes by cart row id, not product id, with the same trailing-comma
                        // trim. The SHOP_CART_DELETE reply then triggers a reload.
                        HomePageModule.getInstance().deleteCart(new ResultHandler(SHOP_CART_DELETE), cartId.substring(0, cartId.length() - 1));
                    }
                }
            break;

            case R.id.tv_edit_delete:
                // Switches the pay button between checkout and delete; the ticked items are left
                // as they are.
                if (isEdit) {
                    tv_edit_delete.setText("编辑");
                    tv_btn_pay.setText("结算");
                    tv_btn_pay.setBackgroundResource(R.color.project_main_color);
                    isEdit = false; // 这里代表不可编辑,不可删除
                } else {
                    tv_edit_delete.setText("完成");
                    tv_btn_pay.setText("删除");
                    tv_btn_pay.setBackgroundResource(R.color.red);
                    isEdit = true; // 代表可编辑,可删除
                }
                break;
        }

    }

    public void freshChooseAll(boolean isAll) {
        if (isAll) {
            iv_isChoosedAll.setBackgroundResource(R.drawable.project_pay_check);
        } else {
            iv_isChoosedAll.setBackgroundResource(R.drawable.project_pay_uncheck);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void freshBottomData() {
        // Recomputes everything from the adapter's current selection, so it has to run again after
        // any change to the ticks or the adapter.
        int num_sum = 0;
        double total_price = 0;
        idConform = ""; numConform = ""; cateConform = ""; cartId = "";
        cart_list_into.clear();
        Iterator<Map.Entry<Integer, ShopCartListBean>> iter = cartAdapter.selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, ShopCartListBean> entry = iter.next();
            ShopCartListBean beans = entry.getValue();
            // Quantity and price arrive as strings on the bean; a value that doesn't parse throws
            // NumberFormatException here.
            int num = Integer.parseInt(beans.getNum());
            double price = Double.parseDouble((beans.getPref_price()));
            // For example, 2 items at 9.9 plus 1 at 5 give a total of 24.8 and a num_sum of 3.
            total_price += num * price;
            num_sum += num;
            idConform += beans.getProductId() + ",";
            numConform += beans.getNum() + ",";
            cateConform += beans.getCate() + ",";
            cartId += beans.getId() + ",";
            cart_list_into.add(beans);
        }

        // new BigDecimal(double) keeps the exact binary value, so rounding half-up to two places
        // turns something like 24.7999… into 24.80 for display. An empty selection shows 0.00.
        bd = new BigDecimal(total_price);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_total_price.setText("" + bd);
        // The label depends on isEdit, so in delete mode the count is not shown.
        if (!isEdit) {
            tv_btn_pay.setText("结算(" + num_sum + ")");
            tv_btn_pay.setBackgroundResource(R.color.project_main_color);
        } else {
            tv_btn_pay.setText("删除");
            tv_btn_pay.setBackgroundResource(R.color.red);
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        try {
            // Exceptions from the base handler are logged and swallowed, so the cart still
            // updates.
            super.successHandle(obj, netNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (netNum) {
            case SHOP_CART_LIST:
                cart_list.clear(); // 数据刷新之前清空数据
                cart_list = (List<ShopCartListBean>) obj;
                // An empty cart shows the empty view instead of the list. The adapter is still
                // built and the bottom bar refreshed.
                if (cart_list.size() == 0) {
                    ll_order_null.setVisibility(View.VISIBLE);
                    rl_order_content.setVisibility(View.GONE);
                } else {
                    rl_order_content.setVisibility(View.VISIBLE);
                    ll_order_null.setVisibility(View.GONE);
                }
                // A new adapter is built for every reply and attached by refreshViewSetting, so
                // cartAdapter.selectMap always refers to the latest adapter.
                cartAdapter = new ShopCartListFragmentAdapter(cart_list, getActivity());
                refreshViewSetting();
                cartAdapter.setIsEdit(true); // 默认是可以编辑的
                // Flips the current value. After onResume it becomes true; a delete sets it to
                // true before its reload, so that reload starts with nothing selected.
                isAll = !isAll;
                freshChooseAll(isAll);
                cartAdapter.chooseAll(isAll);
                freshBottomData();
                break;
            case SHOP_CART_DELETE:
                // Any successful delete reloads the cart, which rebuilds the adapter and the
                // bottom bar.
                isAll = true;
                HomePageModule.getInstance().catList(new ResultHandler(SHOP_CART_LIST));
                break;
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        super.failedHandle(obj, netNum);
    }

    /**
     * Sends a quantity change tagged UPDATE_SHOP_CART_NUM. successHandle has no case for that tag,
     * so only the base handler sees the reply.
     */
    public void updateShopCartNum(String id, String num, String cate) {
        HomePageModule.getInstance()
                .updateShopCartNum(new ResultHandler(UPDATE_SHOP_CART_NUM), id, num, cate);
    }

    private void refreshViewSetting() {
        // A fresh LinearLayoutManager is set with each new adapter, so the cart is laid out as a
        // vertical list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(cartAdapter);
    }
}
