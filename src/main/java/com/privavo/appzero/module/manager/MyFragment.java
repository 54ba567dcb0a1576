/*
 * Builds the manager's "mine" tab: it shows the station name and address, opens the
 * order-reminder, statistics, goods-count, shelf and download screens, and handles logout and
 * setting the service-station position. Each network call passes a ResultHandler tagged with
 * USER_INFO, LOGOUT or SET_POSITION. The base class then routes the reply to successHandle or
 * failedHandle, where the same tag picks the branch. User info is requested on every resume and
 * again after a successful position change, so the two text views track the server. Logout and
 * position change each go through a confirmation dialog before any request is sent.
 */
package com.privavo.appzero.module.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.AppManager;
import com.privavo.appzero.common.base.BaseFragment;
import com.privavo.appzero.common.data.mode.UserPrivacyHougeModule;
import com.privavo.appzero.common.data.mode.commonModule.CommonModule;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.data.mode.userModule.UserModule;
import com.privavo.appzero.common.widgets.dialog.DialogCommon;
import com.privavo.appzero.module.count.Count;
import com.privavo.appzero.module.login.HouGeLogin;
import com.privavo.appzero.module.manager.activity.Download;
import com.privavo.appzero.module.manager.activity.GoodsShelvesList;
import com.privavo.appzero.module.manager.activity.MineGoodsCount;
import com.privavo.appzero.module.manager.activity.OrderRimind;
import com.privavo.appzero.module.manager.bean.UserInfoAddressBean;
import com.privavo.appzero.module.manager.bean.UserInfoTwoBean;

import java.util.List;

/**
 * Request codes for this fragment's network calls; successHandle and failedHandle switch on them,
 * so each value must stay distinct.
 */
public class MyFragment extends BaseFragment {
    public static final int LOGOUT = 1;
    private static final int USER_INFO = 0;
    private TextView iv_user_sex;
    private RelativeLayout rl_order_remind;
    private RelativeLayout rl_count;
    private RelativeLayout rl_goods_count;
    private RelativeLayout rl_goods_shelves;
    private Button btn_logout;
    private ImageView iv_avatar;
    /**
     * Holds the reply to the last USER_INFO request; the address list is read from it for the
     * station name.
     */
    private String content = "";
    private UserInfoTwoBean userInfoBean;
    private TextView tv_address;
    private List<UserInfoAddressBean> addressList;
    public static final int SET_POSITION = 3;
    private TextView rl_location;
    /**
     * Set to the fragment whenever its layout is requested, so it refers to the most recently
     * built instance.
     */
    public static MyFragment instance;
    /**
     * Reads 0 from the time the layout is requested until the view is destroyed, then 1.
     */
    public int ifFirst = 0;

    @Override
    public int getLayoutId() {
        // Resetting here marks the view as freshly built, undoing the 1 set by onDestroyView.
        ifFirst = 0;
        instance = this;
        return R.layout.mylayout;
    }

