/*
 * Splash screen that decides whether the app can proceed. Each onResume checks connectivity and
 * the static permissonNum flag, then either shows a retry panel or starts an AMap location fix.
 * The panel's two buttons act on locationFailed, which records which panel is showing, so one pair
 * of buttons serves both the no-network case and the no-permission case. When a fix arrives,
 * successful or not, the listener stores any coordinates and address in App. init then posts a
 * delayed message that the handler turns into toMain, and destroyLocation releases the client on
 * teardown.
 */
package com.privavo.appzero.module.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.utils.NetworkUtil;
import com.privavo.appzero.module.login.HouGeLogin;
import com.privavo.appzero.module.main.MainActivity;

public class Welcome extends CheckPermissionsActivity {

    /**
     * Assigned to this in each onCreate; being static, it can be read without a reference to the
     * activity.
     */
    public static Welcome instance = null;

    private LinearLayout ll_set_network;
    private Button open_network;
    private Button again_refresh;
    private TextView tv_message;
    private ImageView iv_null;
    //是否需要定位权限的检查
    public static int permissonNum = -1;//-1表示未检测权限，0表示未授权定位权限，1表示同意授权定位权限

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * Only message what 1 is acted on: init sends it after a location result, so toMain runs on
     * the thread that built this handler, the activity's thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    toMain();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private LinearLayout ll_location_again;
    /**
     * Records which panel is showing: 0 for no network, 1 for location permission not granted. At
     * 2, open_network hides the panel and starts locating.
     */
    private int locationFailed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.splash_welcome);
        ll_set_network = (LinearLayout) findViewById(R.id.ll_set_network);
        open_network = (Button) findViewById(R.id.open_network);
        again_refresh = (Button) findViewById(R.id.again_refresh);
        tv_message = (TextView) findViewById(R.id.tv_message);
        iv_null = (ImageView) findViewById(R.id.iv_null);
        ll_location_again = (LinearLayout) findViewById(R.id.ll_location_again);
        // Marks permission as granted and sets the inherited isNeedCheck flag, then calls onResume
        // directly. The checks therefore run again at once with permissonNum 1, which starts
        // locating if the device is online.
        ll_location_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位权限的打开
                permissonNum = 1;
                isNeedCheck = true;
                onResume();
            }
        });
        // One button with three meanings chosen by locationFailed: 0 opens network settings, 1
        // sets isNeedCheck and opens this app's system settings page, and 2 hides the panel and
        // builds a fresh location client.
        open_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationFailed == 0) {
                    //上面的提示是网络权限的打开，下面按钮为去设置
                    NetworkUtil.setNetworkMethod(Welcome.this);
                } else if (locationFailed == 1) {
                    isNeedCheck = true;
                    //打开应用的设置界面
                    startAppSettings();
                } else if (locationFailed == 2) {
                    ll_set_network.setVisibility(View.GONE);
                    //定位权限已经打开，开始定位
                    initLocation();
                    startLocation();
                }
            }
        });
        // Repeats onResume's network and permission branches without calling the superclass
        // onResume, so the user can retry after connecting; in states 1 and 2 it calls
        // toSelectAddress instead.
        again_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationFailed == 0) {
                    if (NetworkUtil.isNetworkAvailable(Welcome.this)) {
                        // The panel is hidden first and shown again only if permission is still
                        // refused, so the online case with permissonNum -1 or 1 ends with no
                        // panel.
                        ll_set_network.setVisibility(View.GONE);
                        if (permissonNum == 0) {
                            //已联网但尚未给开启位置权限
                            ll_set_network.setVisibility(View.VISIBLE);
                            tv_message.setText("定位服务未打开~");
                            open_network.setVisibility(View.VISIBLE);
                            ll_location_again.setVisibility(View.VISIBLE);
                            open_network.setText("去  设  置");
                            again_refresh.setText("手动选择");
                            iv_null.setImageResource(R.drawable.project_no_network);
                            again_refresh.setVisibility(View.GONE);
                            locationFailed = 1;
                        } else if (permissonNum == 1) {
                            initLocation();
                            startLocation();
                        }
                    } else {
                        ll_set_network.setVisibility(View.VISIBLE);
                        tv_message.setText("网络未连接~请联网使用~");
                        open_network.setText("去  设  置");
                        ll_location_again.setVisibility(View.GONE);
                        open_network.setVisibility(View.VISIBLE);
                        iv_null.setImageResource(R.drawable.project_no_network);
                        again_refresh.setVisibility(View.VISIBLE);
                        again_refresh.setText("重新加载");
                        locationFailed = 0;
                    }
                } else if (locationFailed == 1 || locationFailed == 2) {
                    toSelectAddress();
                }

            }
        });
    }


    /**
     * Chooses the destination by the stored token: a non-null, non-empty token leads to
     * MainActivity, and anything else leads to the login screen. overridePendingTransition(0, 0)
     * makes either switch happen without animation.
     */
    private void toMain() {
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, 0);
        } else {
            startActivity(new Intent(this, HouGeLogin.class));
            overridePendingTransition(0, 0);
        }
    }

    private void toSelectAddress() {
    }

    /**
     * Runs on every return to the screen, including from the settings pages the buttons open, so a
     * network or permission turned on there is picked up here. With a connection and permissonNum
     * still -1, the panel is hidden and no location starts.
     */
    protected void onResume() {
        super.onResume();
        //判断网络是否连接
        if (NetworkUtil.isNetworkAvailable(this)) {
            //有网可以加载
            ll_set_network.setVisibility(View.GONE);
            if (permissonNum == 0) {
                //已联网但尚未给开启位置权限
                ll_set_network.setVisibility(View.VISIBLE);
                tv_message.setText("定位服务未打开~");
                ll_location_again.setVisibility(View.VISIBLE);
                open_network.setVisibility(View.VISIBLE);
                open_network.setText("去  设  置");
                again_refresh.setText("手动选择");
                iv_null.setImageResource(R.drawable.project_no_network);
                again_refresh.setVisibility(View.GONE);
                locationFailed = 1;
            } else if (permissonNum == 1) {
                initLocation();
                startLocation();
            }
        } else {
            //无网不加载
            ll_set_network.setVisibility(View.VISIBLE);
            tv_message.setText("网络未连接~请联网使用~");
            ll_location_again.setVisibility(View.GONE);
            open_network.setText("去  设  置");
            open_network.setVisibility(View.VISIBLE);
            iv_null.setImageResource(R.drawable.project_no_network);
            again_refresh.setVisibility(View.VISIBLE);
            again_refresh.setText("重新加载");
            locationFailed = 0;
        }

    }

    public void refresh() {
        onCreate(null);
    }

    /**
     * Defers navigation by 200 ms: the Runnable sends message 1 to the same handler, which calls
     * toMain. Every branch of the location listener ends here, so a fix, an error code or a null
     * location all lead on.
     */
    private void init() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 200);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client along with the activity; destroyLocation also copes with a
        // client that was never created.
        destroyLocation();
    }


    /**
     * Receives results from the client started in startLocation. Only error code 0 writes to App;
     * any other code, or a null location, leaves the stored latitude, longitude and address as
     * they were.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (location != null) {
                StringBuffer sb = new StringBuffer();
                if (location.getErrorCode() == 0) {// 定位成功回调信息，设置相关消息
                    App.getInstance().setLat(String.valueOf(location.getLatitude()));//获取纬度
                    App.getInstance().setLng(String.valueOf(location.getLongitude()));//获取经度
                    // Drops everything up to and including the first 省. For example, 浙江省杭州市西湖区
                    // gives indexOf 2 and begin 3, so the stored address is 杭州市西湖区.
                    if (location.getAddress().contains("省")) {
                        int begin = location.getAddress().indexOf("省") + 1;
                        App.getInstance().setLocationAddress(location.getAddress().substring(begin, location.getAddress().length()));
                    } else {
                        App.getInstance().setLocationAddress(location.getAddress());
                    }
                    init();
                } else {
                    init();
                }
            } else {
                init();
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        // A client from an earlier resume or tap is let go before the new one starts.
        destroyLocation();
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // startLocation replaces this option's values through resetOption before the client
        // starts.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This setter is static, so the HTTP protocol is set on the class, not on mOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为http
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true);//设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * 重置参数
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        //设置true代表单次定位；设置false代表连续定位
        locationOption.setOnceLocation(true);
        // 设置是否等待设备wifi刷新
        locationOption.setOnceLocationLatest(false);
        // 设置是否使用传感器
        locationOption.setSensorEnable(false);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(3000);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        resetOption();
        // resetOption has just switched to a single fix with a 3000 ms timeout, overriding
        // getDefaultOption's continuous mode and 30000 ms. The option is set again so the client
        // uses it, and both fields must already exist, so initLocation has to run first.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check lets this run when no client exists. Nulling both fields lets
        // initLocation build fresh ones afterwards.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens the system details page for this app through a package: URI built from its own
        // package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
