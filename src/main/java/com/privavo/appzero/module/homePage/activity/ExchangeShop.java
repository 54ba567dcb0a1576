/*
 * Shows one product from a SendFlashDetailBean carried in the launching intent. It lets the user
 * pick a quantity and one of up to fifteen category options, then either sends an add-to-cart
 * request or opens PayOrder with that choice. onCreate reads the bean; initView wires the quantity
 * buttons and, through initCate, the fifteen option views; initContext fills prices, stock and
 * picture, wires close and confirm, and lays out the option names with setCate. The quantity
 * exists only as the text of sum_shop, and the chosen option only as the index textNum; the
 * confirm listener reads both. The bean must be read before initView, and initView must run before
 * initContext.
 */
package com.privavo.appzero.module.homePage.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.utils.ImageLoaderUtils;
import com.privavo.appzero.common.widgets.view.AvatarView;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailBean;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailCateBean;
import com.privavo.appzero.module.login.HouGeLogin;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 添加商品到购物车
 */

public class ExchangeShop extends BaseActivity implements OnClickListener {



    /**
     * The plus and minus buttons. Each reads the quantity back from sum_shop's text, moves it by
     * one within its limit and writes it back, so the label is the only place the count is kept.
     */
    private ImageButton button_out, button_in;
    /**
     * Product picture, filled in initContext from the first entry of the bean's picture list.
     */
    private AvatarView iv_shop;
    /**
     * Labels for sale price, old price, stock, sold count and quantity, plus confirm, a TextView
     * that acts as the confirm button. sum_shop doubles as the quantity store: no int field holds
     * the count, so the plus, minus and confirm handlers all read its text.
     */
    private TextView tv_oldPrice, tv_price, save_shop, tv_percent, out_sum,
            sum_shop, confirm;
    /**
     * This is set in onCreate to the most recently created instance of this screen, and cleared
     * when that instance is destroyed.
     */
    public static ExchangeShop instance;
    /**
     * The shared ImageLoader instance. initView fetches it and initContext uses it for the
     * picture, which is one reason initView has to run first.
     */
    private ImageLoader imageLoader;
    /**
     * Two-decimal price format used for both the sale price and the old price, e.g. 12.5 becomes
     * 12.50 and 9 becomes 9.00.
     */
    private DecimalFormat df;
    private DecimalFormat df1;
    /**
     * Product details taken from the intent extra "bean" in onCreate. The button handlers read it
     * again, and the PayOrder path passes it on whole.
     */
    private SendFlashDetailBean bean;
    /**
     * Close button. It is looked up in initContext rather than initView and only finishes the
     * screen.
     */
    private Button button_close;
    /**
     * ll_cate wraps the whole option block and is hidden when the product has no categories. one
     * to five are the option rows, each holding three options.
     */
    private LinearLayout ll_cate, one, two, three, four, five;
    /**
     * Fifteen option views named by row and column: tv1, tv2 and tv3 form row one, and after that
     * tvRC is row R, column C. Their order lines up with category list indexes 0 to 14, in setCate
     * and in onClick alike.
     */
    private TextView tv1, tv2, tv3, tv21, tv22, tv23, tv31, tv32, tv33, tv41, tv42, tv43, tv51, tv52, tv53;
    /**
     * Index into the bean's category list of the option picked last, set only by onClick. It
     * starts at 0, so confirming without tapping any option sends the first category's name.
     */
    private int textNum = 0;

