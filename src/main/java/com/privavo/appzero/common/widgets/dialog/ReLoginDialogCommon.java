/*
 * A DialogCommon for asking the user to log in again; setMessage and setDialogClick return this
 * subclass type and pass it to callbacks.
 */
package com.privavo.appzero.common.widgets.dialog;

import android.content.Context;

/**
 * 账号掉线时请用户重新登录的对话框
 */
public class ReLoginDialogCommon extends DialogCommon {

    public ReLoginDialogCommon(Context context) {
        super(context);
    }

    @Override
    public ReLoginDialogCommon setMessage(String text) {
        super.setMessage(text);
        return this;
    }

    /**
     * This overloads rather than overrides the parent method, because inside this class
     * DialogClick names the nested interface. The caller's listener is wrapped in a parent
     * DialogClick that hands over this ReLoginDialogCommon instead of the base type.
     */
    public ReLoginDialogCommon setDialogClick(String okText, String cancelText, final DialogClick click) {
        super.setDialogClick(okText, cancelText, new DialogCommon.DialogClick() {
            @Override
            public void okClick(DialogCommon dialogCommon) {
                click.okClick(ReLoginDialogCommon.this);
            }

            @Override
            public void cancelClick(DialogCommon dialogCommon) {
                click.cancelClick(ReLoginDialogCommon.this);
            }
        });
        return this;
    }

    public interface DialogClick {
        void okClick(ReLoginDialogCommon dialogCommon);

        void cancelClick(ReLoginDialogCommon dialogCommon);
    }
}
