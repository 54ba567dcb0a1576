/*
 * Notice screen that fetches the notice list through HomePageModule on creation and shows it in a
 * vertical RecyclerView. The request is tagged GET_LIST, and successHandle builds a NoticeAdapter
 * from the bean's notice list and shows it through refreshViewSetting. Replies tagged
 * GET_LIST_MORE are appended to that adapter instead of replacing it.
 */
package com.privavo.appzero.module.homePage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.module.homePage.adapter.NoticeAdapter;
import com.privavo.appzero.module.homePage.bean.HomePageListBean;

import java.util.ArrayList;
import java.util.List;

public class Notice extends BaseActivity {

    public static final int GET_LIST = 0;//列表
    public static final int GET_LIST_MORE = 1;//更多

    private NoticeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced by the notice list of each GET_LIST reply.
     */
    private List<HomePageListBean.NoticeListBean> adLifeList = new ArrayList<>();
    private HomePageListBean homePageListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice);

        initView();
        initData();
    }

    private void initData() {
         // Tagged GET_LIST, so the reply builds the adapter from scratch.
         HomePageModule.getInstance().managerNotice(new ResultHandler(GET_LIST));

    }

    private void initView() {
        setTitleContent(R.drawable.back_button, "通知消息", "");
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);


    }

    private void onFresh() {
        HomePageModule.getInstance().managerNotice(new ResultHandler(GET_LIST));
    }


    private void onLoad() {
            HomePageModule.getInstance().managerNotice(new ResultHandler(GET_LIST_MORE));
    }

    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_LIST:
                // Empties the previous list object before the field takes the bean's notice list.
                adLifeList.clear();
                //取列表
                homePageListBean = (HomePageListBean) obj;
                adLifeList = homePageListBean.getNoticeList();
                adapter = new NoticeAdapter(adLifeList, this);
                refreshViewSetting();
                break;

            case GET_LIST_MORE:
                // Needs an adapter already set by a GET_LIST reply. Here obj is cast to an
                // ArrayList of notices, whereas GET_LIST replies are cast to HomePageListBean.
                ArrayList<HomePageListBean.NoticeListBean> listBeanMore = (ArrayList<HomePageListBean.NoticeListBean>) obj;
                adapter.addData(listBeanMore);
                break;
            default:
                break;
        }
    }

    /**
     * Failures go only to the base handler, and whatever list is shown stays in place.
     */
    protected void failedHandle(Object obj, int netNum) {
        super.failedHandle(obj, netNum);

    }

    /**
     * Runs after each GET_LIST reply, installing a new layout manager and the freshly built
     * adapter.
     */
    private void refreshViewSetting() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


}
