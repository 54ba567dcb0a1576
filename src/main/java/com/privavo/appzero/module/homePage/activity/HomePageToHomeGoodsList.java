/*
 * Product list screen that requests one page of products at a time through HomePageModule,
 * filtered by the "id" intent extra and the trimmed search text. The products are shown in a
 * RecyclerView wrapped in a SwipeToLoadLayout. The comprehensive, sales and price tabs and the
 * search icon set sortType, reset pageNum to 1 and request a first page tagged GET_LIST, which
 * replaces both the list and the adapter. Pull-to-refresh repeats page 1 with the current sort.
 * Load-more advances pageNum and requests GET_LIST_MORE, whose items are appended, and
 * failedHandle undoes that advance so paging stays in step.
 */
package com.privavo.appzero.module.homePage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.utils.ProgressDialogUtil;
import com.privavo.appzero.common.widgets.wzRecycleView.OnLoadMoreListener;
import com.privavo.appzero.common.widgets.wzRecycleView.OnRefreshListener;
import com.privavo.appzero.common.widgets.wzRecycleView.SwipeToLoadLayout;
import com.privavo.appzero.module.homePage.adapter.GoodsDetailListAdapter;
import com.privavo.appzero.module.homePage.bean.ProductsBean;

import java.util.ArrayList;
import java.util.List;

