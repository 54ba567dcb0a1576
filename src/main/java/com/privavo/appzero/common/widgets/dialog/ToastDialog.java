/*
 * A dialog without a title bar showing one line of text from the dialog_toast layout, set once in
 * the constructor.
 */
package com.privavo.appzero.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.privavo.appzero.R;

/**
 * 显示一句提示的对话框
 */
public class ToastDialog extends Dialog {

    public ToastDialog(Context context, String text) {
        super(context);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_toast);
        ((TextView) findViewById(R.id.tv_toast)).setText(text);
    }
}
