/*
 * Lists the goods on the user's shelf in pages of 10. The first load shows a loading dialog and
 * asks for page 1. Pull-to-refresh asks for page 1 again, and reaching the bottom asks for the
 * next page. Replies come back tagged GET_LIST, GET_LIST_MORE or DOWN: GET_LIST rebuilds the
 * adapter and list, GET_LIST_MORE appends to it, and DOWN removes the row chosen in down().
 * pageNum and downItem are shared between the request methods and successHandle.
 */
package com.privavo.appzero.module.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.utils.ProgressDialogUtil;
import com.privavo.appzero.common.widgets.dialog.DialogCommon;
import com.privavo.appzero.common.widgets.wzRecycleView.OnLoadMoreListener;
import com.privavo.appzero.common.widgets.wzRecycleView.OnRefreshListener;
import com.privavo.appzero.common.widgets.wzRecycleView.SwipeToLoadLayout;
import com.privavo.appzero.module.homePage.activity.HomepageToHomeGoodsDetail;
import com.privavo.appzero.module.manager.adapter.GoodsShelvesListAdapter;
import com.privavo.appzero.module.manager.bean.GoodShelvesBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsShelvesList extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    public static final int GET_LIST = 0;
    public static final int GET_LIST_MORE = 1;
    public static final int DOWN = 2;
    private LinearLayout ll_order_null;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private GoodsShelvesListAdapter adapter;

    /**
     * pageNum is the page last requested, starting at 1; pageCount is the page size sent with
     * every request.
     */
    int pageNum = 1;
    int pageCount = 10;
    private List<GoodShelvesBean> productsList = new ArrayList<>();
    /**
     * Row position waiting for a successful take-down; set by down() and read when the DOWN reply
     * arrives.
     */
    private int downItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_shelves_list);
        initView();
        initData();
    }

    private void initView() {
        setTitleContent(R.drawable.back_button, "我的货架", "");
        ll_order_null = (LinearLayout) findViewById(R.id.ll_order_null);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);

    }

    private void initData() {
        ProgressDialogUtil.showLoading(this);
        pageNum = 1;
        HomePageModule.getInstance().goodsShelvesList(new ResultHandler(GET_LIST), pageNum, pageCount);
    }

    /**
     * 刷新
     */
    private void onFresh() {
        pageNum = 1;
        HomePageModule.getInstance().goodsShelvesList(new ResultHandler(GET_LIST), pageNum, pageCount);
    }

    /**
     * 加载
     */
    private void onLoad() {
        pageNum++;
        HomePageModule.getInstance().goodsShelvesList(new ResultHandler(GET_LIST_MORE), pageNum, pageCount);
    }


    /**
     * GET_LIST replaces the whole list and creates a new adapter. refreshViewSetting then
     * reattaches it, so a refresh never keeps rows from earlier pages.
     */
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_LIST:
                ProgressDialogUtil.dismiss(this);
                swipeToLoadLayout.setRefreshing(false);
                productsList.clear();
                productsList = (ArrayList<GoodShelvesBean>)obj;
                // When the list is empty, the empty-state layout replaces the swipe layout.
                if (productsList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_order_null.setVisibility(View.VISIBLE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                adapter = new GoodsShelvesListAdapter(productsList, this);
                refreshViewSetting();
                adapter.setOnItemClickListener(new GoodsShelvesListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(GoodsShelvesList.this, HomepageToHomeGoodsDetail.class);
                        // Opens the goods detail for the tapped row, passing its id and a mall
                        // type of 2.
                        intent.putExtra("id", productsList.get(position).getId());
                        intent.putExtra("mallType", 2);
                        startActivity(intent);
                    }
                });
                break;
            case GET_LIST_MORE:
                ProgressDialogUtil.dismiss(this);
                swipeToLoadLayout.setLoadingMore(false);
                ArrayList<GoodShelvesBean> listBeanMore = (ArrayList<GoodShelvesBean>)obj;
                // Later pages are appended to the adapter built by the last GET_LIST reply.
                adapter.addData(listBeanMore);
                break;
            case DOWN:
                showText("下架成功");
                // Removes the row recorded by down(). The empty view is then re-checked against
                // the adapter's remaining count, because the last row may have just gone.
                adapter.removeItem(downItem);
                if (adapter.getItemCount() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_order_null.setVisibility(View.VISIBLE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        super.failedHandle(obj, netNum);
        ProgressDialogUtil.dismiss(this);
        // A page that failed to load is asked for again by the next load-more.
        if (netNum == GET_LIST_MORE) {
            pageNum--;
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Attaches the layout manager, adapter and refresh/load listeners; it runs on each GET_LIST
     * success. The scroll listener starts load-more once scrolling stops and the list can no
     * longer scroll downward, which means the last row is visible.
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);  //加载更多
                }

            }
        });

    }

    @Override
    public void onLoadMore() {
        onLoad();//上拉加载更多
    }

    @Override
    public void onRefresh() {
        onFresh();//下拉刷新
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops any refresh or load-more indicator when leaving the screen, so none is left spinning.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Called with a row's bean and position. The position is stored before the dialog opens
     * because the DOWN reply carries no position. For example, confirming on row 2 removes row 2
     * once the server replies; cancelling sends nothing.
     */
    public void down(final GoodShelvesBean bean, int position) {
        downItem = position;
        new DialogCommon(this).setMessage("确定要下架该商品吗？").setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
            @Override
            public void okClick(DialogCommon dialogCommon) {
                HomePageModule.getInstance().delGoodsShelves(new ResultHandler(DOWN), bean.getSerProductId());
                dialogCommon.dismiss();
            }

            @Override
            public void cancelClick(DialogCommon dialogCommon) {
                dialogCommon.dismiss();
            }
        }).show();
    }
}
