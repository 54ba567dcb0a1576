/*
 * Confirms a cart order and runs its two-step payment. Tapping the pay button disables it and
 * submits the order. The returned order id is saved, goPay turns the checked box into payType, and
 * pay2Step sends a second request. Its response reaches payMode, which passes it to Alipay on a
 * worker thread (results return through mHandler to handleSwitch), or to WeChat through
 * WXPayUtils, or for type "3" opens GoodsShelvesList with the order id and closes. payButton is
 * re-enabled on resume, on failures and after each SDK result, so a new submission is blocked
 * while a request is pending.
 */
package com.privavo.appzero.module.homePage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.alipay.PayResult;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.widgets.view.ExpandListView;
import com.privavo.appzero.module.homePage.adapter.ShopCartPayOrderGoodsAdapter;
import com.privavo.appzero.module.homePage.bean.ShopCartListBean;
import com.privavo.appzero.module.manager.activity.GoodsShelvesList;
import com.privavo.appzero.wxapi.WXPayInfoBean;
import com.privavo.appzero.wxapi.WXPayUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车-订单支付页面
 */
public class ShopCartPayOrder extends BaseActivity implements View.OnClickListener {

    private ExpandListView lv_goods_list;//商品列表
    private ShopCartPayOrderGoodsAdapter adapter;

    private CheckBox cb_sl;// 多乐币支付
    private CheckBox cb_wx_pay;// 微信支付
    private CheckBox cb_ali_pay;// 支付宝支付
    private EditText et_text;//用户留言
    private LinearLayout ll_sl;
    private LinearLayout ll_wx_pay;
    private LinearLayout ll_ali_pay;
    private TextView payButton;//提交订单
    private TextView tv_order_freight, totalPrice;
    private String orderId;// 订单ID
    /**
     * Goods list read from the "bean" intent extra and handed unchanged to the adapter.
     */
    private List<ShopCartListBean> bean;
    /**
     * Points to the most recently created instance, set in onCreate.
     */
    public static ShopCartPayOrder instance = null;
    public boolean ifDelete = false;
    //订单类型
    private static final int ADD_NOW_ORDER_EXCHANGE = 3;//积分兑换
    /**
     * Tag that ties the order-creation request to its case in successHandle.
     */
    private static final int ADD_NOW_ORDER_ZY = 4;//众缘订单
    /**
     * PAY_TYPE and PAY_ARRIVE tag the second payment request, depending on payType.
     */
    public static final int PAY_TYPE = 6;//普通支付
    public static final int PAY_ARRIVE = 7;//货到付款
    //支付方式
    private String payType = "3";


