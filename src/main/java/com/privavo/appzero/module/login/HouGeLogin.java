/*
 * Runs the login screen: on creation it finishes the splash screen if it is still open, loads the
 * stored privacy data, wires the input fields and asks the server whether a newer app version
 * exists. Tapping login checks that both fields are filled, shows a loading dialog and sends the
 * credentials. Each request carries a code through ResultHandler, and the reply comes back to
 * successHandle or failedHandle with that code as netNum. A successful login marks the app as
 * logged in, clears the saved privacy fields and replaces this screen with MainActivity.
 */
package com.privavo.appzero.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.UserPrivacyHougeModule;
import com.privavo.appzero.common.data.mode.userModule.UserModule;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.utils.ProgressDialogUtil;
import com.privavo.appzero.module.main.MainActivity;
import com.privavo.appzero.module.manager.dialog.UpdateAppDialog;
import com.privavo.appzero.module.splash.Welcome;

import org.json.JSONObject;

public class HouGeLogin extends BaseActivity implements View.OnClickListener {

    private Button login;
    /**
     * Static handle to the live login screen; onDestroy clears it only while it still points at
     * this instance.
     */
    public static HouGeLogin instance;

    private EditText username;
    private EditText password;

    private LinearLayout root_layout;

    /**
     * Request codes matched against netNum in the result handlers, so the two values must differ.
     */
    private static final int CHECK_VERSION = 0;
    private static final int LOGIN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭启动页的activity
        if (Welcome.instance != null) {
            Welcome.instance.finish();
        }
        instance = this;
        setContentView(R.layout.login);

        UserPrivacyHougeModule userPrivacyModule = new UserPrivacyHougeModule(new Handler());
        userPrivacyModule.Load();
        initContent();
        //调用检查版本网络请求请求
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer login screen may already have replaced the static field, and clearing it
        // unconditionally would drop that newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 检查版本网络请求请求
     */
    private void checkVersion() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed integer versionCode goes to the server, whose reply field "update" says
        // whether a newer build should be offered.
        int version = packInfo.versionCode;
        UserModule.getInstance().checkVersion(new ResultHandler(CHECK_VERSION), version);
    }

    private void initContent() {

        //用户名 密码 按钮
        setTitleImg(R.drawable.back_button, "登录",0);

        root_layout = (LinearLayout) findViewById(R.id.root_layout);

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(this);

        try {
            // A touch anywhere on the root layout hides the soft keyboard. The touch counts as
            // consumed only when there is a focused window and the hide call returns true.
            root_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    return imm != null && getCurrentFocus() != null
                            && getCurrentFocus().getWindowToken() != null
                            && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login://去登录

                // TextUtils.isEmpty is true for null or zero length, so a whitespace-only entry
                // passes. Username is checked first, so only one toast appears.
                if(TextUtils.isEmpty(username.getText())){
                    Toast.makeText(this,"账号不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(password.getText())){
                    Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    this.login();

                }

                break;
        }
    }

    /**
     * 登录
     */
    private void login() {

        // The loading dialog is dismissed in failedHandle on failure; on success this screen
        // finishes instead.
        ProgressDialogUtil.showLoading(this);

        UserModule.getInstance().login(new ResultHandler(LOGIN),username.getText().toString(),password.getText().toString());

    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case CHECK_VERSION://检查版本号

                JSONObject json = (JSONObject) obj;
                String update = json.optString("update");

                // The comparison is exact and case-sensitive. optString gives "" for a missing
                // key, so a missing field shows no dialog.
                if(update.equals("Yes")){
                    String update_log = json.optString("update_log");
                    String path = json.optString("path");
                    String versionName = json.optString("versionName");

                    new UpdateAppDialog(HouGeLogin.this,update_log,path,versionName).show();
                }
                break;

            case LOGIN://登录


                Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show();

                App.getInstance().setIfLogin(1);
                // 清空已保存的信息
                UserPrivacyHougeModule userPrivacyHougeModule = new UserPrivacyHougeModule(new Handler());
                // Ten fields are saved as empty, except the ninth, which is "0". Load runs
                // afterwards so the module re-reads what was just saved.
                userPrivacyHougeModule.save("","","","","","","",
                        "","0","");
                userPrivacyHougeModule.Load();
                // MainActivity reads this flag on creation, and "0" makes it send the stored push
                // token.
                App.getInstance().setClose("0");

                Intent intent = new Intent(HouGeLogin.this, MainActivity.class);
                startActivity(intent);
                // Finishing here keeps the back button from returning to the login form.
                HouGeLogin.this.finish();

                break;
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {

        switch (netNum) {
            // Only login failures are handled, so a failed version check passes silently.
            case LOGIN:

                ProgressDialogUtil.dismiss(this);

                showText(((VolleyError) obj).getMessage());

                break;
        }

    }

}
