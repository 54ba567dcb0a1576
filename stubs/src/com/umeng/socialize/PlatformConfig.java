/*
 * Stand-in for Umeng's share SDK configuration (a share and sign-in service that can't be had
 * here): it keeps the WeChat ids that the app gives. See the README, "Stand-ins".
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