    /**
     * Request tag given to the ResultHandler of the add-to-cart call, and the value that
     * successHandle's switch matches to report success and close the screen.
     */
    private static final int ADD_TO_CART = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The formats are created before initContext, which formats both prices with df.
        df = new DecimalFormat("0.00");
        df1 = new DecimalFormat("0");
        // The layout has to be set before initView, because findViewById only finds views after
        // setContentView.
        setContentView(R.layout.exchange_shop);
        // The bean is read before initView, which writes its minimum purchase count into sum_shop
        // straight away. Without the extra, bean stays null and that first use throws.
        bean = (SendFlashDetailBean) getIntent().getSerializableExtra("bean");
        // initView before initContext, because initContext uses imageLoader and the views that
        // initView looks up.
        initView();
        initContext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points at this instance. If a newer copy of
        // the screen ran onCreate in the meantime, the field already refers to that copy and must
        // stay.
        if (instance == this) {
            instance = null;
        }
    }

    private void initView() {
        ll_cate = (LinearLayout) findViewById(R.id.ll_cate); // 分类整体
        tv_oldPrice = (TextView) findViewById(R.id.tv_oldPrice);
        tv_price = (TextView) findViewById(R.id.tv_price);
        save_shop = (TextView) findViewById(R.id.save_shop);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        out_sum = (TextView) findViewById(R.id.out_sum);
        sum_shop = (TextView) findViewById(R.id.sum_shop);
        button_out = (ImageButton) findViewById(R.id.button_out);
        button_in = (ImageButton) findViewById(R.id.button_in);
        iv_shop = (AvatarView) findViewById(R.id.iv_shop);
        confirm = (TextView) findViewById(R.id.confirm);
        // confirm is made non-clickable here. Android's setOnClickListener, called on confirm in
        // initContext, makes a view clickable again, so taps still reach the confirm listener.
        confirm.setClickable(false);
        confirm.setFocusable(false);
        iv_shop.setIsCircle(false);
        iv_shop.setRoundRect(5);
        // getMinSellNum gives a String here (the minus handler hands the same value to
        // Integer.parseInt), so setText shows it as text. A minimum of "1" starts the count at 1.
        sum_shop.setText(bean.getMinSellNum()); // 将最低起购数量定为默认数量
        // The plus button raises the count by one per tap, until it reaches the remaining stock.
        button_in.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count is parsed back from the label on every tap, so the label must always
                // hold plain integer text or parseInt throws.
                String trim = sum_shop.getText().toString().trim();
                int sumShops = Integer.parseInt(trim);
                // Remaining stock is num minus sale_num, the same formula initContext uses for the
                // 库存 label. For example, num "50" and sale_num "48" give 2. At a count of 2 or more
                // this branch shows "就剩2件了哦" and leaves the count where it is. Both fields must
                // be integer strings, or Integer.parseInt throws on every tap.
                if (sumShops >= Integer.parseInt(bean.getNum()) - Integer.parseInt(bean.getSale_num())) {
                    showText("就剩" + String.valueOf(Integer.parseInt(bean.getNum())
                            - Integer.parseInt(bean.getSale_num())) + "件了哦");
                } else {
                    // Below the stock limit the count rises by one. With 2 left in stock, a count
                    // of 1 becomes 2, and the next tap hits the branch above instead.
                    sumShops += 1;
                }
                // The label is written in both branches, so a blocked tap simply writes back the
                // same number.
                sum_shop.setText("" + sumShops);
            }
        });
        // The minus button lowers the count by one per tap and stops at the bean's minimum
        // purchase count.
        button_out.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String trim = sum_shop.getText().toString().trim();
                int sumShops = Integer.parseInt(trim);
                // With minSellNum "2", a count of 3 drops to 2. At 2 this shows "数量不能小于2" and
                // keeps 2, so the count never goes below the starting value set in initView.
                if (sumShops <= Integer.parseInt((bean.getMinSellNum()))) { // 当前购买数量不大于最低起购数量时
                    showText("数量不能小于" + Integer.parseInt(bean.getMinSellNum()));
                } else {
                    sumShops -= 1;
                }
                sum_shop.setText("" + sumShops);
            }
        });
        imageLoader = ImageLoader.getInstance(); // 获取ImageLoader实例

        // Binds the option views and their click listener only. Their names and visibility come
        // later, from setCate inside initContext.
        initCate();
    }

    /**
     * Looks up the five option rows and the fifteen option views and makes this activity the click
     * listener of every option. All option taps therefore land in onClick, which tells them apart
     * by view id.
     */
    private void initCate() {
        one = (LinearLayout) findViewById(R.id.ll_one);
        two = (LinearLayout) findViewById(R.id.ll_two);
        three = (LinearLayout) findViewById(R.id.ll_three);
        four = (LinearLayout) findViewById(R.id.ll_four);
        five = (LinearLayout) findViewById(R.id.ll_five);
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv21 = (TextView) findViewById(R.id.tv_21);
        tv22 = (TextView) findViewById(R.id.tv_22);
        tv23 = (TextView) findViewById(R.id.tv_23);
        tv31 = (TextView) findViewById(R.id.tv_31);
        tv32 = (TextView) findViewById(R.id.tv_32);
        tv33 = (TextView) findViewById(R.id.tv_33);
        tv41 = (TextView) findViewById(R.id.tv_41);
        tv42 = (TextView) findViewById(R.id.tv_42);
        tv43 = (TextView) findViewById(R.id.tv_43);
        tv51 = (TextView) findViewById(R.id.tv_51);
        tv52 = (TextView) findViewById(R.id.tv_52);
        tv53 = (TextView) findViewById(R.id.tv_53);
        // Only the option views get this listener, not the row containers, so only a tap on an
        // option itself changes the selection.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv21.setOnClickListener(this);
        tv22.setOnClickListener(this);
        tv23.setOnClickListener(this);
        tv31.setOnClickListener(this);
        tv32.setOnClickListener(this);
        tv33.setOnClickListener(this);
        tv41.setOnClickListener(this);
        tv42.setOnClickListener(this);
        tv43.setOnClickListener(this);
        tv51.setOnClickListener(this);
        tv52.setOnClickListener(this);
        tv53.setOnClickListener(this);

    }

    /**
     * Fills the price, stock and sold labels and the picture from the bean, wires the close and
     * confirm buttons, then shows or hides the option block depending on whether the bean has
     * categories. It expects initView to have run, since every view field it touches is set there.
     */
    private void initContext() {
        // The sale price is the currency sign plus the price in two decimals, e.g. a pref_price of
        // 39.9 shows ￥39.90.
        Spannable span = new SpannableString("￥"
                + df.format(bean.getPref_price()));
        // The span covers only index 0 to 1, the currency sign. With a factor of 1.0 the sign
        // keeps the view's text size; a different factor would resize the sign alone and leave the
        // digits as they are.
        span.setSpan(new RelativeSizeSpan(1.0f), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_price.setText(span);
        tv_oldPrice.setText("￥" + df.format(bean.getPrice()));
        // setFlags replaces all of the paint's flags with strike-through plus anti-aliasing, so
        // the old price is drawn crossed out and smooth.
        tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The sold count is shown as 已售 plus the raw sale_num string plus 笔, with no parsing.
        tv_percent.setText("已售" + bean.getSale_num() + "笔");
        // Stock is recomputed here from the two strings. Both must be integer text, or parseInt
        // throws before the picture, buttons and options are set up.
        save_shop.setText("库存：" + String.valueOf(Integer.parseInt(bean.getNum())
                - Integer.parseInt(bean.getSale_num())));
        // out_sum is hidden and nothing in this class fills it.
        out_sum.setVisibility(View.GONE);
        // Loads the first picture of picList from the IMG_SERVE base plus that entry's path, with
        // options built from default_loading_img. picList must hold at least one entry, because
        // get(0) on an empty list throws IndexOutOfBoundsException.
        imageLoader.displayImage(NetworkConstants.IMG_SERVE
                + bean.getPicList().get(0).getPic(), iv_shop, ImageLoaderUtils.createOptions(R.drawable.default_loading_img));
        // Close finishes the screen without sending anything, so the chosen quantity and option
        // are dropped.
        button_close = (Button) findViewById(R.id.button_close);
        button_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Confirm acts only for a logged-in user. After that, the intent's type extra decides
        // whether it sends a cart request or opens the payment screen.
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null or empty token counts as logged out. The login screen opens on top and
                // this screen is not finished, so it is still underneath, with its quantity and
                // option, when the user comes back.
                if (null == App.getInstance().getToken()
                        || App.getInstance().getToken().length() <= 0) {
                    startActivity(new Intent(ExchangeShop.this,
                            HouGeLogin.class));// 开始登录或注册
                } else {
                    // A product without categories is ordered with an empty category.
                    String cate = bean.getCategoryList() == null || bean.getCategoryList().isEmpty()
                            ? "" : bean.getCategoryList().get(textNum).getCategoryName();
                    // Type 2 sends the add-to-cart request. Any other value, including the -1
                    // default when the extra is missing, goes straight to PayOrder. The category
                    // name comes from textNum: with categories A, B, C and tv_3 tapped, textNum is
                    // 2 and cate is C.
                    if (getIntent().getIntExtra("type", -1) == 2) // 添加到购物车
                    {
                        // Sends the bean id, the count as trimmed label text and the category
                        // name, tagged with ADD_TO_CART. The screen is not finished here; only
                        // successHandle's ADD_TO_CART case closes it.
                        HomePageModule.getInstance().addToCart(
                                new ResultHandler(ADD_TO_CART), bean.getId(), sum_shop.getText().toString().trim(), cate);
                    } else {
                        // The payment screen receives the whole bean as a Serializable under
                        // "bean", the category name under "cate" and the count text under "num",
                        // the same three values the cart request uses.
                        Intent intent = new Intent(ExchangeShop.this, PayOrder.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        intent.putExtras(bundle);
                        intent.putExtra("cate", cate);
                        intent.putExtra("num", sum_shop.getText().toString().trim());
                        startActivity(intent);
                        // This screen finishes as soon as PayOrder starts, so going back from
                        // payment does not return to the selection step.
                        finish();
                    }
                }
            }
        });

        // The option block shows only when the bean has at least one category. setCate then places
        // up to fifteen names; without categories, the confirm listener sends an empty category
        // name.
        if (bean.getCategoryList() != null && bean.getCategoryList().size() > 0) {
            ll_cate.setVisibility(View.VISIBLE);
            setCate(bean.getCategoryList());
        } else {
            ll_cate.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the fifteen options. Each case paints the tapped option with shape2 and
     * white text, resets the other fourteen to shape1 and black, and stores the option's list
     * index in textNum. An option's index is (row − 1) × 3 + (column − 1), with tv_1 to tv_3 as
     * row one.
     */
    @Override
    public void onClick(View v) {
        // Only option ids have a case. The plus, minus, close and confirm buttons have listeners
        // of their own and never reach this method.
        switch (v.getId()) {
            // tv_1 is row 1, column 1, index 0 × 3 + 0 = 0, the first category.
            case R.id.tv_1:
                tv1.setBackgroundResource(R.drawable.shape2);
                tv1.setTextColor(getResources().getColor(R.color.white));
                // Every other option is reset, not just the one chosen before, because only
                // textNum records the earlier choice. This way exactly one option looks selected
                // after any tap.
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                // The index must match setCate's order, which puts listCate.get(i) into the view
                // with index i. Otherwise confirm would send a different name from the highlighted
                // one.
                textNum = 0;
                break;

            // tv_2 is row 1, column 2, index 0 × 3 + 1 = 1.
            case R.id.tv_2:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape2);
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 1;
                break;

            // tv_3 is row 1, column 3, index 0 × 3 + 2 = 2, the last option of row one.
            case R.id.tv_3:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape2);
                tv3.setTextColor(getResources().getColor(R.color.white));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 2;
                break;

            // tv_21 is row 2, column 1, index 1 × 3 + 0 = 3, the first option shown once a product
            // has four or more categories.
            case R.id.tv_21:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape2);
                tv21.setTextColor(getResources().getColor(R.color.white));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 3;
                break;

            // tv_22 is row 2, column 2, index 1 × 3 + 1 = 4.
            case R.id.tv_22:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape2);
                tv22.setTextColor(getResources().getColor(R.color.white));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 4;
                break;

            // tv_23 is row 2, column 3, index 1 × 3 + 2 = 5.
            case R.id.tv_23:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape2);
                tv23.setTextColor(getResources().getColor(R.color.white));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 5;
                break;

            // tv_31 is row 3, column 1, index 2 × 3 + 0 = 6.
            case R.id.tv_31:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape2);
                tv31.setTextColor(getResources().getColor(R.color.white));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 6;
                break;

            // tv_32 is row 3, column 2, index 2 × 3 + 1 = 7.
            case R.id.tv_32:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape2);
                tv32.setTextColor(getResources().getColor(R.color.white));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 7;
                break;

            // tv_33 is row 3, column 3, index 2 × 3 + 2 = 8.
            case R.id.tv_33:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape2);
                tv33.setTextColor(getResources().getColor(R.color.white));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 8;
                break;

            // tv_41 is row 4, column 1, index 3 × 3 + 0 = 9.
            case R.id.tv_41:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape2);
                tv41.setTextColor(getResources().getColor(R.color.white));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 9;
                break;

            // tv_42 is row 4, column 2, index 3 × 3 + 1 = 10.
            case R.id.tv_42:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape2);
                tv42.setTextColor(getResources().getColor(R.color.white));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 10;
                break;

            // tv_43 is row 4, column 3, index 3 × 3 + 2 = 11.
            case R.id.tv_43:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape2);
                tv43.setTextColor(getResources().getColor(R.color.white));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 11;
                break;

            // tv_51 is row 5, column 1, index 4 × 3 + 0 = 12.
            case R.id.tv_51:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape2);
                tv51.setTextColor(getResources().getColor(R.color.white));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 12;
                break;

            // tv_52 is row 5, column 2, index 4 × 3 + 1 = 13.
            case R.id.tv_52:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape2);
                tv52.setTextColor(getResources().getColor(R.color.white));
                tv53.setBackgroundResource(R.drawable.shape1);
                tv53.setTextColor(getResources().getColor(R.color.black));
                textNum = 13;
                break;

            // tv_53 is row 5, column 3, index 4 × 3 + 2 = 14, the highest index, matching the
            // fifteenth category.
            case R.id.tv_53:
                tv1.setBackgroundResource(R.drawable.shape1);
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv2.setBackgroundResource(R.drawable.shape1);
                tv2.setTextColor(getResources().getColor(R.color.black));
                tv3.setBackgroundResource(R.drawable.shape1);
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv21.setBackgroundResource(R.drawable.shape1);
                tv21.setTextColor(getResources().getColor(R.color.black));
                tv22.setBackgroundResource(R.drawable.shape1);
                tv22.setTextColor(getResources().getColor(R.color.black));
                tv23.setBackgroundResource(R.drawable.shape1);
                tv23.setTextColor(getResources().getColor(R.color.black));
                tv31.setBackgroundResource(R.drawable.shape1);
                tv31.setTextColor(getResources().getColor(R.color.black));
                tv32.setBackgroundResource(R.drawable.shape1);
                tv32.setTextColor(getResources().getColor(R.color.black));
                tv33.setBackgroundResource(R.drawable.shape1);
                tv33.setTextColor(getResources().getColor(R.color.black));
                tv41.setBackgroundResource(R.drawable.shape1);
                tv41.setTextColor(getResources().getColor(R.color.black));
                tv42.setBackgroundResource(R.drawable.shape1);
                tv42.setTextColor(getResources().getColor(R.color.black));
                tv43.setBackgroundResource(R.drawable.shape1);
                tv43.setTextColor(getResources().getColor(R.color.black));
                tv51.setBackgroundResource(R.drawable.shape1);
                tv51.setTextColor(getResources().getColor(R.color.black));
                tv52.setBackgroundResource(R.drawable.shape1);
                tv52.setTextColor(getResources().getColor(R.color.black));
                tv53.setBackgroundResource(R.drawable.shape2);
                tv53.setTextColor(getResources().getColor(R.color.white));
                textNum = 14;
                break;

            // Any other id leaves both the highlight and textNum as they were.
            default:
                break;
        }
    }

    // 设置分类属性
    private void setCate(List<SendFlashDetailCateBean> listCate) {
        // Lays the names out row by row, three per row. A list of n names shows the first ceil(n /
        // 3) rows and hides later rows with GONE. The unused slots of the last shown row become
        // INVISIBLE, which keeps their space so the filled options stay in their columns. Name i
        // goes to the option whose onClick index is i. INVISIBLE and GONE views receive no taps,
        // so textNum stays below the list size. A list longer than fifteen matches no branch, and
        // then no option gets a name.
        if (listCate.size() == 1) {
            // One name uses row one only. tv2 and tv3 keep their space but stay invisible, so tv1
            // stays in the first column.
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
            tv23.setVisibility(View.GONE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            // Each branch sets the visibility of all fifteen options, including those in hidden
            // rows, so one call fully determines what shows.
            tv1.setText(listCate.get(0).getCategoryName());
        } else if (listCate.size() == 2) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
            tv23.setVisibility(View.GONE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
        } else if (listCate.size() == 3) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
            tv23.setVisibility(View.GONE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
        } else if (listCate.size() == 4) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.INVISIBLE);
            tv23.setVisibility(View.INVISIBLE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
        } else if (listCate.size() == 5) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.INVISIBLE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
        } else if (listCate.size() == 6) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.GONE);
            tv32.setVisibility(View.GONE);
            tv33.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
        } else if (listCate.size() == 7) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.INVISIBLE);
            tv33.setVisibility(View.INVISIBLE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
        } else if (listCate.size() == 8) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.INVISIBLE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
        } else if (listCate.size() == 9) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.GONE);
            tv42.setVisibility(View.GONE);
            tv43.setVisibility(View.GONE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
        } else if (listCate.size() == 10) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.INVISIBLE);
            tv43.setVisibility(View.INVISIBLE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
        } else if (listCate.size() == 11) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.INVISIBLE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
        } else if (listCate.size() == 12) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.VISIBLE);
            tv51.setVisibility(View.GONE);
            tv52.setVisibility(View.GONE);
            tv53.setVisibility(View.GONE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
            tv43.setText(listCate.get(11).getCategoryName());
        } else if (listCate.size() == 13) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.VISIBLE);
            tv51.setVisibility(View.VISIBLE);
            tv52.setVisibility(View.INVISIBLE);
            tv53.setVisibility(View.INVISIBLE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
            tv43.setText(listCate.get(11).getCategoryName());
            tv51.setText(listCate.get(12).getCategoryName());
        } else if (listCate.size() == 14) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.VISIBLE);
            tv51.setVisibility(View.VISIBLE);
            tv52.setVisibility(View.VISIBLE);
            tv53.setVisibility(View.INVISIBLE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
            tv43.setText(listCate.get(11).getCategoryName());
            tv51.setText(listCate.get(12).getCategoryName());
            tv52.setText(listCate.get(13).getCategoryName());
        } else if (listCate.size() == 15) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv23.setVisibility(View.VISIBLE);
            tv31.setVisibility(View.VISIBLE);
            tv32.setVisibility(View.VISIBLE);
            tv33.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);
            tv42.setVisibility(View.VISIBLE);
            tv43.setVisibility(View.VISIBLE);
            tv51.setVisibility(View.VISIBLE);
            tv52.setVisibility(View.VISIBLE);
            tv53.setVisibility(View.VISIBLE);

            tv1.setText(listCate.get(0).getCategoryName());
            tv2.setText(listCate.get(1).getCategoryName());
            tv3.setText(listCate.get(2).getCategoryName());
            tv21.setText(listCate.get(3).getCategoryName());
            tv22.setText(listCate.get(4).getCategoryName());
            tv23.setText(listCate.get(5).getCategoryName());
            tv31.setText(listCate.get(6).getCategoryName());
            tv32.setText(listCate.get(7).getCategoryName());
            tv33.setText(listCate.get(8).getCategoryName());
            tv41.setText(listCate.get(9).getCategoryName());
            tv42.setText(listCate.get(10).getCategoryName());
            tv43.setText(listCate.get(11).getCategoryName());
            tv51.setText(listCate.get(12).getCategoryName());
            tv52.setText(listCate.get(13).getCategoryName());
            tv53.setText(listCate.get(14).getCategoryName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * netNum is matched against ADD_TO_CART, the tag used for the add-to-cart request; other
     * values do nothing here beyond the base class call.
     */
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        // The base class handling runs first, before this screen may close below.
        super.successHandle(obj, netNum);
        switch (netNum) {
            case ADD_TO_CART:
                // On the add-to-cart tag the user sees "加入购物车成功" and the screen closes, ending the
                // selection.
                showText("加入购物车成功");
                finish();
                break;
        }

    }

}
