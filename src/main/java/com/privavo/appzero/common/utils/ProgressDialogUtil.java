package com.privavo.appzero.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框，同一时间只显示一个
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        dismiss(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
