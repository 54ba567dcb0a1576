/*
 * Robolectric tests cover the pickup flow after sign-in: the pending pickups tab of the main
 * screen, the finished pickups screen, the pickup detail with its waybills, the form that adds or
 * edits a waybill, the courier company picker and the barcode scanner. Data passes between screens
 * through intent extras and through static fields that the tests read afterwards,
 * SelectScanActivity.code and GetFragment.ifSend. The helpers fix the shape of common steps:
 * pickupsTab opens tab 1 of the main screen, detail builds the detail screen with a set name and
 * address, ok confirms the latest dialog, and picture writes the image the scanner reads.
 */
package com.privavo.appzero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.utils.FileUtils;
import com.privavo.appzero.common.widgets.pulltorefresh.PullToRefreshListView;
import com.privavo.appzero.module.get.GetFragment;
import com.privavo.appzero.module.get.activity.ExpressDetailActivity;
import com.privavo.appzero.module.get.activity.FinishedActivity;
import com.privavo.appzero.module.get.activity.ScanActivity;
import com.privavo.appzero.module.get.activity.SelectExpressCompanyActivity;
import com.privavo.appzero.module.get.activity.SelectScanActivity;
import com.privavo.appzero.module.get.bean.GetExpressListBean;
import com.privavo.appzero.module.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PickupsTest extends AppTest {

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    /**
     * The list id is a parameter because the detail and company screens use R.id.list_view while
     * the pickup lists use R.id.listview.
     */
    private static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /**
     * Reads the id of a pickup row; the adapter must hold GetExpressListBean items.
     */
    private static String row(ListView list, int position) {
        return ((GetExpressListBean) list.getAdapter().getItem(position)).getId();
    }

    /**
     * Tab index 1 is the pending pickups tab these tests work on.
     */
    private static MainActivity pickupsTab() {
        MainActivity main = start(MainActivity.class);
        showTab(main, 1);
        return main;
    }

    /**
     * Builds a detail screen for the given order id and type with a set customer name and address;
     * type 1 is the editable mode the waybill tests use, and finished rows pass type 2.
     */
    private static ExpressDetailActivity detail(String id, int type) {
        return Robolectric.buildActivity(ExpressDetailActivity.class, new Intent().putExtra("orderId", id)
                .putExtra("name", "刘洋").putExtra("address", "幸福小区4号楼602").putExtra("type", type)).setup().get();
    }

    /**
     * Confirms whichever dialog was shown last, so it must follow the click that opened that
     * dialog.
     */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
    }

    @Test
    public void waitingPickupsFilterByStationAndNumberAndOpen() throws Exception {
        MainActivity main = pickupsTab();
        ListView list = list(main, R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        settle();

        // Picking the second station leaves only pickup 802; reopening the title and tapping
        // ll_item clears the filter back to two rows.
        main.findViewById(R.id.tv_title_address).performClick();
        ((ListView) main.findViewById(R.id.lv_address_list)).performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter().getCount() == 1 && "802".equals(row(list, 0)));
        main.findViewById(R.id.tv_title_address).performClick();
        main.findViewById(R.id.ll_item).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);

        ((EditText) main.findViewById(R.id.edit_address)).setText("801 ");
        main.findViewById(R.id.tv_select).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && "801".equals(row(list, 0)));
        Object searched = list.getAdapter();
        // A top pull swaps in a new adapter; the single row that remains shows the search is kept
        // across the refresh.
        pull(main.findViewById(R.id.listview), true);
        waitFor(() -> list.getAdapter() != searched);
        assertEquals(1, list.getAdapter().getCount());
        aFailedRefreshLeavesThePullWorking(main.findViewById(R.id.listview), list::getAdapter);

        ((EditText) main.findViewById(R.id.edit_address)).setText("B9");
        main.findViewById(R.id.tv_select).performClick();
        waitFor(() -> main.findViewById(R.id.ll_order_null).isShown());

        // The right-hand search button leads to the finished pickups screen.
        main.findViewById(R.id.search_btn_right).performClick();
        assertTrue(next() instanceof FinishedActivity);
    }

    @Test
    public void confirmingFromARowRemovesIt() throws Exception {
        MainActivity main = pickupsTab();
        ListView list = list(main, R.id.listview);
        waitFor(() -> list.getChildCount() == 2);
        // tv_button confirms that row's pickup; after the success dialog the list drops to one
        // row, leaving 802.
        list.getChildAt(0).findViewById(R.id.tv_button).performClick();
        assertTrue(dialogTexts().contains("您确定要确认订单吗?"));
        ok();
        waitFor(() -> dialogTexts().contains("确认成功"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("802", row(list, 0));
    }

    @Test
    public void donePickupsSearchAndOpenWithoutConfirm() throws Exception {
        FinishedActivity done = start(FinishedActivity.class);
        ListView list = list(done, R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ((EditText) done.findViewById(R.id.edit_address)).setText("803");
        done.findViewById(R.id.tv_select).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        Object searched = list.getAdapter();
        pull(done.findViewById(R.id.listview), true);
        waitFor(() -> list.getAdapter() != searched);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("803", row(list, 0));
        // Finished rows open the detail with type 2, where the tv_go button is hidden.
        list.performItemClick(null, 0, 0);
        Activity detail = next();
        assertEquals(2, detail.getIntent().getIntExtra("type", -1));
        assertFalse(detail.findViewById(R.id.tv_go).isShown());
    }

    @Test
    public void theDetailDeletesWaybillsAndCompletesThePickup() throws Exception {
        ExpressDetailActivity detail = detail("801", 1);
        // The name line joins the name extra with the "取件码：" label, with nothing after the label
        // in this setup.
        assertEquals("刘洋  取件码：", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        ListView list = list(detail, R.id.list_view);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).toString().contains("SF1234567890"));

        // Deleting the only waybill needs the dialog confirm, after which the list is empty.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ok();
        waitFor(() -> dialogTexts().contains("删除成功") && list.getAdapter().getCount() == 0);

        // With no waybills left, tv_go completes the pickup: the screen finishes,
        // GetFragment.ifSend becomes 1 and the finished list grows from two to three.
        detail.findViewById(R.id.tv_go).performClick();
        waitFor(detail::isFinishing);
        assertEquals(1, GetFragment.ifSend);
        FinishedActivity done = start(FinishedActivity.class);
        ListView finished = list(done, R.id.listview);
        waitFor(() -> finished.getAdapter() != null && finished.getAdapter().getCount() == 3);
    }

    @Test
    public void aWaybillIsAddedWithAPickedCompany() throws Exception {
        ActivityController<ExpressDetailActivity> detailController = Robolectric.buildActivity(ExpressDetailActivity.class,
                new Intent().putExtra("orderId", "801").putExtra("type", 1)).setup();
        ListView waybills = list(detailController.get(), R.id.list_view);
        waitFor(() -> waybills.getChildCount() == 1);
        detailController.get().findViewById(R.id.tv_add_express).performClick();
        // The form is built from the intent the add button queued, so it receives exactly the
        // extras the detail screen sent.
        ActivityController<SelectScanActivity> form = Robolectric.buildActivity(SelectScanActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup();
        View submit = form.get().findViewById(R.id.tv_go);
        // An empty number, then a number without a company, each show their own error and leave
        // the submit button clickable, so a failed submit does not lock the form.
        submit.performClick();
        assertTrue(dialogTexts().contains("运单号不能为空"));
        assertTrue(submit.isClickable());
        ((EditText) form.get().findViewById(R.id.et_number)).setText("YT5550001");
        submit.performClick();
        assertTrue(dialogTexts().contains("请选择快递公司"));
        assertTrue(submit.isClickable());

        form.get().findViewById(R.id.ll_select).performClick();
        SelectExpressCompanyActivity companies = (SelectExpressCompanyActivity) next();
        ListView companyList = list(companies, R.id.list_view);
        waitFor(() -> companyList.getAdapter() != null && companyList.getAdapter().getCount() == 3);
        // Searching with an empty box is refused with a prompt; the query "圆通" narrows three
        // companies to one, and picking it finishes the picker.
        companies.findViewById(R.id.tv_select).performClick();
        assertTrue(dialogTexts().contains("请输入搜索内容"));
        ((EditText) companies.findViewById(R.id.edit_address)).setText("圆通");
        companies.findViewById(R.id.tv_select).performClick();
        waitFor(() -> companyList.getAdapter().getCount() == 1);
        companyList.performItemClick(null, 0, 0);
        assertTrue(companies.isFinishing());

        // The test delivers no activity result, so the picked company must be read on resume; the
        // typed number is kept alongside it.
        form.pause().resume();
        assertEquals("圆通速递", ((TextView) form.get().findViewById(R.id.express_company)).getText().toString());
        assertEquals("YT5550001", ((EditText) form.get().findViewById(R.id.et_number)).getText().toString());
        form.get().findViewById(R.id.tv_go).performClick();
        waitFor(() -> form.get().isFinishing());

        // Resuming the detail reloads its waybills, now two, including the new number.
        detailController.pause().resume();
        waitFor(() -> waybills.getAdapter().getCount() == 2);
        assertTrue(texts(waybills).toString().contains("YT5550001"));
    }

    @Test
    public void changingOnlyTheNumberKeepsTheWaybillsCompany() throws Exception {
        // A company is picked first so that a leftover choice exists; after only the number is
        // edited, the waybill must still show 顺丰速运 next to the new number.
        SelectExpressCompanyActivity companies = start(SelectExpressCompanyActivity.class);
        ListView companyList = list(companies, R.id.list_view);
        waitFor(() -> companyList.getAdapter() != null && companyList.getAdapter().getCount() == 3);
        companyList.performItemClick(null, 2, 2);

        ListView waybills = list(detail("801", 1), R.id.list_view);
        waitFor(() -> waybills.getChildCount() == 1);
        waybills.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        SelectScanActivity form = (SelectScanActivity) next();
        ((EditText) form.findViewById(R.id.et_number)).setText("SF1111111111");
        form.findViewById(R.id.tv_go).performClick();
        waitFor(form::isFinishing);

        // A fresh detail screen reads the saved waybill; its row text puts three spaces between
        // company and number.
        ListView changed = list(detail("801", 1), R.id.list_view);
        waitFor(() -> changed.getChildCount() == 1);
        assertTrue(texts(changed).contains("顺丰速运   SF1111111111"));
    }

    /**
     * NATIVE graphics mode gives the bitmaps real pixels, so the written picture can actually be
     * decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningReadsTheBarcodeFromTheCameraPicture() throws Exception {
        SelectScanActivity form = start(SelectScanActivity.class);
        form.findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(App.getInstance()).getNextStartedActivity();
        // The scan intent carries ScanMode 256, and the same intent is reused to build both
        // scanner screens below.
        assertEquals(256, scan.getIntExtra("ScanMode", 0));

        ScanActivity blank = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // Each scanner opens the camera for a result; picture writes the file first, then
        // receiveResult plays the camera's return.
        Intent camera = shadowOf(blank).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A blank 200x80 image holds no barcode, so a toast asks for a rescan and
        // SelectScanActivity.code stays null.
        picture(Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888));
        shadowOf(blank).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("未识别到条码，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SelectScanActivity.code);

        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // Renders a Code 128 barcode into a 400x120 bitmap pixel by pixel, opaque black where the
        // matrix bit is set and opaque white elsewhere.
        BitMatrix bars = new Code128Writer().encode("SF7654321098", BarcodeFormat.CODE_128, 400, 120);
        Bitmap barcode = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 120; y++) {
                barcode.setPixel(x, y, bars.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        picture(barcode);
        // A readable picture finishes the scanner and stores the decoded text in the static
        // SelectScanActivity.code.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(scanner.isFinishing());
        assertEquals("SF7654321098", SelectScanActivity.code);
    }

    /**
     * The camera app saves its picture where the app asked.
     */
    private static void picture(Bitmap bitmap) throws Exception {
        // Writes scan.jpg under FileUtils.getFileDir(); the data is PNG despite the name, and the
        // quality of 100 has no effect because PNG is lossless.
        FileOutputStream out = new FileOutputStream(new File(FileUtils.getFileDir(), "scan.jpg"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
