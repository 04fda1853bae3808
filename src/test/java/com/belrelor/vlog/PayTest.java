package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.belrelor.vlog.activity.dialog.PayConsumeDialogActivity;
import com.belrelor.vlog.activity.dialog.PayCouponListDialogActivity;
import com.belrelor.vlog.activity.pay.PayConsumeActivity;
import com.belrelor.vlog.activity.pay.PayCouponListActivity;
import com.belrelor.vlog.entity.CouponType;
import com.britetix.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * E1-E8 and F1-F5: paying, checkout choices, orders and the card package, from the screens the app opens for them.
 * Screens that still wait on other areas (PayActivity and the screens that open it, OrderActivity, the card package)
 * are started by the component name their callers use; those tests are ignored until the screens join the build.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        SPUtils.put("isShowPrompt", true);
        SPUtils.put("devId", "known");
        SPUtils.put("isLogin", true);
        SPUtils.put("userId", 10001L);
        SPUtils.put("token", "t10001");
        mMain = AppRun.launch(AppRun.awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // MainActivity opens the ad pop-up first
        AppRun.awaitStarted(mMain);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Map<?, ?> order(Object id) {
        return (Map<?, ?>) AppRun.server().table("orders").get(String.valueOf(id));
    }

    /** The intent a caller builds for a screen of the app, by its component name. */
    private static Intent screen(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.belrelor.vlog." + name);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A life order's coupons as the server lists them: a 100-20 full-reduction coupon for any store, and one store coupon each for stores 201 and 202. */
    private static ArrayList<CouponType> coupons() {
        String json = "[{\"id\":11,\"type\":1,\"businessId\":0,\"expireTime\":4102444800000,\"bmsFullCoupon\":{\"couponName\":\"满100减20\",\"fullRule\":\"100_20\",\"isThhold\":1}},"
                + "{\"id\":12,\"type\":2,\"businessId\":201,\"expireTime\":4102444800000,\"bmsBusinessCoupon\":{\"couponName\":\"店铺券\",\"couponType\":1,\"couponContentDict\":{\"amount\":5}}},"
                + "{\"id\":13,\"type\":2,\"businessId\":202,\"expireTime\":4102444800000,\"bmsBusinessCoupon\":{\"couponName\":\"别家券\",\"couponType\":1,\"couponContentDict\":{\"amount\":5}}}]";
        return new Gson().fromJson(json, new TypeToken<ArrayList<CouponType>>() {
        }.getType());
    }

    /** E5: at a life checkout only coupons of this store or of none fit, the threshold counts, and the choice is handed back. */
    @Test
    public void checkoutCouponPanelListsTheCouponsThatFit() throws Exception {
        PayCouponListDialogActivity.start(mMain, 12L, 201L, 80.0, coupons());
        Activity panel = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        // "no coupon" and the store's own coupon; 80 does not reach the 100 threshold, store 202's coupon never fits
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(row(list, 1).findViewById(R.id.iv_choose).isSelected());
        panel.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        assertEquals(12L, shadowOf(panel).getResultIntent().getLongExtra("id", 0));

        PayCouponListDialogActivity.start(mMain, 11L, 201L, 100.0, coupons());
        panel = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        list = panel.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        idle();
        panel.findViewById(R.id.tv_confirm).performClick();
        assertEquals(-2L, shadowOf(panel).getResultIntent().getLongExtra("id", 0));
    }

    /** E5: the cash-back panel offers the card's whole balance from the server and hands back the card and amount. */
    @Test
    public void cashBackPanelOffersTheCardBalance() throws Exception {
        PayConsumeDialogActivity.start(mMain, -1, 0.0);
        Activity panel = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.lyt_use).getVisibility());
        assertTrue(((TextView) panel.findViewById(R.id.tv_use)).getText().toString().contains("15.00"));
        assertTrue(panel.findViewById(R.id.iv_unuse).isSelected());
        panel.findViewById(R.id.lyt_unuse).performClick();
        assertTrue(panel.findViewById(R.id.iv_use).isSelected());
        panel.findViewById(R.id.tv_commit).performClick();
        assertEquals(601, shadowOf(panel).getResultIntent().getIntExtra("cardId", 0));
        assertEquals(15.0, shadowOf(panel).getResultIntent().getDoubleExtra("consume", 0), 0.001);
    }

    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** E5 at an online, coupon or group-buy checkout: fitting coupons first, then the others with the reason; tapping the chosen one clears it. */
    @Test
    public void checkoutCouponListSaysWhyACouponDoesNotFit() throws Exception {
        PayCouponListActivity.start(mMain, 12L, 201L, 80.0, coupons());
        Activity screen = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        RecyclerView list = screen.findViewById(R.id.rv);
        // store 201's coupon, the divider, then the 100-20 coupon (threshold) and store 202's (another store)
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).findViewById(R.id.iv_choose).isSelected());
        assertEquals(screen.getString(R.string.text_pay_coupon_list_disable_tips_1),
                ((TextView) row(list, 2).findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(screen.getString(R.string.text_pay_coupon_list_disable_tips_2),
                ((TextView) row(list, 3).findViewById(R.id.tv_tips)).getText().toString());
        row(list, 0).findViewById(R.id.lyt_choose).performClick();
        idle();
        back(screen);
        assertEquals(-2L, shadowOf(screen).getResultIntent().getLongExtra("id", 0));
    }

    /** E5: the cash-back choice takes the card's whole balance, and "use" can be switched off. */
    @Test
    public void cashBackChoiceTakesTheWholeBalance() throws Exception {
        PayConsumeActivity.start(mMain, 601, 10.0);
        Activity screen = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        assertTrue(screen.findViewById(R.id.iv_use).isSelected());
        back(screen);
        assertEquals(601, shadowOf(screen).getResultIntent().getIntExtra("cardId", 0));
        assertEquals(15.0, shadowOf(screen).getResultIntent().getDoubleExtra("consume", 0), 0.001);
        screen.findViewById(R.id.lyt_use).performClick();
        back(screen);
        assertEquals(-1, shadowOf(screen).getResultIntent().getIntExtra("cardId", 0));
        assertEquals(0.0, shadowOf(screen).getResultIntent().getDoubleExtra("consume", 1), 0.001);
    }

    /** The user has the Alipay app, which AliHelper asks for before it calls billing. */
    private static void installAlipay() {
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new android.content.pm.ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /** PayActivity as OrderActivity's pay button starts it for the seeded unpaid order 502. */
    private static Intent payIntent(long cancelTime) {
        return screen("activity.pay.PayActivity").putExtra("orderType", 3).putExtra("orderId", 502)
                .putExtra("orderNo", "DX202612160502").putExtra("name", "单人咖啡券").putExtra("price", 19.9)
                .putExtra("storeName", "街角咖啡").putExtra("cancelTime", cancelTime).putExtra("storeId", 2);
    }

    /** E1: billing answers unpaid (6001) unless told otherwise: the order stays unpaid and no result screen opens. */
    @Ignore("not run yet: PayActivity waits on life.LifePaySuccessActivity")
    @Test
    public void unpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        installAlipay();
        Activity pay = AppRun.launch(payIntent(System.currentTimeMillis() + 600000));
        pay.findViewById(R.id.tv_pay).performClick();
        idle();
        assertEquals(0L, ((Number) order(502).get("status")).longValue());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    /** E1 and E2: paid (9000) moves the order to paid and opens the payment result with the order's codes. */
    @Ignore("not run yet: PayActivity and PaySuccessActivity wait on life and the chatlib widgets")
    @Test
    public void paidAnswerOpensThePaymentResult() throws Exception {
        installAlipay();
        Activity pay = AppRun.launch(payIntent(System.currentTimeMillis() + 600000));
        PayTask.answerNextWith("9000", "{}", "");
        pay.findViewById(R.id.tv_pay).performClick();
        idle();
        // the follow offer: the user ticks it and closes it
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) pay).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.tv_finish) != null) {
                f.getView().findViewById(R.id.iv_choose).performClick();
                f.getView().findViewById(R.id.tv_finish).performClick();
            }
        }
        Intent next = AppRun.awaitStarted(pay);
        assertTrue(String.valueOf(((Map<?, ?>) AppRun.server().table("users").get("10001")).get("focus")).contains("2"));
        assertEquals("com.belrelor.vlog.activity.pay.PaySuccessActivity", next.getComponent().getClassName());
        assertEquals(2L, ((Number) order(502).get("status")).longValue());
        Activity success = AppRun.launch(next);
        idle();
        assertEquals("DX202612160502", ((TextView) success.findViewById(R.id.tv_order_id)).getText().toString());
    }

    /** E1: once the order's pay time has run out the pay screen says so and closes. */
    @Ignore("not run yet: PayActivity waits on life.LifePaySuccessActivity")
    @Test
    public void payTimeOutClosesThePayScreen() throws Exception {
        Activity pay = AppRun.launch(payIntent(System.currentTimeMillis() - 1000));
        // the server-time service PayActivity binds, as Android would create it
        Robolectric.buildService(com.belrelor.vlog.service.ServerDataService.class).create().bind();
        idle();
        assertTrue(pay.isFinishing());
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertTrue(texts(toast.getView()).contains(pay.getString(R.string.tips_pay_time_out)));
    }

    /** E3: a store's online pay row opens the amount screen; the order is committed unpaid with the card money off and the pay screen opens. */
    @Ignore("not run yet: OnlinePayActivity opens PayActivity, which waits on life")
    @Test
    public void onlinePayCommitsAnOrderAndOpensPay() throws Exception {
        Activity coupons = AppRun.launch(screen("activity.pay.CouponListActivity").putExtra("businessId", 201L).putExtra("vendorName", "蜀香火锅"));
        idle();
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.tv_com).performClick();
        Activity online = AppRun.launch(AppRun.awaitStarted(coupons));
        idle();
        ((TextView) online.findViewById(R.id.et_total)).setText("50");
        idle();
        online.findViewById(R.id.tv_buy).performClick();
        idle();
        Intent pay = AppRun.awaitStarted(online);
        assertEquals("com.belrelor.vlog.activity.pay.PayActivity", pay.getComponent().getClassName());
        Map<?, ?> o = order(pay.getIntExtra("orderId", 0));
        assertEquals(0L, ((Number) o.get("status")).longValue());
        assertEquals(50.0, ((Number) o.get("totalConsum")).doubleValue(), 0.001);
    }

    /** E4: a store discount coupon row opens coupon pay; 80% of 100 is committed as a type-2 order. */
    @Ignore("not run yet: CouponPayActivity opens PayActivity, which waits on life")
    @Test
    public void couponPayCommitsTheDiscountedAmount() throws Exception {
        Activity coupons = AppRun.launch(screen("activity.pay.CouponListActivity").putExtra("businessId", 201L).putExtra("vendorName", "蜀香火锅"));
        idle();
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        row(list, 1).findViewById(R.id.tv_com).performClick();
        Activity couponPay = AppRun.launch(AppRun.awaitStarted(coupons));
        idle();
        ((TextView) couponPay.findViewById(R.id.et_total)).setText("100");
        idle();
        couponPay.findViewById(R.id.tv_buy).performClick();
        idle();
        Intent pay = AppRun.awaitStarted(couponPay);
        Map<?, ?> o = order(pay.getIntExtra("orderId", 0));
        assertEquals(2L, ((Number) o.get("orderType")).longValue());
        assertEquals(80.0, ((Number) o.get("actualConsum")).doubleValue(), 0.001);
    }

    /** E6: my orders open on "all", listing the seeded orders newest first. */
    @Ignore("not run yet: OrderActivity waits on BusinessActivity and life")
    @Test
    public void myOrdersListTheSeededOrders() throws Exception {
        Activity orders = AppRun.launch(screen("activity.OrderActivity"));
        idle();
        RecyclerView list = orders.findViewById(R.id.rv_common_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** E7: cancelling the unpaid order asks first, then the server holds it cancelled; deleting takes it off the list. */
    @Ignore("not run yet: OrderActivity waits on BusinessActivity and life")
    @Test
    public void unpaidOrderIsCancelledThenDeleted() throws Exception {
        androidx.fragment.app.FragmentActivity orders = AppRun.launch(screen("activity.OrderActivity"));
        idle();
        RecyclerView list = orders.findViewById(R.id.rv_common_list);
        // newest first: 502 (unpaid) heads the list
        row(list, 0).findViewById(R.id.or_cancel).performClick();
        idle();
        confirm(orders);
        idle();
        assertEquals(5L, ((Number) order(502).get("status")).longValue());
        row(list, 0).findViewById(R.id.or_del).performClick();
        idle();
        confirm(orders);
        idle();
        assertEquals(1, order(502).get("deleted"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Every text shown in the activity's window, one per line (recycler rows laid out first). */
    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof RecyclerView) {
            v.measure(0, 0);
            v.layout(0, 0, 1000, 4000);
        }
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** E8: a group-buy order's detail, as OrderActivity's use button opens it, shows the deal and its redeem codes. */
    @Ignore("not run yet: GroupBuyOrderDetail2Activity waits on BusinessActivity")
    @Test
    public void groupBuyOrderDetailShowsTheCodes() throws Exception {
        Activity detail = AppRun.launch(screen("activity.GroupBuyOrderDetail2Activity").putExtra("id", 501));
        idle();
        String shown = texts(detail);
        assertTrue(shown, shown.contains("双人下午茶套餐"));
        assertTrue(shown, shown.contains("1234"));
    }

    /** F1: the card package, as the Mine tab opens it, lists the paid group-buy with unused codes. */
    @Ignore("not run yet: CouponCardActivity waits on the chatlib widgets and the app's data binding mapper")
    @Test
    public void cardPackageListsThePaidGroupBuy() throws Exception {
        Activity cards = AppRun.launch(screen("activity.CouponCardActivity"));
        idle();
        String shown = texts(cards);
        assertTrue(shown, shown.contains("双人下午茶套餐"));
    }

    /** Presses the confirm button of the alert the activity shows. */
    private static void confirm(androidx.fragment.app.FragmentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null && f.getView().findViewById(R.id.tv_confirm) != null) {
                f.getView().findViewById(R.id.tv_confirm).performClick();
                return;
            }
        }
        throw new AssertionError("no alert shown");
    }
}
