/*
 * Confirms a single-item order and pays for it. The item comes in the launching Intent as a
 * serialized SendFlashDetailBean, together with its count and category, and the screen computes
 * and shows the total. Tapping pay creates the order on the server. The order id from that reply,
 * plus the payType that goPay picks, drives a second request, and payMode turns that reply into an
 * Alipay call on a worker thread, a WeChat payment or a direct success. Alipay results come back
 * through mHandler on the UI thread, and the pay button is disabled on tap and re-enabled on
 * resume, on failure and when a payment result arrives.
 */
package com.privavo.appzero.module.homePage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.alipay.PayResult;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.utils.ImageLoaderUtils;
import com.privavo.appzero.common.widgets.view.CircleImageView;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailBean;
import com.privavo.appzero.module.manager.activity.GoodsShelvesList;
import com.privavo.appzero.wxapi.WXPayInfoBean;
import com.privavo.appzero.wxapi.WXPayUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder extends BaseActivity implements View.OnClickListener {
    /**
     * 兑换
     */
    private static final int ADD_NOW_ORDER_EXCHANGE = 3;
    /**
     * 生成订单
     */
    private static final int ADD_NOW_ORDER_ZY = 4;
    /**
     * 支付类型
     */
    public static final int PAY_TYPE = 6;
    /**
     * 到付，不支付调用
     */
    public static final int PAY_ARRIVE = 7;
    /**
     * 收获地址
     */
    private static final int ADDRESS_LIST = 8;
    /**
     * 支付宝标志
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Set to the current activity in onCreate, giving other classes a static way to reach it.
     */
    public static PayOrder instance;
    /**
     * Server order id taken from the ADD_NOW_ORDER_ZY reply; startPay sends nothing while it is
     * null or empty, and the success paths pass it to GoodsShelvesList as the "id" extra.
     */
    private String orderId;

    private CircleImageView img_icon;
    private TextView tv_cate;
    private TextView tv_price;
    private TextView tv_count;
    private TextView tv_goods_title;


    private LinearLayout ll_sl;
    private LinearLayout ll_wx_pay;
    private LinearLayout ll_ali_pay;

    private CheckBox cb_sl;
    private CheckBox cb_wx_pay;
    private CheckBox cb_ali_pay;



    private TextView payButton;

    private TextView totalPrice;

    /**
     * Reset to false each time the screen resumes.
     */
    public boolean ifDelete = false;

    private SendFlashDetailBean  bean = null;

    private TextView tv_order_freight;
    private EditText et_text;

    /**
     * Payment code set by goPay: "1" Alipay, "2" WeChat, "3" the cb_sl choice, "" none. pay2Step
     * and payMode read it later, so it must be set before the payment reply arrives.
     */
    private String payType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.send_flash_pay_order);
        setTitleImg(0, "确认订单", 0);
        // The "bean" extra is required, because initData and the pay request use it without a null
        // check.
        bean = (SendFlashDetailBean) getIntent().getSerializableExtra("bean");
        initViews();
        initData();

    }

    /**
     * Order total rounded to two decimals; its text in totalPrice is what the order request sends
     * as the amount.
     */
    private BigDecimal bd;

    private void initData() {

        // Relative picture paths get the image server base prepended; values that already start
        // with "http" are used as they are.
        if (!bean.getPic().startsWith("http"))
            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getPic(), img_icon
                    , ImageLoaderUtils.createOptions(R.drawable.main_icon_transparent));
        else
            ImageLoader.getInstance().displayImage(bean.getPic(), img_icon
                    , ImageLoaderUtils.createOptions(R.drawable.main_icon_transparent));

        tv_goods_title.setText(bean.getTitle());
        tv_price.setText("￥" + String.valueOf(bean.getPref_price()));
        tv_count.setText("x" + getIntent().getStringExtra("num"));
        tv_cate.setText(getIntent().getStringExtra("cate"));
        // num must be a decimal integer string or parseInt throws. Example: a price of 19.9 and
        // num "3" give a binary product just below 59.7, and rounding half up to two places
        // displays 59.70.
        bd = new BigDecimal(bean.getPref_price() * Integer.parseInt(getIntent().getStringExtra("num")));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        totalPrice.setText("" + bd);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // 支付按钮设置成可用状态
        payButton.setClickable(true);
        payButton.setFocusable(true);
        if (ifDelete) {
            ifDelete = false;
        }
    }


    private void initViews() {
        img_icon = (CircleImageView) findViewById(R.id.img_icon);
        img_icon.setIsCircle(false);
        img_icon.setRoundRect(5.0F);
        tv_cate = (TextView) findViewById(R.id.tv_cate);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_goods_title = (TextView) findViewById(R.id.tv_goods_title);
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

        et_text = (EditText) findViewById(R.id.et_note);
        et_text.setCursorVisible(false);

        payButton.setOnClickListener(this);
        cb_sl.setOnClickListener(this);
        cb_wx_pay.setOnClickListener(this);
        cb_ali_pay.setOnClickListener(this);

        // Only the cb_sl and Alipay rows are shown; with the WeChat row gone, its checkbox cannot
        // be tapped.
        if ("1".equals("1")) {
            ll_sl.setVisibility(View.VISIBLE);
            ll_wx_pay.setVisibility(View.GONE);
            ll_ali_pay.setVisibility(View.VISIBLE);
        } else {
            ll_sl.setVisibility(View.VISIBLE);
            ll_wx_pay.setVisibility(View.VISIBLE);
            ll_ali_pay.setVisibility(View.VISIBLE);
        }
        // cb_sl starts ticked, so goPay finds a method even if the user never taps a box.
        cb_sl.setChecked(true);
        cb_wx_pay.setChecked(false);
        cb_ali_pay.setChecked(false);
        payButton.setText("提交订单");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The three boxes act as one radio group: clearChecked unticks all of them and only
            // the tapped one is ticked again, so tapping the current choice cannot untick it.
            case R.id.cb_sl:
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

                // Disabled so that a second tap cannot create another order while this one is
                // pending; onResume, failedHandle, wxPay and the Alipay result handler turn it
                // back on.
                payButton.setClickable(false);
                payButton.setFocusable(false);

                // A non-empty "cate" extra is sent as the category, and otherwise an empty string;
                // both calls also send the item id, the count, the displayed total text, the
                // trimmed note and a final "0".
                if (getIntent().getStringExtra("cate") != null &&
                        getIntent().getStringExtra("cate").length() > 0) {
                    HomePageModule.getInstance().oneAddOrderPQ(new ResultHandler(ADD_NOW_ORDER_ZY),
                            bean.getId(),
                            getIntent().getStringExtra("num"),
                            totalPrice.getText().toString().trim(),
                            et_text.getText().toString().trim(),
                            getIntent().getStringExtra("cate"),
                            "0"
                    );
                } else {
                    HomePageModule.getInstance().oneAddOrderPQ(new ResultHandler(ADD_NOW_ORDER_ZY),
                            bean.getId(),
                            getIntent().getStringExtra("num"),
                            totalPrice.getText().toString().trim(),
                            et_text.getText().toString().trim(),
                            "",
                            "0"
                    );
                }

                break;
        }

    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case ADD_NOW_ORDER_EXCHANGE:
                // 终于行提交订单，支付按钮设置成可点
                payButton.setClickable(true);
                payButton.setFocusable(true);
                finish();
                showText("兑换成功");
                break;
            case ADD_NOW_ORDER_ZY:
                // The order-creation reply is read as the new order id in text form and stored
                // both here and app-wide before payment starts.
                orderId = obj.toString();

                App.getInstance().setOrderId(orderId);
                // 多种支付方式，开始检测前使用哪一种支付方式
                if (TextUtils.isEmpty(goPay())) {
                    makeText("请您选择支付方式");
                }
                break;
            case PAY_TYPE:
            // Both payment replies go to payMode, which branches on the payType stored when the
            // request was sent.
            case PAY_ARRIVE:
                payMode(obj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        switch (netNum) {
            case PAY_TYPE:
                VolleyError error = (VolleyError) obj;
                checkError(error);
                showText(error.getMessage());
                break;
            case PAY_ARRIVE:
                VolleyError error1 = (VolleyError) obj;
                checkError(error1);
                showText(error1.getMessage());
                break;
            case ADDRESS_LIST:
                super.failedHandle(obj, netNum);
                break;
        }
        // This runs for every failure code, so the button becomes usable again even when order
        // creation fails, which has no case above.
        payButton.setClickable(true);
        payButton.setFocusable(true);
    }


    @Override
    protected void back() {
        // Sets RESULT_OK before handing over to the base back handling.
        setResult(RESULT_OK);
        super.back();
    }

    @Override
    protected void leftClick() {
        super.leftClick();
    }

    // 清空确认支付方式
    private void clearChecked() {
        cb_sl.setChecked(false);
        cb_wx_pay.setChecked(false);
        cb_ali_pay.setChecked(false);
    }

    // 选择支付方式
    private String goPay() {
        // The boxes are checked in the order WeChat, Alipay, cb_sl, so WeChat wins if several are
        // ticked; the returned code always equals the one stored in payType.
        String  no="";//选中的支付方式
        if (cb_wx_pay.isChecked()) {
            payType = "2";
            no="2";
            startPay();

        } else if (cb_ali_pay.isChecked()) {
            payType = "1";
            no="1";
            startPay();

        } else if (cb_sl.isChecked()) {
            payType = "3";
            no="3";
            startPay();

        } else {
            payType = "";
            no="";
        }
        return no;
    }


    private void startPay() {
        // Without an order id no payment request is sent, but goPay still returns the chosen code.
        if (orderId != null && !TextUtils.isEmpty(orderId)) {
            pay2Step(orderId);
        }
    }

    private void pay2Step(String orderId) {
        if (orderId == null || orderId.isEmpty()) {
            return;
        }
        // Code "3" calls nowPay and answers on PAY_ARRIVE; "1" and "2" call pay with the code and
        // answer on PAY_TYPE.
        if ("3".equals(payType))
            HomePageModule.getInstance().nowPay(new ResultHandler(PAY_ARRIVE), orderId);
        else
            HomePageModule.getInstance().pay(new ResultHandler(PAY_TYPE), payType, orderId);
    }


    // 调起微信支付
    private void wxPay(WXPayInfoBean infoBean) {
        WXPayUtils pay = new WXPayUtils(infoBean, this);
        // 支付按钮设置成可用状态
        payButton.setClickable(true);
        payButton.setFocusable(true);
        // The button is re-enabled before this check, so it works again whether or not WeChat
        // opens. Payment starts only if WeChat is installed and its supported API level is at
        // least the SDK's payment minimum.
        if (pay.getMsgApi().isWXAppInstalled() && pay.getMsgApi().getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            pay.wxPay();
        } else {
            makeText("您还没有安装微信");
        }

    }

    /**
     * Copies the seven WeChat request fields from the reply JSON. Malformed JSON returns null,
     * while a missing key returns a bean that holds only the fields set before that key.
     */
    private WXPayInfoBean wxJsonParse(String jsonStr) {
        WXPayInfoBean wxPayInfoBean = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            wxPayInfoBean = new WXPayInfoBean();
            wxPayInfoBean.setAppid(json.getString("appid"));
            wxPayInfoBean.setNoncestr(json.getString("noncestr"));
            wxPayInfoBean.setPartnerid(json.getString("partnerid"));
            wxPayInfoBean.setTimestamp(json.getString("timestamp"));
            wxPayInfoBean.setPackageValue(json.getString("package"));
            wxPayInfoBean.setSign(json.getString("sign"));
            wxPayInfoBean.setPrepayid(json.getString("prepayid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wxPayInfoBean;
    }


    /**
     * 调取支付宝支付 ali
     *
     * @param infoStr
     */
    private void alipay(final String infoStr) {
        // Removes every backslash from the order string, turning escaped slashes such as \/ into
        // /, before the string goes to the Alipay SDK.
        final String info = infoStr.replace("\\", "");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayOrder.this);
                // 调用支付接口，获取支付结果
                String result;
                try {
                    // pay blocks until the Alipay flow ends, and its raw result string is then
                    // posted to mHandler as SDK_PAY_FLAG; if pay throws, nothing is posted.
                    result = alipay.pay(info, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and
     * handleSwitch may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayOrder.this.handleSwitch(msg);
        }


    };

    private void handleSwitch(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // PayResult parses the SDK result string and exposes the status code compared
                // below.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.getResultStatus();

                payButton.setClickable(true);
                payButton.setFocusable(true);

                // 判定resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参照接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(PayOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
                    // On success the order id goes to GoodsShelvesList and this screen closes.
                    startActivity(new Intent(PayOrder.this, GoodsShelvesList.class)
                            .putExtra("id", orderId));

                    finish();

                // 判断resultStatus 为非“9000”则代表可能支付失败
                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    makeText( "支付结果确认中");

                } else {
                    makeText("支付取消");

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
     * obj is the payment reply text: an Alipay order string for "1" and WeChat parameters as JSON
     * for "2". For "3" the reply is not read and the purchase counts as done.
     */
    private void payMode(Object obj) {
        if (TextUtils.equals(payType, "1")) {
            alipay((String) obj);
        } else if (TextUtils.equals(payType, "2")) {
            wxPay(wxJsonParse((String) obj));
        } else if(TextUtils.equals(payType, "3")){
            makeText("购买成功");

            startActivity(new Intent(PayOrder.this, GoodsShelvesList.class)
                    .putExtra("id", orderId));

            finish();
        }
    }

}
