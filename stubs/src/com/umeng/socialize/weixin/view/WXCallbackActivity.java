/*
 * Stand-in for Umeng's WeChat callback screen (a share and sign-in service that can't be had
 * here): WeChat opens it with a result, and it finishes. See the README, "Stand-ins".
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
