/*
 * Robolectric tests of the station manager's screens: the profile tab and logout, the order
 * reminder switch, statistics, goods sold, the goods shelf, the download QR code, and the photo
 * picker with its album. Most tests sign in, act on screens and check both the views and the
 * server's record for the account. LocalImageHelper is a singleton, so the picker tests clear its
 * checked items before use. DevicePictures stands in for the media store so the album has three
 * pictures to list.
 */
package com.privavo.appzero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.Constants;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.widgets.album.AlbumListActivity;
import com.privavo.appzero.common.widgets.album.LocalImageHelper;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.common.widgets.wzRecycleView.SwipeToLoadLayout;
import com.privavo.appzero.module.common.systemAlbum.SelectPhoto;
import com.privavo.appzero.module.count.Count;
import com.privavo.appzero.module.homePage.activity.HomepageToHomeGoodsDetail;
import com.privavo.appzero.module.login.HouGeLogin;
import com.privavo.appzero.module.main.MainActivity;
import com.privavo.appzero.module.manager.activity.Download;
import com.privavo.appzero.module.manager.activity.GoodsShelvesList;
import com.privavo.appzero.module.manager.activity.MineGoodsCount;
import com.privavo.appzero.module.manager.activity.OrderRimind;
import com.privavo.appzero.module.splash.Welcome;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class ManagerTest extends AppTest {

    /**
     * Starts MainActivity and shows tab 4, the one that holds the profile, location and logout
     * views used below.
     */
    private static MainActivity managerTab() {
        MainActivity main = start(MainActivity.class);
        showTab(main, 4);
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Presses OK on the dialog opened most recently.
     */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
    }

    @Test
    public void theProfileShowsTheStationAndSetsItsPosition() throws Exception {
        signIn();
        MainActivity main = managerTab();
        waitFor(() -> "幸福小区服务站".equals(text(main, R.id.iv_user_sex)));
        assertEquals("西安市未央区凤城八路1号", text(main, R.id.tv_address));

        // Before grantAndLocate there is no location, so the tap only reports failure. After
        // Welcome has started, the tap asks to set the located address. OK then updates the view
        // and stores latitude 34.3416 on the server.
        main.findViewById(R.id.rl_location).performClick();
        assertTrue(dialogTexts().contains("定位不成功，请重试"));

        grantAndLocate();
        start(Welcome.class);
        next();
        main.findViewById(R.id.rl_location).performClick();
        assertTrue(dialogTexts().contains("是否将当前位置{西安市未央区凤城八路}设置为您的服务站位置?"));
        ok();
        waitFor(() -> "西安市未央区凤城八路".equals(text(main, R.id.tv_address)));
        assertEquals("34.3416", server.account(ACCOUNT).get("lat").getAsString());
    }

    @Test
    public void logoutFinishesEveryScreenAndForgetsTheToken() throws Exception {
        signIn();
        MainActivity main = managerTab();
        OrderRimind remind = start(OrderRimind.class);
        // Logout must finish every open screen, shown here by MainActivity and OrderRimind, then
        // open login and clear the token.
        main.findViewById(R.id.btn_logout).performClick();
        assertTrue(dialogTexts().contains("确认退出？"));
        ok();
        waitFor(() -> main.isFinishing() && remind.isFinishing());
        assertTrue(next() instanceof HouGeLogin);
        assertEquals("", App.getInstance().getToken());
        // The default "x" makes the wait pass only once "token" is stored as an empty string. An
        // absent key would return "x" and keep it waiting.
        waitFor(() -> App.getInstance().getSharedPreferences("PrivaVo", App.MODE_PRIVATE).getString("token", "x").isEmpty());

        grantAndLocate();
        // Without a token, starting the app again leads to login.
        start(Welcome.class);
        assertTrue(next() instanceof HouGeLogin);
    }

    @Test
    public void theReminderSwitchSendsOrClearsThePushTokenAndIsKept() throws Exception {
        signIn();
        // A stored close value of "1" shows the switch closed. Each tap toggles it: opening sends
        // the stored push token to the server, and closing sends an empty one. After two taps the
        // value is "1" again, so a new screen shows it closed.
        App.getInstance().setClose("1");
        App.getInstance().getSharedPreferences("PrivaVo", App.MODE_PRIVATE).edit().putString("pushToken", "device-9").apply();
        OrderRimind remind = start(OrderRimind.class);
        ImageView remindSwitch = (ImageView) remind.findViewById(R.id.iv_remind);
        assertEquals(R.drawable.close, shadowOf(remindSwitch.getDrawable()).getCreatedFromResId());

        remindSwitch.performClick();
        assertEquals(R.drawable.open, shadowOf(remindSwitch.getDrawable()).getCreatedFromResId());
        waitFor(() -> "device-9".equals(server.account(ACCOUNT).get("pushToken").getAsString()));
        remindSwitch.performClick();
        waitFor(() -> "".equals(server.account(ACCOUNT).get("pushToken").getAsString()));
        assertEquals("1", App.getInstance().getSharedPreferences("PrivaVo", App.MODE_PRIVATE).getString("close", ""));

        OrderRimind again = start(OrderRimind.class);
        assertEquals(R.drawable.close, shadowOf(((ImageView) again.findViewById(R.id.iv_remind)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void statisticsShowTheDaysAndAPickedMonth() throws Exception {
        signIn();
        Count count = start(Count.class);
        waitFor(() -> "¥ 58.00".equals(text(count, R.id.tv_yesterday_money)));
        assertEquals("3", text(count, R.id.tv_today_total));
        assertEquals("1", text(count, R.id.tv_today_sented));
        assertEquals("2", text(count, R.id.tv_today_no));
        assertEquals("2", text(count, R.id.tv_yesterday_total));
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // This month's total depends on today: 3, plus 2 from the second of the month on, plus 8
        // from the third on. On the 1st it is 3, on the 2nd 5, and from the 3rd on 13.
        int thisMonth = 3 + (day > 1 ? 2 : 0) + (day > 2 ? 8 : 0);
        waitFor(() -> String.valueOf(thisMonth).equals(text(count, R.id.tv_total)));

        count.findViewById(R.id.button).performClick();
        GridView months = (GridView) count.findViewById(R.id.lv_month_list);
        assertTrue(months.isShown());
        // The picker lists twelve months, starting with the current one in the yyyy年MM月 format.
        assertEquals(12, months.getAdapter().getCount());
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), months.getAdapter().getItem(0));
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        String picked = new SimpleDateFormat("yyyy年MM月").format(lastMonth.getTime());
        months.performItemClick(null, 1, 1);
        assertFalse(months.isShown());
        assertEquals(picked, text(count, R.id.button));
        // Last month holds whatever this month lacks of 13: 10 on the 1st, 8 on the 2nd, and 0
        // from the 3rd on.
        waitFor(() -> String.valueOf(13 - thisMonth).equals(text(count, R.id.tv_total)));
        count.findViewById(R.id.button).performClick();
        assertTrue(months.isShown());

        // With the server gone, picking another month shows the network message instead of a
        // total.
        serverGone();
        months.performItemClick(null, 2, 2);
        waitFor(() -> dialogTexts().contains("网络连接不可用"));
    }

    @Test
    public void goodsSoldCountUnitsPerProductOrShowTheEmptyView() throws Exception {
        signIn();
        MineGoodsCount goods = start(MineGoodsCount.class);
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null);
        // Each product gives three texts, name, category and units sold, and three products are
        // listed.
        assertEquals("[红富士苹果, 5斤装, 14, 土鸡蛋, 30枚, 2, 五常大米, 10斤装, 3]", texts(list).toString());
        Object shown = list.getAdapter();
        pull(goods.findViewById(R.id.listview), true);
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(3, list.getAdapter().getCount());

        // Account 13800000003 has sold nothing, so its screen shows the empty view.
        App.getInstance().setToken("");
        signIn("13800000003", "111111");
        MineGoodsCount none = start(MineGoodsCount.class);
        waitFor(() -> none.findViewById(R.id.ll_order_null).isShown());
    }

    @Test
    public void theShelfListsBoughtGoodsAndTakesThemDown() throws Exception {
        signIn();
        // Places one order for both products (2 and 3 units, 76.60 in all) and pays it from the
        // handler with the String that the order call returns as obj. Together these put two items
        // on the shelf.
        HomePageModule.getInstance().oneAddOrderPQ(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                HomePageModule.getInstance().nowPay(null, (String) msg.obj);
            }
        }, "101,104", "2,3", "76.60", "", "5斤装,10斤装", "0");
        waitFor(() -> server.account(ACCOUNT).getAsJsonArray("shelf").size() == 2);

        GoodsShelvesList shelf = start(GoodsShelvesList.class);
        RecyclerView rows = (RecyclerView) shelf.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(texts(shelf).contains("我的货架"));

        rows.getChildAt(0).performClick();
        Activity detail = next();
        assertTrue(detail instanceof HomepageToHomeGoodsDetail);
        assertEquals("101", detail.getIntent().getStringExtra("id"));

        // Taking the first row down asks for confirmation. After OK both the list and the server's
        // shelf drop to one item, and a refresh still shows one.
        rows.getChildAt(0).findViewById(R.id.tv_down).performClick();
        assertTrue(dialogTexts().contains("确定要下架该商品吗？"));
        ok();
        waitFor(() -> dialogTexts().contains("下架成功"));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, server.account(ACCOUNT).getAsJsonArray("shelf").size());

        Object shown = rows.getAdapter();
        pull(shelf.findViewById(R.id.swipeToLoadLayout), true);
        waitFor(() -> rows.getAdapter() != shown && rows.getAdapter().getItemCount() == 1);
        assertEquals("2", pageAfterAFailedLoadMore((SwipeToLoadLayout) shelf.findViewById(R.id.swipeToLoadLayout), "sermanagerProduct/list.do"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDownloadCodeDecodesToTheDownloadAddress() throws Exception {
        Download download = start(Download.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) download.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(Constants.TWO_DIMENSION_CODE_ADDRESS, text);
    }

    @Test
    public void thePickerTakesAPhotoThroughTheCameraApp() throws Exception {
        // The picker needs mounted external storage to build the camera file path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocalImageHelper.getInstance().getCheckedItems().clear();
        SelectPhoto picker = Robolectric.buildActivity(SelectPhoto.class, new Intent().putExtra("type", "2")).setup().get();
        picker.findViewById(R.id.select_from_take).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera gets a content URI, not a file path, as its output.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        // The photo file must exist before the result arrives. The picker then adds its path as
        // the first checked item and returns RESULT_OK.
        File photo = new File(LocalImageHelper.getInstance().getCameraImgPath());
        new FileOutputStream(photo).close();
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(photo.getAbsolutePath(), LocalImageHelper.getInstance().getCheckedItems().get(0).getPath());
        waitFor(picker::isFinishing);
    }

    @Test
    public void thePickerChoosesFromTheAlbumUpToTheNumberAsked() throws Exception {
        // Registers DevicePictures under the media store's authority, so the album's queries read
        // its three rows.
        Robolectric.buildContentProvider(DevicePictures.class).create(MediaStore.AUTHORITY);
        LocalImageHelper.getInstance().getCheckedItems().clear();
        LocalImageHelper.getInstance().setResultOk(false);

        SelectPhoto picker = Robolectric.buildActivity(SelectPhoto.class, new Intent().putExtra("num", 2)).setup().get();
        picker.findViewById(R.id.select_from_pick).performClick();
        Intent albumIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The album intent carries the limit of two. A picker started with single set to pick
        // opens the album at once with the same limit.
        assertEquals(2, albumIntent.getIntExtra("num", 0));
        SelectPhoto pick = Robolectric.buildActivity(SelectPhoto.class, new Intent().putExtra("single", "pick").putExtra("num", 2)).setup().get();
        assertEquals(2, shadowOf(pick).getNextStartedActivityForResult().intent.getIntExtra("num", 0));

        ActivityController<AlbumListActivity> album = Robolectric.buildActivity(AlbumListActivity.class, albumIntent).setup();
        ListView list = (ListView) album.get().findViewById(R.id.lv_album);
        assertEquals(3, list.getAdapter().getCount());
        // Clicking all three rows ticks only two: the third is refused once the limit is reached.
        for (int i = 0; i < 3; i++) {
            shadowOf(list).performItemClick(i);
        }
        assertFalse(list.isItemChecked(2));
        album.get().findViewById(R.id.tv_title_right).performClick();
        assertTrue(album.get().isFinishing());
        assertEquals(2, LocalImageHelper.getInstance().getCheckedItems().size());

        shadowOf(picker).receiveResult(albumIntent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker reports an album pick with type "1".
        assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra("type"));
    }

    /**
     * The device's pictures, as its media store lists them.
     */
    public static class DevicePictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
                pictures.addRow(new Object[]{"/sdcard/DCIM/" + name});
            }
            return pictures;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
