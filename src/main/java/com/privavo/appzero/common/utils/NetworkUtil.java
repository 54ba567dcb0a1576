/*
 * Connectivity helpers: a check of the active network and a shortcut to the system wireless
 * settings.
 */
package com.privavo.appzero.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtil {

    /**
     * 是否已联网
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and counts as offline; a connected network does not prove
        // internet access.
        return info != null && info.isConnected();
    }

    /**
     * 打开系统的网络设置
     */
    public static void setNetworkMethod(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, which Android requires when context is not an
        // Activity.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
