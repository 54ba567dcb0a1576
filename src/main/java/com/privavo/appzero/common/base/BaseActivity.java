/*
 * Base Activity for the app's screens; each instance is registered with AppManager for its
 * lifetime. A request reports back through a ResultHandler built with a request number: a SUCCESS
 * message goes to successHandle and a FAILED message to failedHandle, whose default passes the
 * VolleyError to checkError for a bottom prompt or a login redirect. Subclasses build the title
 * bar with setTitleImg or setTitleContent after setContentView, since both look up rl_title in the
 * current layout, and override leftClick or rightClick to react to its buttons.
 */
package com.privavo.appzero.common.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.UserPrivacyHougeModule;
import com.privavo.appzero.common.data.volley.NetworkError;
import com.privavo.appzero.common.data.volley.ServerError;
import com.privavo.appzero.common.data.volley.TimeoutError;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.widgets.dialog.ReLoginDialogCommon;
import com.privavo.appzero.common.widgets.dialog.ToastDialog;
import com.privavo.appzero.module.login.HouGeLogin;

/**
 * Activity的基类：请求结果的分发、错误处理、提示和标题栏。打开的 Activity 都登记在 AppManager。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Message what codes a module sends with its result; ResultHandler ignores any other value.
     */
    public static final int SUCCESS = 0x001;
    public static final int FAILED = 0x002;

    /**
     * Set on each title setup; stays null when the layout has no rl_title.
     */
    protected View titleParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 网络错误统一提示；70000 直接去登录，80000 先询问再去登录
     */
    public void checkError(VolleyError err) {
        if (err != null) {
            // Transport failures are checked first and carry no server code; any other code,
            // including 0 from a VolleyError built with only a message, gets no reaction at all.
            if (err instanceof TimeoutError || err instanceof ServerError || err instanceof NetworkError) {
                showText("网络连接不可用");
            } else if (err.getCode() == 70000) {
                startActivity(new Intent(this, HouGeLogin.class));
            } else if (err.getCode() == 80000) {
                new ReLoginDialogCommon(this).setMessage("您的账号已掉线，请重新登录。").setDialogClick("确定", "取消", new ReLoginDialogCommon.DialogClick() {
                    @Override
                    public void okClick(ReLoginDialogCommon dialogCommon) {
                        // On confirm the user cache clear is started and the stored token emptied
                        // before login opens, so UserModule.login then sends an empty token.
                        new UserPrivacyHougeModule(new Handler()).execute(UserPrivacyHougeModule.CLEAR_USER_CACHE);
                        App.getInstance().setToken("");
                        startActivity(new Intent(BaseActivity.this, HouGeLogin.class));
                        dialogCommon.dismiss();
                    }

                    @Override
                    public void cancelClick(ReLoginDialogCommon dialogCommon) {
                        dialogCommon.dismiss();
                    }
                }).show();
            }
        }
    }

    public void makeText(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在底部提示 1 秒
     */
    public void showText(String text) {
        final ToastDialog toastDialog = new ToastDialog(this, text);
        toastDialog.getWindow().setGravity(Gravity.BOTTOM);
        toastDialog.show();
        // The Handler belongs to the calling thread and closes the dialog after 1000 ms; an
        // exception from that late dismiss is printed, not thrown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    toastDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * 标题栏：左边图片（0 为返回键）、标题、右边图片（0 不显示）
     */
    protected void setTitleImg(int leftTitle, String title, int right) {
        TextView right_title = initTitle(leftTitle, title);
        // When right is 0 no drawable is set, and the right view keeps whatever visibility the
        // layout gives it.
        if (right_title != null && right != 0) {
            Drawable drawable = getResources().getDrawable(right);
            // Compound drawables need explicit bounds; these use the drawable's own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            right_title.setCompoundDrawables(null, null, drawable, null);
            right_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题栏：左边图片（0 为返回键）、标题、右边文字（空则不显示）
     */
    protected void setTitleContent(int leftTitle, String title, String right) {
        TextView right_title = initTitle(leftTitle, title);
        // A null or empty right text hides the right view through setTitles.
        if (right_title != null) {
            setTitles(right, right_title);
        }
    }

    /**
     * 布局里没有 rl_title 时什么都不做，返回 null
     */
    private TextView initTitle(int leftTitle, String title) {
        // Looked up on every call, so it reflects the layout from the latest setContentView.
        titleParent = findViewById(R.id.rl_title);
        if (titleParent == null) {
            return null;
        }
        TextView left_title = (TextView) titleParent.findViewById(R.id.tv_title_left);
        // Attached again on every call; each setup replaces the previous listener.
        left_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick();
            }
        });
        // leftTitle 0 picks the default back_button drawable; any other value is used as a
        // drawable id.
        Drawable drawable = getResources().getDrawable(leftTitle == 0 ? R.drawable.back_button : leftTitle);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        left_title.setCompoundDrawables(drawable, null, null, null);
        left_title.setVisibility(View.VISIBLE);
        setTitles(title, (TextView) titleParent.findViewById(R.id.tv_title));
        TextView right_title = (TextView) titleParent.findViewById(R.id.tv_title_right);
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick();
            }
        });
        return right_title;
    }

    private void setTitles(String title, TextView title_tv) {
        // Example: setTitleContent(0, "相册", "完成") shows both texts, while a null or empty text
        // sets GONE so the view takes no space.
        if (title != null && !title.isEmpty()) {
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
        } else {
            title_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to the right title button.
     */
    protected void rightClick() {
    }

    /**
     * The left button and the system back key both end in back, so overriding back changes both.
     */
    protected void leftClick() {
        back();
    }

    protected void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Ignores results by default; an override handles the request identified by netNum, and
     * anything it throws is caught and printed by ResultHandler.
     */
    protected void successHandle(Object obj, int netNum) throws Exception {
    }

    /**
     * The cast expects failure messages to carry a VolleyError, as the VolleyModule error senders
     * send; a null obj passes through checkError with no effect.
     */
    protected void failedHandle(Object obj, int netNum) {
        checkError((VolleyError) obj);
    }

    /**
     * 把一个请求的结果交给 successHandle / failedHandle，netNum 标明是哪个请求
     */
    public class ResultHandler extends Handler {
        /**
         * Given at construction and handed to successHandle and failedHandle so one Activity can
         * tell its requests apart.
         */
        private int netNum = -1;

        public ResultHandler(int netNum) {
            this.netNum = netNum;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    try {
                        successHandle(msg.obj, netNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAILED:
                    failedHandle(msg.obj, netNum);
                    break;
            }
        }
    }
}
