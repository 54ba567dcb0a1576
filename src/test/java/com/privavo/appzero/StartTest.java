/*
 * Drives the app's screens under Robolectric, from the splash through login, the update download
 * and the main tabs, checking what each screen shows and which screen comes next. Each test first
 * sets the conditions it needs: network state, a stored token, preferences or the server's account
 * data. It then starts an activity, clicks views and waits for dialogs or server state to change,
 * because replies from the server arrive asynchronously. The shared server field is also read back
 * to confirm what the app sent, such as the cart row and the push token.
 */
package com.privavo.appzero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.module.count.ShopCartFragment;
import com.privavo.appzero.module.get.GetFragment;
import com.privavo.appzero.module.home.HomeFragment;
import com.privavo.appzero.module.homePage.FragmentHomePageRW;
import com.privavo.appzero.module.homePage.activity.Notice;
import com.privavo.appzero.module.login.HouGeLogin;
import com.privavo.appzero.module.main.MainActivity;
import com.privavo.appzero.module.manager.MyFragment;
import com.privavo.appzero.module.splash.Welcome;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    /**
     * Replaces the shadowed ConnectivityManager's active network. A connected state gives a Wi-Fi
     * NetworkInfo in the CONNECTED state, while false gives null, which is how Android reports no
     * active network. Call it before the activity checks connectivity, or the old state is what it
     * sees.
     */
    private static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Text of the splash's tv_message view, the line the splash shows for a network or location
     * problem.
     */
    private static String message(Activity splash) {
        return ((TextView) splash.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void splashWithoutNetworkSaysSoAndChecksAgain() throws Exception {
        grantAndLocate();
        // Going offline before the start makes the splash show the set-network panel instead of
        // moving on.
        setNetwork(false);
        Welcome splash = start(Welcome.class);
        assertTrue(splash.findViewById(R.id.ll_set_network).isShown());
        assertEquals("网络未连接~请联网使用~", message(splash));

        // Reconnecting alone changes nothing on screen. The again_refresh click makes the splash
        // check again, hide the panel and open the login.
        setNetwork(true);
        splash.findViewById(R.id.again_refresh).performClick();
        assertFalse(splash.findViewById(R.id.ll_set_network).isShown());
        assertTrue(next() instanceof HouGeLogin);
    }

    @Test
    public void splashWithLocationRefusedOffersSettingsAndRetry() throws Exception {
        // No grantAndLocate here: setup() runs the splash up to resume, and its permission request
        // appears as a started activity intent that the next lines answer.
        ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).setup();
        Welcome splash = controller.get();
        Intent ask = shadowOf(App.getInstance()).getNextStartedActivity();
        // Answers the permission request with the requested names echoed back and two denials in
        // the results.
        shadowOf(splash).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        // Pausing and resuming makes the splash act on the refused permissions, which is when it
        // shows the location message.
        controller.pause().resume();
        assertEquals("定位服务未打开~", message(splash));

        // open_network sends the user to this app's details page in system settings, where
        // permissions can be changed.
        splash.findViewById(R.id.open_network).performClick();
        Intent settings = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.privavo.appzero", settings.getDataString());

        // Retrying location still ends at the login, even though the permissions were refused.
        splash.findViewById(R.id.ll_location_again).performClick();
        assertTrue(next() instanceof HouGeLogin);
    }

    @Test
    public void aSplashThatIsGoneOpensNothingFromAnEarlierLocationRequest() throws Exception {
        grantAndLocate();
        ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).setup();
        settle();
        // Clears what the splash already started, so only activities started after this point are
        // seen.
        shadowOf(App.getInstance()).clearNextStartedActivities();
        View manual = controller.get().findViewById(R.id.ll_location_again);
        // Two retries are started before the splash is destroyed. The null check below holds only
        // if neither of them opens a screen afterwards.
        manual.performClick();
        manual.performClick();
        controller.pause().stop().destroy();
        settle();
        assertEquals(null, shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void splashKeepsTheFixAndOpensLoginOrMain() throws Exception {
        grantAndLocate();
        start(Welcome.class);
        // With no stored token, the splash opens the login and has already copied the location fix
        // into App, with lat, lng and address as strings.
        assertTrue(next() instanceof HouGeLogin);
        assertEquals("34.3416", App.getInstance().getLat());
        assertEquals("108.9398", App.getInstance().getLng());
        assertEquals("西安市未央区凤城八路", App.getInstance().getLocationAddress());

        // Once a token is stored, the splash skips the login and opens MainActivity.
        App.getInstance().setToken("stored");
        start(Welcome.class);
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordsThenSignsIn() throws Exception {
        HouGeLogin login = start(HouGeLogin.class);
        EditText account = (EditText) login.findViewById(R.id.username);
        EditText password = (EditText) login.findViewById(R.id.password);
        View button = login.findViewById(R.id.login);
        // Empty fields are refused with toasts, the account first and then the password.
        button.performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        account.setText(ACCOUNT);
        button.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the server, whose 密码错误 refusal the app shows in a dialog, so
        // the check has to wait for it.
        password.setText("000000");
        button.performClick();
        waitFor(() -> dialogTexts().contains("密码错误"));

        // The right password opens MainActivity and leaves a non-empty token in App.
        password.setText("123456");
        button.performClick();
        assertTrue(next() instanceof MainActivity);
        assertFalse(App.getInstance().getToken().isEmpty());
    }

    /**
     * The login offers the update, the server stops or not, and 立即更新 opens the progress, which
     * this returns.
     */
    private Dialog acceptTheUpdate(boolean serverStops) throws Exception {
        // Starting the login makes the app check its version. The server offers the update only
        // when the versionCode sent is lower than its own.
        start(HouGeLogin.class);
        waitFor(() -> dialogTexts().contains("最新版本：1.1"));
        if (serverStops) {
            // Stopping the server between the offer and the click makes the download itself fail.
            server.stop();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
        waitFor(() -> dialogTexts().contains("正在下载"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOlderVersionOffersTheUpdateAndRefusesAForeignFile() throws Exception {
        Dialog progress = acceptTheUpdate(false);
        // The downloaded file is refused: the progress reaches 100% and closes, temp.apk is gone
        // from both external storage and the app's files directory, and no activity such as an
        // installer is started.
        File external = new File(Environment.getExternalStorageDirectory(), "temp.apk");
        File internal = new File(App.getInstance().getFilesDir(), "temp.apk");
        waitFor(() -> !progress.isShowing() && !external.exists() && !internal.exists());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.down_size)).getText().toString());
        assertEquals(null, shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void aDownloadFromAStoppedServerClosesTheProgressAndSaysSo() throws Exception {
        Dialog progress = acceptTheUpdate(true);
        // A failed download both closes the progress dialog and shows 下载失败.
        waitFor(() -> !progress.isShowing() && dialogTexts().contains("下载失败"));
    }

    @Test
    public void mainShowsTheTabsTheCartCountAndSendsThePushToken() throws Exception {
        signIn();
        // The push token sits in the PrivaVo preferences before MainActivity starts, so starting
        // it can send device-1 to the server.
        App.getInstance().getSharedPreferences("PrivaVo", App.MODE_PRIVATE).edit().putString("pushToken", "device-1").apply();
        App.getInstance().setClose("0");
        // Adds one cart row through the app. The server's getCartNum.do returns the size of that
        // account's cart array, so the badge should read 1.
        HomePageModule.getInstance().addToCart(null, "101", "2", "5斤装");
        waitFor(() -> server.account(ACCOUNT).getAsJsonArray("cart").size() == 1);

        MainActivity main = start(MainActivity.class);
        TextView badge = (TextView) main.findViewById(R.id.aftv_get_message_num);
        waitFor(() -> badge.isShown() && "1".equals(badge.getText().toString()));
        waitFor(() -> "device-1".equals(server.account(ACCOUNT).get("pushToken").getAsString()));

        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // In tab order: tab i must show a fragment of fragments[i], found by the current tab's
        // tag.
        Class<?>[] fragments = {HomeFragment.class, GetFragment.class, FragmentHomePageRW.class, ShopCartFragment.class, MyFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            showTab(main, i);
            assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag())));
        }

        // refresh() must replace the activity, which the test sees when MainActivity.instance no
        // longer points at main.
        main.refresh();
        waitFor(() -> MainActivity.instance != main);
    }

    @Test
    public void checkErrorOpensLoginOn70000AndAsksFirstOn80000() throws Exception {
        // Without a token, the server refuses Notice's call with 70000 and the app goes straight
        // to the login.
        start(Notice.class);
        assertTrue(next() instanceof HouGeLogin);

        // Two sign-ins to the same account, with the token cleared in between. The first token is
        // then put back, so Notice sends a token that a later login replaced, and the server
        // answers 80000 for it.
        signIn();
        String first = App.getInstance().getToken();
        App.getInstance().setToken("");
        signIn();
        App.getInstance().setToken(first);
        start(Notice.class);
        // On 80000 the app asks first with a dialog. Only its OK opens the login, and the stored
        // token is left empty.
        waitFor(() -> dialogTexts().contains("您的账号已掉线，请重新登录。"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(next() instanceof HouGeLogin);
        assertEquals("", App.getInstance().getToken());
    }
}
