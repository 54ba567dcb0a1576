/*
 * Shows evaluation entries from the "listBean" intent extra in a vertical RecyclerView, with a
 * back image that closes the screen. onCreate copies the extra into evaluateListLoadBeans before
 * initContext, because the adapter is built from that list.
 */
package com.privavo.appzero.module.homePage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.module.homePage.adapter.EvaluateItemAdapter;
import com.privavo.appzero.module.homePage.bean.EvaluateListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表信息
 */
public class ValuateList extends BaseActivity implements View.OnClickListener {

    private ImageView left;//返回键
    private RecyclerView recyclerView;
    /**
     * Filled once in onCreate; its contents decide whether an adapter is created.
     */
    private List<EvaluateListBean> evaluateListLoadBeans = new ArrayList<>();
    private EvaluateItemAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valuate_list);
        evaluateListLoadBeans.clear();
        // ArrayList.addAll throws NullPointerException if the extra is absent.
        evaluateListLoadBeans.addAll((List<EvaluateListBean>) getIntent().getSerializableExtra("listBean"));
        initContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initContext() {
        left = (ImageView) findViewById(R.id.tv_left);


        left.setOnClickListener(this);
        //recycleview列表信息
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // The list is fixed for the screen's lifetime, so item changes do not resize the
        // RecyclerView.
        recyclerView.setHasFixedSize(true);
        // With an empty list no adapter or layout manager is attached, and the list stays blank.
        if (evaluateListLoadBeans.size() != 0) {

            adapter = new EvaluateItemAdapter(evaluateListLoadBeans, this);
            refreshViewSetting();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * 设置recycleview
     */
    private void refreshViewSetting() {
        // LinearLayoutManager defaults to a vertical scrolling list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


    }
}
