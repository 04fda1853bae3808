/*
 * Exercises the local-life shopping flow against a stub server under Robolectric: goods on the
 * Life tab, product detail, choosing quantities, checkout by delivery or pick-up, scripted Alipay
 * answers, order states, delivery tracking and the share poster. Every test starts logged in with
 * an empty saved-address list. Private helpers walk tab → detail → goods dialog → pay screen, and
 * openPay always adds two of the dialog's first row. Assertions read both the screens and the
 * server's tables, where lastOrder takes the final entry of the orders table as the order just
 * committed.
 */
package com.belrelor.vlog;

import static com.belrelor.vlog.AppRun.idle;
import static com.belrelor.vlog.AppRun.confirm;
import static com.belrelor.vlog.AppRun.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.britetix.util.SPUtils;
import com.belrelor.vlog.activity.pay.PayActivity;
import com.belrelor.vlog.entity.GoodsBean;
import com.belrelor.vlog.fragment.dialog.PaySuccessDialogFragment;
import com.belrelor.vlog.util.FileUtil;
import com.belrelor.vlog.life.LifeDetailActivity;
import com.belrelor.vlog.life.LifeFragment;
import com.belrelor.vlog.life.LifeOrderDetailActivity;
import com.belrelor.vlog.life.LifePayActivity;
import com.belrelor.vlog.life.LifePayModifyExpressActivity;
import com.belrelor.vlog.life.LifePayRevisionTipsDialogFragment;
import com.belrelor.vlog.life.LifePaySuccessActivity;
import com.belrelor.vlog.life.LifeShareDialogActivity;
import com.belrelor.vlog.life.LogisticsDetailsActivity;
import com.belrelor.vlog.life.fragment.LifeGoodsDistributeFragment;
import com.belrelor.vlog.life.fragment.LifeGoodsSelectDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Local-life goods from the Life tab, checkout with delivery or pick-up and payment, life orders and their delivery, sharing a product. */
@RunWith(RobolectricTestRunner.class)
public class LifeTest {

    /**
     * Saved-address JSON in the shape stored under "expressInfoList": one entry for user 10001
     * with contacts, phone and address. Tests that need delivery to be ready write it before
     * opening the pay screen.
     */
    private static final String ADDRESS = "[{\"userId\":10001,\"contacts\":\"张三\",\"phone\":\"13800000001\",\"address\":\"深圳市南山区科技园1号\"}]";

