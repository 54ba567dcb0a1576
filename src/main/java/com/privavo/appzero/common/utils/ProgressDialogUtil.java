/*
 * Static helper for a blocking loading dialog, held in a static field between showLoading and
 * dismiss.
 */
package com.privavo.appzero.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框：dismiss 关闭最近一次 showLoading 显示的那个
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Not cancelable, so the back key leaves it open and each showLoading needs a matching
        // dismiss.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so the static field no longer references the dialog or its Activity.
        dialog = null;
    }
}
