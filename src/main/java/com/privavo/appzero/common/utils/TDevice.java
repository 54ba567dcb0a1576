/*
 * Launches the system installer for an APK file, granting it read access through a FileProvider
 * URI.
 */
package com.privavo.appzero.common.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class TDevice {

    /**
     * 打开系统安装界面安装 apk
     */
    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUriForFile(context, file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start it; the read grant lets the installer open
        // the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
