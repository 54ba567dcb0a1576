/*
 * Stand-in for the Alipay SDK's PayTask (a payment service that can't be had here). pay() never
 * pays: it answers as Alipay does when the user backs out, resultStatus 6001. See the README,
 * "Stand-ins".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
