/*
 * Home tab fragment that fetches the home list through HomePageModule and shows its groups in a
 * vertical RecyclerView inside a SwipeToLoadLayout, with a button that opens Notice. initData
 * shows a loading dialog and sends the request, tagged HOME_LIST through ResultHandler, which is
 * the value successHandle and failedHandle switch on. Each successful reply builds a new
 * HomePageAdapter, and refreshViewSetting re-attaches the layout manager, adapter and listeners.
 * The first field and the app-wide login flag decide whether a recreated view reloads, and
 * pull-to-refresh repeats the same request.
 */
package com.privavo.appzero.module.homePage;

import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseFragment;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.utils.ProgressDialogUtil;
import com.privavo.appzero.common.widgets.wzRecycleView.OnLoadMoreListener;
import com.privavo.appzero.common.widgets.wzRecycleView.OnRefreshListener;
import com.privavo.appzero.common.widgets.wzRecycleView.SwipeToLoadLayout;
import com.privavo.appzero.module.homePage.activity.Notice;
import com.privavo.appzero.module.homePage.adapter.HomePageAdapter;
import com.privavo.appzero.module.homePage.bean.HomePageListBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomePageRW extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public static final int HOME_LIST = 0;//首页列表

    /**
     * 0 makes initData load without any other check. onDestroyView sets it to 1 and getLayoutId
     * sets it back to 0, so the branch initData takes depends on which of those ran last.
     */
    public int first = 0;
    /**
     * Replaced by the list from each successful reply, and it backs the adapter built at the same
     * time.
     */
    private List<HomePageListBean.OneTypeListBean> productTypeList = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private HomePageAdapter adapter;
    private HomePageListBean homePageListBean;
    private Button button;

    @Override
    public int getLayoutId() {
        // Resetting here means that if initData runs after a layout inflation, it loads without
        // looking at the login flag.
        first = 0;
        return R.layout.home_page_rw;
    }

    @Override
    protected void initView(View rootView) {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);

        button=(Button)rootView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Notice.class));
            }
        });
    }

    @Override
    protected void initData() {
        if (first == 0) {
            ProgressDialogUtil.showLoading(getActivity());

            HomePageModule.getInstance().homeList(new ResultHandler(HOME_LIST));
        } else if (App.getInstance().getIfLogin() == 1) {
            ProgressDialogUtil.showLoading(getActivity());
            HomePageModule.getInstance().homeList(new ResultHandler(HOME_LIST));
        }
    }

    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case HOME_LIST:
                ProgressDialogUtil.dismiss(getActivity());

                // Clearing the login flag here keeps a later view recreation with first == 1 from
                // reloading until the flag is set to 1 again.
                App.getInstance().setIfLogin(0);
                // Empties the list object from the previous reply before the field is pointed at
                // the new one.
                productTypeList.clear();
                swipeToLoadLayout.setRefreshing(false);
                homePageListBean = (HomePageListBean) obj;
                //首页
                productTypeList = homePageListBean.getOneTypeList();

                // A fresh adapter is built for every reply, and refreshViewSetting must follow so
                // the RecyclerView shows it.
                adapter = new HomePageAdapter(productTypeList, getActivity());
                refreshViewSetting();

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.first = 1;
    }

    /**
     * On failure only the dialog and the refresh spinner are stopped, and whatever list was shown
     * before stays in place.
     */
    protected void failedHandle(Object obj, int netNum) {
        super.failedHandle(obj, netNum);
        ProgressDialogUtil.dismiss(getActivity());
        swipeToLoadLayout.setRefreshing(false);

    }

    /**
     * Runs after every successful reply. It replaces the layout manager, adapter and scroll
     * listener each time and registers this fragment for refresh and load-more callbacks.
     */
    private void refreshViewSetting() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once idle, the check passes only when the list cannot scroll further down, i.e.
                // at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }

        });
    }


    @Override
    public void onLoadMore() {
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh sends the same HOME_LIST request as initData but without the loading
        // dialog. Its reply rebuilds the adapter in successHandle.
        onFresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both indicators so neither keeps running while the fragment is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void onFresh() {
        HomePageModule.getInstance().homeList(new ResultHandler(HOME_LIST));
    }

    private void onLoad() {
        HomePageModule.getInstance().homeList(new ResultHandler(HOME_LIST));
    }
}
