/*
 * Lists orders with STATUS from HougeModule.getNoSendList, ten per page: a pull down reloads page
 * one, and a pull up appends the next page. Each request carries a GET_LIST tag, and successHandle
 * and failedHandle branch on that value as netNum. A load-more appends or rolls back pageNumber,
 * while any other load replaces the whole list and adapter. The list also reloads on resume while
 * App's ifSend flag is 1, and a replacing load clears the flag.
 */
package com.privavo.appzero.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseFragment;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshBase;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.get.bean.OrderListBean;
import com.privavo.appzero.module.home.activity.OrderDetailActivity;
import com.privavo.appzero.module.home.activity.TalkActivity;
import com.privavo.appzero.module.home.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单：待发货的订单，点开可确认发货；右上角看已发货的订单
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 待发货；"3" 为已发货
     */
    private static final String STATUS = "1";
    public static final int GET_LIST_MORE = 4;//加载更多
    public static final int GET_LIST_FIRST = 6;//初始化
    public static final int GET_LIST_REFRESH = 7;//下拉刷新
    private PullToRefreshListView ptr;
    private ListView listView;
    private OrderListAdapter<OrderListBean> adapter;
    /**
     * Handed to the adapter on each replacing load and changed in place, never reassigned.
     */
    private List<OrderListBean> homeMallList = new ArrayList<>();
    /**
     * The last page requested; it is set before the reply arrives and decremented when a load-more
     * fails or returns nothing.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private LinearLayout ll_order_null;

    @Override
    public int getLayoutId() {
        return R.layout.home_layout;
    }

    @Override
    protected void initView(View rootView) {
        ptr = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // No header views are added to listView, so position indexes homeMallList
                // directly; the bean travels as a Serializable extra.
                intent.putExtra("bean", homeMallList.get(position));
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList(GET_LIST_REFRESH, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList(GET_LIST_MORE, pageNumber + 1);
            }
        });
        ll_order_null = (LinearLayout) rootView.findViewById(R.id.ll_order_null);
        rootView.findViewById(R.id.search_btn_right).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getOrderList(GET_LIST_FIRST, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // OrderDetailActivity sets the flag after a shipment.
        if (App.getInstance().getIfSend() == 1) {
            getOrderList(GET_LIST_FIRST, 1);
        }
    }

    private void getOrderList(int tag, int page) {
        pageNumber = page;
        HougeModule.getInstance().getNoSendList(new ResultHandler(tag), pageSize, pageNumber, "0", STATUS, "");
    }

    @Override
    public void onClick(View v) {
        // Only search_btn_right is given this listener, so no view id check is needed.
        startActivity(new Intent(getActivity(), TalkActivity.class));
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        // Runs first on every reply, so the next pull can fire again.
        ptr.onRefreshComplete();
        List<OrderListBean> list = (List<OrderListBean>) obj;
        if (netNum == GET_LIST_MORE) {
            if (list.size() > 0) {
                homeMallList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // Rolls back the page that had no data: a pull-up from page 2 asks for 3, gets an
                // empty list and goes back to 2, so the next pull-up retries page 3.
                pageNumber--;
            }
            return;
        }
        App.getInstance().setIfSend(0);
        homeMallList.clear();
        homeMallList.addAll(list);
        // A new adapter is created and set for every first or refresh load.
        adapter = new OrderListAdapter<OrderListBean>(getActivity());
        listView.setAdapter(adapter);
        adapter.setList(homeMallList);
        // The empty-state view changes only on replacing loads; an empty load-more leaves it as it
        // is.
        ll_order_null.setVisibility(homeMallList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        ptr.onRefreshComplete();
        if (netNum == GET_LIST_MORE) {
            // The requested page was not loaded, so the counter goes back one.
            pageNumber--;
        }
        super.failedHandle(obj, netNum);
    }
}