public class HomePageToHomeGoodsList extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    public static final int GET_LIST = 0;//列表
    public static final int GET_LIST_MORE = 1;//加载更多

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private String sortType = "";//1按销量，2、3按价格
    /**
     * Direction toggle for the price tab. At 0 the next price tap sends "3" and shows the up
     * arrow; at 1 it sends "2" and shows the down arrow. Every other tab and the search icon reset
     * it to 0.
     */
    private int select=0;
    private GoodsDetailListAdapter adapter;
    private ImageView backButton, iv_search, iv_choice, iv_sales, iv_price;
    private LinearLayout ll_order_null, ll_choice, ll_sales, ll_price;
    private EditText et_search;
    private TextView tv_choice, tv_sales, tv_price;


    /**
     * Current page, starting at 1. Every GET_LIST request resets it to 1, and only onLoad
     * increments it.
     */
    int pageNum = 1;
    /**
     * Page size sent with every request.
     */
    int pageCount = 10;
    /**
     * Holds the items of the last GET_LIST reply, and the item click uses it to find the product
     * at a tapped position.
     */
    private List<ProductsBean> productsList = new ArrayList<>();

    /**
     * Read by onFresh and onLoad so that refresh and paging keep the sort chosen by the tabs.
     */
    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_to_home_goods_list);
        // initView must run before initData, because initData reads et_search.
        initView();
        initData();
    }

    private void initView() {


        ll_order_null = (LinearLayout) findViewById(R.id.ll_order_null);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        tv_choice = (TextView) findViewById(R.id.tv_choice);
        tv_choice.setOnClickListener(this);
        tv_sales = (TextView) findViewById(R.id.tv_sales);
        tv_sales.setOnClickListener(this);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setOnClickListener(this);

        iv_price = (ImageView) findViewById(R.id.iv_price);
        iv_price.setOnClickListener(this);
        iv_choice = (ImageView) findViewById(R.id.iv_choice);

        iv_sales = (ImageView) findViewById(R.id.iv_sales);
        ll_choice = (LinearLayout) findViewById(R.id.ll_choice);
        ll_choice.setOnClickListener(this);
        ll_sales = (LinearLayout) findViewById(R.id.ll_sales);
        ll_sales.setOnClickListener(this);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        ll_price.setOnClickListener(this);

        tv_choice.setTextColor(getResources().getColor(R.color.project_main_color));
        tv_price.setTextColor(getResources().getColor(R.color.text_color_deep_gray));
        tv_sales.setTextColor(getResources().getColor(R.color.text_color_deep_gray));
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);
    }

    private void initData() {
        ProgressDialogUtil.showLoading(this);
        pageNum=1;
        // The first request uses the comprehensive order "" and whatever text the search field
        // holds at creation.
        HomePageModule.getInstance().productList(new ResultHandler(GET_LIST), pageNum, pageCount, "", getIntent().getStringExtra("id"), et_search.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        // Each sort tab recolors the tab texts and icons, records sortType, resets pageNum to 1
        // and requests a fresh GET_LIST page with the current keyword.
        switch (v.getId()) {
            //价格
            case R.id.tv_price:
            case R.id.ll_price:
            case R.id.iv_price:
                tv_choice.setTextColor(getResources().getColor(R.color.text_color_deep_gray));
                tv_price.setTextColor(getResources().getColor(R.color.project_main_color));
                tv_sales.setTextColor(getResources().getColor(R.color.text_color_deep_gray));

                iv_choice.setImageResource(R.drawable.goods_black);

                iv_sales.setImageResource(R.drawable.goods_black);

                // Example: the first price tap sends "3" and sets select to 1, the second sends
                // "2" and sets it back to 0, and the third sends "3" again.
                if(select==0){
                    this.setSortType("3");
                    iv_price.setImageResource(R.drawable.choices_top);
                    pageNum = 1;
                    select=1;
                    HomePageModule.getInstance().productList(new ResultHandler(GET_LIST), pageNum, pageCount, "3", getIntent().getStringExtra("id"), et_search.getText().toString().trim());
                }else {
                    this.setSortType("2");
                    iv_price.setImageResource(R.drawable.choices_bottom);
                    pageNum = 1;
                    select=0;
                    HomePageModule.getInstance().productList(new ResultHandler(GET_LIST), pageNum, pageCount, "2", getIntent().getStringExtra("id"), et_search.getText().toString().trim());

                }


                break;
            case R.id.iv_back:
                HomePageToHomeGoodsList.this.finish();
                break;
            case R.id.iv_search:
                pageNum=1;
                // Searching drops back to comprehensive order and highlights that tab; the next
                // price tap starts again with "3".
                this.setSortType("");
                select=0;
                tv_choice.setTextColor(getResources().getColor(R.color.project_main_color));
                tv_price.setTextColor(getResources().getColor(R.color.text_color_deep_gray));
                tv_sales.setTextColor(getResources().getColor(R.color.text_color_deep_gray));


                iv_choice.setImageResource(R.drawable.goods_blue);
                iv_sales.setImageResource(R.drawable.goods_black);
                iv_price.setImageResource(R.drawable.choices_normal);

                HomePageModule.getInstance().productList(new ResultHandler(GET_LIST), pageNum, pageCount, "", getIntent().getStringExtra("id"), et_search.getText().toString().trim());

                break;

            //综合
            case R.id.ll_choice:
            case R.id.tv_choice:

                tv_choice.setTextColor(getResources().getColor(R.color.project_main_color));
                tv_price.setTextColor(getResources().getColor(R.color.text_color_deep_gray));
                tv_sales.setTextColor(getResources().getColor(R.color.text_color_deep_gray));

                iv_choice.setImageResource(R.drawable.goods_blue);
                iv_sales.setImageResource(R.drawable.goods_black);
                iv_price.setImageResource(R.drawable.choices_normal);
                this.setSortType("");
                select=0;
                pageNum = 1;
                HomePageModule.getInstance().productList(new ResultHandler(GET_LIST), pageNum, pageCount, "", getIntent().getStringExtra("id"), et_search.getText().toString().trim());
                break;

            //销量

            case R.id.ll_sales:
            case R.id.tv_sales:

                tv_choice.setTextColor(getResources().getColor(R.color.text_color_deep_gray));
                tv_sales.setTextColor(getResources().getColor(R.color.project_main_color));
                tv_price.setTextColor(getResources().getColor(R.color.text_color_deep_gray));

                this.setSortType("1");
                iv_choice.setImageResource(R.drawable.goods_black);
                iv_sales.setImageResource(R.drawable.goods_blue);
                iv_price.setImageResource(R.drawable.choices_normal);
                select=0;
                pageNum = 1;
                HomePageModule.getInstance().productList(new ResultHandler(GET_LIST), pageNum, pageCount, "1", getIntent().getStringExtra("id"), et_search.getText().toString().trim());
                break;
        }
    }

    /**
     * Refresh keeps the current sort and keyword but goes back to page 1, and the reply replaces
     * the list as GET_LIST.
     */
    private void onFresh() {
        pageNum = 1;
        HomePageModule.getInstance().productList(new ResultHandler(GET_LIST), pageNum, pageCount, getSortType(), getIntent().getStringExtra("id"), et_search.getText().toString().trim());
    }

    private void onLoad() {
        // The page advances before the request: after the first page, load-more asks for page 2
        // with the same sort and keyword. The reply arrives as GET_LIST_MORE and is appended; a
        // failure steps the page back.
        pageNum++;
        HomePageModule.getInstance().productList(new ResultHandler(GET_LIST_MORE), pageNum, pageCount, getSortType(), getIntent().getStringExtra("id"), et_search.getText().toString().trim());
    }


    /**
     * Dispatches each reply by the number given to its ResultHandler: GET_LIST replaces the list,
     * and GET_LIST_MORE appends to the existing adapter.
     */
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_LIST:
                ProgressDialogUtil.dismiss(this);
                swipeToLoadLayout.setRefreshing(false);
                // Clears the previous reply's list before the field takes the new one. The reply
                // is cast to ArrayList, so a GET_LIST reply of any other type throws a
                // ClassCastException here.
                productsList.clear();
//取列表
                productsList = (ArrayList<ProductsBean>) obj;

                // An empty first page shows ll_order_null and hides the swipe layout.
                // Pull-to-refresh is then out of reach until a tab or a search brings results.
                if (productsList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_order_null.setVisibility(View.VISIBLE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                // A new adapter is built for every first page, and refreshViewSetting re-attaches
                // it together with the listeners.
                adapter = new GoodsDetailListAdapter(productsList, this);
                refreshViewSetting();

                // A tap opens the detail screen with the id of the product at the tapped position
                // and mallType 2.
                adapter.setOnItemClickListener(new GoodsDetailListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(HomePageToHomeGoodsList.this, HomepageToHomeGoodsDetail.class);
                        intent.putExtra("id", productsList.get(position).getId());
                        intent.putExtra("mallType", 2);
                        startActivity(intent);

                    }
                });

                break;
            // Later pages go straight into the existing adapter without touching the empty view or
            // the visibility of the swipe layout.
            case GET_LIST_MORE:
                ProgressDialogUtil.dismiss(this);
                swipeToLoadLayout.setLoadingMore(false);
                ArrayList<ProductsBean> listBeanMore = (ArrayList<ProductsBean>) obj;
                adapter.addData(listBeanMore);
                break;
            default:
                break;
        }
    }

    protected void failedHandle(Object obj, int netNum) {
        super.failedHandle(obj, netNum);
        ProgressDialogUtil.dismiss(this);
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Undoes onLoad's increment so the next load-more asks for the same page. For example, if
        // page 3 fails, pageNum returns to 2 and the retry requests page 3 again. GET_LIST
        // failures leave pageNum at 1.
        if (netNum == GET_LIST_MORE) {
            pageNum--;
        }

    }

    /**
     * Called after each GET_LIST success. It replaces the layout manager, adapter and scroll
     * listener and registers this activity for refresh and load-more callbacks.
     */
    private void refreshViewSetting() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once idle, load-more starts only when the list cannot scroll further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }

        });
    }

    @Override
    public void onLoadMore() {
        // Load-more from the layout goes straight to onLoad, which requests the next page.
        onLoad();
    }

    @Override
    public void onRefresh() {
        onFresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both indicators so neither keeps spinning while the screen is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
