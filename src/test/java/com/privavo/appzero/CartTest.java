/*
 * Robolectric tests of buying goods: the quantity sheet, the cart screen and the cart tab, and the
 * single-item and whole-cart pay screens, run against the server object that AppTest provides.
 * Every test signs in first. It then drives screens by clicking their views, takes each activity a
 * click starts from next(), and checks the signed-in account's cart and shelf arrays as the server
 * holds them. The filled cart holds two of product 101 (5斤装) and three of product 104 (10斤装), and
 * every total asserted below is traced from those two rows.
 */
package com.privavo.appzero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.module.homePage.activity.ExchangeShop;
import com.privavo.appzero.module.homePage.activity.PayOrder;
import com.privavo.appzero.module.homePage.activity.ShopCart;
import com.privavo.appzero.module.homePage.activity.ShopCartPayOrder;
import com.privavo.appzero.module.homePage.bean.SendFlashDetailBean;
import com.privavo.appzero.module.login.HouGeLogin;
import com.privavo.appzero.module.main.MainActivity;
import com.privavo.appzero.module.manager.activity.GoodsShelvesList;
import com.privavo.appzero.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends AppTest {

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * Reads the cart live from the server's record for ACCOUNT, so each call sees the state after
     * the app's latest request.
     */
    private JsonArray cart() {
        return server.account(ACCOUNT).getAsJsonArray("cart");
    }

    private JsonArray shelf() {
        return server.account(ACCOUNT).getAsJsonArray("shelf");
    }

    /**
     * The first argument is null, so no handler receives the replies; the method waits until the
     * server holds both rows. The cart then holds 2 + 3 = 5 units.
     */
    private void fillCart() throws Exception {
        HomePageModule.getInstance().addToCart(null, "101", "2", "5斤装");
        HomePageModule.getInstance().addToCart(null, "104", "3", "10斤装");
        waitFor(() -> cart().size() == 2);
    }

    /**
     * The cart screen with two rows, all ticked.
     */
    private ShopCart openFilledCart() throws Exception {
        // The cart must be filled before ShopCart starts, or the screen loads an empty list and
        // the wait for two rows never passes.
        fillCart();
        ShopCart shopCart = start(ShopCart.class);
        RecyclerView rows = (RecyclerView) shopCart.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getChildCount() == 2);
        return shopCart;
    }

    /**
     * The goods detail's 加入购物车 (type 2) or 立即购买 (type 1) opens the quantity sheet.
     */
    private static ExchangeShop exchange(String productId, int button) throws Exception {
        goodsDetail(productId).findViewById(button).performClick();
        return (ExchangeShop) next();
    }

    /**
     * 立即购买 on the apples, confirmed with the minimum count.
     */
    private static PayOrder buyNow() throws Exception {
        exchange("101", R.id.ll_pay).findViewById(R.id.confirm).performClick();
        return (PayOrder) next();
    }

    private static TextView text(Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    /**
     * The pear sheet starts at 1, and the minus button refuses to go lower. Twenty plus clicks
     * from 1 reach 20 after nineteen, and the twentieth is refused with the stock message, so the
     * count stays at 20.
     */
    @Test
    public void theSheetKeepsTheCountInBoundsAndAddsTheCategoryToTheCart() throws Exception {
        ExchangeShop pears = exchange("102", R.id.ll_custom);
        assertEquals("1", text(pears, R.id.sum_shop).getText().toString());
        pears.findViewById(R.id.button_out).performClick();
        assertTrue(dialogTexts().contains("数量不能小于1"));
        for (int i = 0; i < 20; i++) {
            pears.findViewById(R.id.button_in).performClick();
        }
        assertEquals("20", text(pears, R.id.sum_shop).getText().toString());
        assertTrue(dialogTexts().contains("就剩20件了哦"));

        // The apple sheet starts at 2, so its minimum count differs from the pears'. Choosing tv_2
        // makes the cart row's category 10斤装 instead of the default.
        ExchangeShop apples = exchange("101", R.id.ll_custom);
        assertEquals("2", text(apples, R.id.sum_shop).getText().toString());
        apples.findViewById(R.id.tv_2).performClick();
        apples.findViewById(R.id.confirm).performClick();
        waitFor(apples::isFinishing);
        assertTrue(dialogTexts().contains("加入购物车成功"));
        assertEquals("10斤装", cart().get(0).getAsJsonObject().get("cate").getAsString());
        assertEquals("2", cart().get(0).getAsJsonObject().get("num").getAsString());

        // Reuses the pear sheet's bean with its category list set to null, which checks that the
        // sheet still adds to the cart and stores an empty category.
        SendFlashDetailBean noCategories = (SendFlashDetailBean) pears.getIntent().getSerializableExtra("bean");
        noCategories.setCategoryList(null);
        ExchangeShop plain = Robolectric.buildActivity(ExchangeShop.class, new Intent()
                .putExtra("bean", noCategories).putExtra("type", 2)).setup().get();
        plain.findViewById(R.id.confirm).performClick();
        waitFor(plain::isFinishing);
        assertEquals("", cart().get(1).getAsJsonObject().get("cate").getAsString());

        // Confirming with no category chosen passes the first one, 5斤装, on to the pay screen.
        ExchangeShop buy = exchange("101", R.id.ll_pay);
        buy.findViewById(R.id.confirm).performClick();
        Activity pay = next();
        assertTrue(pay instanceof PayOrder);
        assertEquals("5斤装", pay.getIntent().getStringExtra("cate"));

        // With an empty token the same sheet sends the user to login instead of paying. It is
        // rebuilt from the previous intent so that it reads the cleared token.
        App.getInstance().setToken("");
        buy = Robolectric.buildActivity(ExchangeShop.class, buy.getIntent()).setup().get();
        buy.findViewById(R.id.confirm).performClick();
        assertTrue(next() instanceof HouGeLogin);
    }

    @Test
    public void theCartTicksCountsEditsDeletesAndChecksOut() throws Exception {
        // With the server unreachable the cart never loads. Select-all and pay are tapped on the
        // empty screen, and the test only requires that they do not throw.
        serverGone();
        ShopCart unloaded = start(ShopCart.class);
        unloaded.findViewById(R.id.ll_choosedAll).performClick();
        unloaded.findViewById(R.id.bt_pay).performClick();
        serverBack();

        ShopCart shopCart = openFilledCart();
        RecyclerView rows = (RecyclerView) shopCart.findViewById(R.id.swipe_target);
        TextView total = text(shopCart, R.id.tv_total_price);
        TextView button = text(shopCart, R.id.bt_pay);
        // Everything is ticked at first: 76.60 for 5 units. Unticking the second row leaves 37.00,
        // that is 2 × 18.50 for the apples. One more apple gives 3 × 18.50 = 55.50. That makes 104
        // worth 39.60 / 3 = 13.20 each.
        assertEquals("76.60", total.getText().toString());
        assertEquals("结算(5)", button.getText().toString());

        rows.getChildAt(1).findViewById(R.id.ll_select_area).performClick();
        assertEquals("37.00", total.getText().toString());
        rows.getChildAt(0).findViewById(R.id.button_in).performClick();
        assertEquals("55.50", total.getText().toString());
        waitFor(() -> "3".equals(cart().get(0).getAsJsonObject().get("num").getAsString()));

        // The title button switches to edit mode, where the pay button reads 删除. Only the apple
        // row is still ticked, so deleting leaves the single 104 row.
        text(shopCart, R.id.tv_title_right).performClick();
        assertEquals("删除", button.getText().toString());
        button.performClick();
        waitFor(() -> cart().size() == 1);
        text(shopCart, R.id.tv_title_right).performClick();

        // The remaining 104 row was unticked before the delete, so the total is 0.00 and paying
        // asks the user to pick goods. Select-all then sends id 104 with the count 3.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("0.00", text(shopCart, R.id.tv_total_price).getText().toString());
        button.performClick();
        assertTrue(dialogTexts().contains("请选择商品"));
        shopCart.findViewById(R.id.ll_choosedAll).performClick();
        button.performClick();
        Activity pay = next();
        assertTrue(pay instanceof ShopCartPayOrder);
        assertEquals("104", pay.getIntent().getStringExtra("id"));
        assertEquals("3", pay.getIntent().getStringExtra("num"));
    }

    @Test
    public void aRowAndTheBottomBarLieInsideTheScreen() throws Exception {
        ShopCart shopCart = openFilledCart();
        View row = ((RecyclerView) shopCart.findViewById(R.id.swipe_target)).getChildAt(0);
        assertOnScreen(row.findViewById(R.id.tv_title));
        assertOnScreen(row.findViewById(R.id.button_in));
        assertOnScreen(shopCart.findViewById(R.id.bt_pay));
    }

    /**
     * Checks only the horizontal bounds: a non-zero width, a left edge at 0 or more, and a right
     * edge within the root view. With a root 480 wide, a view at x 400 that is 100 wide ends at
     * 500 and fails.
     */
    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getWidth() > 0 && at[0] >= 0 && at[0] + view.getWidth() <= view.getRootView().getWidth());
    }

    /**
     * The same flow inside MainActivity's tab 3. Switching to tab 0 and back makes the tab reload,
     * first showing the empty view and then, after fillCart, the two rows.
     */
    @Test
    public void theCartTabShowsTheRowsOrTheEmptyView() throws Exception {
        MainActivity main = start(MainActivity.class);
        serverGone();
        showTab(main, 3);
        main.findViewById(R.id.ll_choosedAll).performClick();
        main.findViewById(R.id.bt_pay).performClick();
        serverBack();
        showTab(main, 0);
        showTab(main, 3);
        waitFor(() -> main.findViewById(R.id.ll_order_null).isShown());

        fillCart();
        showTab(main, 0);
        showTab(main, 3);
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.swipe_target);
        waitFor(() -> rows.isShown() && rows.getChildCount() == 2);
        text(main, R.id.tv_edit_delete).performClick();
        assertEquals("删除", text(main, R.id.bt_pay).getText().toString());
        // In edit mode, unticking the second row and pressing 删除 removes only the first row. The
        // row left over is unticked, so the total shows 0.00.
        rows.getChildAt(1).findViewById(R.id.ll_select_area).performClick();
        text(main, R.id.bt_pay).performClick();
        waitFor(() -> cart().size() == 1 && rows.getChildCount() == 1);
        assertEquals("0.00", text(main, R.id.tv_total_price).getText().toString());
        text(main, R.id.tv_edit_delete).performClick();
        main.findViewById(R.id.ll_choosedAll).performClick();
        text(main, R.id.bt_pay).performClick();
        assertTrue(next() instanceof ShopCartPayOrder);
    }

    /**
     * buyNow() confirms two apples, so the pay screen shows x2 and 2 × 18.50 = 37.00. Paying on
     * account finishes the screen, opens the shelf and puts product 101 on it.
     */
    @Test
    public void buyingOneItemPaysOnAccountAndPutsItOnTheShelf() throws Exception {
        PayOrder pay = buyNow();
        assertEquals("x2", text(pay, R.id.tv_count).getText().toString());
        assertEquals("37.00", text(pay, R.id.tv_total_price).getText().toString());
        assertFalse(pay.findViewById(R.id.ll_wx_pay).isShown());

        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(next() instanceof GoodsShelvesList);
        assertEquals(1, shelf().size());
        assertEquals("101", shelf().get(0).getAsJsonObject().get("id").getAsString());
    }

    /**
     * Choosing Alipay unticks the account box, so the two choices exclude each other. Without a
     * shadow, PayTask's answer is not a paid status, so the screen stays open and nothing reaches
     * the shelf.
     */
    @Test
    public void alipayIsOfferedButThePaymentServiceAnswersUnpaid() throws Exception {
        PayOrder pay = buyNow();
        CheckBox account = (CheckBox) pay.findViewById(R.id.cb_sl);
        CheckBox alipay = (CheckBox) pay.findViewById(R.id.cb_ali_pay);
        alipay.performClick();
        assertTrue(alipay.isChecked());
        assertFalse(account.isChecked());

        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, shelf().size());
    }

    /**
     * The package must be instrumented for Robolectric to apply PaidPayTask to the SDK's PayTask
     * class.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidAlipayOrderSaysSoAndOpensTheShelf() throws Exception {
        PayOrder pay = buyNow();
        pay.findViewById(R.id.cb_ali_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(next() instanceof GoodsShelvesList);
    }

    @Test
    public void buyingTheCartTakesTheRowsOutOfIt() throws Exception {
        openFilledCart().findViewById(R.id.bt_pay).performClick();
        ShopCartPayOrder pay = (ShopCartPayOrder) next();
        assertEquals(2, ((ListView) pay.findViewById(R.id.lv_goods_list)).getAdapter().getCount());
        CheckBox account = (CheckBox) pay.findViewById(R.id.cb_sl);
        pay.findViewById(R.id.cb_ali_pay).performClick();
        assertFalse(account.isChecked());
        account.performClick();

        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());
        assertEquals(2, shelf().size());
    }

    /**
     * No WeChat app is installed under Robolectric, so the pay screen only shows a toast.
     * WXEntryActivity finishes as soon as it starts.
     */
    @Test
    public void weChatPayFindsNoWeChatHere() throws Exception {
        PayOrder pay = buyNow();
        pay.findViewById(R.id.cb_wx_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(start(WXEntryActivity.class).isFinishing());
    }

    /**
     * The payment service answers paid.
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public String pay(String orderInfo, boolean showLoading) {
            // Returns status 9000 in the resultStatus={…};memo={…};result={…} layout that
            // PayResult parses in CoreTest, and echoes the order string as the result.
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }
}
