/*
 * Shows one order passed in the launching Intent as a serializable "bean": its total price with
 * two decimals, its support method, and its detail lines with the order note. An Intent "type" of
 * "1" turns the bottom button into a ship action, which asks for confirmation in a dialog and then
 * sends an orderDoShip request tagged DO_SHOP. Any other type shows a completed label instead. On
 * success a send flag of 1 is recorded on the App instance and the screen closes. On failure the
 * error message is shown.
 */
package com.privavo.appzero.module.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.widgets.dialog.DialogCommon;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.get.bean.OrderListBean;
import com.privavo.appzero.module.get.bean.ProductInfoBean;
import com.privavo.appzero.module.home.adapter.OrderDetailAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    private PullToRefreshListView ptr;
    private ListView listView;
    private OrderDetailAdapter<ProductInfoBean> adapter;
    private LinearLayout ll_title_left;
    private TextView tv_support_type, tv_price,tv_go;
    private OrderListBean bean;
    private List<OrderListBean.DetailListBean> detailList;


    public final static int GET_LIST = 0;
    public final static int DO_SHOP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_list);
        // initView must run first, because initData writes into the views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        bean = (OrderListBean) getIntent().getSerializableExtra("bean");
        // The price string is parsed as a double and formatted with two decimals, so "12.5" shows
        // as "¥ 12.50". A value that is not a number throws here, during onCreate.
        tv_price.setText("¥ "+new DecimalFormat("0.00").format(Double.parseDouble(bean.getGoods_sumPrice())));
        tv_support_type.setText(bean.getSupportmethod());
        detailList = bean.getDetailList();
        // With no detail list, no adapter is attached and the list stays empty.
        if (detailList != null) {
            adapter = new OrderDetailAdapter<>(this);
            listView.setAdapter(adapter);
            // The order's note is handed to the adapter along with the detail lines.
            adapter.setList(detailList,bean.getNote());
        }

    }

    private void initView() {
        ptr = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        tv_support_type = (TextView) findViewById(R.id.tv_support_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_go = (TextView) findViewById(R.id.tv_go);
        // Calling equals on the literal copes with a missing extra, which falls to the completed
        // branch. TalkActivity always passes "0".
        if ("1".equals(getIntent().getStringExtra("type"))){
            tv_go.setText("确认发货");
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean field is read when the button is clicked, so the listener sees the
                    // order that initData loads after initView has finished.
                    orderDoShip(bean.getOrderId(),bean.getUid());
                }
            });
        }else {
            tv_go.setText("已完成");
            tv_go.setBackgroundResource(R.color.main_text_color);
        }
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    private void orderDoShip(final String orderId, final String uid) {
        final DialogCommon dialog = new DialogCommon(this);
        dialog.setMessage("确认发货？");
        dialog.setDialogClick("确定", "取消", new DialogCommon.DialogClick(){
                    @Override
                    public void okClick(DialogCommon dialogCommen) {
                        // The result comes back to successHandle or failedHandle under DO_SHOP,
                        // whichever button closed the dialog.
                        HougeModule.getInstance().orderDoShip(new ResultHandler(DO_SHOP), orderId);
                        dialogCommen.dismiss();
                    }
                    @Override
                    public void cancelClick(DialogCommon dialogCommon) {
                        dialogCommon.dismiss();
                    }
                }).show();
    }

    private void onFresh() {
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        switch (netNum) {
            case DO_SHOP:
                showText("发货成功");
                App.getInstance().setIfSend(1);
                finish();
                break;
            case GET_LIST:
                // Stops the pull indicator; no request in this class is tagged GET_LIST.
                ptr.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        switch (netNum) {
            case DO_SHOP:
                // A failed ship request carries a VolleyError whose message is shown. Failures
                // under other tags are ignored.
                showText(((VolleyError) obj).getMessage());
                break;
            default:
                break;
        }
    }
}
