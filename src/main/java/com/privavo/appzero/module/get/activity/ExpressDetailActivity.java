/*
 * Shows one express order's goods: the header comes from the name, address and orderId intent
 * extras, and the goods list for orderId is requested on every onResume. Requests go through
 * HougeModule with a ResultHandler request code that successHandle switches on: GET_LIST rebuilds
 * the list adapter, and EXPRESS_OK closes the screen and sets GetFragment.ifSend to 1. The Handler
 * given to the adapter re-requests the goods list on DELETE_SUCCESS and passes the VolleyError to
 * checkError on DELETE_FAILE. An add button opens SelectScanActivity for the same order, and a
 * confirm button, hidden when the type extra is 2, sends expressOK.
 */
package com.privavo.appzero.module.get.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.get.GetFragment;
import com.privavo.appzero.module.get.adapter.ExpressDetailAdapter;
import com.privavo.appzero.module.get.bean.ExpressListbean;
import com.privavo.appzero.module.get.bean.ProductInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ExpressDetailActivity extends BaseActivity {

    private ListView listView;
    private PullToRefreshListView ptr;
    /**
     * The list handed to the adapter; each GET_LIST response clears and refills it in place rather
     * than replacing the reference.
     */
    private List<ExpressListbean> listDetail = new ArrayList<ExpressListbean>();
    private ExpressDetailAdapter<ProductInfoBean> adapter;

    private List<ExpressListbean> expressListbeanList;
    private TextView name, address, textViewId;
    private LinearLayout ll_title_left;
    private TextView tv_add_express;
    private TextView tv_go;

    /**
     * GET_LIST and EXPRESS_OK are given to ResultHandler and come back as netNum in successHandle,
     * while DELETE_SUCCESS and DELETE_FAILE are matched as Message.what in handler.
     */
    public static final int GET_LIST = 0;
    public static final int EXPRESS_OK = 2;
    public static final int DELETE_SUCCESS = 3;// 删除成功
    public static final int DELETE_FAILE = 4;// 删除失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.express_detail_list);
        initView();
    }

    private void initData() {
        onFresh();
    }

    private void initView() {
        ptr = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        name = (TextView) findViewById(R.id.tv_name);
        address = (TextView) findViewById(R.id.tv_address);
        textViewId = (TextView) findViewById(R.id.tv_id);
        // The name extra is followed by two spaces and a fixed label text, and orderId goes into
        // textViewId.
        name.setText(getIntent().getStringExtra("name") + "  取件码：");
        address.setText(getIntent().getStringExtra("address"));
        textViewId.setText(getIntent().getStringExtra("orderId"));
        tv_add_express = (TextView) findViewById(R.id.tv_add_express);
        tv_add_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SelectScanActivity with this order's orderId as "id" and type 2; when the
                // user comes back, onResume asks for the goods list again, so the list is
                // reloaded.
                startActivity(new Intent(ExpressDetailActivity.this, SelectScanActivity.class)
                        .putExtra("id",getIntent().getStringExtra("orderId"))
                        .putExtra("type",2)
                );
            }
        });
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm request carries EXPRESS_OK, so its success finishes this screen.
                HougeModule.getInstance().expressOK(new ResultHandler(EXPRESS_OK), getIntent().getStringExtra("orderId"));
            }
        });
        // FinishedActivity opens this screen with type 2, so orders reached from the finished list
        // show no confirm button; any other type, or a missing one (default -1), shows it.
        if (getIntent().getIntExtra("type", -1) == 2) {
            tv_go.setVisibility(View.GONE);
        } else {
            tv_go.setVisibility(View.VISIBLE);
        }
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, which is why onCreate does
        // no load of its own; the response arrives in successHandle as GET_LIST.
        HougeModule.getInstance().goodsList(new ResultHandler(GET_LIST), getIntent().getStringExtra("orderId"));
    }

    private void onFresh() {
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity; a DELETE_FAILE message must carry a VolleyError in obj, because
     * it is cast before checkError.
     */
    private Handler handler = new Handler() {//接收
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELETE_SUCCESS:
                    showText("删除成功");
                    HougeModule.getInstance().goodsList(new ResultHandler(GET_LIST), getIntent().getStringExtra("orderId"));
                    break;
                case DELETE_FAILE:
                    checkError((VolleyError) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                listDetail.clear();
                expressListbeanList = (List<ExpressListbean>) obj;
                listDetail.addAll(expressListbeanList);
                if (listDetail != null) {
                    // A new adapter is created for each response and given listDetail and handler,
                    // so setting it resets the list's scroll position to the top.
                    adapter = new ExpressDetailAdapter<ProductInfoBean>(this);
                    listView.setAdapter(adapter);
                    adapter.setList(listDetail, handler);
                }
                break;

            case EXPRESS_OK:
                // finish() only schedules the close, so the next line still runs and
                // GetFragment.ifSend is set to 1.
                finish();
                GetFragment.ifSend = 1;
                break;
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        // Failures of both request codes go to BaseActivity's handling unchanged.
        super.failedHandle(obj, netNum);
    }
}
