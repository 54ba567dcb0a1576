/*
 * Robolectric tests drive the order screens after sign-in: the main list of orders to ship, the
 * detail screen opened from a row, the shipped-orders screen with its station and address filters,
 * and the phone call from a row. Each test builds an activity, waits until its ListView adapter
 * reaches an expected size, then clicks views and checks dialog texts, started intents or intent
 * extras. The list and row helpers reach the inner ListView of the pull-to-refresh widget and the
 * order id of a row, and every check on list content goes through them.
 */
package com.privavo.appzero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.get.bean.OrderListBean;
import com.privavo.appzero.module.home.activity.OrderDetailActivity;
import com.privavo.appzero.module.home.activity.TalkActivity;
import com.privavo.appzero.module.main.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTest extends AppTest {

    /**
     * Runs before each test, so every test starts from a signed-in session.
     */
    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Casts the R.id.listview view to the pull-to-refresh widget and returns its inner ListView;
     * on a screen without that id the call fails with a NullPointerException.
     */
    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
    }

    /**
     * Reads the order id of the adapter item at the given position, so it only suits adapters that
     * hold OrderListBean items.
     */
    private static String row(ListView list, int position) {
        return ((OrderListBean) list.getAdapter().getItem(position)).getOrderId();
    }

    @Test
    public void ordersToShipPageAndOpenTheirDetailToShip() throws Exception {
        // The controller is kept so the main screen can be paused and resumed later to make it
        // reload.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView list = list(main);
        // The adapter stays null until the first page arrives, so the null check must come before
        // the count; the first page is expected to hold ten rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("5002", row(list, 0));

        // Scrolling to the last row and then pulling from the bottom (false) loads the next page;
        // the count going from 10 to 11 shows one more order was appended.
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        pull(main.findViewById(R.id.listview), false);
        waitFor(() -> list.getAdapter().getCount() == 11);

        // Row 0 must open the detail screen with type "1", the mode in which its tv_go button
        // ships the order.
        list.performItemClick(null, 0, 0);
        Activity detail = next();
        assertEquals("1", detail.getIntent().getStringExtra("type"));
        assertTrue(texts(detail).contains("五常大米"));
        ((TextView) detail.findViewById(R.id.tv_go)).performClick();
        assertTrue(dialogTexts().contains("确认发货？"));
        // Confirming ships the order, after which the detail screen finishes and a success dialog
        // is shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitFor(detail::isFinishing);
        assertTrue(dialogTexts().contains("发货成功"));

        // After a pause and resume the shipped order is gone from the list, ten rows remain with
        // 5001 first, and the app's getIfSend value reads 0.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 10 && "5001".equals(row(list, 0)));
        assertEquals(0, App.getInstance().getIfSend());
    }

    @Test
    public void theDetailListsTheLinesAndRefusesShippingAShippedOrder() throws Exception {
        TalkActivity shipped = start(TalkActivity.class);
        ListView list = list(shipped);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        OrderListBean bean = (OrderListBean) list.getAdapter().getItem(0);
        // The detail is built directly from the first shipped order with type "1", so the ship
        // button is offered for an order that has already shipped.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("bean", bean).putExtra("type", "1")).setup().get();
        List<String> texts = texts(detail);
        assertTrue(texts.contains("订购数量：2"));
        assertTrue(texts.contains("备注:"));
        assertTrue(texts.contains("支付宝支付"));
        assertTrue(texts.contains("¥ 39.80"));

        // Shipping it again shows "该订单已发货" and, unlike the successful path, the detail screen does
        // not finish.
        detail.findViewById(R.id.tv_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitFor(() -> dialogTexts().contains("该订单已发货"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void shippedOrdersFilterByStationAndAddressAndOpenReadOnly() throws Exception {
        TalkActivity shipped = start(TalkActivity.class);
        ListView list = list(shipped);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        settle();

        // Tapping the title opens a list of two stations; picking the second narrows the orders to
        // 5005 and puts that station's name in the title.
        shipped.findViewById(R.id.tv_title_address).performClick();
        ListView stations = (ListView) shipped.findViewById(R.id.lv_address_list);
        assertEquals(2, stations.getAdapter().getCount());
        stations.performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter().getCount() == 1 && "5005".equals(row(list, 0)));
        assertEquals("阳光花园", ((TextView) shipped.findViewById(R.id.tv_title_address)).getText().toString());

        // ll_item clears the station filter, which brings both orders back.
        shipped.findViewById(R.id.ll_item).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        ((EditText) shipped.findViewById(R.id.edit_address)).setText(" 2号楼 ");
        shipped.findViewById(R.id.tv_select).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && "5004".equals(row(list, 0)));
        // A pull from the top (true) refreshes and replaces the adapter, so waiting for a new
        // instance marks the end of the refresh; the count staying at 1 shows the search survives
        // it.
        Object searched = list.getAdapter();
        pull(shipped.findViewById(R.id.listview), true);
        waitFor(() -> list.getAdapter() != searched);
        assertEquals(1, list.getAdapter().getCount());

        // Rows on this screen open the detail with type "0", where tv_go reads "已完成" instead of
        // offering to ship.
        list.performItemClick(null, 0, 0);
        Activity detail = next();
        assertEquals("0", detail.getIntent().getStringExtra("type"));
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_go)).getText().toString());
    }

    @Test
    public void callingWithoutThePermissionAsksForItAndCallsOnceGranted() throws Exception {
        MainActivity main = start(MainActivity.class);
        ListView list = list(main);
        waitFor(() -> list.getChildCount() > 0);
        // Without CALL_PHONE granted, confirming the call dialog asks for that permission instead
        // of dialling.
        list.getChildAt(0).findViewById(R.id.ll_phone).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The same dialog is clicked again after the grant; clearing the started-activity queue
        // first ensures the ACTION_CALL intent read next comes from this second click.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(App.getInstance()).clearNextStartedActivities();
        ask.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(App.getInstance()).getNextStartedActivity().getAction());
    }

    @Test
    public void aRowCallsTheCustomerAfterAsking() throws Exception {
        grantAndLocate();
        TalkActivity shipped = start(TalkActivity.class);
        ListView list = list(shipped);
        waitFor(() -> list.getChildCount() == 2);
        // Here the first confirm already starts the call, with the row's customer number in the
        // tel: URI.
        list.getChildAt(0).findViewById(R.id.ll_phone).performClick();
        assertTrue(dialogTexts().contains("拨打电话"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        Intent call = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000015", call.getDataString());
    }
}
