/*
 * Application subclass that acts as the app-wide holder. onCreate publishes the instance through
 * getInstance and initializes the image loader. The token, close and push-token accessors read and
 * write the preferences file named by UserPrivacyHougeModule.USER_CONTEXT, while the other fields
 * live only in memory and are lost when the process ends. getInstance returns null until onCreate
 * has run, so modules that call it depend on the Application existing first, and the request queue
 * is built on first use and then shared.
 */
package com.privavo.appzero.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privavo.appzero.common.data.mode.UserPrivacyHougeModule;
import com.privavo.appzero.common.data.volley.RequestQueue;

/**
 * 全局的 Application：保存各界面共用的值。token、提醒开关 close 和推送 token 存在
 * UserPrivacyHougeModule 读写的 "PrivaVo" 配置里，重启后仍在，退出登录时一起清空。
 */
public class App extends Application {
    /**
     * Preference keys; renaming one leaves the value already saved under the old key unread.
     */
    private static final String TOKEN = "token";
    private static final String CLOSE = "close";
    private static final String PUSH_TOKEN = "pushToken";

    /**
     * Set once in onCreate; static so code without a Context, such as the request modules, can
     * reach the Application.
     */
    private static App instance;

    private RequestQueue requestQueue;
    private int ifLogin;
    private int ifSend;
    private String lat = "";
    private String lng = "";
    private String locationAddress = "";
    private int displayWidth;
    private int displayHeight;
    private String orderId;
    private String stationPhone;
    private String uname;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the image loader init so anything triggered from here can already use
        // getInstance.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * MODE_PRIVATE keeps the file readable by this app only; every accessor below goes through
     * this one file.
     */
    private SharedPreferences preferences() {
        return getSharedPreferences(UserPrivacyHougeModule.USER_CONTEXT, MODE_PRIVATE);
    }

    public String getToken() {
        // An unset key reads as an empty string, so callers test for "" rather than null.
        return preferences().getString(TOKEN, "");
    }

    public void setToken(String token) {
        // apply writes to disk asynchronously, but a getToken call made right after already sees
        // the new value in this process.
        preferences().edit().putString(TOKEN, token).apply();
    }

    public String getClose() {
        return preferences().getString(CLOSE, "");
    }

    public void setClose(String close) {
        preferences().edit().putString(CLOSE, close).apply();
    }

    public String getPushToken() {
        return preferences().getString(PUSH_TOKEN, "");
    }

    public synchronized RequestQueue getRequestQueue() {
        // synchronized so two threads that both find null still build only one queue.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(this);
        }
        return requestQueue;
    }

    public void pushOneActivity(Activity activity) {
        AppManager.getAppManager().addActivity(activity);
    }

    public int getIfLogin() {
        return ifLogin;
    }

    public void setIfLogin(int ifLogin) {
        this.ifLogin = ifLogin;
    }

    public int getIfSend() {
        return ifSend;
    }

    public void setIfSend(int ifSend) {
        this.ifSend = ifSend;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    /**
     * MainActivity 存入屏幕宽度之前，按当前屏幕计算
     */
    public int getDisplayWidth() {
        // Zero means setDisplayWidth has not been called yet, so the live width is read each time
        // and follows rotation until a width is stored.
        if (displayWidth == 0) {
            return getResources().getDisplayMetrics().widthPixels;
        }
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStationPhone(String stationPhone) {
        this.stationPhone = stationPhone;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
