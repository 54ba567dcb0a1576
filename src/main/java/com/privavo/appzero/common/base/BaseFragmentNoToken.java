/*
 * Base fragment that inflates its layout once per instance and reuses it, runs the subclass's
 * initView on each view creation, and runs initData once the host activity exists. Network results
 * arrive through ResultHandler, which turns SUCCESS and FAILED messages into the successHandle and
 * failedHandle hooks. The default failure path, checkError, maps Volley errors to a bottom toast
 * dialog, a login screen or a re-login prompt. Title-bar helpers fill a shared rl_title header:
 * the left item finishes the activity and the right item calls rightClick. Two image caches, one
 * in memory and one on disk, store images for ImageLoader.ImageCache.
 */
package com.privavo.appzero.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.UserPrivacyHougeModule;
import com.privavo.appzero.common.data.volley.NetworkError;
import com.privavo.appzero.common.data.volley.ServerError;
import com.privavo.appzero.common.data.volley.TimeoutError;
import com.privavo.appzero.common.data.volley.VolleyError;
import com.privavo.appzero.common.data.volley.toolbox.DiskBasedCache;
import com.privavo.appzero.common.data.volley.toolbox.ImageLoader;
import com.privavo.appzero.common.utils.BitmapUtil;
import com.privavo.appzero.common.widgets.dialog.ReLoginDialogCommon;
import com.privavo.appzero.common.widgets.dialog.ToastDialog;
import com.privavo.appzero.module.login.HouGeLogin;

import java.io.File;

/**
 * Fragment的基类，弱化了token（登陆标识）
 */
public abstract class BaseFragmentNoToken extends Fragment {

    /**
     * Values of Message.what that ResultHandler dispatches; a message with any other what is
     * ignored.
     */
    public static final int SUCCESS = 0x001;
    public static final int FAILED = 0x002;

    private View nullParent;


    protected View titleParent;


    /**
     * 返回该fragment的内容区域布局ID
     */
    public abstract int getLayoutId();

    /**
     * view初始化
     */
    protected abstract void initView(View parent);

    /**
     * 数据初始化和加载
     */
    protected abstract void initData();


    private FragmentManager fragmentManager;


    protected View rootView;


