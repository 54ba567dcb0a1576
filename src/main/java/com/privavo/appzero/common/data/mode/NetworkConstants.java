/*
 * Global network settings: the static block sets the server and image base URLs from host once,
 * when the class first loads, so changing host later does not change them.
 */
package com.privavo.appzero.common.data.mode;

/**
 * 网络请求的全局参数
 */
public class NetworkConstants {
    public static int host = 1;

    public static String HOUGE_URL = "";
    public static String API_URL_DOWN = "";
    public static String PATH = "/storage/";
    public static String IMG_SERVE = "";

    static {
        // Any host other than 0 or 1 leaves both base URLs empty.
        switch (host) {
            case 0:
                HOUGE_URL = "http://test-send.shop.example/";
                IMG_SERVE = "https://images.shop.example/";
                break;
            case 1:
                HOUGE_URL = "https://hh.shop.example/";
                IMG_SERVE = "https://images.shop.example/";
                break;
            default:
                break;
        }
    }

}