    @Override
    protected void initView(View rootView) {
        // The avatar opens the download screen that shows the QR code.
        iv_avatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Download.class));
            }
        });
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        iv_user_sex = (TextView) rootView.findViewById(R.id.iv_user_sex);
        btn_logout = (Button) rootView.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog();
            }
        });
        rl_order_remind = (RelativeLayout) rootView.findViewById(R.id.rl_order_remind);
        rl_order_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), OrderRimind.class));
            }
        });
        rl_count = (RelativeLayout) rootView.findViewById(R.id.rl_count);
        rl_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Count.class));
            }
        });
        rl_goods_count = (RelativeLayout) rootView.findViewById(R.id.rl_goods_count);
        rl_goods_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MineGoodsCount.class));
            }
        });
        rl_goods_shelves = (RelativeLayout) rootView.findViewById(R.id.rl_goods_shelves);
        rl_goods_shelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), GoodsShelvesList.class));
            }
        });
        // The location row needs a located address in App first; with none, only a retry message
        // is shown and no dialog opens.
        rl_location = (TextView) rootView.findViewById(R.id.rl_location);
        rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.getInstance().getLocationAddress() != null && App.getInstance().getLocationAddress().length() > 0) {
                    confirmDialog();
                } else {
                    showText("定位不成功，请重试");
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Reloads user info on every resume, so the station name and address refresh after returning
     * from any screen opened here. The input-method lookup is wrapped in try/catch so a failure
     * there cannot stop the reload.
     */
    @Override
    public void onResume() {
        InputMethodManager manager = null;
        try {
            manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
        }
        super.onResume();
        HougeModule.getInstance().getUsetInfo(new ResultHandler(USER_INFO));


    }

    /**
     * Dispatches a successful reply by its request code. The base handler runs first.
     */
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case USER_INFO:
                userInfoBean = (UserInfoTwoBean) obj;
                addressList = userInfoBean.getAddressList();
                // The station name comes from the first entry of the address list, if any.
                if (addressList.size() > 0) {
                    // For example, a first entry named "East" gives "East服务站".
                    iv_user_sex.setText(addressList.get(0).getName() + "服务站");
                }
                tv_address.setText(userInfoBean.getStationAddress());
                break;
            case LOGOUT:
                // Logout clears the cached user data through the privacy module and blanks the
                // token, station phone and user name. It then closes every activity and opens the
                // login screen, so the user cannot go back into the logged-in screens.
                UserPrivacyHougeModule module = new UserPrivacyHougeModule(new Handler());
                module.execute(UserPrivacyHougeModule.CLEAR_USER_CACHE);
                App.getInstance().setToken("");
                App.getInstance().setStationPhone("");
                App.getInstance().setUname("");
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(getActivity(), HouGeLogin.class);
                startActivity(intent);
                break;
            case SET_POSITION:
                // After the server accepts the new position, user info is fetched again so
                // tv_address shows the updated station address.
                showText("设置位置成功");
                HougeModule.getInstance().getUsetInfo(new ResultHandler(USER_INFO));
            default:
                break;
        }
    }

    /**
     * Shows a confirm dialog. The logout request is sent only on OK, and its reply comes back as
     * LOGOUT.
     */
    private void logoutDialog() {
        DialogCommon dialog = new DialogCommon(getActivity());
        dialog.setMessage("确认退出？");
        dialog.setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
            @Override
            public void okClick(DialogCommon dialogCommen) {
                UserModule.getInstance().logout(new ResultHandler(LOGOUT));
                dialogCommen.dismiss();
            }

            @Override
            public void cancelClick(DialogCommon dialogCommon) {
                dialogCommon.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ifFirst = 1;
    }

    /**
     * Only USER_INFO failures get the base class's failure handling. A failed logout is ignored,
     * and the user stays on this screen.
     */
    @Override
    protected void failedHandle(Object obj, int netNum) {
        switch (netNum) {
            case USER_INFO:
                super.failedHandle(obj, netNum);
                break;
            case LOGOUT:
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether the current located address should become the service-station position. On OK
     * it sends the latitude, longitude and address held in App, and the reply returns as
     * SET_POSITION.
     */
    public void confirmDialog() {
        DialogCommon dialog = new DialogCommon(getActivity());
        dialog.setMessage("是否将当前位置{" + App.getInstance().getLocationAddress() + "}设置为您的服务站位置?");
        dialog.setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
            @Override
            public void okClick(DialogCommon dialogCommen) {
                CommonModule.getInstance().setPosition(new ResultHandler(SET_POSITION), App.getInstance().getLat(), App.getInstance().getLng(), App.getInstance().getLocationAddress());
                dialogCommen.dismiss();
            }

            @Override
            public void cancelClick(DialogCommon dialogCommon) {
                dialogCommon.dismiss();
            }
        });
        dialog.show();
    }
}