    /**
     * Ends the whole process when a close-system-dialogs broadcast carries the home-key reason.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey"; // home key
        String SYSTEM_HOME_KEY_LONG = "recentapps"; // long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    System.exit(0);
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view destruction on this instance, so a fragment that comes back from
        // the back stack reuses the same inflated tree instead of inflating it again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached here first.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // initView runs on every call, including for a reused view, so its lookups and listeners
        // are applied again each time.
        initView(rootView);
        fragmentManager = getFragmentManager();

        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so initData can rely on the views that initView set up.
        initData();

    }

    /**
     * The checks run in order: the three transport error types all show the same message, and only
     * other errors are matched by code. A TimeoutError never reaches the code checks. Code 70000
     * opens login at once, while 80000 asks first. A null error or any other code shows nothing.
     */
    public void checkError(VolleyError err) {
        if (err != null) {
            if (err instanceof TimeoutError) {
                showText("网络连接不可用");
            } else if (err instanceof ServerError) {
                showText("网络连接不可用");
            } else if (err instanceof NetworkError) {
                showText("网络连接不可用");
            } else if (err.getCode() == 70000) {
                startActivity(new Intent(getActivity(), HouGeLogin.class));
            } else if (err.getCode() == 80000) {
                new ReLoginDialogCommon(getActivity()).setMessage("您的账号已掉线，请重新登录。").setDialogClick("确定", "取消", new ReLoginDialogCommon.DialogClick() {
                    @Override
                    public void okClick(ReLoginDialogCommon dialogCommon) {
                        // On confirm, the stored user is cleared, the token is set to "", and only
                        // then is the login screen opened.
                        UserPrivacyHougeModule userPrivacyModule = new UserPrivacyHougeModule(new Handler());
                        userPrivacyModule.execute(UserPrivacyHougeModule.CLEAR_USER_CACHE);
                        App.getInstance().setToken("");
                        Intent intent = new Intent(getActivity(), HouGeLogin.class);
                        startActivity(intent);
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

    /**
     * Hides the empty page. Nothing assigns nullParent, so there is no page to hide yet.
     */
    protected void nullClick() {
        if (nullParent != null) {
            nullParent.setVisibility(View.GONE);
        }
    }

    public void makeText(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text in a ToastDialog pinned to the bottom of the window and closes it after 1000
     * ms. The close runs through a Handler on the calling thread's looper, so call this from a
     * thread with a looper, normally the main one.
     */
    public void showText(String text) {
        final ToastDialog toastDialog = new ToastDialog(getActivity(), text);
        toastDialog.getWindow().setGravity(Gravity.BOTTOM);
        toastDialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Exceptions from the delayed dismiss are printed and swallowed, so the posted
                // task cannot crash the app.
                try {
                    toastDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Starts activities through the host activity rather than the fragment, so results return to
     * the activity's onActivityResult; the fragment must be attached.
     */
    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    /**
     * Needs rootView, so call it from initView or later. If the layout has no rl_title, nothing
     * happens. A null or empty text hides its TextView: for example, setTitleNames(null, "Orders",
     * "") shows only the centre title.
     */
    protected void setTitleNames(String leftTitle, String title, String right) {
        titleParent = rootView.findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView left_title = (TextView) titleParent.findViewById(R.id.tv_title_left);
            left_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            setTitles(leftTitle, left_title);
            setTitles(title, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView right_title = (TextView) titleParent.findViewById(R.id.tv_title_right);
            right_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setTitles(right, (TextView) titleParent.findViewById(R.id.tv_title_right));
        }
    }

    /**
     * Image variant of setTitleNames. A left id of 0 falls back to back_button. A right id of 0
     * leaves the right item as the layout defines it. The centre title follows the same rule as
     * setTitleNames, where empty text hides it.
     */
    protected void setTitleImg(int leftTitle, String title, int right) {
        titleParent = rootView.findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView left_title = (TextView) titleParent.findViewById(R.id.tv_title_left);
            left_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            setLeftImg(leftTitle, left_title);

            setTitles(title, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView right_title = (TextView) titleParent.findViewById(R.id.tv_title_right);
            right_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(right, right_title);
        }
    }

    /**
     * Hook for the right title item; it does nothing unless a subclass overrides it.
     */
    protected void rightClick() {

    }

    private void setLeftImg(int leftTitle, TextView left_title) {
        if (leftTitle == 0) {
            leftTitle = R.drawable.back_button;
        }
        if (left_title != null) {
            Drawable drawable = getResources().getDrawable(leftTitle);
            // setCompoundDrawables draws with the drawable's own bounds, which start empty, so
            // they are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            left_title.setCompoundDrawables(drawable, null, null, null);
            left_title.setVisibility(View.VISIBLE);
        }
    }

    private void setRightImg(int right, TextView right_title) {
        // A 0 resource id skips both the image and the visibility change.
        if (right_title != null && right != 0) {
            Drawable drawable = getResources().getDrawable(right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            right_title.setCompoundDrawables(null, null, drawable, null);
            right_title.setVisibility(View.VISIBLE);
        }
    }

    private void setTitles(String title, TextView title_tv) {
        if (title != null && !title.isEmpty()) {
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
        } else {
            title_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the message payload and the netNum of the request; any exception thrown here is
     * caught and printed by ResultHandler.
     */
    protected void successHandle(Object obj, int netNum) throws Exception {
    }

    /**
     * Default failure path. obj must be a VolleyError or null; otherwise the cast throws
     * ClassCastException.
     */
    protected void failedHandle(Object obj, int netNum) {
        checkError((VolleyError) obj);
    }

    /**
     * An inner class, so each handler holds a reference to the fragment it reports to. Create one
     * per request with its id; a subclass can then tell several requests apart by netNum. The
     * no-argument Handler constructor binds it to the creating thread's looper.
     */
    public class ResultHandler extends Handler {
        /**
         * 请求的接口标识号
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

    /**
     * LruCache's default sizeOf counts each entry as 1, and this class does not override it, so
     * maxSize is a number of bitmaps, not bytes.
     */
    public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }

    /**
     * Stores each bitmap as bytes from BitmapUtil.convertBitmapToBytes and decodes them again on
     * every read, so each hit costs a decode.
     */
    public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache {

        /**
         * Constructs an instance of the DiskBasedCache at the specified directory.
         *
         * @param rootDirectory       The root directory of the cache.
         * @param maxCacheSizeInBytes The maximum size of the cache in bytes.
         */
        public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
            super(rootDirectory, maxCacheSizeInBytes);
        }

        /**
         * Constructs an instance of the DiskBasedCache at the specified directory.
         *
         * @param rootDirectory The root directory of the cache.
         */
        public DiskBitmapCache(File rootDirectory) {
            super(rootDirectory);
        }

        @Override
        public Bitmap getBitmap(String url) {
            Entry requestedItem = get(url);
            if (requestedItem == null) {
                return null;
            } else {
                // decodeByteArray returns null for bytes it cannot decode, so callers see such an
                // entry the same as a miss.
                return BitmapFactory.decodeByteArray(requestedItem.data, 0, requestedItem.data.length);

            }
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // Only data is filled in; the other Entry fields keep their default values.
            Entry entry = new Entry();
            entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
            put(url, entry);
        }
    }

    /**
     * Searches only within rootView, so it works from onCreateView onward. It returns null for ids
     * outside this fragment's layout.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
