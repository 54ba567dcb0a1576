/*
 * WeChat callback entry activity, handled wholly by the Umeng WXCallbackActivity base class.
 */
package com.privavo.appzero.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
