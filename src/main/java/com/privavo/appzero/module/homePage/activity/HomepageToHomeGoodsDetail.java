/*
 * Shows one product's detail page: a square picture pager with a sliding dot indicator, price,
 * sales and origin lines, up to two buyer reviews, and a ListView of detail pictures under that
 * header, plus a bottom bar for buying, group buying, calling and opening the cart. onCreate
 * builds the views and sends a detail request coded WATER_DETAIL for the "id" extra, and onResume
 * sends a second detail request coded WATER_DETAIL_RESUME plus a cart-count request, so on first
 * start both detail requests are in flight. successHandle routes each reply by that code: the
 * first reply fills the header, pager and reviews, the resume reply sets the sold-out overlay and
 * price labels and re-enables the buy buttons, and the count reply drives the cart badge. A
 * "mallType" extra of 1 switches the bottom bar and price badge to group-buy mode. Purchase clicks
 * need a non-empty token, otherwise they open the login screen, and they check stock against the
 * resume reply.
 */
package com.privavo.appzero.module.homePage.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.base.Constants;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.utils.ConvertStrToArray;
import com.privavo.appzero.common.utils.DipToPx;
import com.privavo.appzero.common.utils.ProgressDialogUtil;
import com.privavo.appzero.common.widgets.autofitTextView.AutoFitTextView;
import com.privavo.appzero.common.widgets.dialog.DialogCommon;
import com.privavo.appzero.common.widgets.view.CircleImageView;
import com.privavo.appzero.module.common.previewPictures.EvaluateListPicView;
import com.privavo.appzero.module.homePage.adapter.EvaluatePicsAdapter;
import com.privavo.appzero.module.homePage.adapter.SendFlashDetailAdapter;
import com.privavo.appzero.module.homePage.bean.EvaluateListBean;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailBean;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailTopPicBean;
import com.privavo.appzero.module.login.HouGeLogin;
import com.umeng.socialize.PlatformConfig;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles every click itself through onClick, which switches on the view id; the pager, price, and
 * review views all come from the inflated header layout rather than the activity layout.
 */
public class HomepageToHomeGoodsDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Highlighted dot drawn over the static dots; MyPageChangeListener slides it by changing its
     * left margin.
     */
    private View detailRedPoint;
    /**
     * Row of static dots, one per top picture, cleared and rebuilt by initImgData.
     */
    private LinearLayout detailPoints;
    private TextView title;
    /**
     * 最上面ViewPager
     */
    private ViewPager viewPager;
    private RecyclerView evaluatePics;
    private RecyclerView evaluatePicsTwo;

    private ImageView backButton;

    private TextView sharePrice;

    /**
     * Page views for MyAdapter, one per top picture in the same order; replaced by a new list each
     * time initImgData runs.
     */
    private ArrayList<ImageView> images;
    /**
     * 当前页
     */
    private int currentItem = 0;

    private SendFlashDetailAdapter adapter;

    private RelativeLayout headerViewpager;
    /**
     * Square layout of display width by display width, shared by the header pager container, the
     * pager and every page image; it must exist before initHeadView applies it.
     */
    private RelativeLayout.LayoutParams params;
    private TextView price;
    private TextView description;
    private TextView salaNum;
    private TextView address;
    private TextView express;
    private TextView evaluateMore;
    private TextView noEvaluate;


    /**
     * Request codes passed to ResultHandler; successHandle switches on the same values to tell the
     * replies apart.
     */
    public static final int WATER_DETAIL = 1;
    public static final int WATER_DETAIL_RESUME = 3;
    public static final int ADD_TO_CART = 7;
    public static final int SHOP_CART_NUM = 8;
    private TextView priceType;

    /**
     * Reply to the first detail request; source of the header text, the service phone number and
     * the bean handed on to ExchangeShop.
     */
    private SendFlashDetailBean sendFlashDetailBean;

    private LinearLayout pay;



    private TextView evaluateDescription;
    private CircleImageView evaluateHeadPic;
    private TextView evaluateNickname;
    private TextView evaluateTime;
    private LinearLayout evaluateReply;
    private TextView evaluateReplyComment;

    private LinearLayout evaluateListOne, evaluateListTwo;
    private CircleImageView evaluateHeadPicTwo;
    private TextView evaluateNicknameTwo;
    private TextView evaluateTimeTwo;
    private TextView evaluateDescriptionTwo;
    private LinearLayout evaluateReplyTwo;
    private TextView evaluateReplyCommentTwo;

    private TextView payText;
    private LinearLayout custom;

    private ImageView toTop;

    /**
     * Review picture paths for the first and second review, built from ConvertStrToArray;
     * Arrays.asList gives fixed-size lists backed by those arrays.
     */
    List<String> listPic = new ArrayList<>();
    List<String> listPicTwo = new ArrayList<>();
    private String[] contextPics;
    private String[] contextPicsTwo;
    /**
     * Pixel gap between the left edges of the first two dots, measured after layout; while fewer
     * than two dots exist the lookup throws, is caught, and the previous value (initially 0)
     * stays.
     */
    private int diatance;

    private DisplayImageOptions options;
    private int width;

    private ListView listView;

    private View header;

    /**
     * First visible row from the previous scroll callback, used to tell a move back toward the top
     * from a move down the list.
     */
    private int oldfirstVisibleItem;

    /**
     * Reply to the detail request sent from onResume; its num and sale_num decide the sold-out
     * state checked by the purchase clicks.
     */
    private SendFlashDetailBean sendFlashDetailBeanResume;

    private TextView priceImg;

    private TextView tv_phone;
    private TextView tv_shop_cart;
    private AutoFitTextView shopCartNum;
    private TextView addShopCart;

    private LinearLayout ll_quick_purchase;
    private LinearLayout ll_fight_groups;

    private LinearLayout ll_group_phone;
    private LinearLayout ll_join_group;
    private LinearLayout ll_open_group;
    /**
     * Formats prices with exactly two decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat df;

    private ImageView iv_finish;

    /**
     * Pictures from the first reply; onPageScrolled takes the page index modulo its size.
     */
    private List<SendFlashDetailTopPicBean> topPics;
    private LinearLayout ll_price_market;

    private LinearLayout maybeHideEvalvate;
    private ImageView evaluateLine;
    private RelativeLayout evaluate;
    /**
     * Copy of topPics handed to the pager setup; cleared before each refill so repeated replies do
     * not stack pictures.
     */
    private List<SendFlashDetailTopPicBean> imageViews = new ArrayList<>();

    /**
     * Reviews from the first reply; it is an ArrayList, so it can go into an Intent as a
     * Serializable extra.
     */
    private List<EvaluateListBean> evaluateListBeans = new ArrayList<>();

    /**
     * Request code for the CALL_PHONE permission, matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 0;

    private EvaluatePicsAdapter evaluateAdapter;

    /**
     * Percent formatter built in initView and applied to the price ratio in initDetailData.
     */
    private NumberFormat nFromat;

    /**
     * The order matters: initShares configures sharing first, initView finds the views and adds
     * the header, and only then does initData send the request whose reply writes into those
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_to_home_goods_detail);
        initShares();
        initView();
        initData();

    }

    /**
     * Builds the formatters, the square params and the UIL options before initHeadView, because
     * the header setup uses params and listView; then wires the bottom bar and picks the
     * quick-purchase or group-buy bar from the mallType extra.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void initView() {

        nFromat = NumberFormat.getPercentInstance();
        df = new DecimalFormat("0.00");

        width = App.getInstance().getDisplayWidth();
        // 图片顶部布局
        params = new RelativeLayout.LayoutParams(App.getInstance()
                .getDisplayWidth(), App.getInstance().getDisplayWidth());

        // UIL 显示配置
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();

        // Must be found before initHeadView runs, since that method adds the header to this list.
        listView = ((ListView) findViewById(R.id.list_view));

        initHeadView();
        toTop = (ImageView) findViewById(R.id.iv_to_top);
        custom = (LinearLayout) findViewById(R.id.ll_custom);

        pay = (LinearLayout) findViewById(R.id.ll_pay);
        payText = ((TextView) findViewById(R.id.tv_pay));
        payText.setText("立即购买");
        backButton = (ImageView) findViewById(R.id.back_btn);
        toTop.setOnClickListener(this);
        custom.setOnClickListener(this);
        pay.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The to-top button hides only when the list did not move down and row 0 sits at y
                // 0, that is, the header is fully at the top; any downward move shows it. Example:
                // scrolling back from first visible 3 to 0 with the header's top at 0 hides it,
                // while first visible 0 with the header at -40 keeps it shown.
                if (firstVisibleItem <= oldfirstVisibleItem) {
                    if (firstVisibleItem == 0 && getHeaderY() == 0) {
                        toTop.setVisibility(View.GONE);
                    } else {
                        toTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    toTop.setVisibility(View.VISIBLE);
                }
                // Saved after every callback so the next call compares against this position.
                oldfirstVisibleItem = firstVisibleItem;
            }
        });

        addShopCart = (TextView) findViewById(R.id.tv_add_shop_cart);
        payText = ((TextView) findViewById(R.id.tv_pay));
        payText.setText("立即购买");

        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        ll_quick_purchase = (LinearLayout) findViewById(R.id.ll_quick_purchase);
        ll_fight_groups = (LinearLayout) findViewById(R.id.ll_fight_groups);
        // A missing extra reads as -1, so anything other than 1 shows the quick-purchase bar.
        if(getIntent().getIntExtra("mallType",-1) == 1){
            ll_quick_purchase.setVisibility(View.GONE);
            ll_fight_groups.setVisibility(View.VISIBLE);

        }else{
            ll_quick_purchase.setVisibility(View.VISIBLE);
            ll_fight_groups.setVisibility(View.GONE);
        }

        ll_group_phone = (LinearLayout) findViewById(R.id.ll_group_phone);
        ll_join_group = (LinearLayout) findViewById(R.id.ll_join_group);
        ll_open_group = (LinearLayout) findViewById(R.id.ll_open_group);
        ll_join_group.setOnClickListener(this);
        ll_group_phone.setOnClickListener(this);
        ll_open_group.setOnClickListener(this);


        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_shop_cart = (TextView) findViewById(R.id.tv_shop_cart);
        tv_shop_cart.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        shopCartNum = (AutoFitTextView) findViewById(R.id.aftv_shop_cart_num);



    }

    /**
     * Inflates the header without a parent, looks up every header view, gives the pager area the
     * square params and adds the header to the list before successHandle sets the list adapter.
     */
    private void initHeadView() {
        header = getLayoutInflater().inflate(R.layout.send_flash_detail_header, null);
        viewPager = (ViewPager) header.findViewById(R.id.vp_detail_top_pic);
        headerViewpager = (RelativeLayout) header.findViewById(R.id.rl_viewpager);
        headerViewpager.setVisibility(View.VISIBLE);
        detailPoints = ((LinearLayout) header.findViewById(R.id.ll_detail_points));
        detailRedPoint = header.findViewById(R.id.detail_redPoint);
        headerViewpager.setLayoutParams(params);
        viewPager.setLayoutParams(params);

        title = (TextView) header.findViewById(R.id.tv_title);
        price = (TextView) header.findViewById(R.id.tv_price);
        priceType = (TextView) header.findViewById(R.id.tv_price_two);
        sharePrice = (TextView) header.findViewById(R.id.tv_share_price);
        priceImg = ((TextView) header.findViewById(R.id.iv_price_img));
        description = (TextView) header.findViewById(R.id.tv_description);
        ll_price_market = (LinearLayout) header.findViewById(R.id.ll_price_market);
        ll_price_market.setVisibility(View.VISIBLE);
        priceType.setVisibility(View.VISIBLE);

        // Forces the optional header sections visible whatever the layout default is.
        header.findViewById(R.id.ll_maybe_hide).setVisibility(View.VISIBLE);

        salaNum = (TextView) header.findViewById(R.id.tv_sale_num);
        address = (TextView) header.findViewById(R.id.tv_address);
        express = (TextView) header.findViewById(R.id.tv_express);
        maybeHideEvalvate = (LinearLayout) header.findViewById(R.id.ll_maybe_hide_evaluate);
        maybeHideEvalvate.setVisibility(View.VISIBLE);

        evaluate = (RelativeLayout) header.findViewById(R.id.ll_title_evaluate);
        evaluateMore = (TextView) header.findViewById(R.id.tv_evaluate_more);
        noEvaluate = (TextView) header.findViewById(R.id.tv_no_evaluate);

        // Tapping the review title row opens the full review list; setValuate sets this listener
        // again after filling reviews.
        evaluate.setOnClickListener(this);

        evaluateListOne = (LinearLayout) header.findViewById(R.id.ll_list_evaluate_one);
        evaluateHeadPic = ((CircleImageView) header.findViewById(R.id.image_evaluate_head_pic_one));
        evaluateNickname = (TextView) header.findViewById(R.id.tv_evaluate_nickname_one);
        evaluateTime = (TextView) header.findViewById(R.id.tv_evaluate_time_one);
        evaluateDescription = (TextView) header.findViewById(R.id.tv_evaluate_description_one);
        evaluatePics = (RecyclerView) header.findViewById(R.id.gv_evaluate_one);
        evaluateReply = ((LinearLayout) header.findViewById(R.id.ll_evaluate_reply));
        evaluateReplyComment = (TextView) header.findViewById(R.id.tv_evaluate_reply_comment);

        evaluateListTwo = (LinearLayout) header.findViewById(R.id.ll_list_evaluate_two);
        evaluateHeadPicTwo = ((CircleImageView) header.findViewById(R.id.image_evaluate_head_pic_two));
        evaluateNicknameTwo = ((TextView) header.findViewById(R.id.tv_evaluate_nickname_two));
        evaluateTimeTwo = ((TextView) header.findViewById(R.id.tv_evaluate_time_two));
        evaluateDescriptionTwo = ((TextView) header.findViewById(R.id.tv_evaluate_description_two));
        evaluatePicsTwo = ((RecyclerView) header.findViewById(R.id.gv_evaluate_two));
        evaluateReplyTwo = ((LinearLayout) header.findViewById(R.id.ll_evaluate_reply_two));
        evaluateReplyCommentTwo = ((TextView) header.findViewById(R.id.tv_evaluate_reply_comment_two));
        evaluateLine = (ImageView) header.findViewById(R.id.iv_line);


        //将查询数据添加至ListView的头布局
        listView.addHeaderView(header);
    }

    /**
     * Shows the loading dialog, which only the WATER_DETAIL_RESUME reply or failedHandle
     * dismisses, then requests the detail for the "id" extra.
     */
    private void initData() {
        //查询最顶部数据
        ProgressDialogUtil.showLoading(this);
        HomePageModule.getInstance().productDetail(new ResultHandler(WATER_DETAIL), getIntent().getStringExtra("id"));

    }

    /**
     * Re-enables the purchase controls, which the pay click disables, then refreshes stock, price
     * labels and the cart count each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pay.setClickable(true);
        pay.setFocusable(true);
        ll_join_group.setClickable(true);
        ll_join_group.setFocusable(true);
        ll_open_group.setFocusable(true);
        ll_open_group.setClickable(true);
        //查询购买按钮，
        HomePageModule.getInstance().productDetail(new ResultHandler(WATER_DETAIL_RESUME), getIntent().getStringExtra("id"));
        HomePageModule.getInstance().getCartNum(new ResultHandler(SHOP_CART_NUM));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The number comes from the first reply; a null or empty number shows that the hotline
            // is not opened instead of dialing.
            case R.id.tv_phone:
                // Nothing to dial until the detail has arrived.
                if (sendFlashDetailBean == null) {
                    break;
                }
                if ("".equals(sendFlashDetailBean.getServerTel()) || sendFlashDetailBean.getServerTel() == null) {
                    showText("热线未开通");
                } else {
                    callPhone(sendFlashDetailBean.getServerTel());
                }
                break;
            case R.id.iv_to_top:

                // Position 0 is the header view, so this scrolls back to the picture pager.
                listView.smoothScrollToPosition(0);
                break;

            case R.id.tv_shop_cart:

                // A non-null, non-empty token opens the cart; otherwise the login screen opens.
                if(App.getInstance().getToken()!=null && App.getInstance().getToken().length()>0){
                    startActivity(new Intent(HomepageToHomeGoodsDetail.this, ShopCart.class));
                }else{
                    startActivity(new Intent(HomepageToHomeGoodsDetail.this, HouGeLogin.class));
                }


                break;

            // Both ids share one path: a logged-in user gets a stock check against the resume
            // reply, and with stock left ExchangeShop opens with the first reply's bean and type
            // 2. If the resume reply has not arrived, the null bean throws inside the try, is
            // caught, and nothing opens.
            case R.id.ll_custom:
            case R.id.ll_group_phone:
                if(App.getInstance().getToken()!=null && App.getInstance().getToken().length()>0){
                    try {
                        // Remaining stock is num minus sale_num, both parsed from strings; e.g. 50
                        // and 50 give 0, shown as sold out, while 50 and 48 give 2 and continue. A
                        // non-numeric value throws NumberFormatException, caught below.
                        if (Integer.parseInt(sendFlashDetailBeanResume.getNum()) - Integer.parseInt(sendFlashDetailBeanResume.getSale_num()) <= 0) {
                            showText("已售罄");
                            custom.setClickable(true);
                            custom.setFocusable(true);
                        } else {
                            Intent intent = new Intent(HomepageToHomeGoodsDetail.this, ExchangeShop.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", sendFlashDetailBean);
                            intent.putExtras(bundle);
                            intent.putExtra("type",2);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    startActivity(new Intent(HomepageToHomeGoodsDetail.this, HouGeLogin.class));
                    custom.setClickable(true);
                    custom.setFocusable(true);
                }



                break;

            case R.id.ll_pay:
                // Disabled at once so repeated taps cannot start a second screen; the sold-out and
                // login branches re-enable it here, and otherwise onResume, the resume reply or
                // failedHandle turn it back on.
                pay.setClickable(false);
                pay.setFocusable(false);
                if(App.getInstance().getToken()!=null && App.getInstance().getToken().length()>0){
                    try {
                        if (Integer.parseInt(sendFlashDetailBeanResume.getNum()) - Integer.parseInt(sendFlashDetailBeanResume.getSale_num()) <= 0) {
                            showText("已售罄");
                            pay.setClickable(true);
                            pay.setFocusable(true);
                        } else {
                            Intent intent = new Intent(HomepageToHomeGoodsDetail.this, ExchangeShop.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", sendFlashDetailBean);
                            intent.putExtras(bundle);
                            // ExchangeShop receives type 1 from this button and type 2 from the
                            // custom and group-phone path.
                            intent.putExtra("type",1);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    startActivity(new Intent(HomepageToHomeGoodsDetail.this, HouGeLogin.class));
                    pay.setClickable(true);
                    pay.setFocusable(true);
                }
                break;

            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_title_evaluate:
                // Passes the whole review list; the Serializable cast holds because
                // evaluateListBeans is an ArrayList.
                startActivity(new Intent(HomepageToHomeGoodsDetail.this, ValuateList.class)
                        .putExtra("listBean", (Serializable) evaluateListBeans));
                break;
        }


    }

    /**
     * Returns the top y of the first attached row, or -1 when the list has no children, a value
     * that keeps the to-top button visible.
     */
    private float getHeaderY() {
        View c = listView.getChildAt(0);
        return c == null ? -1 : c.getY();
    }

    /**
     * Hides the whole pager area for a null or empty list; otherwise builds the pages and dots
     * first, since MyAdapter reads images as soon as it is attached, then sets a fresh adapter and
     * page listener.
     */
    private void setViewpageShow(List<SendFlashDetailTopPicBean> topImsg) {
        if (topImsg != null && topImsg.size() != 0) {
            headerViewpager.setVisibility(View.VISIBLE);
            if (topImsg.size() > 0) {
                detailRedPoint.setVisibility(View.VISIBLE);
            }
            //初始化小点
            initImgData(topImsg);
            viewPager.setAdapter(new MyAdapter());
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
        } else {
            headerViewpager.setVisibility(View.GONE);
        }

    }

    /**
     * For each picture builds a square, center-cropped page and a dot; paths are relative and get
     * IMG_SERVE prefixed. GIF paths load through Glide as animations with the source cached on
     * disk, others through Universal Image Loader with the memory and disk cached options.
     */
    private void initImgData(List<SendFlashDetailTopPicBean> topImsg) {
        detailPoints.removeAllViews();
        images = new ArrayList<>();
        for (int i = 0; i < topImsg.size(); i++) {
            //顶部图片及其下方的圆点
            String picPath = topImsg.get(i).getPic();
            final ImageView itemImage = new ImageView(this);
            itemImage.setLayoutParams(params);
            itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Only the exact endings .gif and .GIF take the Glide branch; a mixed case such as
            // .Gif goes to the image loader.
            if (picPath.endsWith(".gif") || picPath.endsWith(".GIF")) {    //gif加载的时候
                Glide.with(this).load(NetworkConstants.IMG_SERVE + picPath)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(itemImage);

            } else {

                // On completion the listener re-applies the square size and sets the bitmap
                // itself; the started, failed and cancelled callbacks do nothing here.
                ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + picPath, itemImage, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        ViewGroup.LayoutParams lp = itemImage.getLayoutParams();
                        lp.width = width;
                        lp.height = width;
                        itemImage.setLayoutParams(lp);
                        itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        itemImage.setImageBitmap(bitmap);

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
            images.add(itemImage);
            //每个圆点的
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.detail_uncheck_point);
            // Each dot is 5 dp square and every dot after the first gets a 5 dp left margin, so
            // neighbouring left edges sit 10 dp apart once converted by DipToPx.
            int px = DipToPx.dip2px(this, 5);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(px, px);
            if (i != 0) {
                pointParams.leftMargin = px;//从第二个点开始，每个点的左边距
            }
            pointView.setLayoutParams(pointParams);
            detailPoints.addView(pointView);
        }
        // Measures the dot gap after layout, because getLeft reports nothing useful before the
        // views are laid out; the listener stays registered, so it re-measures on every layout
        // pass of this view tree.
        detailRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取两个点之间的左边距
                try {
                    diatance = detailPoints.getChildAt(1).getLeft() - detailPoints.getChildAt(0).getLeft();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Asks for confirmation in a dialog showing the number; on confirm it starts a direct call
     * when CALL_PHONE is granted, otherwise it requests the permission and returns with the dialog
     * still open, and a granted result makes onRequestPermissionsResult open a new dialog.
     */
    private void callPhone(final String tel) {

        if (tel != null && !TextUtils.isEmpty(tel)) {

            new DialogCommon(this).setMessage(tel).setTitle("拨打电话").setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                @Override
                public void okClick(DialogCommon dialog) {
                    if (tel != null) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        // Both the rationale branch and the plain branch send the same permission
                        // request with REQUEST_CODE.
                        if (ActivityCompat.checkSelfPermission(HomepageToHomeGoodsDetail.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // 无权限时申请拨号权限
                            if (ActivityCompat.shouldShowRequestPermissionRationale(HomepageToHomeGoodsDetail.this, Manifest.permission.CALL_PHONE)) {
                                ActivityCompat.requestPermissions(HomepageToHomeGoodsDetail.this, new String[]{Manifest.permission.CALL_PHONE},REQUEST_CODE);
                                return;
                            }
                            ActivityCompat.requestPermissions(HomepageToHomeGoodsDetail.this, new String[]{Manifest.permission.CALL_PHONE},REQUEST_CODE);
                            return;
                        }
                        startActivity(intent);

                    }
                    dialog.dismiss();
                }

                @Override
                public void cancelClick(DialogCommon dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
    /**
     *
     * 权限管理重写方法
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a granted CALL_PHONE result reopens the call dialog for the service number from the
        // first reply; a denied or empty result does nothing.
        switch (requestCode) {
            case REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(sendFlashDetailBean.getServerTel());


                }
                return;
        }

    }


    /**
     * Dispatches each reply by the code given to its ResultHandler; the method is declared to
     * throw, so a failure in one case leaves the rest of that case unapplied.
     */
    @Override
    protected void successHandle(Object result, int num) throws Exception {
        super.successHandle(result, num);
        switch (num) {

            case WATER_DETAIL:
                // Fills the pager from a copy of picMainList, then the header text, the
                // detail-picture adapter and the reviews; this case does not dismiss the loading
                // dialog.
                imageViews.clear();
                sendFlashDetailBean = ((SendFlashDetailBean) result);
                topPics = sendFlashDetailBean.getPicMainList();
                imageViews.addAll(topPics);
                setViewpageShow(imageViews);
                initDetailData(sendFlashDetailBean);
                adapter = new SendFlashDetailAdapter(sendFlashDetailBean.getPicList(), HomepageToHomeGoodsDetail.this);
                // The adapter is set after the header was added, so the detail pictures appear
                // below the header in the list.
                listView.setAdapter(adapter);
                evaluateListBeans.clear();
                System.out.println("0321------>>>>>>> " + sendFlashDetailBean.getEvaluateList().size());
                evaluateListBeans.addAll(sendFlashDetailBean.getEvaluateList());
                setValuate(evaluateListBeans);
                break;
            case WATER_DETAIL_RESUME:
                // Dismisses loading, refreshes the price, stock overlay and badge text, and
                // re-enables the purchase buttons.
                ProgressDialogUtil.dismiss(HomepageToHomeGoodsDetail.this);
                sendFlashDetailBeanResume = ((SendFlashDetailBean) result);
                // The price shows as ￥ plus two decimals, e.g. 9.9 becomes ￥9.90; the 1.0 span
                // leaves the ￥ at the same size as the digits.
                Spannable span = new SpannableString("￥" + df.format(sendFlashDetailBeanResume.getPref_price()));
                span.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sharePrice.setText(span);
                priceType.setText("进货价");
                // Sold out when num minus sale_num is 0 or less, e.g. 20 and 20, which shows the
                // iv_finish overlay; parsing throws on non-numeric values.
                if (Integer.parseInt(sendFlashDetailBeanResume.getNum()) - Integer.parseInt(sendFlashDetailBeanResume.getSale_num()) <= 0) {
                    iv_finish.setVisibility(View.VISIBLE);
                } else {
                    iv_finish.setVisibility(View.GONE);

                }
                if(getIntent().getIntExtra("mallType",-1) == 1){

                    // Group mode labels the badge with the group size, e.g. a group_num of 3 gives
                    // "3人团".
                    priceImg.setText(sendFlashDetailBeanResume.getGroup_num() + "人团");
                }else{
                    priceImg.setText("送货到家");
                }


                // Replaces the text set a few lines above; e.g. a minSellNum of 10 gives
                // "进货价(≥10件)".
                priceType.setText("进货价" + "(≥" + sendFlashDetailBeanResume.getMinSellNum() + "件)");


                pay.setClickable(true);
                pay.setFocusable(true);
                ll_join_group.setClickable(true);
                ll_join_group.setFocusable(true);
                ll_open_group.setClickable(true);
                ll_open_group.setFocusable(true);
                break;
            case SHOP_CART_NUM:
                // The cart count arrives as a string and setRedNum parses it.
                String shopCartNums = ((String) result);
                setRedNum(shopCartNum, shopCartNums);
        }
    }

    /**
     * Shows the first review for a one-entry list, the first two for two or more, and the
     * no-review text otherwise; further reviews only appear on the list screen opened from the
     * title row.
     */
    private void setValuate(List<EvaluateListBean> evaluateListBeans) {
        if (evaluateListBeans.size() == 1) {
            evaluateListOne.setVisibility(View.VISIBLE);
            // A null or empty avatar falls back to default_img; a value starting with http loads
            // as given, anything else gets IMG_SERVE prefixed.
            if (evaluateListBeans.get(0).getPic() != null && evaluateListBeans.get(0).getPic().length() > 0) {
                if (!evaluateListBeans.get(0).getPic().startsWith("http")) {
                    Glide.with(this).load(NetworkConstants.IMG_SERVE + evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);
                } else {
                    Glide.with(this).load(evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);

                }
            } else {
                evaluateHeadPic.setImageResource(R.drawable.default_img);
            }
            evaluateTime.setText(evaluateListBeans.get(0).getTime());
            //0表示非匿名，1表示匿名
            if ("0".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText(evaluateListBeans.get(0).getNickname());

            } else if ("1".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText("匿名");

            } else {
                evaluateNickname.setText("匿名");
            }
            // Empty review text is shown as 好评.
            if (evaluateListBeans.get(0).getContent().length() == 0) {
                evaluateDescription.setText("好评");
            } else {
                evaluateDescription.setText(evaluateListBeans.get(0).getContent());
            }

            // The merchant reply row appears only when the reply is non-null and non-blank after
            // trimming, with the trimmed text after a 商家回复: prefix.
            if (evaluateListBeans.get(0).getReply() != null && evaluateListBeans.get(0).getReply().toString().trim().length() != 0) {
                evaluateReply.setVisibility(View.VISIBLE);
                evaluateReplyComment.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());

            } else {
                evaluateReply.setVisibility(View.GONE);
            }

            if (evaluateListBeans.get(0).getEvaPic() != null && evaluateListBeans.get(0).getEvaPic().length() > 0) {

                // Picture paths split by ConvertStrToArray feed a four-column grid; tapping a
                // picture opens EvaluateListPicView with this review and a 1-based position, e.g.
                // the third tile sends 3.
                contextPics = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(0).getEvaPic());
                listPic = Arrays.asList(contextPics);

                for (int i = 0; i < listPic.size(); i++) {

                    evaluatePics.setVisibility(View.VISIBLE);
                    evaluateAdapter = new EvaluatePicsAdapter(listPic, HomepageToHomeGoodsDetail.this);
                    evaluatePics.setLayoutManager(new GridLayoutManager(HomepageToHomeGoodsDetail.this, 4));
                    evaluatePics.setAdapter(evaluateAdapter);

                    evaluateAdapter.setOnItemClickListener(new EvaluatePicsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int itemPosition) {
                            Intent intent = new Intent(HomepageToHomeGoodsDetail.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", evaluateListBeans.get(0));
                            intent.putExtras(bundle);
                            intent.putExtra("position", itemPosition + 1);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                evaluatePics.setVisibility(View.GONE);
            }
            evaluate.setOnClickListener(this);
            evaluateMore.setVisibility(View.VISIBLE);
            noEvaluate.setVisibility(View.GONE);
            // With a single review the divider between the two review rows is hidden.
            evaluateLine.setVisibility(View.GONE);
        } else if (evaluateListBeans.size() >= 2) {
            evaluateListOne.setVisibility(View.VISIBLE);
            evaluateListTwo.setVisibility(View.VISIBLE);
            // Both review rows and the divider between them are shown for two or more reviews.
            evaluateLine.setVisibility(View.VISIBLE);
            if (evaluateListBeans.get(0).getPic() != null && evaluateListBeans.get(0).getPic().length() > 0) {
                if (!evaluateListBeans.get(0).getPic().startsWith("http")) {
                    Glide.with(this).load(NetworkConstants.IMG_SERVE + evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);
                } else {
                    Glide.with(this).load(evaluateListBeans.get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPic);

                }
            } else {
                evaluateHeadPic.setImageResource(R.drawable.default_img);
            }
            evaluateTime.setText(evaluateListBeans.get(0).getTime());
            //0表示非匿名，1表示匿名
            if ("0".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText(evaluateListBeans.get(0).getNickname());

            } else if ("1".equals(evaluateListBeans.get(0).getIsAnonymous())) {
                evaluateNickname.setText("匿名");

            } else {
                evaluateNickname.setText("匿名");
            }
            if (evaluateListBeans.get(1).getPic() != null && evaluateListBeans.get(1).getPic().length() > 0) {
                if (!evaluateListBeans.get(1).getPic().startsWith("http")) {
                    Glide.with(this).load(NetworkConstants.IMG_SERVE + evaluateListBeans.get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPicTwo);
                } else {
                    Glide.with(this).load(evaluateListBeans.get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(evaluateHeadPicTwo);

                }
            } else {
                evaluateHeadPicTwo.setImageResource(R.drawable.default_img);
            }
            evaluateTimeTwo.setText(evaluateListBeans.get(1).getTime());
            //0表示非匿名，1表示匿名
            if ("0".equals(evaluateListBeans.get(1).getIsAnonymous())) {
                evaluateNicknameTwo.setText(evaluateListBeans.get(1).getNickname());

            } else if ("1".equals(evaluateListBeans.get(1).getIsAnonymous())) {
                evaluateNicknameTwo.setText("匿名");

            } else {
                evaluateNicknameTwo.setText("匿名");
            }
            if (evaluateListBeans.get(0).getContent().length() == 0) {
                evaluateDescription.setText("好评");
            } else {
                evaluateDescription.setText(evaluateListBeans.get(0).getContent());
            }
            if (evaluateListBeans.get(1).getContent().length() == 0) {
                evaluateDescriptionTwo.setText("好评");
            } else {
                evaluateDescriptionTwo.setText(evaluateListBeans.get(1).getContent());
            }

            if (evaluateListBeans.get(0).getReply() != null && evaluateListBeans.get(0).getReply().toString().trim().length() != 0) {
                evaluateReply.setVisibility(View.VISIBLE);
                evaluateReplyComment.setText("商家回复:" + evaluateListBeans.get(0).getReply().toString().trim());

            } else {
                evaluateReply.setVisibility(View.GONE);
            }
            if (evaluateListBeans.get(1).getReply() != null && evaluateListBeans.get(1).getReply().toString().trim().length() != 0) {
                evaluateReplyTwo.setVisibility(View.VISIBLE);
                evaluateReplyCommentTwo.setText("商家回复:" + evaluateListBeans.get(1).getReply().toString().trim());

            } else {
                evaluateReplyTwo.setVisibility(View.GONE);
            }
            if (evaluateListBeans.get(0).getEvaPic() != null && evaluateListBeans.get(0).getEvaPic().length() > 0) {

                contextPics = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(0).getEvaPic());
                listPic = Arrays.asList(contextPics);

                for (int i = 0; i < listPic.size(); i++) {

                    evaluatePics.setVisibility(View.VISIBLE);
                    evaluateAdapter = new EvaluatePicsAdapter(listPic, HomepageToHomeGoodsDetail.this);
                    evaluatePics.setLayoutManager(new GridLayoutManager(HomepageToHomeGoodsDetail.this, 4));
                    evaluatePics.setAdapter(evaluateAdapter);

                    evaluateAdapter.setOnItemClickListener(new EvaluatePicsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int itemPosition) {
                            Intent intent = new Intent(HomepageToHomeGoodsDetail.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", evaluateListBeans.get(0));
                            intent.putExtras(bundle);
                            intent.putExtra("position", itemPosition + 1);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                evaluatePics.setVisibility(View.GONE);
            }

            // The second review's pictures use their own grid and list, and a tap sends the second
            // review with a 1-based position.
            if (evaluateListBeans.get(1).getEvaPic() != null && evaluateListBeans.get(1).getEvaPic().length() > 0) {

                contextPicsTwo = ConvertStrToArray.convertStrToArray(evaluateListBeans.get(1).getEvaPic());
                listPicTwo = Arrays.asList(contextPicsTwo);
                for (int i = 0; i < listPicTwo.size(); i++) {

                    evaluatePicsTwo.setVisibility(View.VISIBLE);
                    evaluateAdapter = new EvaluatePicsAdapter(listPicTwo, HomepageToHomeGoodsDetail.this);
                    evaluatePicsTwo.setLayoutManager(new GridLayoutManager(HomepageToHomeGoodsDetail.this, 4));
                    evaluatePicsTwo.setAdapter(evaluateAdapter);

                    evaluateAdapter.setOnItemClickListener(new EvaluatePicsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int itemPosition) {
                            Intent intent = new Intent(HomepageToHomeGoodsDetail.this, EvaluateListPicView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", evaluateListBeans.get(1));
                            intent.putExtras(bundle);
                            intent.putExtra("position", itemPosition + 1);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    });

                }
            } else {
                evaluatePicsTwo.setVisibility(View.GONE);
            }
            evaluate.setOnClickListener(this);
            evaluateMore.setVisibility(View.VISIBLE);
            noEvaluate.setVisibility(View.GONE);

        } else {
            // Reached for an empty list; both rows and the more-link are hidden and the no-review
            // text is shown, while the divider keeps its current visibility.
            evaluateListOne.setVisibility(View.GONE);
            evaluateListTwo.setVisibility(View.GONE);
            evaluateMore.setVisibility(View.GONE);
            noEvaluate.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A failed parse leaves num at 0, so zero, negative and non-numeric counts all hide the badge;
     * counts above 99 show ···, e.g. "120" shows ··· and "7" shows 7. A null view is skipped.
     */
    public void setRedNum(AutoFitTextView tvRed, String strNum) {
        int num = 0;
        try {
            num = Integer.parseInt(strNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (tvRed != null) {
            if (num <= 0) {
                tvRed.setVisibility(View.GONE);
            } else {
                tvRed.setVisibility(View.VISIBLE);
                if (num > 99) {
                    tvRed.setText("···");
                } else {
                    tvRed.setText("" + num);
                }
            }
        }
    }

    //页卡切换监听
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Records the settled page index in currentItem.
         */
        @Override
        public void onPageSelected(int position) {
            currentItem = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Slides the red dot by diatance per page plus the fractional swipe offset; e.g. with a 30
         * px gap, position 1 and offset 0.5 give a 45 px left margin. The modulo keeps the index
         * within the picture count.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //通过当前索引值拿到页数
            int index = position % topPics.size();
            float len = diatance * (index + positionOffset);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailRedPoint.getLayoutParams();
            params.leftMargin = Math.round(len);
            detailRedPoint.setLayoutParams(params);
        }
    }

    /**
     * Serves the prebuilt ImageViews from images instead of creating pages, adding one to the
     * container when its page is created and removing it when destroyed, so each view is attached
     * only while its page is live.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView itemImage = images.get(position);
            itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            container.addView(itemImage);
            return itemImage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == object;
        }
    }

    @Override
    protected void failedHandle(Object result, int num) {
        ProgressDialogUtil.dismiss(this);
        pay.setClickable(true);
        pay.setFocusable(true);
        ll_join_group.setClickable(true);
        ll_join_group.setFocusable(true);
        ll_open_group.setFocusable(true);
        ll_open_group.setClickable(true);
    }

    /**
     * Fills the header text and both prices from the first reply; a null bean leaves the header
     * untouched.
     */
    private void initDetailData(SendFlashDetailBean sendFlashDetailBean) {
        if (sendFlashDetailBean != null) {
            // Title and spec are joined with no separator.
            title.setText(sendFlashDetailBean.getTitle() + sendFlashDetailBean.getSpec());
            salaNum.setText("销量:" + sendFlashDetailBean.getSale_num() + "笔");
            address.setText("产地:" + sendFlashDetailBean.getShip_address());
            express.setText("全场包邮");

            Spannable span = new SpannableString("￥" + df.format(sendFlashDetailBean.getPref_price()));
            span.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spannable span1 = new SpannableString("￥" + df.format(sendFlashDetailBean.getPrice()));
            span1.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Ratio of preferential to original price, formatted as a percent; a zero original
            // price gives an infinite or NaN Double rather than an exception.
            Double rate = sendFlashDetailBean.getPref_price() / sendFlashDetailBean.getPrice();
            nFromat.format(rate);
            // A buy number of 0 shows ￥0.00 as the share price and labels it free; otherwise the
            // preferential price is shown.
            if (sendFlashDetailBean.getBuyNum() == 0) {
                sharePrice.setText("￥" + df.format(0));
                priceType.setText("免费");

            } else {
                //优惠价
                Spannable span6 = new SpannableString("￥" + df.format(sendFlashDetailBean.getPref_price()));
                span6.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sharePrice.setText(span6);
                priceType.setText("进货价");

            }

            sharePrice.setVisibility(View.VISIBLE);
            sharePrice.setTextColor(getResources().getColor(R.color.red));
            // Setting the flags to 0 clears every paint flag, so no strike-through remains on the
            // share price.
            sharePrice.getPaint().setFlags(0);
            sharePrice.setTextSize(20);

            //原价
            price.setText(span1);
            // The original price uses the main text colour at 17 sp, next to the 20 sp share
            // price.
            price.setTextColor(getResources().getColor(R.color.main_text_color));
            price.setTextSize(17);


            description.setText(sendFlashDetailBean.getContent());
            // Runs last, so priceType ends with the minimum-quantity text in both branches above.
            priceType.setText("进货价(≥" + sendFlashDetailBean.getMinSellNum() + "件)");
        }

    }

    /**
     * Registers the WeChat app id and secret from Constants with the Umeng share PlatformConfig;
     * onCreate calls it before any view is built.
     */
    private void initShares() {
        //初始化分享
        String appID = Constants.SHARE_WX_APP_ID;
        String appSecret = Constants.SHARE_WX_APP_SECRET;
        //设置微信AppID、appSecret
        PlatformConfig.setWeixin(appID, appSecret);
    }
}
