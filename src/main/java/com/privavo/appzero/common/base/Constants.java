/*
 * App-wide constants: a fixed manager id and payment flag, the default location and share text,
 * service keys, and page URLs built by appending paths to NetworkConstants.HOUGE_URL.
 */
package com.privavo.appzero.common.base;

import com.privavo.appzero.common.data.mode.NetworkConstants;

public class Constants {
    public final static String MID = "1";
    public final static String THIRD_PARTY_PAY = "1";
    /**
     * CITY, COUNTY, INIT_NUM and the share fields are not final, so any code can change them at
     * runtime, and later readers see the new value.
     */
    public static String CITY = "西安";
    public static String COUNTY = "未央区";
    public static int INIT_NUM = 5;
    // 微信
    public static String SHARE_WX_APP_ID = "YOUR_WX_APP_ID";
    public static String SHARE_WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    //分享内容
    public static String SHARE_CONTENT = "足不出户，买遍天下";
    public final static String YW_APP_KEY = "YOUR_YW_APP_KEY";

    // 操作加密key
    public final static String LOGIN_ENCRYPT_KEY = "YOUR_LOGIN_ENCRYPT_KEY";
    public static final String TWO_DIMENSION_CODE_ADDRESS = NetworkConstants.HOUGE_URL + "download/zhangguiDown.html";
    public static final String REGITER_INVITATION = NetworkConstants.HOUGE_URL + "download/dianzhuDown.html";
    public static final String WZSL = NetworkConstants.HOUGE_URL + "h5/wzSDH.html?managerId=1";
    /**
     * Ends at joinNo=, so callers append the value; managerId=1 is fixed in the URL, as in WZSL.
     */
    public static final String FIND_PRODUCT_SHARE = NetworkConstants.HOUGE_URL + "product/share.do?" + "managerId=1&joinNo=";

}