    /**
     * Main activity reached in setUp; it also serves as the context for starting order-detail and
     * logistics screens directly.
     */
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        // An empty JSON array, so no saved address carries over and delivery checkout starts
        // without one.
        SPUtils.put("expressInfoList", "[]");
        mMain = AppRun.startLoggedIn();
    }

    @Test
    public void lifeTabListsTheGoodsOnSale() throws Exception {
        RecyclerView list = lifeTab().getView().findViewById(R.id.recyclerView);
        // The adapter's data is counted rather than laid-out children, so rows off screen still
        // count.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("手工麻辣牛肉干 家庭装", text(cell(list, 0), R.id.tv_title));
        assertEquals("¥ 35", text(cell(list, 0), R.id.tv_money));
    }

    @Test
    public void productDetailShowsItsPicturesLabelsAndRules() throws Exception {
        LifeDetailActivity detail = openDetail(0);
        assertEquals("手工麻辣牛肉干 家庭装", text(detail, R.id.tv_title));
        assertEquals("蜀香火锅", text(detail, R.id.tv_shop));
        assertEquals("包邮", text(detail, R.id.tv_tag_1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_tag_3).getVisibility());
        // The product's picture pager holds two pages.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
        // Opening the distribution rule adds a fragment; the loop keeps the last visible one it
        // finds and takes that as the fragment shown.
        detail.findViewById(R.id.fl_disturb_rule).performClick();
        idle();
        Fragment shown = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (f.isVisible()) shown = f;
        assertTrue(shown instanceof LifeGoodsDistributeFragment);
        assertEquals("同城满50元包邮，每日18点前下单当天发货", text(shown.getView(), R.id.tv));
    }

    @Test
    public void goodsAreChosenWithQuantitiesAndNoneIsRefused() throws Exception {
        LifeDetailActivity detail = openDetail(0);
        LifeGoodsSelectDialogFragment dialog = openSelect(detail);
        // Submitting with nothing chosen is refused: a toast appears and no activity is started.
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("请选择商品", toastText());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Two taps on the first row's plus; the submit text then carries the total for two.
        plus(dialog, 0, 2);
        assertEquals("¥79.8 去结算", text(dialog.getView(), R.id.tv_submit));
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        // The chosen goods reach the pay screen as a parcelable list extra, holding only the row
        // picked, with its id and count.
        Intent pay = AppRun.awaitStarted(detail, LifePayActivity.class);
        List<GoodsBean> goods = pay.getParcelableArrayListExtra("goodsList");
        assertEquals(1, goods.size());
        assertEquals(7011, goods.get(0).getId());
        assertEquals(2, goods.get(0).getBuyNum());
    }

    @Test
    public void deliveryNeedsAnAddressThenAnUnpaidOrderIsKept() throws Exception {
        LifePayActivity pay = openPay(0);
        // The order count is taken first, so the refused submit can be shown to create no order.
        int before = AppRun.server().table("orders").size();
        pay.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals(pay.getString(R.string.tips_life_pay_express), toastText());
        assertEquals(before, AppRun.server().table("orders").size());

        // the address is edited on its own screen and kept for the next checkout
        pay.findViewById(R.id.lyt_express).performClick();
        // The address editor is started for a result; the test launches it itself and later hands
        // its result intent back to the pay screen with receiveResult.
        Intent edit = AppRun.awaitStarted(pay, LifePayModifyExpressActivity.class);
        LifePayModifyExpressActivity express = AppRun.launch(edit);
        idle();
        ((EditText) express.findViewById(R.id.et_contacts)).setText("李四");
        ((EditText) express.findViewById(R.id.et_phone)).setText("13900000002");
        // Saving without an address is refused with the address hint toast, and the editor stays
        // open.
        express.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals(express.getString(R.string.hint_life_pay_modify_express_address), toastText());
        ((EditText) express.findViewById(R.id.et_address)).setText("深圳市福田区中心路2号");
        idle();
        express.findViewById(R.id.tv_save).performClick();
        // A complete save finishes the editor.
        assertTrue(express.isFinishing());
        shadowOf(pay).receiveResult(edit, Activity.RESULT_OK, shadowOf(express).getResultIntent());
        idle();
        assertEquals("李四 13900000002", text(pay, R.id.tv_express_contacts));
        // The edited address is also written to preferences for later checkouts.
        assertTrue(SPUtils.getString("expressInfoList", "").contains("深圳市福田区中心路2号"));

        // Alipay answers unpaid: the order stays unpaid with its goods, address and amounts
        installAlipay();
        ((EditText) pay.findViewById(R.id.et_remark)).setText("放门口");
        pay.findViewById(R.id.tv_submit).performClick();
        Intent next = AppRun.awaitStarted(pay, MainActivity.class);
        assertNotNull(next);
        assertEquals(pay.getString(R.string.pay_failed), toastText());
        Map<String, Object> order = lastOrder();
        // Status 0 is the unpaid state the test expects to be kept.
        assertEquals(0, ((Number) order.get("status")).intValue());
        assertEquals(79.8, ((Number) order.get("totalConsum")).doubleValue(), 0.001);
        // the store's coupon the checkout chose (20 off) comes off too: the server asks what the pay screen showed
        assertEquals(20.0, ((Number) order.get("preferentialMoney")).doubleValue(), 0.001);
        // The pay screen's total must end with the server's actual amount at two decimals, so
        // screen and server agree.
        assertTrue(text(pay, R.id.tv_total_price).endsWith(String.format("%.2f", ((Number) order.get("actualConsum")).doubleValue())));
        // StubServer.asMap turns nested values into maps; localLifeInfo holds the remark, the
        // address and the shop list.
        Map<String, Object> info = StubServer.asMap(order.get("localLifeInfo"));
        assertEquals("放门口", info.get("remark"));
        assertEquals("深圳市福田区中心路2号", StubServer.asMap(info.get("addressInfo")).get("contactsAddress"));
        assertEquals(2, ((Number) StubServer.asMap(((List<?>) info.get("shopList")).get(0)).get("buyNum")).intValue());

        // paid from its detail; with 关注店铺 ticked, 完成 follows the order's store, as Mine's followed stores show
        LifeOrderDetailActivity.start(mMain, ((Number) order.get("orderId")).longValue());
        // The detail is started through its static start on Main, and the intent Main records is
        // then launched.
        LifeOrderDetailActivity detail = AppRun.launch(AppRun.awaitStarted(mMain, LifeOrderDetailActivity.class));
        idle();
        detail.findViewById(R.id.tv_pay_now).performClick();
        PayActivity toPay = AppRun.launch(AppRun.awaitStarted(detail, PayActivity.class));
        // The next PayTask result is scripted with code 9000, after which the paid prompt is
        // expected.
        PayTask.answerNextWith("9000", "", "");
        toPay.findViewById(R.id.tv_pay).performClick();
        paySuccessDialog(toPay).getView().findViewById(R.id.tv_finish).performClick();
        // Mine's followed-store list is opened through PayTest.fromMine and polled until store 201
        // appears.
        RecyclerView followed = PayTest.fromMine(mMain, R.id.lyt_focus, "activity.mine.FocusListActivity").findViewById(R.id.recycler_view);
        DiscoverTest.await(() -> followed.getAdapter() != null && SellTest.focusIds(followed).contains("201"));
    }

    @Test
    public void paidPickUpShowsTheResultAndOpensTheOrder() throws Exception {
        LifePayActivity pay = openPay(0);
        pay.findViewById(R.id.tab_take).performClick();
        idle();
        // Switching to the pick-up tab shows the pick-up block with the store's address.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.lyt_can_take).getVisibility());
        assertEquals("自取地址：科技园南路8号", text(pay, R.id.tv_take_address));
        installAlipay();
        PayTask.answerNextWith("9000", "", "");
        pay.findViewById(R.id.tv_submit).performClick();
        // The follow prompt is dismissed so the flow goes on to the result screen.
        paySuccessDialog(pay).dismiss();
        Intent success = AppRun.awaitStarted(pay, LifePaySuccessActivity.class);
        Map<String, Object> order = lastOrder();
        // isTake of 1 marks the committed order as pick-up.
        assertEquals(1, ((Number) StubServer.asMap(order.get("localLifeInfo")).get("isTake")).intValue());

        // from the result to the order, which Alipay's notice made paid
        assertEquals("蜀香火锅", text(paidOrder(AppRun.launch(success)), R.id.tv_name));
    }

    /** The follow prompt a payment shows once it is paid. */
    private static PaySuccessDialogFragment paySuccessDialog(androidx.fragment.app.FragmentActivity pay) throws Exception {
        // Polls up to 100 idle rounds, because the prompt appears only after the payment work
        // settles; the assertion fails if it never shows.
        PaySuccessDialogFragment done = null;
        for (int i = 0; i < 100 && done == null; i++) {
            idle();
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) if (f instanceof PaySuccessDialogFragment) done = (PaySuccessDialogFragment) f;
        }
        assertNotNull(done);
        return done;
    }

    /** The result's 查看订单 opens the order: paid, awaiting receipt, with no pay button. */
    private static LifeOrderDetailActivity paidOrder(LifePaySuccessActivity result) throws Exception {
        AppRun.tap(result.findViewById(R.id.tv_check));
        LifeOrderDetailActivity detail = AppRun.launch(AppRun.awaitStarted(result, LifeOrderDetailActivity.class));
        idle();
        // The status label must read awaiting receipt, and the pay button is hidden.
        assertEquals(detail.getString(R.string.label_life_order_detail_status_receive), text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay_now).getVisibility());
        return detail;
    }

    /** The store's coupon and the cash-back card cover the goods: the order is paid at commit, as its detail shows. */
    @Test
    @SuppressWarnings("unchecked")
    public void nothingLeftToPayIsPaidAtCommit() throws Exception {
        // A saved address makes delivery ready, and the user's cash-back card total is raised to
        // 100 so it covers what the coupon leaves.
        SPUtils.put("expressInfoList", ADDRESS);
        ((Map<String, Object>) AppRun.server().table("backCards").get("10001")).put("total", 100.0);
        LifePayActivity pay = openPay(0);
        // With nothing left to pay the total shows zero, and the submit leads straight to the
        // result screen with no Alipay step.
        assertTrue(text(pay, R.id.tv_total_price).endsWith("¥0.00"));
        AppRun.tap(pay.findViewById(R.id.tv_submit));
        paidOrder(AppRun.launch(AppRun.awaitStarted(pay, LifePaySuccessActivity.class)));
    }

    @Test
    public void anOrderAwaitingAPriceRevisionIsNotPaid() throws Exception {
        SPUtils.put("expressInfoList", ADDRESS);
        // The second product, whose order needs a price revision before payment.
        LifePayActivity pay = openPay(1);
        installAlipay();
        pay.findViewById(R.id.tv_submit).performClick();
        LifePayRevisionTipsDialogFragment tips = null;
        // Same polling as paySuccessDialog: up to 100 idle rounds until the revision-tips dialog
        // is found.
        for (int i = 0; i < 100 && tips == null; i++) {
            idle();
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) if (f instanceof LifePayRevisionTipsDialogFragment) tips = (LifePayRevisionTipsDialogFragment) f;
        }
        assertNotNull(tips);
        Map<String, Object> order = lastOrder();
        // The order is committed but stays unpaid at status 0.
        assertEquals(0, ((Number) order.get("status")).intValue());

        // its order offers paying, which again says the price is to be revised first
        LifeOrderDetailActivity.start(mMain, ((Number) order.get("orderId")).longValue());
        LifeOrderDetailActivity detail = AppRun.launch(AppRun.awaitStarted(mMain, LifeOrderDetailActivity.class));
        idle();
        detail.findViewById(R.id.tv_pay_now).performClick();
        idle();
        boolean shown = false;
        // Any revision-tips dialog among the fragments counts as shown.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) shown |= f instanceof LifePayRevisionTipsDialogFragment;
        assertTrue(shown);
    }

    @Test
    public void aShippedOrderIsReceivedAndItsDeliveryTracked() throws Exception {
        // Order 601 is taken from the stub server's table, already shipped, with contacts and
        // phone to show.
        LifeOrderDetailActivity.start(mMain, 601);
        LifeOrderDetailActivity detail = AppRun.launch(AppRun.awaitStarted(mMain, LifeOrderDetailActivity.class));
        idle();
        assertEquals("张三 13800000001", text(detail, R.id.tv_express_contacts));
        detail.findViewById(R.id.tv_confirm_receive).performClick();
        idle();
        // confirm accepts the confirmation dialog that the receive button opens.
        confirm(detail);
        idle();
        // The server's row moves to status 1, the screen shows the finished label and the receive
        // button is hidden.
        assertEquals(1, ((Number) StubServer.asMap(AppRun.server().table("orders").get("601")).get("status")).intValue());
        assertEquals(detail.getString(R.string.label_life_order_detail_status_finish), text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm_receive).getVisibility());

        LogisticsDetailsActivity.start(mMain, 601);
        LogisticsDetailsActivity track = AppRun.launch(AppRun.awaitStarted(mMain, LogisticsDetailsActivity.class));
        idle();
        // The tracking screen lists three delivery entries and shows the call button.
        assertEquals(3, ((ViewGroup) track.findViewById(R.id.ll_content)).getChildCount());
        assertEquals(View.VISIBLE, track.findViewById(R.id.ll_call).getVisibility());
    }

    /** The product's share button: with no WeChat app the card is not sent and the user is told; the poster is saved to the camera folder. */
    @Test
    public void productPosterIsSavedAndWechatIsAskedFor() throws Exception {
        LifeDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.tv_share).performClick();
        LifeShareDialogActivity share = AppRun.launch(AppRun.awaitStarted(detail, LifeShareDialogActivity.class));
        // the poster (the product's share picture and QR code) is composed and previewed
        DiscoverTest.await(() -> ((ImageView) share.findViewById(R.id.iv)).getDrawable() != null);
        share.findViewById(R.id.lyt_send_wechat).performClick();
        idle();
        // With no WeChat app, only a toast results: no activity starts and the share screen stays
        // open.
        assertEquals("请安装微信", toastText());
        // nothing is handed to WeChat
        assertNull(shadowOf(share).getNextStartedActivity());
        assertFalse(share.isFinishing());

        // The camera folder is resolved first; storage permissions are then granted so saving can
        // write there.
        File camera = new File(FileUtil.getCameraDirPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        share.findViewById(R.id.lyt_save).performClick();
        idle();
        // Exactly one non-empty file whose name starts with "mdd_" and ends with ".jpg" must be in
        // the folder.
        File[] saved = camera.listFiles((dir, name) -> name.startsWith("mdd_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(share.getString(R.string.tips_save_success), toastText());
        assertTrue(share.isFinishing());
    }

    // ---- the way there ----

    private LifeFragment lifeTab() throws Exception {
        // Taps the Life tab and scans Main's fragments; fails with an AssertionError if no
        // LifeFragment is attached.
        mMain.findViewById(R.id.tab_life).performClick();
        idle();
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f instanceof LifeFragment) return (LifeFragment) f;
        }
        throw new AssertionError("no Life tab");
    }

    /**
     * Taps the list cell at index and launches the detail screen Main starts.
     */
    private LifeDetailActivity openDetail(int index) throws Exception {
        RecyclerView list = lifeTab().getView().findViewById(R.id.recyclerView);
        cell(list, index).performClick();
        LifeDetailActivity detail = AppRun.launch(AppRun.awaitStarted(mMain, LifeDetailActivity.class));
        idle();
        return detail;
    }

    private LifeGoodsSelectDialogFragment openSelect(LifeDetailActivity detail) throws Exception {
        detail.findViewById(R.id.tv_buy).performClick();
        idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof LifeGoodsSelectDialogFragment) return (LifeGoodsSelectDialogFragment) f;
        }
        throw new AssertionError("no goods dialog");
    }

    /**
     * The index picks the product; two of the dialog's first row are always added before
     * submitting.
     */
    private LifePayActivity openPay(int index) throws Exception {
        LifeDetailActivity detail = openDetail(index);
        LifeGoodsSelectDialogFragment dialog = openSelect(detail);
        plus(dialog, 0, 2);
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        LifePayActivity pay = AppRun.launch(AppRun.awaitStarted(detail, LifePayActivity.class));
        idle();
        return pay;
    }

    private static void plus(LifeGoodsSelectDialogFragment dialog, int index, int times) throws Exception {
        // index is the row's position in the dialog's product list; each tap is followed by idle
        // so its update is done before the next.
        View row = ((ViewGroup) dialog.getView().findViewById(R.id.ll_product_list)).getChildAt(index);
        for (int i = 0; i < times; i++) {
            row.findViewById(R.id.iv_plus).performClick();
            idle();
        }
    }

    private static void installAlipay() {
        // Registers a package under Alipay's package name with the shadow package manager, so the
        // app sees Alipay as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastOrder() {
        // Copies the table's values and takes the last, so the newest order must come last in the
        // table's iteration order.
        List<Object> all = new ArrayList<>(AppRun.server().table("orders").values());
        return (Map<String, Object>) all.get(all.size() - 1);
    }

    private static View cell(RecyclerView list, int position) {
        // Measuring and laying out with fixed bounds binds the view holders; without layout
        // findViewHolderForAdapterPosition would find none to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        // Reads a TextView's text by id from an activity; a wrong id or view type fails with a
        // null or cast exception.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        // Same as the activity version but searches within a view, such as a fragment's root or a
        // list cell.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
