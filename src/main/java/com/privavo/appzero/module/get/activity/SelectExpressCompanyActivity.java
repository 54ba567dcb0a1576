/*
 * Lets the user pick an express company from a server list and hands the choice to
 * SelectScanActivity through its static fields expressCompany and expressCompanyId. initData
 * requests the list with an empty keyword when the screen is created, and the search button
 * requests it again with the trimmed text. Both responses arrive in successHandle as GET_LIST,
 * which replaces the shown list, and tapping a row copies that company's name and id and closes
 * the screen.
 */
package com.privavo.appzero.module.get.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.get.adapter.ExpressCompanyAdapter;
import com.privavo.appzero.module.get.bean.ExpressCompanyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物流公司
 */
public class SelectExpressCompanyActivity extends BaseActivity {
    private ListView listView;
    private PullToRefreshListView ptr;
    /**
     * Cleared and refilled on each GET_LIST response, and row taps index into it, so tap positions
     * match the latest response shown.
     */
    private List<ExpressCompanyBean> expressCompany = new ArrayList<ExpressCompanyBean>();
    private ExpressCompanyAdapter<Object> adapter;
    private LinearLayout ll_title_left;

    private EditText editText;
    private TextView select;
    private List<ExpressCompanyBean> expressCompanyBeanList;

    public static final int GET_LIST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_express_company);

        initView();
        initData();
    }

    private void initView() {
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ptr = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is left in SelectScanActivity's static fields rather than returned in
                // a result Intent, and finish() then closes this picker.
                SelectScanActivity.expressCompany = expressCompany.get(position).getExpressName();
                SelectScanActivity.expressCompanyId = expressCompany.get(position).getId();
                finish();
            }
        });

        editText = (EditText) findViewById(R.id.edit_address);
        select = (TextView) findViewById(R.id.tv_select);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input sends no request and shows a prompt, so only
                // initData ever sends the empty keyword.
                if (editText.getText().toString().trim().length() > 0) {
                    HougeModule.getInstance().expressCompanyList(new ResultHandler(GET_LIST), editText.getText().toString().trim());
                } else {
                    showText("请输入搜索内容");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume, so coming back to this screen keeps the last search
        // result.
        super.onResume();
    }

    private void initData() {
        // Runs once from onCreate, and the result arrives in successHandle as GET_LIST.
        HougeModule.getInstance().expressCompanyList(new ResultHandler(GET_LIST), "");
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                expressCompany.clear();
                expressCompanyBeanList = (List<ExpressCompanyBean>) obj;
                expressCompany.addAll(expressCompanyBeanList);
                if (expressCompany != null) {
                    // A new adapter is created for every response and given expressCompany, so the
                    // visible rows and the positions used on tap come from the same list.
                    adapter = new ExpressCompanyAdapter<Object>(this);
                    listView.setAdapter(adapter);
                    adapter.setList(expressCompany);
                }
                break;
        }
    }
}
