/*
 * Lists finished express orders page by page in a pull-to-refresh list, filtered by a chosen
 * address and optional search text. Each list request goes through HougeModule.getExpressList, and
 * its ResultHandler request code decides how successHandle applies the rows: GET_LIST_FIRST and
 * SELECT always replace them, GET_LIST and GET_LIST_REFRESH replace them only when rows came back,
 * and GET_LIST_MORE appends. pageNumber, addressId, selectAddress, currentPosition and
 * refreshPosition are shared by all these paths. Tapping a row opens ExpressDetailActivity for
 * that order, and the static ifSend flag makes onResume reload the first page.
 */
package com.privavo.appzero.module.get.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshBase;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.get.adapter.AddressListAdapter;
import com.privavo.appzero.module.get.adapter.FinishExpressListAdapter;
import com.privavo.appzero.module.get.bean.GetExpressListBean;
import com.privavo.appzero.module.manager.bean.UserInfoAddressBean;
import com.privavo.appzero.module.manager.bean.UserInfoTwoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle: "已完成"
 */
public class FinishedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_title_left, root_layout;
    private ListView listView;
    private TextView tv_title_address;
    private PullToRefreshListView ptr;
    private List<GetExpressListBean> listBeanList;
    private FinishExpressListAdapter adapter;
    private List<GetExpressListBean> homeMallList = new ArrayList<GetExpressListBean>();
    /**
     * One-based page index; every request path except load-more sets it back to 1, and load-more
     * raises it by one per pull.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * 0 while the address panel is closed and 1 while it is open; tv_title_address toggles it, and
     * every path that hides the panel sets it to 0.
     */
    private int choices = 0;
    private LinearLayout ll_address_list, ll_item;
    private ListView lv_address_list;
    private List<UserInfoAddressBean> addressListBeans = new ArrayList<UserInfoAddressBean>();
    private AddressListAdapter<Object> addressListAdapter;
    /**
     * "0" is the value stored when the all-addresses row is tapped, and refresh, load-more and the
     * search button send this field as the address filter; a tapped address's id is stored here
     * only after its first page comes back with rows.
     */
    private String addressId = "0";
    private LinearLayout ll_order_null;
    private String selectAddress = "";
    /**
     * currentPosition is the address row whose results are on screen and refreshPosition the row
     * last tapped, with -1 meaning all addresses; a tap sets only refreshPosition, and
     * currentPosition follows it only when a GET_LIST response has rows.
     */
    private int currentPosition = -1;
    private int refreshPosition = -1;
    private TextView tv_select;
    private EditText edit_address;
    /**
     * Request codes given to ResultHandler and matched as netNum in successHandle and
     * failedHandle.
     */
    public static final int GET_ADDRESS_LIST = 2;
    public static final int GET_LIST = 3;
    public static final int GET_LIST_MORE = 4;

    public static final int SELECT = 7;
    public static final int SELECTCITY = 9;
    /**
     * Public and static, so it outlives this screen; while it is 1, onResume requests the first
     * page again, and GET_LIST_FIRST and SELECT responses set it back to 0.
     */
    public static int ifSend = 0;
    /**
     * -1 until onCreate sets it to 1 just before initData, which then sets it to 2.
     */
    private int first = -1;
    public static final int GET_LIST_REFRESH = 6;
    public static final int GET_LIST_FIRST = 5;

    public String getSelectAddress() {
        return selectAddress;
    }

    public void setSelectAddress(String selectAddress) {
        this.selectAddress = selectAddress;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        first = 1;
        setContentView(R.layout.finish_layout);
        initView();
        initData();
    }

    private void initView() {
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        ptr = (PullToRefreshListView) findViewById(R.id.listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes homeMallList directly, and an index error is caught
                // and printed instead of opening the detail screen; type 2 hides the confirm
                // button in ExpressDetailActivity.
                ll_address_list.setVisibility(View.GONE);
                choices = 0;
                try {
                    startActivity(new Intent(FinishedActivity.this, ExpressDetailActivity.class)
                            .putExtra("orderId", homeMallList.get(position).getId())
                            .putExtra("name", homeMallList.get(position).getSendUser())
                            .putExtra("address", homeMallList.get(position).getAddress())
                            .putExtra("type", 2)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                onFresh();
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }

        });
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_address = (TextView) findViewById(R.id.tv_title_address);
        tv_title_address.setOnClickListener(this);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both positions, stores "0" and sets the title before any response
                // arrives, then asks for page 1 with "0" and the current search text as
                // GET_LIST_FIRST, whose result replaces the rows even when it is empty.
                refreshPosition = -1;
                currentPosition = -1;
                ll_address_list.setVisibility(View.GONE);
                setAddressId("0");
                tv_title_address.setText("全部");
                choices = 0;
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, "0", "1", getSelectAddress());
            }
        });
        ll_address_list = (LinearLayout) findViewById(R.id.ll_address_list);
        lv_address_list = (ListView) findViewById(R.id.lv_address_list);
        lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only refreshPosition changes here; the request uses the tapped address's id
                // directly, and the GET_LIST response decides whether that id becomes the stored
                // filter.
                refreshPosition = position;
                ll_address_list.setVisibility(View.GONE);
                choices = 0;
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST), pageSize, pageNumber, addressListBeans.get(position).getId(), "1", getSelectAddress());
            }
        });
        ll_order_null = (LinearLayout) findViewById(R.id.ll_order_null);
        edit_address = (EditText) findViewById(R.id.edit_address);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored, so refresh and load-more keep the filter. An empty
                // search box clears it.
                setSelectAddress(edit_address.getText().toString().trim());
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(SELECT), pageSize, pageNumber, getAddressId(), "1", getSelectAddress());
            }
        });
        try {
            // A touch on the root layout hides the soft keyboard when some view holds focus, and
            // the touch is consumed when hideSoftInputFromWindow returns true.
            root_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    return false;
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is requested on resume unless ifSend is 1. With an empty list the address list
        // is fetched too, and with the default addressId "0" the first branch runs and asks for
        // page 1 with the stored filters.
        if (homeMallList.size() == 0) {
            if (ifSend == 1) {
                initAddress();
                if (getAddressId().length() > 0) {
                    pageNumber = 1;
                    HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "1", getSelectAddress());
                } else {
                    getExpressList();
                }
            }
        } else {
            if (ifSend == 1) {
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "1", getSelectAddress());
            }
        }
    }

    private void initData() {
        // onCreate sets first to 1 just before this call, so it loads the addresses and the
        // unfiltered first page and then moves first to 2.
        if (first == 1) {
            initAddress();
            getExpressList();
            first = 2;
        } else {
            initAddress();
            if (getAddressId().length() > 0) {
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "1", getSelectAddress());
            } else {
                getExpressList();
            }
        }
    }

    private void initAddress() {
        HougeModule.getInstance().getAddressList(new ResultHandler(GET_ADDRESS_LIST));
    }

    /**
     * The page number is incremented before the request; an empty or failed page steps it back.
     */
    private void onLoad() {
        pageNumber = pageNumber + 1;
        HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_MORE), pageSize, pageNumber, getAddressId(), "1", getSelectAddress());
    }

    private void onFresh() {
        // A pull-down keeps both the address and the search filter and only rewinds to page 1; an
        // empty response is ignored, so the rows already shown stay.
        pageNumber = 1;
        HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_REFRESH), pageSize, pageNumber, getAddressId(), "1", getSelectAddress());
    }

    private void getExpressList() {
        // Sends "0" and an empty search text instead of the stored addressId and selectAddress,
        // and leaves those fields unchanged.
        pageNumber = 1;
        HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, "0", "1", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_address:
                // If the address list has not arrived, no panel is shown but choices still becomes
                // 1, so the next tap only sets it back to 0; tapping twice before GET_ADDRESS_LIST
                // returns shows nothing either time.
                if (choices == 0) {
                    if (addressListBeans.size() > 0) {
                        ll_address_list.setVisibility(View.VISIBLE);
                        listView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });
                        // A new adapter is built on each opening from the current
                        // addressListBeans, so a newer address response shows up the next time the
                        // panel opens.
                        addressListAdapter = new AddressListAdapter<Object>(this);
                        lv_address_list.setAdapter(addressListAdapter);
                        addressListAdapter.setList(addressListBeans);
                    }
                    choices = 1;
                } else {
                    ll_address_list.setVisibility(View.GONE);
                    choices = 0;
                }
                break;

            default:
                break;

        }
    }


    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_ADDRESS_LIST:
                UserInfoTwoBean userInfoTwoBean = (UserInfoTwoBean) obj;
                // The response's list replaces the field, and its indices are what lv_address_list
                // positions, currentPosition and refreshPosition point into.
                addressListBeans = userInfoTwoBean.getAddressList();
                break;

            case GET_LIST:
                ptr.onRefreshComplete();
                listBeanList = (List<GetExpressListBean>) obj;
                if (listBeanList.size() > 0) {
                    // With rows back, the tapped row becomes current, its id becomes the filter
                    // for refresh, load-more and search, and its name goes into the title.
                    currentPosition = refreshPosition;
                    setAddressId(addressListBeans.get(currentPosition).getId());
                    ll_order_null.setVisibility(View.GONE);
                    homeMallList.clear();
                    if (currentPosition != -1) {
                        tv_title_address.setText(addressListBeans.get(currentPosition).getName());
                    }
                    homeMallList.addAll(listBeanList);
                    adapter = new FinishExpressListAdapter<Object>(this);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                } else {
                    // For example, if row 0 is on screen and row 1 is tapped but has no orders,
                    // currentPosition stays 0, the title, addressId and rows stay as they were,
                    // and the toast names row 1.
                    if (refreshPosition != -1) {
                        if (homeMallList.size() == 0) {
                            ll_order_null.setVisibility(View.VISIBLE);
                        } else {
                            ll_order_null.setVisibility(View.GONE);
                        }
                        Toast.makeText(this, addressListBeans.get(refreshPosition).getName() + "暂无订单", Toast.LENGTH_SHORT).show();
                    } else {
                        ll_order_null.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case GET_LIST_MORE:
                ptr.onRefreshComplete();
                List<GetExpressListBean> bean = (List<GetExpressListBean>) obj;
                // Pages are appended. An empty page leaves homeMallList as it was, and the next
                // load-more asks for the same page again.
                if (bean.size() > 0) {
                    homeMallList.addAll(bean);
                } else {
                    pageNumber--;
                }
                adapter.notifyDataSetChanged();
                listView.smoothScrollBy(1, 10);
                break;

            case GET_LIST_FIRST:
                // First-page load: ifSend is cleared, the rows are replaced even by an empty page,
                // and the empty-state layout follows the row count.
                ptr.onRefreshComplete();
                ifSend = 0;
                homeMallList.clear();
                listBeanList = (List<GetExpressListBean>) obj;
                homeMallList.addAll(listBeanList);
                adapter = new FinishExpressListAdapter<Object>(this);
                listView.setAdapter(adapter);
                adapter.setList(homeMallList);
                if (listBeanList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                } else {
                    ll_order_null.setVisibility(View.VISIBLE);
                }
                break;

            case GET_LIST_REFRESH:
                ptr.onRefreshComplete();
                listBeanList = (List<GetExpressListBean>) obj;
                // Unlike GET_LIST_FIRST, an empty refresh keeps the previous rows and leaves the
                // empty-state layout as it was.
                if (listBeanList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                    if (currentPosition != -1) {
                        tv_title_address.setText(addressListBeans.get(currentPosition).getName());
                    }
                    homeMallList.clear();
                    homeMallList.addAll(listBeanList);
                    adapter = new FinishExpressListAdapter<Object>(this);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                }
                break;

            case SELECT:
                // A search result replaces the list whatever its size, so an empty result clears
                // the rows and shows the empty state.
                homeMallList.clear();
                ptr.onRefreshComplete();
                ifSend = 0;
                listBeanList = (List<GetExpressListBean>) obj;
                homeMallList.addAll(listBeanList);
                adapter = new FinishExpressListAdapter<Object>(this);
                listView.setAdapter(adapter);
                adapter.setList(homeMallList);
                if (listBeanList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                } else {
                    ll_order_null.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        // The pull indicator stops, a page that failed to load is asked for again by the next
        // load-more, and the error is shown.
        ptr.onRefreshComplete();
        if (netNum == GET_LIST_MORE) {
            pageNumber--;
        }
        super.failedHandle(obj, netNum);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running pull indicator and hides the address panel as the screen is torn down.
        ptr.onRefreshComplete();
        ll_address_list.setVisibility(View.GONE);
    }
}
