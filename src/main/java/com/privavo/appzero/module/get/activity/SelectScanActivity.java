package com.privavo.appzero.module.get.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;

/**
 * Form for entering or scanning a waybill number and submitting it with a company id. An intent
 * extra "type" of 1 marks an edit of an existing entry; any other value adds a new one.
 */
public class SelectScanActivity extends BaseActivity {
    private LinearLayout ll_title_left;

    private LinearLayout ll_select;
    private TextView  express_company;
    /**
     * Static: set from the intent on create (null when adding), then by the company picker. It is
     * sent on submit.
     */
    public static String expressCompanyId;
    private EditText et_number;
    private ImageView iv_scan;
    /**
     * Static fields are shared by every instance. onResume copies their current values into the
     * views, so values written while this screen was covered show up when it returns.
     */
    public static String expressCompany;
    public static String code;
    public static final int EXPRESS_COMPANY_ADD=0x0000;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_scan);
        // getStringExtra returns null when an extra is absent, which leaves the field empty.
        expressCompany=getIntent().getStringExtra("company");
        expressCompanyId=getIntent().getStringExtra("companyId");
        code=getIntent().getStringExtra("companyNum");
        initView();

    }

    /**
     * This runs on every resume, not only on first creation, so company and number changes made
     * while another screen was on top are shown.
     */
    protected void onResume() {
        super.onResume();
        express_company.setText(expressCompany);
        et_number.setText(code);

    }

    /**
     * Keeps what was typed while another screen covers this one; a successful scan replaces it.
     */
    protected void onPause() {
        super.onPause();
        code = et_number.getText().toString();
    }

    private TextView tv_go;

    private void initView() {
        ll_title_left = (LinearLayout)findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ll_select=(LinearLayout)findViewById(R.id.ll_select);
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectScanActivity.this,
                        SelectExpressCompanyActivity.class));

            }
        });
        express_company=(TextView)findViewById(R.id.express_company);
        et_number=(EditText)findViewById(R.id.et_number);
        iv_scan=(ImageView)findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectScanActivity.this,ScanActivity.class).putExtra("ScanMode", 256));

            }
        });
        tv_go=(TextView)findViewById(R.id.tv_go);
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The button is disabled before the request so a second tap cannot submit twice.
               // successHandle and failedHandle, or a refused form, enable it again.
               tv_go.setClickable(false);
                tv_go.setFocusable(false);
                initData();

            }
        });
    }
    private void initData() {
        // Blank or whitespace-only numbers are rejected, and only the trimmed value is sent. A form
        // without a company is rejected too.
        if(et_number.getText().toString().trim().length()>0 && !TextUtils.isEmpty(expressCompanyId)) {
            // In edit mode (type 1) the entry's own id from the intent is the second argument.
            // Otherwise "0" is sent in its place.
            if (getIntent().getIntExtra("type", -1) == 1) {
                HougeModule.getInstance().expressAdd(new ResultHandler(EXPRESS_COMPANY_ADD), getIntent().getStringExtra("expressCompanyId"), getIntent().getStringExtra("id"), expressCompanyId,  et_number.getText().toString().trim());
            } else {
                HougeModule.getInstance().expressAdd(new ResultHandler(EXPRESS_COMPANY_ADD), "0", getIntent().getStringExtra("id"), expressCompanyId, et_number.getText().toString().trim());
            }
        }else{
            showText(et_number.getText().toString().trim().length()>0 ? "请选择快递公司" : "运单号不能为空");
            // No request goes out, so the button is tappable again at once.
            tv_go.setClickable(true);
            tv_go.setFocusable(true);
        }
    }

    protected void successHandle(Object resultObj, int reqCode) throws Exception {
        super.successHandle(resultObj, reqCode);
        tv_go.setClickable(true);
        tv_go.setFocusable(true);
        finish();


    }

    /**
     * On failure the screen stays open and the button is tappable again so the user can retry.
     */
    protected void failedHandle(Object resultObj, int reqCode) {
        super.failedHandle(resultObj, reqCode);
        tv_go.setClickable(true);
        tv_go.setFocusable(true);
    }
}
