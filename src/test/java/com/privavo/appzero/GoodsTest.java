/*
 * Robolectric tests of browsing goods: the catalogue tab, notices, the goods list with its search
 * and sort, the product detail, reviews and the picture viewer. Each test signs in first, opens
 * screens through AppTest helpers, and follows clicks with next(). The lists are RecyclerViews
 * found by the id swipe_target. The tests compare the titles and ids they show with the data on
 * the test server.
 */
package com.privavo.appzero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.data.mode.homePageModule.HomePageModule;
import com.privavo.appzero.common.widgets.wzRecycleView.SwipeToLoadLayout;
import com.privavo.appzero.module.common.previewPictures.EvaluateListPicView;
import com.privavo.appzero.module.homePage.activity.ExchangeShop;
import com.privavo.appzero.module.homePage.activity.HomePageToHomeGoodsList;
import com.privavo.appzero.module.homePage.activity.HomepageToHomeGoodsDetail;
import com.privavo.appzero.module.homePage.activity.Notice;
import com.privavo.appzero.module.homePage.activity.ShopCart;
import com.privavo.appzero.module.homePage.activity.ValuateList;
import com.privavo.appzero.module.homePage.bean.EvaluateListBean;
import com.privavo.appzero.module.login.HouGeLogin;
import com.privavo.appzero.module.main.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GoodsTest extends AppTest {

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    private static RecyclerView recycler(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.swipe_target);
    }

    /**
     * Reads the title of the first row that is laid out. It assumes at least one child exists.
     */
    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theCatalogueShowsTypesWithTheirGridLoadedOncePerLogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        showTab(main, 2);
        RecyclerView types = recycler(main);
        waitFor(() -> types.getChildCount() == 2);
        assertTrue(texts(types).contains("粮油副食"));
        RecyclerView grid = (RecyclerView) types.getChildAt(0).findViewById(R.id.rv_grid);
        assertEquals(2, grid.getChildCount());
        assertEquals("水果", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Keeps the adapter so that its identity can be checked. Switching tabs must not reload
        // the catalogue, while a pull to refresh must replace the adapter.
        Object loaded = types.getAdapter();
        showTab(main, 0);
        showTab(main, 2);
        settle();
        assertTrue(types.getAdapter() == loaded);
        pull(main.findViewById(R.id.swipeToLoadLayout), true);
        waitFor(() -> types.getAdapter() != loaded);

        grid = (RecyclerView) types.getChildAt(0).findViewById(R.id.rv_grid);
        // The first grid cell opens the goods list for category id 31.
        grid.getChildAt(0).performClick();
        Activity goods = next();
        assertTrue(goods instanceof HomePageToHomeGoodsList);
        assertEquals("31", goods.getIntent().getStringExtra("id"));

        aFailedRefreshLeavesThePullWorking(main.findViewById(R.id.swipeToLoadLayout), types::getAdapter);
    }

    @Test
    public void noticesListTheHomeReplysNotices() throws Exception {
        Notice notice = start(Notice.class);
        waitFor(() -> recycler(notice).getChildCount() == 2);
        assertTrue(texts(notice).contains("春节进货安排"));
        assertTrue(texts(notice).contains("通知消息"));
    }

    @Test
    public void theGoodsListSearchesAndSortsBySalesAndPrice() throws Exception {
        HomePageToHomeGoodsList goods = Robolectric.buildActivity(HomePageToHomeGoodsList.class,
                new Intent().putExtra("id", "31")).setup().get();
        RecyclerView list = recycler(goods);
        waitFor(() -> list.getChildCount() == 2 && firstTitle(list).startsWith("红富士苹果"));
        // The helper must report page 2 for product/list.do.
        assertEquals("2", pageAfterAFailedLoadMore((SwipeToLoadLayout) goods.findViewById(R.id.swipeToLoadLayout), "product/list.do"));

        // Each sort button swaps which product comes first. Sales and price put the pears first.
        // tv_choice and then iv_price put the apples first again, so iv_price flips the price
        // order.
        goods.findViewById(R.id.tv_sales).performClick();
        waitFor(() -> firstTitle(list).startsWith("砀山梨"));
        goods.findViewById(R.id.tv_choice).performClick();
        waitFor(() -> firstTitle(list).startsWith("红富士苹果"));
        goods.findViewById(R.id.tv_price).performClick();
        waitFor(() -> firstTitle(list).startsWith("砀山梨"));
        goods.findViewById(R.id.iv_price).performClick();
        waitFor(() -> firstTitle(list).startsWith("红富士苹果"));

        ((EditText) goods.findViewById(R.id.et_search)).setText("梨");
        goods.findViewById(R.id.iv_search).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity detail = next();
        assertEquals("102", detail.getIntent().getStringExtra("id"));
        assertEquals(2, detail.getIntent().getIntExtra("mallType", 0));

        ((EditText) goods.findViewById(R.id.et_search)).setText("西瓜");
        goods.findViewById(R.id.iv_search).performClick();
        waitFor(() -> goods.findViewById(R.id.ll_order_null).isShown());
    }

    @Test
    public void theDetailShowsTheProductAndLeadsToCartExchangeCallsAndReviews() throws Exception {
        grantAndLocate();
        // One cart row is added before the detail opens, so the cart badge shows 1.
        HomePageModule.getInstance().addToCart(null, "101", "2", "5斤装");
        waitFor(() -> server.account(ACCOUNT).getAsJsonArray("cart").size() == 1);
        HomepageToHomeGoodsDetail detail = goodsDetail("101");
        List<String> texts = texts(detail);
        assertTrue(texts.contains("红富士苹果5斤装"));
        assertTrue(texts.contains("产地:陕西洛川"));
        assertTrue(texts.contains("张三"));
        assertTrue(texts.contains("匿名"));
        TextView badge = (TextView) detail.findViewById(R.id.aftv_shop_cart_num);
        waitFor(() -> badge.isShown() && "1".equals(badge.getText().toString()));

        detail.findViewById(R.id.tv_shop_cart).performClick();
        assertTrue(next() instanceof ShopCart);
        detail.findViewById(R.id.ll_custom).performClick();
        Activity exchange = next();
        assertTrue(exchange instanceof ExchangeShop);
        assertEquals(2, exchange.getIntent().getIntExtra("type", 0));
        detail.findViewById(R.id.ll_pay).performClick();
        assertEquals(1, next().getIntent().getIntExtra("type", 0));

        // The phone dialog shows the number, and its OK button starts an ACTION_CALL intent for
        // that number.
        detail.findViewById(R.id.tv_phone).performClick();
        assertTrue(dialogTexts().contains("02988880001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        Intent call = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02988880001", call.getDataString());

        detail.findViewById(R.id.ll_title_evaluate).performClick();
        Activity reviews = next();
        assertTrue(reviews instanceof ValuateList);
        assertEquals(2, ((List<?>) reviews.getIntent().getSerializableExtra("listBean")).size());

        // The child at index 1 is the second picture, and the viewer gets position 2, so positions
        // count from 1.
        RecyclerView pictures = (RecyclerView) detail.findViewById(R.id.gv_evaluate_one);
        pictures.getChildAt(1).performClick();
        Activity viewer = next();
        assertTrue(viewer instanceof EvaluateListPicView);
        assertEquals(2, viewer.getIntent().getIntExtra("position", 0));
    }

    @Test
    public void soldOutGoodsNoHotlineAndNoTokenAreRefused() throws Exception {
        HomepageToHomeGoodsDetail soldOut = goodsDetail("103");
        assertTrue(soldOut.findViewById(R.id.iv_finish).isShown());
        soldOut.findViewById(R.id.ll_pay).performClick();
        assertTrue(dialogTexts().contains("已售罄"));

        HomepageToHomeGoodsDetail noHotline = goodsDetail("102");
        noHotline.findViewById(R.id.tv_phone).performClick();
        assertTrue(dialogTexts().contains("热线未开通"));

        App.getInstance().setToken("");
        noHotline.findViewById(R.id.tv_shop_cart).performClick();
        assertTrue(next() instanceof HouGeLogin);

        // With the server unreachable the detail never loads, so tapping the phone button must not
        // offer a call.
        serverGone();
        HomepageToHomeGoodsDetail unloaded = Robolectric.buildActivity(HomepageToHomeGoodsDetail.class,
                new Intent().putExtra("id", "101").putExtra("mallType", 2)).setup().get();
        unloaded.findViewById(R.id.tv_phone).performClick();
        assertFalse(dialogTexts().contains("拨打电话"));
    }

    @Test
    public void reviewsListEveryReviewWithItsPictures() throws Exception {
        HomepageToHomeGoodsDetail detail = goodsDetail("101");
        detail.findViewById(R.id.ll_title_evaluate).performClick();
        Activity reviews = next();
        RecyclerView list = recycler(reviews);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("很新鲜"));
        assertTrue(texts(list).contains("好评"));
        RecyclerView pictures = (RecyclerView) list.getChildAt(0).findViewById(R.id.rv_grid);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(0).performClick();
        assertTrue(next() instanceof EvaluateListPicView);
    }

    @Test
    public void theViewerSwipesSavesOnceAndHidesOnATap() throws Exception {
        grantAndLocate();
        // evaPic holds the picture names separated by a comma, so this review has two pictures.
        EvaluateListBean review = new com.google.gson.Gson().fromJson(
                "{\"evaPic\":\"apple.png,egg.png\",\"content\":\"\"}", EvaluateListBean.class);
        EvaluateListPicView viewer = Robolectric.buildActivity(EvaluateListPicView.class, new Intent()
                .putExtra("bean", review).putExtra("position", 1).putExtra("type", 1)).setup().get();
        TextView count = (TextView) viewer.findViewById(R.id.header_bar_photo_count);
        // Opened at position 1, the counter shows 1/2. Moving the pager to index 1 shows 2/2, so
        // the counter is index + 1 over the count.
        assertEquals("1/2", count.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.albumviewpager)).setCurrentItem(1);
        assertEquals("2/2", count.getText().toString());

        // Saving writes the current picture, egg.png, to hongbao/Community/save under external
        // storage. Saving it again is refused because the file already exists.
        viewer.findViewById(R.id.header_save).performClick();
        assertTrue(dialogTexts().contains("保存成功！"));
        File saved = new File(Environment.getExternalStorageDirectory(), "hongbao/Community/save/egg.png");
        waitFor(saved::exists);
        viewer.findViewById(R.id.header_save).performClick();
        assertTrue(dialogTexts().contains("该图片已保存"));

        View page = ((ViewPager) viewer.findViewById(R.id.albumviewpager)).getChildAt(0);
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a tap, which hides the page
        // view. The back button then finishes the viewer.
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> !viewer.findViewById(R.id.pagerview).isShown());
        assertFalse(viewer.findViewById(R.id.pagerview).isShown());
        viewer.findViewById(R.id.header_bar_photo_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
