/*
 * Hosts the app's main screen: five fragment tabs in a FragmentTabHost, plus a cart badge.
 * Creation first finishes any leftover splash screen. It then stores the display size in App,
 * builds the tab arrays and views, requests storage permissions and asks the server for a version
 * check. It also updates the push token according to App's close flag. Each resume switches to a
 * pending tab if one is set and fetches the cart count, whose reply sets the badge through
 * setRedNum. Network replies arrive in successHandle keyed by the request code given to
 * ResultHandler.
 */
package com.privavo.appzero.module.main;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseFragmentActivity;
import com.privavo.appzero.common.base.Constants;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.data.mode.userModule.UserModule;
import com.privavo.appzero.common.utils.DipToPx;
import com.privavo.appzero.common.widgets.autofitTextView.AutoFitTextView;
import com.privavo.appzero.module.count.ShopCartFragment;
import com.privavo.appzero.module.get.GetFragment;
import com.privavo.appzero.module.home.HomeFragment;
import com.privavo.appzero.module.homePage.FragmentHomePageRW;
import com.privavo.appzero.module.manager.MyFragment;
import com.privavo.appzero.module.manager.dialog.UpdateAppDialog;
import com.privavo.appzero.module.splash.Welcome;

import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements FragmentTabHost.OnTabChangeListener {
    private FragmentTabHost mTabHost;
    //布局填充器
    private LayoutInflater layoutInflater;
    //存放图片数组
    private int tabPic[] = new int[Constants.INIT_NUM];
    //fragment数组
    @SuppressWarnings("unchecked")
    private Class[] mFragmentArray = new Class[Constants.INIT_NUM];
    //fragment标签
    private String[] tabName = new String[Constants.INIT_NUM];
    //恢复时要切换到的页签下标
    public static int position = 0;

    public static MainActivity instance;
    //退出时间
    private long mExitTime;

    /**
     * Kept so nullClick can repeat the version check. It stays 0 if the package lookup fails, and
     * 0 is still sent.
     */
    private int versionCode;
    //购物车变化
    public static final int SHOP_CART_NUM=3;

    /**
     * Request codes for ResultHandler. UPDATE_TOKEN replies reach the default branch of
     * successHandle and change nothing.
     */
    private static final int VERSION = 0;
    public static final int UPDATE_TOKEN = 2;

    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_TWO = 1;

    private RelativeLayout rl_red;//红点父Rl

    private AutoFitTextView messageNum;//总消息数
    private ViewGroup.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance=this;
        if (Welcome.instance != null){
            Welcome.instance.finish();
        }

        //软键盘弹出时不影响布局
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.project_main);

        //获取页面宽高
        App.getInstance().setDisplayWidth(this.getWindowManager().getDefaultDisplay().getWidth());
        App.getInstance().setDisplayHeight(this.getWindowManager().getDefaultDisplay().getHeight());

        // Order matters. initView builds the tab host from the arrays set in initTabData, and it
        // sizes the badge container from the display width stored just above.
        initTabData();
        initView();
        checkReadAndWrite();

        String pkName = this.getPackageName();
        try {
            versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserModule.getInstance().checkVersion(new ResultHandler(VERSION), versionCode);

        // A close flag of "1" sends an empty token, "0" sends the stored push token, and any other
        // value sends no update at all.
        if("1".equals(App.getInstance().getClose())){//通知被关闭
            HougeModule.getInstance().updatePushToken(new ResultHandler(UPDATE_TOKEN),"");
        }else if("0".equals(App.getInstance().getClose())){//通知是开启的

            HougeModule.getInstance().updatePushToken(new ResultHandler(UPDATE_TOKEN),App.getInstance().getPushToken());
        }

    }

    private void checkReadAndWrite() {

        // Both permissions are requested together if either is missing. The two rationale branches
        // issue the same request.
        if(ActivityCompat.checkSelfPermission(this, permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            //我们要请求权限了
            //先判断有没有权限 一般第一次进来是没有权限的
            if(!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission.WRITE_EXTERNAL_STORAGE)){
                //这里就是  没有权限 并且 不需要提示的了
                //我们要去请求权限

                ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_TWO);
            }else{
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_TWO);
            }
        }

    }

    @Override
    protected void nullClick() {
        super.nullClick();

        // Repeats the version check with the versionCode cached in onCreate.
        UserModule.getInstance().checkVersion(new ResultHandler(VERSION), versionCode);
    }

    @Override
    protected void successHandle(Object result, int netNum) {
        super.successHandle(result,netNum);

        switch (netNum) {
            case VERSION:
                JSONObject json = (JSONObject) result;
                String update = json.optString("update");

                if(update.equals("Yes")){
                    String update_log = json.optString("update_log");
                    String path = json.optString("path");
                    String versionName = json.optString("versionName");

                    new UpdateAppDialog(MainActivity.this,update_log,path,versionName).show();
                }
                break;
            case SHOP_CART_NUM:
                // The cart reply is a count in string form, handed straight to the badge.
                String code = (String) result;
                setRedNum(messageNum, code);
                break;

            default:
                break;
        }
    }

    /**
     * A parse failure, including a null code, leaves num at 0. Examples: "5" shows "5", "150"
     * shows the overflow marker, and "0", "-2" or "abc" hide the badge. A null view does nothing.
     */
    public void setRedNum(AutoFitTextView redPoint, String code) {

        int num = 0;
        try {
            num = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (redPoint != null) {

            if (num <= 0) {
                redPoint.setVisibility(View.GONE);
            } else {
                redPoint.setVisibility(View.VISIBLE);
                if (num > 99) {
                    redPoint.setText("···");
                } else {
                    redPoint.setText("" + num);
                }
            }
        }
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode){
            case REQUEST_CODE_TWO:
                // Only the first result is checked, which matches READ_EXTERNAL_STORAGE, the first
                // entry in the request.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //同意授权


                }
                break;
        }
    }


    /**
     * 初始化数据
     */
    private void initTabData() {

        // The three arrays must stay in the same order. Tab names double as tab tags, so checkItem
        // finds tabs by name.
        this.tabName = new String[] { "订单", "待取件", "货源",  "购物车", "管理" };

        this.tabPic = new int[] { R.drawable.tab_home_page, R.drawable.tab_express,
                R.drawable.tab_income, R.drawable.tab_order, R.drawable.tab_manager };



        this.mFragmentArray = new Class[] { HomeFragment.class,  GetFragment.class,
                FragmentHomePageRW.class,ShopCartFragment.class, MyFragment.class };

    }

    private void initView() {

        rl_red = (RelativeLayout) findViewById(R.id.rl_red);
        lp = rl_red.getLayoutParams();
        // Integer division runs first. A 1080-pixel-wide display gives 1080/10 = 108, then 108 × 3
        // = 324, minus 6dp converted to pixels. A width of 1085 gives the same 324.
        lp.width = App.getInstance().getDisplayWidth()/10*3- DipToPx.dip2px(this,6);
        rl_red.setLayoutParams(lp);

        this.layoutInflater = LayoutInflater.from(this);

        //总消息数-用户
        messageNum = (AutoFitTextView) findViewById(R.id.aftv_get_message_num);

        initFragmentTabHost();

    }

    /**
     * 初始化底部按钮
     *
     * @param index
     */
    private View getTabItemView(int index) {
        // Inflated without a parent, so the tab widget supplies the layout parameters when it adds
        // the view.
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_tab_item);
        imageView.setImageResource(tabPic[index]);

        TextView textView = (TextView) view.findViewById(R.id.tv_tab_item);
        textView.setText(tabName[index]);

        return view;
    }

    /**
     * TabHost重写的方法
     *
     * @see android.widget.TabHost.OnTabChangeListener#onTabChanged(java.lang.String)
     */
    @Override
    public void onTabChanged(String tabId) {
        // FragmentTabHost swaps the fragments itself, so a tab change needs no further work here.
        return;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The static position starts at 0, so the first resume selects the first tab. Because it
        // is public static, other code can set it before this screen resumes. Resetting it to -1
        // lets later resumes keep the user's current tab. The cart count is re-fetched on every
        // resume.
        if (position > -1) {
            this.checkItem(position);

            position = -1;
        }
        //购物车数量
        HomePageModule.getInstance().getCartNum(new ResultHandler(SHOP_CART_NUM));
    }

    /**
     * Recreating runs onCreate again, which repeats the version check and the push token update.
     */
    public void refresh() {

        // A running FragmentActivity can't be created a second time; the system builds it anew.
        this.recreate();
    }

    public void checkItem(int position) {

        try {
            // An index outside tabName throws an exception, which is caught and only printed.
            mTabHost.setCurrentTabByTag(tabName[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initFragmentTabHost() {

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        // setup must run before addTab; the fragments are placed in main_tab_content.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
        mTabHost.getTabWidget().setDividerDrawable(null);

        // The loop is bounded by mFragmentArray's length, so tabName and tabPic must hold at least
        // as many entries.
        int count = mFragmentArray.length;

        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabName[i])
                    .setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
        }

        try {
            // The first tab is selected before the listener is attached, so this selection never
            // reaches onTabChanged.
            mTabHost.setCurrentTabByTag(tabName[0]);
            mTabHost.setOnTabChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
