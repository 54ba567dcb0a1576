/*
 * Toggles order-reminder push notifications. The on/off state is the close flag held in App, where
 * "1" means off and "0" means on. Turning reminders on sends the stored push token to the server;
 * turning them off sends an empty token. Either way the new flag is saved through the privacy
 * module and App is updated. Replies come back tagged UPDATE_TOKEN and are left to the base class.
 */
package com.privavo.appzero.module.manager.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.UserPrivacyHougeModule;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;

public class OrderRimind extends BaseActivity {
    /**
     * Request code for push-token updates. This class has no successHandle, so the base class
     * handles these replies.
     */
    public static final int UPDATE_TOKEN = 2;
    private LinearLayout ll_title_left;
    private ImageView iv_remind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_remind);
        initView();
        initData();
    }
    private void initData(){

    }
    private void initView(){
        ll_title_left = (LinearLayout)findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        iv_remind =(ImageView)findViewById(R.id.iv_remind);
        // Any flag value other than "1", including null, shows the "open" image at start.
        if("1".equals(App.getInstance().getClose())){
            iv_remind.setImageResource(R.drawable.close);
        }else{
            iv_remind.setImageResource(R.drawable.open);

        }
        iv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click acts only when the flag is exactly "1" or "0"; any other value leaves
                // the state and image unchanged.
                if("1".equals(App.getInstance().getClose())){
                    iv_remind.setImageResource(R.drawable.open);
                    HougeModule.getInstance().updatePushToken(new ResultHandler(UPDATE_TOKEN),App.getInstance().getPushToken());
                    UserPrivacyHougeModule userPrivacyModule = new UserPrivacyHougeModule(new Handler());
                    // The ninth argument carries the new flag, "0" here. The tenth is the locally
                    // kept push token, which stays empty while reminders are on.
                    userPrivacyModule.save("","","","","","","","","0","");
                    userPrivacyModule.Load();
                    App.getInstance().setClose("0");
                }else  if("0".equals(App.getInstance().getClose())){
                    iv_remind.setImageResource(R.drawable.close);
                    // Turning reminders off sends an empty token, so the server holds no token for
                    // this device. The real token is kept locally as the tenth save argument, so
                    // it can be sent again when reminders are turned back on.
                    HougeModule.getInstance().updatePushToken(new ResultHandler(UPDATE_TOKEN),"");
                    UserPrivacyHougeModule userPrivacyModule = new UserPrivacyHougeModule(new Handler());
                    userPrivacyModule.save("","","","","","","","","1",App.getInstance().getPushToken());
                    userPrivacyModule.Load();
                    App.getInstance().setClose("1");
                }
            }
        });
    }
}
