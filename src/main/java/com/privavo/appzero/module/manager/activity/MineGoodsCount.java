/*
 * Shows the user's goods statistics in a pull-to-refresh list. The whole set is fetched in one
 * GET_LIST request when the screen opens and again on each pull down. Each GET_LIST reply is
 * appended to homeMallList, which is why a pull down clears that list before asking again. An
 * empty result shows the empty-state layout in place of rows. Failures and onPause both close the
 * pull indicator, so it never stays open.
 */
package com.privavo.appzero.module.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.utils.ProgressDialogUtil;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshBase;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.manager.adapter.GoodsCountAdapter;
import com.privavo.appzero.module.manager.bean.GoodsCountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods statistics list, loaded when the screen is created and again on a pull down.
 */
public class MineGoodsCount extends BaseActivity {
    public static final int GET_LIST = 3;
    public static final int GET_LIST_MORE = 4;

    private LinearLayout ll_title_left;
    private PullToRefreshListView ptr;
    private ListView listView;
    private GoodsCountAdapter adapter;
    private LinearLayout ll_order_null;
    /**
     * noteBeanList holds the latest reply; homeMallList is the list the adapter shows.
     */
    private List<GoodsCountBean> noteBeanList;
    private List<GoodsCountBean> homeMallList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_count_layout);
        initView();
        initData();
    }

    private void initView() {
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ptr = (PullToRefreshListView) findViewById(R.id.listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉上下滚动的越界效果
        // Both pull directions are enabled, but only pulling down fetches data.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // GET_LIST appends, so the rows shown go first.
                homeMallList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getGoodsCount();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The statistics come whole in one reply, so there is no further page.
                ptr.onRefreshComplete();
            }
        });
        ll_order_null = (LinearLayout) findViewById(R.id.ll_order_null);
    }

    private void initData() {
        getGoodsCount();
    }


    //获取商品统计数据
    private void getGoodsCount() {
        // Shows the loading dialog, then asks for the statistics; the reply arrives as GET_LIST.
        ProgressDialogUtil.showLoading(this);
        HougeModule.getInstance().productCount(new ResultHandler(GET_LIST));
    }

    /**
     * A GET_LIST reply is added to homeMallList, and a new adapter is set over it whenever the
     * result is not empty. With an empty reply after a clear, the old adapter stays on the cleared
     * list and the empty-state layout is shown.
     */
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_LIST:
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();//这行代码在onPause()方法里也有执行，目的是防止在加载数据时快速切页面时，加载框一直打开
                noteBeanList = (List<GoodsCountBean>)obj;
                homeMallList.addAll(noteBeanList);
                if (homeMallList.size() != 0) {
                    ll_order_null.setVisibility(View.GONE);
                    adapter = new GoodsCountAdapter<GoodsCountBean>(MineGoodsCount.this);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                } else {
                    ll_order_null.setVisibility(View.VISIBLE);
                }
                break;
            case GET_LIST_MORE:
                ptr.onRefreshComplete();
                // Appends a further batch only when it has rows, then refreshes the current
                // adapter.
                List<GoodsCountBean> bean = (List<GoodsCountBean>)obj;
                if (bean.size() > 0) {
                    homeMallList.addAll(bean);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        ptr.onRefreshComplete();//这行代码在上面也有执行，目的是防止在加载数据时快速切页面时，加载框一直打开
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        super.failedHandle(obj, netNum);
        // A failure closes the loading dialog and the pull indicator.
        ProgressDialogUtil.dismiss(this);
        ptr.onRefreshComplete();
    }

}
