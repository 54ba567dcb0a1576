/*
 * Lists orders page by page from getNoSendList, filtered by an address picked from a drop-down
 * list and by a typed address search. Tapping an order opens OrderDetailActivity in its completed
 * mode. Each request is tagged with a constant that successHandle switches on. GET_LIST_FIRST and
 * SELECT always replace homeMallList and rebuild the adapter. GET_LIST_REFRESH does the same only
 * for a non-empty page, and GET_LIST_MORE appends. GET_LIST commits an address pick, and
 * GET_ADDRESS_LIST stores the addresses. Paging, pulling and searching reuse the stored addressId
 * and selectAddress, so the chosen filter carries through them. The static ifSend flag makes
 * onResume reload page 1 while it is 1.
 */
package com.privavo.appzero.module.home.activity;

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
import com.privavo.appzero.common.widgets.xrecycleview.XRecyclerView;
import com.privavo.appzero.module.get.adapter.AddressListAdapter;
import com.privavo.appzero.module.get.bean.OrderListBean;
import com.privavo.appzero.module.home.adapter.FinishOrderListAdapter;
import com.privavo.appzero.module.manager.bean.UserInfoAddressBean;
import com.privavo.appzero.module.manager.bean.UserInfoTwoBean;

import java.util.ArrayList;
import java.util.List;

