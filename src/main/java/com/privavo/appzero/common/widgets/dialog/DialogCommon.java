/*
 * A dialog built from dialog_common with a title, a message and two buttons; its setters return
 * the dialog for chaining. Button taps go to one DialogClick along with the dialog itself. Neither
 * button dismisses the dialog, so the callback must call dismiss when it should close.
 */
package com.privavo.appzero.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privavo.appzero.R;

/**
 * 带标题、内容和确定/取消两个按钮的对话框
 */
public class DialogCommon extends Dialog {
    private final TextView title;
    private final TextView message;
    private final TextView ok;
    private final TextView cancel;

    public DialogCommon(Context context) {
        super(context);
        // Android requires the window feature to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        title = (TextView) findViewById(R.id.tv_dialog_title);
        message = (TextView) findViewById(R.id.tv_dialog_message);
        ok = (TextView) findViewById(R.id.tv_dialog_ok);
        cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
    }

    public DialogCommon setTitle(String text) {
        title.setText(text);
        // Without a call to setTitle, the title view keeps whatever visibility the layout gives
        // it.
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogCommon setMessage(String text) {
        message.setText(text);
        return this;
    }

    public DialogCommon setDialogClick(String okText, String cancelText, final DialogClick click) {
        ok.setText(okText);
        cancel.setText(cancelText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click must not be null; it is first used here, when a button is tapped, not when
                // the listeners are set.
                click.okClick(DialogCommon.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.cancelClick(DialogCommon.this);
            }
        });
        return this;
    }

    public interface DialogClick {
        void okClick(DialogCommon dialogCommon);

        void cancelClick(DialogCommon dialogCommon);
    }
}
