/*
 * Sends a WeChat Pay request. The constructor registers the app ID with a new IWXAPI and creates a
 * single PayReq. wxPay copies the bean's partner ID, prepay ID, package, nonce, timestamp and
 * signature into that request and sends it through the same API instance that getMsgApi returns.
 */
package com.privavo.appzero.wxapi;

import android.content.Context;

import com.privavo.appzero.common.base.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WXPayUtils {


    private WXPayInfoBean info;
    private final IWXAPI msgApi;
    private PayReq req;
    private PayResp resp;
    private boolean sendReq;

    public WXPayUtils(WXPayInfoBean info, Context context) {
        this.info = info;
        // The API is created with a null app ID; registerApp supplies the ID on the next line.
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(Constants.SHARE_WX_APP_ID);
        req = new PayReq();
    }

    public IWXAPI getMsgApi() {
        return msgApi;
    }

    private void getPayReq(WXPayInfoBean info) {

        req.appId = Constants.SHARE_WX_APP_ID;
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        // sendReq reports whether the request was handed over. The PayReq is reused, so each wxPay
        // call overwrites the fields from the last one.
        sendReq = msgApi.sendReq(req);
    }


    public void wxPay() {
        getPayReq(info);
    }
}