public class TalkActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_title_left, ll_item,root_layout;
    private PullToRefreshListView ptr;
    private ListView listView;
    /**
     * Backs the order list; the item-click position indexes into it, and every result handler
     * either replaces or extends it.
     */
    private List<OrderListBean> homeMallList = new ArrayList<>();
    private FinishOrderListAdapter adapter;
    private ArrayList<OrderListBean> notice_list = new ArrayList<>();
    /**
     * Request tags: each is passed to ResultHandler and comes back as netNum in successHandle and
     * failedHandle.
     */
    public static final int GET_LIST = 3, GET_LIST_MORE = 4, GET_ADDRESS_LIST = 2,GET_LIST_REFRESH = 6,SELECT = 7,SELECTCITY=9;
    /**
     * The page most recently received by a replacing handler.
     */
    private List<OrderListBean> listBeanList;
    private boolean isWaiting = false;
    private boolean isLoadMove = false;
    /**
     * Page requested from getNoSendList, counting from 1. Every fresh load resets it to 1, onLoad
     * increments it, and a failed load-more decrements it.
     */
    private int pageNumber = 1;
    private boolean isFinish = false;
    private int pageSize = 10;
    private LinearLayout ll_address_list,ll_order_null;
    private ListView lv_address_list;
    /**
     * 1 while the address drop-down is treated as open, 0 otherwise. Every path that hides
     * ll_address_list also resets it to 0.
     */
    private int choices = 0;
    private TextView tv_title_address, tv_select;
    private EditText edit_address;
    /**
     * Replaced wholesale by each GET_ADDRESS_LIST result; positions in lv_address_list index into
     * it.
     */
    private List<UserInfoAddressBean> addressListBeans = new ArrayList<>();
    /**
     * "0" is the address id for "all". ll_item resets to it, and getOrderList always requests with
     * it.
     */
    private String addressId = "0";
    private String selectAddress = "";
    public static final int GET_LIST_FIRST = 5;


    public String getSelectAddress() {
        return selectAddress;
    }

    public void setSelectAddress(String selectAddress) {
        this.selectAddress = selectAddress;
    }

    private AddressListAdapter<Object> addressListAdapter;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    private XRecyclerView notice_recycler;
    /**
     * refreshPosition is the drop-down index of the latest pick, and currentPosition becomes that
     * index only once the pick returns orders. -1 stands for no pick, so the title text is left
     * alone.
     */
    private int currentPosition = -1, refreshPosition = -1,ifClick = 0;

    /**
     * onCreate sets it to 1 just before initData reads it; initData's first branch then moves it
     * to 2.
     */
    private int first = -1;
    /**
     * Static, so its value is shared by every instance and survives this activity. GET_LIST_FIRST
     * and SELECT results put it back to 0.
     */
    public static int ifSend = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initData runs, because initData chooses its branch from this value.
        first = 1;
        setContentView(R.layout.talk_activity);
        initView();
        initData();
    }

    private void initView() {
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        ptr = (PullToRefreshListView) findViewById(R.id.listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        //去掉listView拉到头的阴影
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH enables pull-down, which calls onFresh, and pull-up, which calls onLoad.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening an order closes the drop-down and resets choices, so the next title tap
                // opens the list rather than closing it.
                ll_address_list.setVisibility(View.GONE);
                choices = 0;
                try {
                    Intent intent = new Intent(TalkActivity.this, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The position indexes homeMallList; an out-of-range index throws inside the
                    // try and is only printed.
                    bundle.putSerializable("bean", homeMallList.get(position));
                    intent.putExtras(bundle);
                    // "0" opens the detail screen with its completed label instead of the ship
                    // button.
                    intent.putExtra("type","0");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onFresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });

        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        tv_title_address = (TextView) findViewById(R.id.tv_title_address);
        tv_title_address.setOnClickListener(this);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        ll_item.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing both positions means later list results leave the title text
                        // alone.
                        refreshPosition = -1;
                        currentPosition = -1;
                        ll_address_list.setVisibility(View.GONE);
                        setAddressId("0");
                        tv_title_address.setText("全部");
                        choices = 0;
                        pageNumber = 1;
                        // The search text is kept, so "all" still combines with any typed filter.
                        HougeModule.getInstance().getNoSendList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, "0", "3",getSelectAddress());
                    }
                }
        );

        ll_address_list = (LinearLayout) findViewById(R.id.ll_address_list);
        lv_address_list = (ListView) findViewById(R.id.lv_address_list);
        lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is only remembered here. GET_LIST applies it to currentPosition and
                // addressId when orders come back, so a pick that returns nothing leaves the
                // previous filter in place.
                refreshPosition = position;
                ifClick = 1;
                ll_address_list.setVisibility(View.GONE);
                choices = 0;
                pageNumber = 1;
                // The picked id goes straight into the request rather than through addressId,
                // which changes only on a non-empty result.
                HougeModule.getInstance().getNoSendList(new ResultHandler(GET_LIST), pageSize, pageNumber, addressListBeans.get(position).getId(), "3",getSelectAddress());
            }
        });
        ll_order_null= (LinearLayout) findViewById(R.id.ll_order_null);

        edit_address = (EditText) findViewById(R.id.edit_address);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored, so later paging and refreshes keep the filter. An
                // empty search box clears it.
                setSelectAddress(edit_address.getText().toString().trim());
                pageNumber = 1;
                // The search combines with whatever address filter is current.
                HougeModule.getInstance().getNoSendList(new ResultHandler(SELECT), pageSize, pageNumber, getAddressId(), "3",getSelectAddress());
            }
        });
        try {
            //点击其他地方关闭键盘
            root_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        // Hides the keyboard of the focused window. Without a focused window the
                        // touch is not consumed.
                        return imm.hideSoftInputFromWindow(TalkActivity.this.getCurrentFocus().getWindowToken(), 0);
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
        // onResume also runs right after onCreate. Nothing reloads unless ifSend is 1. With an
        // empty list, it refetches addresses and then page 1. With orders already shown, it
        // refetches page 1 only.
        if (homeMallList.size() == 0) {
            if(ifSend == 1){
                initAddress();
                // A non-empty addressId keeps the current address and search filter. Otherwise
                // getOrderList asks for every address with no search text.
                if (getAddressId().length() > 0) {
                    pageNumber = 1;
                    HougeModule.getInstance().getNoSendList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "3",getSelectAddress());
                } else {
                    getOrderList();
                }
            }

        } else {
            if(ifSend == 1) {
                pageNumber = 1;
                HougeModule.getInstance().getNoSendList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "3", getSelectAddress());
            }
        }
    }

    private void initData() {
        ifClick = 0;
        if (first == 1) {
            initAddress();
            getOrderList();
            first = 2;
        } else {
            initAddress();
            if (getAddressId().length() > 0) {
                pageNumber = 1;
                HougeModule.getInstance().getNoSendList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "3",getSelectAddress());
            } else {
                getOrderList();
            }
        }
    }

    private void initAddress() {
        // The result arrives asynchronously as GET_ADDRESS_LIST. The drop-down is built from
        // whatever list is stored when the title is tapped.
        HougeModule.getInstance().getAddressList(new ResultHandler(GET_ADDRESS_LIST));
    }


    private void onLoad() {
        // Incremented before the request. If page 3 fails, failedHandle puts this back to 2, so
        // the next pull-up asks for 3 again.
        pageNumber ++;
        HougeModule.getInstance().getNoSendList(new ResultHandler(GET_LIST_MORE), pageSize, pageNumber, getAddressId(), "3",getSelectAddress());
    }

    private void onFresh() {
        pageNumber = 1;
        // A GET_LIST_REFRESH result replaces the list only when it is non-empty; an empty page
        // leaves the current orders on screen.
        HougeModule.getInstance().getNoSendList(new ResultHandler(GET_LIST_REFRESH), pageSize, pageNumber, getAddressId(), "3",getSelectAddress());

    }

    private void getOrderList() {
        pageNumber = 1;
        // Sends "0" and an empty search regardless of the stored fields, but leaves addressId and
        // selectAddress unchanged for later paging.
        HougeModule.getInstance().getNoSendList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, "0", "3","");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_address:
                // Taps alternate between opening and closing. The adapter is rebuilt from
                // addressListBeans each time it opens. choices becomes 1 even when there are no
                // addresses, so the following tap only hides the empty drop-down.
                if (choices == 0) {
                    if (addressListBeans.size() > 0) {
                        ll_address_list.setVisibility(View.VISIBLE);
                        // This listener returns false, so touches on the order list are not
                        // consumed.
                        listView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });
                        addressListAdapter = new AddressListAdapter<>(this);
                        lv_address_list.setAdapter(addressListAdapter);
                        addressListAdapter.setList(addressListBeans);
                    }
                    choices = 1;
                } else {
                    ll_address_list.setVisibility(View.GONE);
                    choices = 0;
                }
                break;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        // The base handler runs first, before the tag is examined.
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_LIST_MORE:
                ptr.onRefreshComplete();
                List<OrderListBean> bean = (List<OrderListBean>) obj;
                // An empty page adds nothing, but the adapter is still notified and the refresh
                // indicator stopped.
                if (bean.size() > 0) {
                    homeMallList.addAll(bean);
                }
                adapter.notifyDataSetChanged();
                // Scrolls the list by 1 pixel over 10 ms after the append.
                listView.smoothScrollBy(1, 10);
                break;
            case GET_LIST:
                ptr.onRefreshComplete();
                listBeanList = (List<OrderListBean>) obj;
                // Orders for the picked address commit the pick: the position, the address id, the
                // title and the replaced list. For example, picking index 2 with orders sets
                // addressId to that address's id and the title to its name.
                if (listBeanList.size() > 0) {
                    currentPosition = refreshPosition;
                    setAddressId(addressListBeans.get(currentPosition).getId());
                    ll_order_null.setVisibility(View.GONE);
                    homeMallList.clear();
                    if (currentPosition != -1) {
                        tv_title_address.setText(addressListBeans.get(currentPosition).getName());
                    }
                    homeMallList.addAll(listBeanList);
                    adapter = new FinishOrderListAdapter<>(this);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);
                }else{
                    // A pick that found nothing shows a toast naming that address. The empty view
                    // appears only if no orders are already listed, so a previous filter's orders
                    // stay visible.
                    if(refreshPosition != -1){
                        if(homeMallList.size() == 0){
                            ll_order_null.setVisibility(View.VISIBLE);
                        }else{
                            ll_order_null.setVisibility(View.GONE);
                        }
                        Toast.makeText(TalkActivity.this,addressListBeans.get(refreshPosition).getName()+"暂无订单",Toast.LENGTH_SHORT).show();
                    }else{
                        ll_order_null.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case GET_LIST_FIRST:
                ptr.onRefreshComplete();
                // Clearing the flag stops onResume from reloading again until something sets it
                // back to 1.
                ifSend = 0;
                homeMallList.clear();
                listBeanList = (List<OrderListBean>) obj;
                // Replaces the list even when the page is empty, so the empty view and an empty
                // list appear together.
                homeMallList.addAll(listBeanList);
                adapter = new FinishOrderListAdapter<>(this);
                listView.setAdapter(adapter);
                adapter.setList(homeMallList);
                if (listBeanList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                }else{
                    ll_order_null.setVisibility(View.VISIBLE);
                }
                break;
            case GET_ADDRESS_LIST:
                UserInfoTwoBean userInfoTwoBean = (UserInfoTwoBean) obj;
                // Only stores the list; the drop-down reads it on the next title tap.
                addressListBeans = userInfoTwoBean.getAddressList();
                break;
            case GET_LIST_REFRESH:
                ptr.onRefreshComplete();
                listBeanList = (List<OrderListBean>) obj;
                // An empty refresh result changes neither the list nor the empty view.
                if (listBeanList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                    if (currentPosition != -1) {
                        tv_title_address.setText(addressListBeans.get(currentPosition).getName());
                    }
                    homeMallList.clear();
                    homeMallList.addAll(listBeanList);
                    adapter = new FinishOrderListAdapter<>(this);
                    listView.setAdapter(adapter);
                    adapter.setList(homeMallList);

                }
                break;
            case SELECT:
                // Behaves like GET_LIST_FIRST, but for the search button: it always replaces the
                // list and clears ifSend.
                homeMallList.clear();
                ptr.onRefreshComplete();
                ifSend = 0;
                listBeanList = (List<OrderListBean>) obj;
                homeMallList.addAll(listBeanList);
                adapter = new FinishOrderListAdapter<>(this);
                listView.setAdapter(adapter);
                adapter.setList(homeMallList);
                if (listBeanList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                }else{
                    ll_order_null.setVisibility(View.VISIBLE);
                }
                break;

            default:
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
        // Stops any running pull indicator and hides the drop-down while the activity is torn
        // down.
        ptr.onRefreshComplete();
        ll_address_list.setVisibility(View.GONE);
    }
}