    /**
     * Value of Message.what for Alipay results posted from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private static final int ADDRESS_LIST = 8;//默认地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.shop_cart_pay_order);
        setTitleImg(0, "确认订单", 0);
        // Unchecked cast; if the extra is missing this is null and the adapter receives null.
        bean = (List<ShopCartListBean>) getIntent().getSerializableExtra("bean");

        initViews();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // If "orderPrice" is missing, string concatenation yields "￥null".
        Spannable span = new SpannableString("￥" + getIntent().getStringExtra("orderPrice"));
        // The span covers index 0 to 1, only the ￥ sign; a factor of 1f keeps it at the text's
        // normal size.
        span.setSpan(new RelativeSizeSpan(1f), 0 , 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPrice.setText(span);
        // The same "cate" extra also decides which order request onClick sends.
        adapter = new ShopCartPayOrderGoodsAdapter(this, getIntent().getStringExtra("cate"));
        adapter.setDataList(bean);
        lv_goods_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables payment after returning from another screen or app, such as WeChat.
        payButton.setClickable(true);
        payButton.setFocusable(true);
        if (ifDelete) {
            ifDelete = false;
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        lv_goods_list = (ExpandListView) findViewById(R.id.lv_goods_list);

        ll_sl = (LinearLayout) findViewById(R.id.ll_sl);
        ll_wx_pay = (LinearLayout) findViewById(R.id.ll_wx_pay);
        ll_ali_pay = (LinearLayout) findViewById(R.id.ll_ali_pay);

        cb_sl = (CheckBox) findViewById(R.id.cb_sl);
        cb_wx_pay = (CheckBox) findViewById(R.id.cb_wx_pay);
        cb_ali_pay = (CheckBox) findViewById(R.id.cb_ali_pay);
        totalPrice = (TextView) findViewById(R.id.tv_total_price);

        payButton = (TextView) findViewById(R.id.btn_pay);
        tv_order_freight = (TextView) findViewById(R.id.tv_order_freight);
        tv_order_freight.setVisibility(View.GONE);

        //留言信息
        et_text = (EditText) findViewById(R.id.et_note);
        et_text.setCursorVisible(false);

        payButton.setOnClickListener(this);
        cb_sl.setOnClickListener(this);
        cb_wx_pay.setOnClickListener(this);
        cb_ali_pay.setOnClickListener(this);

        //查询 是否多乐币兑换
        if ("1".equals("1")) {
            ll_sl.setVisibility(View.VISIBLE);
            ll_wx_pay.setVisibility(View.GONE);
            ll_ali_pay.setVisibility(View.VISIBLE);
        } else {
            ll_sl.setVisibility(View.VISIBLE);
            ll_wx_pay.setVisibility(View.VISIBLE);
            ll_ali_pay.setVisibility(View.VISIBLE);
        }
        //实例化 默认支付方式(多乐币)
        cb_sl.setChecked(true);
        cb_wx_pay.setChecked(false);
        cb_ali_pay.setChecked(false);

        payButton.setText("提交订单");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_sl:
                // Clearing all boxes and then checking the tapped one keeps exactly one selected;
                // tapping an already checked box toggles it off, and this line checks it again.
                clearChecked();
                cb_sl.setChecked(true);
                break;
            case R.id.cb_wx_pay:
                clearChecked();
                cb_wx_pay.setChecked(true);
                break;
            case R.id.cb_ali_pay:
                clearChecked();
                cb_ali_pay.setChecked(true);
                break;
            case R.id.btn_pay:
                //支付操作
                payButton.setClickable(false);
                payButton.setFocusable(false);
                //众订订单支付
                if (getIntent().getStringExtra("cate") != null && getIntent().getStringExtra("cate").length() > 0) {
                    HomePageModule.getInstance().oneAddOrderPQ(new ResultHandler(ADD_NOW_ORDER_ZY),
                            getIntent().getStringExtra("id"), getIntent().getStringExtra("num"),
                            getIntent().getStringExtra("orderPrice"), et_text.getText().toString().trim(),
                            getIntent().getStringExtra("cate"), "1");
                } else {//(众缘:cate为null)
                    HomePageModule.getInstance().oneAddOrderPQ(new ResultHandler(ADD_NOW_ORDER_ZY),
                            getIntent().getStringExtra("id"), getIntent().getStringExtra("num"),
                            getIntent().getStringExtra("orderPrice"), et_text.getText().toString().trim(),
                            "", "1");
                }

                break;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case ADD_NOW_ORDER_EXCHANGE://积分兑换
                payButton.setClickable(true);
                payButton.setFocusable(true);
                finish();
                showText("兑换成功");
                break;
            case ADD_NOW_ORDER_ZY:
                // The response object's text is the new order id, kept here for pay2Step and the
                // result screens and also stored on App.
                orderId = obj.toString();//获取订单号
                App.getInstance().setOrderId(orderId);
                String flag = goPay();
                // goPay returns an empty string only when no payment box is checked, and then no
                // payment request is sent.
                if (TextUtils.isEmpty(flag)) {
                    makeText("请您选择支付方式");
                }
                break;
            // Both payment tags lead to payMode, which branches on payType rather than on netNum.
            case PAY_TYPE://支付成功后
                payMode(obj);
                break;
            case PAY_ARRIVE://支付成功后
                payMode(obj);
                break;
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        switch (netNum) {
            case PAY_ARRIVE:
            case PAY_TYPE: // 第二步支付
                // For payment failures the object is cast to VolleyError before its message is
                // shown.
                VolleyError error = (VolleyError) obj;
                checkError(error);
                showText(error.getMessage());
                break;
            case ADDRESS_LIST:
                super.failedHandle(obj, netNum);
                break;
        }
        payButton.setClickable(true);
        payButton.setFocusable(true);
    }

    @Override
    protected void back() {
        setResult(RESULT_OK);
        super.back();
    }

    @Override
    protected void leftClick() {
        super.leftClick();
    }

    private void clearChecked() {
        cb_sl.setChecked(false);
        cb_wx_pay.setChecked(false);
        cb_ali_pay.setChecked(false);
    }

    /**
     * 进行支付操作
     */
    private String goPay() {
        // mType mirrors payType but stays empty when nothing is checked, which lets successHandle
        // detect a missing selection. WeChat is tested first, then Alipay, then cb_sl.
        String mType = "";
        if (cb_wx_pay.isChecked()) {//微信支付
            mType = "2";
            payType = "2";
            startPay();
        } else if (cb_ali_pay.isChecked()) {//支付宝支付
            mType = "1";
            payType = "1";
            startPay();
        } else if (cb_sl.isChecked()) {
            mType = "3";
            payType = "3";
            startPay();
        } else {
            payType = "";
        }
        return mType;
    }

