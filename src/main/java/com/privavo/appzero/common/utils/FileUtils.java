/*
 * File helpers built on App: the app's own files directory, an existence check, and the
 * FileProvider URIs that TDevice uses to install an APK.
 */
package com.privavo.appzero.common.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.privavo.appzero.common.base.App;

import java.io.File;

public class FileUtils {

    /**
     * 应用自己的文件目录（外部存储，没有时用内部存储）
     */
    public static File getFileDir() {
        File dir = App.getInstance().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        return dir != null ? dir : App.getInstance().getFilesDir();
    }

    public static void init() {
        getFileDir().mkdirs();
    }

    public static boolean checkFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * 通过 FileProvider 分享文件
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the provider declared for this app, or FileProvider throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
