/*
 * Shows a paged, pull-to-refresh list of incoming express orders that can be narrowed to one
 * address picked from a drop-down list and to typed address text. Each request goes through
 * HougeModule.getExpressList or getAddressList with a ResultHandler tagged by a request code, and
 * the reply comes back to successHandle or failedHandle, which switch on that code to replace or
 * extend homeMallList and rebuild the adapter. The fields pageNumber, addressId and selectAddress
 * are state shared by every refresh, load-more and search request. initData and onResume fetch the
 * address list and the first page again, with onResume doing so only when a send flag is 1. The
 * adapter is given the handler, which reacts to order confirmation results.
 */
package com.privavo.appzero.module.get;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseFragment;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshBase;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.get.activity.ExpressDetailActivity;
import com.privavo.appzero.module.get.activity.FinishedActivity;
import com.privavo.appzero.module.get.adapter.AddressListAdapter;
import com.privavo.appzero.module.get.adapter.GetListAdapter;
import com.privavo.appzero.module.get.bean.GetExpressListBean;
import com.privavo.appzero.module.manager.bean.UserInfoAddressBean;
import com.privavo.appzero.module.manager.bean.UserInfoTwoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "GetFragment";
    private PullToRefreshListView ptr;
    private ListView listView;
    private TextView tv_title_address;
    private TextView search_btn_right;
    private LinearLayout ll_item;
    private GetListAdapter adapter;
    /**
     * These request codes tag each ResultHandler so successHandle can tell which call replied;
     * GET_ADDRESS_LIST and EXPRESS_OK_FAILED share the value 2 without clashing, because one is
     * read as netNum and the other as msg.what.
     */
    public static final int GET_ADDRESS_LIST = 2;//查询批量所有地址
    public static final int GET_LIST = 3;//获取收件列表
    public static final int GET_LIST_MORE = 4;//获取收件列表,加载更多
    public static final int GET_LIST_FIRST = 6;//获取收件列表，初始化
    public static final int GET_LIST_REFRESH = 7;//获取收件列表,下拉刷新
    public static final int SELECT = 8;//选择地址查询
    public static final int SELECTCITY = 9;
    /**
     * These are the msg.what values the handler at the end of the class switches on.
     */
    public static final int EXPRESS_OK_SUCCESS = 1;
    public static final int EXPRESS_OK_FAILED = 2;
    /**
     * Being static, this flag can be set without a reference to the fragment; onResume reads it
     * but this class never writes it.
     */
    public static int ifSend = 0;//为1时在onResume中重新获取收件列表
    /**
     * The adapter is handed this same list object, so it is cleared and refilled rather than
     * replaced, and load-more appends to it before notifyDataSetChanged.
     */
    private List<GetExpressListBean> homeMallList = new ArrayList<>();
    /**
     * pageNumber is 1-based. It is reset to 1 for each new query, raised by load-more, and lowered
     * again when a load-more page comes back empty or fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private List<GetExpressListBean> listBeanList;
    private LinearLayout ll_address_list;
    /**
     * This toggles the address drop-down: 0 means hidden and 1 means shown.
     */
    private int choices = 0;
    private ListView lv_address_list;
    private AddressListAdapter<Object> addressListAdapter;
    private List<UserInfoAddressBean> addressListBeans = new ArrayList<>();
    private LinearLayout root_layout;
    /**
     * The value "0" is what the all-addresses row sends, and it is passed on as the address filter
     * of refresh, load-more and search.
     */
    private String addressId = "0";
    private String selectAddress = "";
    private LinearLayout ll_order_null;
    /**
     * refreshPosition is the drop-down row whose query is pending, and currentPosition is the row
     * last confirmed by a non-empty result; -1 in either means no row.
     */
    private int currentPosition = -1;
    private int refreshPosition = -1;
    private EditText edit_address;
    private TextView tv_select;
    /**
     * This is -1 until getLayoutId sets it to 1, and initData moves it to 2 after the first load,
     * so only that first call fetches the unfiltered list.
     */
    private int first = -1;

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
    public int getLayoutId() {
        // Setting this flag here means the next initData takes its first-load branch.
        first = 1;
        return R.layout.get_layout;
    }

    @Override
    protected void initView(View rootView) {
        root_layout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        ptr = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // Mode BOTH enables pull-down, which calls onFresh, and pull-up, which calls onLoad.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an order closes the drop-down and opens the detail screen. The position
                // indexes homeMallList directly and passes that order's id, sender and address,
                // with type 1.
                ll_address_list.setVisibility(View.GONE);
                choices = 0;
                startActivity(new Intent(getActivity(), ExpressDetailActivity.class)
                        .putExtra("orderId",homeMallList.get(position).getId())
                        .putExtra("name",homeMallList.get(position).getSendUser())
                        .putExtra("address",homeMallList.get(position).getAddress())
                        .putExtra("type",1));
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
        tv_title_address = (TextView) rootView.findViewById(R.id.tv_title_address);
        tv_title_address.setOnClickListener(this);
        search_btn_right = (TextView) rootView.findViewById(R.id.search_btn_right);
        search_btn_right.setOnClickListener(this);

        ll_item = (LinearLayout) rootView.findViewById(R.id.ll_item);
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-addresses row clears both positions, sets addressId to "0" and the title
                // to "全部", then loads page 1 with GET_LIST_FIRST, keeping the typed text filter.
                refreshPosition = -1;
                currentPosition = -1;
                ll_address_list.setVisibility(View.GONE);
                setAddressId("0");
                tv_title_address.setText("全部");
                choices = 0;
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, "0", "0", getSelectAddress());
            }
        });
        //选择地址
        ll_address_list = (LinearLayout) rootView.findViewById(R.id.ll_address_list);
        lv_address_list = (ListView) rootView.findViewById(R.id.lv_address_list);
        lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row is remembered here. addressId and the title change in the GET_LIST
                // success case, and only when the result is non-empty, so an address with no
                // orders leaves the previous filter in place.
                refreshPosition = position;
                ll_address_list.setVisibility(View.GONE);
                choices = 0;
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST), pageSize, pageNumber, addressListBeans.get(position).getId(), "0", getSelectAddress());
            }
        });

        ll_order_null = (LinearLayout) rootView.findViewById(R.id.ll_order_null);
        edit_address = (EditText) rootView.findViewById(R.id.edit_address);
        tv_select = (TextView) rootView.findViewById(R.id.tv_select);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored, so refresh and load-more keep the filter. Blank input
                // clears it.
                setSelectAddress(edit_address.getText().toString().trim());
                // The search keeps the currently chosen addressId, so both filters apply together.
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(SELECT), pageSize, pageNumber, getAddressId(), "0", getSelectAddress());


            }
        });

        //关闭软键盘设置
        try {
            // A touch on the root layout hides the keyboard of the focused view. It returns true,
            // consuming the touch, only when the keyboard was actually hidden.
            root_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {//在非输入框触摸收起键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null && getActivity().getCurrentFocus() != null) {
                        if (getActivity().getCurrentFocus().getWindowToken() != null) {
                            return inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData() {
        // The first call loads the unfiltered list. Later calls reuse the stored filters: if
        // addressId is "12" and the typed text is empty, page 1 of address "12" is requested with
        // an empty text filter.
        if (first == 1) {
            initAddress();
            getExpressList();
            first = 2;
        } else {
            initAddress();
            if (getAddressId().length() > 0) {
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "0", getSelectAddress());
            } else {
                getExpressList();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Either flag being 1 reloads page 1 with the stored filters, and if both are 1 the
        // requests go out twice. With a non-empty list and only the App flag set, the address list
        // is not fetched again. A successful GET_LIST_FIRST resets the App flag to 0.
        if (homeMallList.size() == 0) {
            if (ifSend == 1) {
                initAddress();
                if (getAddressId().length() > 0) {
                    pageNumber = 1;
                    HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "0", getSelectAddress());
                } else {
                    getExpressList();
                }
            }

            if (App.getInstance().getIfSend() == 1) {
                initAddress();
                if (getAddressId().length() > 0) {
                    pageNumber = 1;
                    HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "0", getSelectAddress());
                } else {
                    getExpressList();
                }
            }
        } else {
            if (ifSend == 1) {
                initAddress();
                if (getAddressId().length() > 0) {
                    pageNumber = 1;
                    HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "0", getSelectAddress());
                } else {
                    getExpressList();
                }
            }
            if (App.getInstance().getIfSend() == 1) {
                pageNumber = 1;
                HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, getAddressId(), "0", getSelectAddress());
            }
        }
    }

    /**
     * 获取所有地址
     */
    private void initAddress() {
        // The reply replaces addressListBeans in successHandle, and the drop-down reads that list
        // each time it opens.
        HougeModule.getInstance().getAddressList(new ResultHandler(GET_ADDRESS_LIST));
    }

    /**
     * 加载更多
     */
    private void onLoad() {
        // The page number is raised before the request goes out; the success and failure handlers
        // lower it again when nothing is added.
        pageNumber = pageNumber + 1;
        HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_MORE), pageSize, pageNumber, getAddressId(), "0", getSelectAddress());
    }

    /**
     * 刷新
     */
    private void onFresh() {
        pageNumber = 1;
        HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_REFRESH), pageSize, pageNumber, getAddressId(), "0", getSelectAddress());
    }

    private void getExpressList() {
        pageNumber = 1;
        // This passes "0" and an empty string instead of the stored filters, and it leaves the
        // addressId and selectAddress fields unchanged, so a later refresh or load-more uses the
        // stored values again.
        HougeModule.getInstance().getExpressList(new ResultHandler(GET_LIST_FIRST), pageSize, pageNumber, "0", "0", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_address:
                //选择地址
                if (choices == 0) {
                    if (addressListBeans.size() > 0) {
                        ll_address_list.setVisibility(View.VISIBLE);
                        addressListAdapter = new AddressListAdapter<Object>(getActivity());
                        lv_address_list.setAdapter(addressListAdapter);
                        addressListAdapter.setList(addressListBeans);
                    }
                    choices = 1;
                } else {
                    ll_address_list.setVisibility(View.GONE);
                    choices = 0;
                }
                break;
            case R.id.search_btn_right:
                startActivity(new Intent(getActivity(), FinishedActivity.class));
                break;

        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        // netNum is the code given to the ResultHandler that made the request, so each case knows
        // how to treat obj.
        switch (netNum) {
            case GET_ADDRESS_LIST:
                UserInfoTwoBean userInfoTwoBean = (UserInfoTwoBean) obj;
                addressListBeans = userInfoTwoBean.getAddressList();
                break;
            case GET_LIST_FIRST:
                // A first load replaces the list and builds a new adapter, shows the empty view
                // when no orders come back, and resets the App send flag so onResume does not
                // reload again.
                homeMallList.clear();
                ptr.onRefreshComplete();
                App.getInstance().setIfSend(0);
                listBeanList = (List<GetExpressListBean>) obj;
                homeMallList.addAll(listBeanList);
                adapter = new GetListAdapter<GetExpressListBean>(getActivity());
                listView.setAdapter(adapter);
                adapter.setList(homeMallList, handler);
                if (listBeanList.size() > 0) {
                    ll_order_null.setVisibility(View.GONE);
                } else {
                    ll_order_null.setVisibility(View.VISIBLE);
                }
                break;
            case GET_LIST_REFRESH:
                listBeanList = (List<GetExpressListBean>) obj;
                // A pull-down refresh restores the title from the confirmed row, because a
                // GET_LIST with no results may have left the tapped row unapplied.
                if (currentPosition != -1) {
                    tv_title_address.setText(addressListBeans.get(currentPosition).getName());
                }
                homeMallList.clear();
                homeMallList.addAll(listBeanList);
                if (homeMallList.size() == 0) {
                    ll_order_null.setVisibility(View.VISIBLE);
                } else {
                    ll_order_null.setVisibility(View.GONE);
                }
                ptr.onRefreshComplete();
                adapter = new GetListAdapter<GetExpressListBean>(getActivity());
                listView.setAdapter(adapter);
                adapter.setList(homeMallList, handler);
                break;
            case GET_LIST_MORE:
                ptr.onRefreshComplete();
                List<GetExpressListBean> bean = (List<GetExpressListBean>) obj;
                // An empty page undoes the increment from onLoad: if page 3 returns nothing,
                // pageNumber goes back to 2, so the next pull-up asks for page 3 again.
                if (bean.size() > 0) {
                    homeMallList.addAll(bean);
                } else {
                    pageNumber--;
                }
                adapter.notifyDataSetChanged();
                // This scrolls the list by 1 pixel over 10 milliseconds after the new rows are
                // added.
                listView.smoothScrollBy(1, 10);
                break;
            case GET_LIST:
                ptr.onRefreshComplete();
                listBeanList = (List<GetExpressListBean>) obj;
                // Only a non-empty result commits the tapped row: it becomes currentPosition,
                // supplies addressId and the title, and replaces the list.
                if (listBeanList.size() > 0) {
                    currentPosition = refreshPosition;
                    setAddressId(addressListBeans.get(currentPosition).getId());
                    homeMallList.clear();
                    ll_order_null.setVisibility(View.GONE);
                    if (currentPosition != -1) {
                        tv_title_address.setText(addressListBeans.get(currentPosition).getName());
                    }
                    homeMallList.addAll(listBeanList);
                    adapter = new GetListAdapter<GetExpressListBean>(getActivity());
                    listView.setAdapter(adapter);

                    adapter.setList(homeMallList, handler);
                } else {
                    // With no orders, the current list stays as it is, the empty view follows that
                    // list's size, and a toast names the address with "暂无订单".
                    if (refreshPosition != -1) {
                        if (homeMallList.size() == 0) {
                            ll_order_null.setVisibility(View.VISIBLE);
                        } else {
                            ll_order_null.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(), addressListBeans.get(refreshPosition).getName() + "暂无订单", Toast.LENGTH_SHORT).show();
                    } else {
                        ll_order_null.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case SELECT:
                // A search replaces the list just as a first load does, including resetting the
                // App send flag.
                homeMallList.clear();
                ptr.onRefreshComplete();
                App.getInstance().setIfSend(0);
                listBeanList = (List<GetExpressListBean>) obj;
                homeMallList.addAll(listBeanList);
                adapter = new GetListAdapter<GetExpressListBean>(getActivity());
                listView.setAdapter(adapter);
                adapter.setList(homeMallList, handler);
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
    public void onDestroyView() {
        super.onDestroyView();
        // This stops any running pull indicator and closes the drop-down when the view is torn
        // down.
        ptr.onRefreshComplete();
        ll_address_list.setVisibility(View.GONE);
    }

    /**
     * The adapter receives this handler through setList. A success message carries a JSONObject,
     * and a failure message carries a VolleyError that goes to checkError.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EXPRESS_OK_SUCCESS:
                    try {
                        JSONObject object = (JSONObject) msg.obj;
                        String code = object.getString("code");
                        String message = object.getString("message");
                        // Only the code "10000" shows the confirmation toast and refreshes the
                        // adapter's list; any other code does nothing visible, and a JSON error is
                        // only printed.
                        if ("10000".equals(code)) {
                            showText("确认成功");
                            adapter.freshList();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case EXPRESS_OK_FAILED:
                    checkError((VolleyError) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };


}