    // 启动第二步支付
    private void startPay() {
        // An empty or null order id sends nothing; pay2Step repeats the same guard.
        if (orderId == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        pay2Step(orderId);
    }

    // 第二步支付
    private void pay2Step(String orderId) {
        if (orderId == null || orderId.isEmpty()) {
            return;
        }
        // Type "3" goes through nowPay under PAY_ARRIVE; the other types send payType to pay under
        // PAY_TYPE.
        if ("3".equals(payType)) {
            HomePageModule.getInstance().nowPay(new ResultHandler(PAY_ARRIVE), orderId);
        } else {
            HomePageModule.getInstance().pay(new ResultHandler(PAY_TYPE), payType,
                    orderId);
        }
    }

    /**
     * 调用微信支付
     */
    private void wxPay(WXPayInfoBean bean) {

        WXPayUtils pay = new WXPayUtils(bean, this);
        // Re-enabled before launching, because the WeChat result is completed in the WeChat app
        // and not through a callback in this class.
        payButton.setClickable(true);
        payButton.setFocusable(true);
        // Pays only when WeChat is installed and its supported API level reaches the SDK's payment
        // minimum; otherwise a message is shown.
        if (pay.getMsgApi().isWXAppInstalled() && pay.getMsgApi().getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            pay.wxPay();
        } else {
            makeText("您还没有安装微信");
        }

    }

    /**
     * 微信支付json
     */
    private WXPayInfoBean wxJsonParse(String jsonStr) {
        JSONObject json;
        // Stays null only if the string is not valid JSON; a missing key after parsing throws
        // inside the try and returns a partly filled bean.
        WXPayInfoBean bean = null;
        try {
            json = new JSONObject(jsonStr);
            bean = new WXPayInfoBean();
            bean.setAppid(json.getString("appid"));
            bean.setNoncestr(json.getString("noncestr"));
            bean.setPartnerid(json.getString("partnerid"));
            bean.setTimestamp(json.getString("timestamp"));
            bean.setPackageValue(json.getString("package"));
            bean.setSign(json.getString("sign"));
            bean.setPrepayid(json.getString("prepayid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    private void alipay(String infoStr) {

        // Every backslash is removed; for example, the text sign=\"x\" becomes sign="x".
        final String info = infoStr.replace("\\", "");

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ShopCartPayOrder.this);
                // 调用支付接口，获取支付结果
                try {
                    // PayTask.pay blocks until the user finishes in the Alipay flow, so this runs
                    // on its own thread rather than on the UI thread.
                    String result = alipay.pay(info, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the result to the UI thread; if pay throws, no message is posted and
                    // the button stays disabled until onResume.
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during activity construction on the main thread, so handleSwitch runs where the
     * views may be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            handleSwitch(msg);
        }
    };

    /**
     * 对支付宝运行结果进行处理
     */
    private void handleSwitch(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // PayResult parses the raw SDK result string to extract its status code.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                payButton.setClickable(true);
                payButton.setFocusable(true);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(ShopCartPayOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
                    // Same destination as a successful type "3" payment in payMode, carrying the
                    // order id.
                    startActivity(new Intent(this, GoodsShelvesList.class)
                            .putExtra("id", orderId));
                    finish();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        makeText("支付结果确认中");

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        makeText("支付取消");
                    }
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                payButton.setClickable(true);
                payButton.setFocusable(true);
                makeText("检查结果为：" + msg.obj);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 支付后续操作
     */
    private void payMode(Object obj) {
        if (TextUtils.equals(payType, "1")) {
            alipay((String) obj);
        } else if (TextUtils.equals(payType, "2")) {
            wxPay(wxJsonParse((String) obj));
        } else if (TextUtils.equals(payType, "3")) {
            makeText("购买成功");
            startActivity(new Intent(this, GoodsShelvesList.class)
                    .putExtra("id", orderId));
            finish();
        }
    }


}
