package com.privavo.appzero;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.data.mode.userModule.UserModule;
import com.privavo.appzero.common.widgets.wzRecycleView.SwipeToLoadLayout;
import com.privavo.appzero.module.get.GetFragment;
import com.privavo.appzero.module.homePage.activity.HomepageToHomeGoodsDetail;
import com.privavo.appzero.module.main.MainActivity;
import com.privavo.appzero.module.splash.Welcome;
import com.privavo.appzero.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in server before each test and points the app at it; plays the host's part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.DeviceGeocoder.class)
public abstract class AppTest {
    protected static final String ACCOUNT = "13800000001";
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts as a new process would, with these flags unset.
        Welcome.permissonNum = -1;
        GetFragment.ifSend = 0;
        server = StubServer.start();
        NetworkConstants.HOUGE_URL = server.url();
        NetworkConstants.IMG_SERVE = server.imageUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Points the app at a server that has stopped, so that its requests fail, until serverBack().
     */
    protected static void serverGone() throws Exception {
        StubServer gone = StubServer.start();
        gone.stop();
        NetworkConstants.HOUGE_URL = gone.url();
    }

    protected void serverBack() {
        NetworkConstants.HOUGE_URL = server.url();
    }

    /**
     * Pulls a list down while the server is gone, which must say so, then again with the server
     * back, which must reload the list.
     */
    protected void aFailedRefreshLeavesThePullWorking(View pulled, Callable<Object> adapter) throws Exception {
        Object shown = adapter.call();
        serverGone();
        pull(pulled, true);
        waitFor(() -> dialogTexts().contains("网络连接不可用"));
        serverBack();
        pull(pulled, true);
        waitFor(() -> adapter.call() != shown);
    }

    /**
     * Asks a list for more while the server is gone, then again with the server back: the page
     * that the second request asks the path for.
     */
    protected String pageAfterAFailedLoadMore(SwipeToLoadLayout swipe, String path) throws Exception {
        serverGone();
        swipe.setLoadingMore(true);
        waitFor(() -> !swipe.isLoadingMore());
        serverBack();
        swipe.setLoadingMore(true);
        waitFor(() -> !swipe.isLoadingMore());
        return server.lastRequest(path).get("pageNumber");
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds, for at most ten seconds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Lets the replies on their way arrive: runs the main looper for a second.
     */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * The host grants every permission the manifest asks for and has a location fix.
     */
    protected static void grantAndLocate() {
        App app = App.getInstance();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.3416);
        fix.setLongitude(108.9398);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(App.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Signs in to the account that the tests use.
     */
    protected static void signIn() throws Exception {
        signIn(ACCOUNT, "123456");
    }

    protected static void signIn(String account, String password) throws Exception {
        UserModule.getInstance().login(null, account, password);
        waitFor(() -> !App.getInstance().getToken().isEmpty());
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /**
     * Taps a tab of the main screen.
     */
    protected static void showTab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * The goods detail of a product, once its replies have arrived.
     */
    protected static HomepageToHomeGoodsDetail goodsDetail(String id) throws Exception {
        HomepageToHomeGoodsDetail detail = Robolectric.buildActivity(HomepageToHomeGoodsDetail.class,
                new Intent().putExtra("id", id).putExtra("mallType", 2)).setup().get();
        waitFor(() -> texts(detail).toString().contains("销量:"));
        settle();
        return detail;
    }

    /**
     * Opens the next activity that the app started, as the system would; passes over the system's
     * screens.
     */
    protected static Activity next() throws Exception {
        Intent intent;
        do {
            waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
            intent = shadowOf(App.getInstance()).getNextStartedActivity();
        } while (intent.getComponent() == null);
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Drags a finger down (or up) the whole height of a view, as a user pulls a list.
     */
    protected static void pull(View view, boolean down) {
        float top = 5;
        float bottom = view.getHeight() - 5;
        float from = down ? top : bottom;
        float to = down ? bottom : top;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 20, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 20, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 20, to, 0));
    }

    /**
     * The texts that a view tree shows.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The texts of the dialog shown last, or none
     */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
    }

    /**
     * The device's geocoder, which knows one address.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "陕西省西安市未央区凤城八路");
            return Collections.singletonList(address);
        }
    }
}
