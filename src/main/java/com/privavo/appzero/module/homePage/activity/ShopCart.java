/*
 * Shows the shopping cart and turns the ticked items into either a checkout or a delete request.
 * catList loads the items, and each reply builds a new ShopCartListAdapter whose selectMap of
 * ticked items feeds freshBottomData. That method totals price and count and builds comma-joined
 * strings of ids, counts, categories and cart ids. The title's right button toggles isEdit, which
 * decides whether the bottom button opens ShopCartPayOrder or calls deleteCart, and a successful
 * delete reloads the list. isAll flips on every list load, so the first load ticks every item.
 */
package com.privavo.appzero.module.homePage.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.module.homePage.adapter.ShopCartListAdapter;
import com.privavo.appzero.module.homePage.bean.ShopCartListBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopCart extends BaseActivity implements View.OnClickListener {

    /**
     * false: the bottom button checks out; true: it deletes the ticked cart rows.
     */
    private boolean isEdit = false;
    private static final int SHOP_CART_LIST = 1;
    private static final int SHOP_CART_DELETE = 2;

    /**
     * Select-all state, toggled by the select-all row and inverted on every list load.
     */
    public boolean isAll = false;

    private TextView tv_total_price, tv_btn_pay;
    private BigDecimal bd;
    ShopCartListAdapter cartAdapter;
    LinearLayout ll_order_null;
    RelativeLayout rl_order_content;
    /**
     * Static copy of the ticked items, refilled on each bottom-button tap; being static, it is
     * shared by every ShopCart instance.
     */
    public static List<ShopCartListBean> selectMap = new ArrayList<ShopCartListBean>();
    private ImageView iv_isChoosedAll;
    private RecyclerView recyclerView;
    private static final int UPDATE_SHOP_CART_NUM = 6;
    List<ShopCartListBean> cart_list = new ArrayList<ShopCartListBean>();
    /**
     * Ticked items gathered by freshBottomData in selection-map order and passed to checkout as
     * the "bean" extra.
     */
    List<ShopCartListBean> cart_list_into = new ArrayList<ShopCartListBean>();
    /**
     * Comma-terminated lists rebuilt by freshBottomData; idConform holds product ids and cartId
     * holds the cart row ids used for deletion.
     */
    private String idConform = "";
    private String numConform = "";
    private String cateConform = "";
    private String cartId = "";

    /**
     * SUCCESS refreshes the adapter after a delete; FAILED passes the VolleyError to checkError.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    try {
                        showText("删除成功");
                        cartAdapter.freshList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        makeText("数据格式错误");
                    }
                    break;
                case FAILED:
                    checkError((VolleyError) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart);
        setTitleContent(0, "购物车", "编辑");
        initView();
        initContext();
    }

    private void initView() {
        iv_isChoosedAll = (ImageView) findViewById(R.id.is_chooseAll);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_btn_pay = (TextView) findViewById(R.id.bt_pay);
        findViewById(R.id.ll_choosedAll).setOnClickListener(this);
        tv_btn_pay.setOnClickListener(this);
        ll_order_null = (LinearLayout) findViewById(R.id.ll_order_null);
        rl_order_content = (RelativeLayout) findViewById(R.id.rl_order_content);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);
        findViewById(R.id.bt_pintuan).setOnClickListener(this);
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        // Switching modes relabels the bottom button without the count; the next freshBottomData
        // run restores "结算(n)".
        if (isEdit) {
            setTitleContent(0, "购物车", "编辑");
            tv_btn_pay.setText("结算");
            tv_btn_pay.setBackgroundResource(R.color.project_main_color);
            isEdit = false;
        } else {
            setTitleContent(0, "购物车", "完成");
            tv_btn_pay.setText("删除");
            tv_btn_pay.setBackgroundResource(R.color.red);
            isEdit = true;
        }
    }

    private void initContext() {
        HomePageModule.getInstance().catList(new ResultHandler(SHOP_CART_LIST));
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
                // Refilled from the adapter's current selection, so it is empty when nothing is
                // ticked and the prompt is shown.
                selectMap.clear();
                for (ShopCartListBean bean : cartAdapter.selectMap.values()) {
                    selectMap.add(bean);
                }
                if (selectMap.size() == 0) {
                    showText("请选择商品");
                } else if (!isEdit) {
                    // The joined strings come from the last freshBottomData run and end with a
                    // comma, which substring removes: "12,15," becomes "12,15".
                    Intent intentPut = new Intent(ShopCart.this, ShopCartPayOrder.class);
                    intentPut.putExtra("bean", (Serializable) cart_list_into);
                    intentPut.putExtra("id", idConform.substring(0, idConform.length() - 1));
                    intentPut.putExtra("num", numConform.substring(0, numConform.length() - 1));
                    intentPut.putExtra("cate", cateConform.substring(0, cateConform.length() - 1));
                    intentPut.putExtra("orderPrice", tv_total_price.getText().toString().trim());

                    startActivity(intentPut);
                    finish();
                } else {
                    // In edit mode the trimmed cartId names the rows to delete; the reply arrives
                    // as SHOP_CART_DELETE.
                    HomePageModule.getInstance().deleteCart(new ResultHandler(SHOP_CART_DELETE), cartId.substring(0, cartId.length() - 1));
                }
                break;
            default:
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
        // Every output is reset first, so each call reflects only the adapter's current selection.
        idConform = "";
        numConform = "";
        cateConform = "";
        cartId = "";
        cart_list_into.clear();
        int num, num_sum;
        double total_price, price;
        total_price = 0.0;
        num_sum = 0;
        Iterator<Map.Entry<Integer, ShopCartListBean>> iter = cartAdapter.selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, ShopCartListBean> entry = iter.next();
            ShopCartListBean beans = entry.getValue();
            // Count and price are parsed from strings for each item, and a non-numeric value
            // throws. Example: num "2" at "3.50" plus num "1" at "10" gives 17.0, shown as 17.00,
            // and the button reads 结算(3).
            num = Integer.parseInt(beans.getNum());
            price = Double.parseDouble(beans.getPref_price());
            total_price += num * price;
            num_sum += num;
            idConform = idConform + beans.getProductId() + ",";
            numConform = numConform + beans.getNum() + ",";
            cateConform = cateConform + beans.getCate() + ",";
            cartId = cartId + beans.getId() + ",";
            cart_list_into.add(beans);
        }
        bd = new BigDecimal(total_price);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_total_price.setText("" + bd);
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
            // An exception in the base handling is only logged, so the cart handling below still
            // runs.
            super.successHandle(obj, netNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (netNum) {
            case SHOP_CART_LIST:
                // The previous list, which the old adapter holds, is emptied before the reply list
                // replaces it.
                cart_list.clear();
                cart_list = (List<ShopCartListBean>) obj;
                if (cart_list.size() == 0) {
                    ll_order_null.setVisibility(View.VISIBLE);
                    rl_order_content.setVisibility(View.GONE);
                } else {
                    rl_order_content.setVisibility(View.VISIBLE);
                    ll_order_null.setVisibility(View.GONE);
                }
                cartAdapter = new ShopCartListAdapter(cart_list, this);
                refreshViewSetting();
                cartAdapter.setIsEdit(true);
                // Inverts isAll. On the first load isAll is false, so every item becomes ticked,
                // and freshBottomData then totals them.
                isAll = isAll ? false : true;
                freshChooseAll(isAll);
                cartAdapter.chooseAll(isAll);
                freshBottomData();
                break;
            case SHOP_CART_DELETE:
                // The reload flips isAll to false, whatever ticks were left before the delete.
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
     * Sends a quantity change for one cart row; successHandle has no case for
     * UPDATE_SHOP_CART_NUM, so nothing is refreshed here.
     */
    public void updateShopCartNum(String id, String num, String cate) {
        HomePageModule.getInstance().updateShopCartNum(new ResultHandler(UPDATE_SHOP_CART_NUM), id, num, cate);
    }

    private void refreshViewSetting() {
        // A new layout manager is set on every call, because the adapter is replaced on every
        // load.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cartAdapter);
    }
}
