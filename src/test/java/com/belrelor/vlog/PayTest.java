package com.belrelor.vlog;

import static com.belrelor.vlog.AppRun.idle;
import static com.belrelor.vlog.AppRun.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.belrelor.chatlib.core.view.activity.BusinessCouponListActivity;
import com.belrelor.chatlib.core.view.activity.ChatActivity;
import com.belrelor.chatlib.core.view.activity.ChatDetailActivity;
import com.belrelor.chatlib.core.view.activity.MyCouponActivity;
import com.belrelor.vlog.activity.dialog.PayConsumeDialogActivity;
import com.belrelor.vlog.activity.dialog.PayCouponListDialogActivity;
import com.belrelor.vlog.activity.pay.PayConsumeActivity;
import com.belrelor.vlog.activity.pay.PayCouponListActivity;
import com.belrelor.vlog.entity.CouponType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Paying, checkout choices, orders, the card package and claiming a business's coupons, from the screens
 * the app opens for them. Each screen is opened the way the app opens it: the Mine tab's rows, my orders' buttons, a
 * business's pay button, a business chat's coupon button.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private MainActivity mMain;
    /** My orders, as payFromOrders left them. */
    private Activity mOrders;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        mMain = AppRun.startLoggedIn();
    }

    private static Map<?, ?> order(Object id) {
        return (Map<?, ?>) AppRun.server().table("orders").get(String.valueOf(id));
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

    /** At a life checkout only coupons of this store or of none fit, the threshold counts, and the choice is handed back. */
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

    /** The cash-back panel offers the card's whole balance from the server and hands back the card and amount. */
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

    /** At an online, coupon or group-buy checkout: fitting coupons first, then the others with the reason; tapping the chosen one clears it. */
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

    /** The cash-back choice takes the card's whole balance, and "use" can be switched off. */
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

    /** The Mine tab's row (orders, card package) opens its screen. */
    static Activity fromMine(Activity main, int row, String screen) throws Exception {
        main.findViewById(R.id.tab_mine).performClick();
        DiscoverTest.await(() -> main.findViewById(row) != null);
        BusinessTest.settle();
        main.findViewById(row).performClick();
        return AppRun.launch(DiscoverTest.awaitStarted(main, "com.belrelor.vlog." + screen));
    }

    /** The list's row that shows the text, once the server's answer is in. */
    static View rowWith(RecyclerView list, String text) throws Exception {
        DiscoverTest.await(() -> list.getAdapter() != null && texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text);
    }

    /** PayActivity as my orders' pay button opens it for the seeded unpaid order 502 (野狸岛茶室). */
    private Activity payFromOrders() throws Exception {
        mOrders = fromMine(mMain, R.id.lyt_order, "activity.OrderActivity");
        rowWith(mOrders.findViewById(R.id.rv_common_list), "野狸岛茶室").findViewById(R.id.or_pay).performClick();
        return AppRun.launch(DiscoverTest.awaitStarted(mOrders, "com.belrelor.vlog.activity.pay.PayActivity"));
    }

    /** Billing answers unpaid (6001) unless told otherwise: the order stays unpaid and no result screen opens. */
    @Test
    public void unpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        installAlipay();
        Activity pay = payFromOrders();
        pay.findViewById(R.id.tv_pay).performClick();
        idle();
        assertEquals(0L, ((Number) order(502).get("status")).longValue());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        // my orders, once closed, no longer count down the unpaid order's pay time
        org.robolectric.android.controller.ActivityController<com.belrelor.vlog.activity.OrderActivity> orders =
                Robolectric.buildActivity(com.belrelor.vlog.activity.OrderActivity.class).setup();
        TextView time = rowWith(orders.get().findViewById(R.id.rv_common_list), "野狸岛茶室").findViewById(R.id.time);
        orders.pause().stop().destroy();
        String shown = time.getText().toString();
        idle();
        assertEquals(shown, time.getText().toString());
    }

    /** Paid (9000) moves the order to paid, the follow offer (ticked) follows the shop, and the payment result shows the order. */
    @Test
    public void paidAnswerOpensThePaymentResult() throws Exception {
        installAlipay();
        Activity pay = payFromOrders();
        PayTask.answerNextWith("9000", "{}", "");
        pay.findViewById(R.id.tv_pay).performClick();
        DiscoverTest.await(() -> offer(pay) != null);
        assertTrue(offer(pay).findViewById(R.id.iv_choose).isSelected());
        offer(pay).findViewById(R.id.tv_finish).performClick();
        Intent next = DiscoverTest.awaitStarted(pay, "com.belrelor.vlog.activity.pay.PaySuccessActivity");
        // the follow goes out on its own thread
        DiscoverTest.await(() -> BusinessTest.follows("10001").contains("2004"));
        Activity success = AppRun.launch(next);
        idle();
        assertEquals(2L, ((Number) order(502).get("status")).longValue());
        // the group-buy's result: its name and its redeem code, four digits a group
        DiscoverTest.await(() -> texts(success).contains("单人咖啡券"));
        assertTrue(texts(success), texts(success).contains("4567\t\t8901\t\t2345\t\t6789"));
        // my orders show it paid; the countdown of its unpaid row no longer runs in the row
        View paid = rowWith(mOrders.findViewById(R.id.rv_common_list), "野狸岛茶室");
        DiscoverTest.await(() -> texts(paid).contains("可使用"));
        TextView time = paid.findViewById(R.id.time);
        String shown = time.getText().toString();
        idle();
        assertEquals(shown, time.getText().toString());
    }

    /** The follow offer's view, once shown. */
    private static View offer(Activity pay) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) pay).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.tv_finish) != null) return f.getView();
        }
        return null;
    }

    /** Once the order's pay time has run out the pay screen says so and closes. */
    @Test
    @SuppressWarnings("unchecked")
    public void payTimeOutClosesThePayScreen() throws Exception {
        // the order's pay time ran out a second ago
        ((Map<String, Object>) order(502)).put("timingCancelTime", System.currentTimeMillis() - 1000);
        Activity pay = payFromOrders();
        // the server-time service PayActivity binds, as Android would create it
        Robolectric.buildService(com.belrelor.vlog.service.ServerDataService.class).create().bind();
        idle();
        assertTrue(pay.isFinishing());
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertTrue(texts(toast.getView()).contains(pay.getString(R.string.tips_pay_time_out)));
    }

    /** A business's pay button (蜀香火锅, from its name on the group-buy tab) opens its coupon list. */
    private Activity storeCoupons() throws Exception {
        Activity business = businessPage();
        business.findViewById(R.id.lyt_pay).performClick();
        Activity coupons = AppRun.launch(DiscoverTest.awaitStarted(business, "com.belrelor.vlog.activity.pay.CouponListActivity"));
        idle();
        return coupons;
    }

    /** 蜀香火锅's page, from its name on the group-buy tab. */
    private Activity businessPage() throws Exception {
        mMain.findViewById(R.id.tab_group_buy).performClick();
        DiscoverTest.await(() -> mMain.findViewById(R.id.rv_config) != null);
        RecyclerView deals = mMain.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(deals, R.id.tv_title).contains("双人火锅套餐"));
        for (int i = 0; i < deals.getChildCount(); i++) {
            TextView title = deals.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "双人火锅套餐".contentEquals(title.getText())) deals.getChildAt(i).findViewById(R.id.tv_name).performClick();
        }
        Activity business = AppRun.launch(DiscoverTest.awaitStarted(mMain, "com.belrelor.vlog.activity.BusinessActivity"));
        DiscoverTest.await(() -> "蜀香火锅".equals(BusinessTest.text(business, R.id.tv_name)));
        BusinessTest.settle();
        return business;
    }

    /** Enters the amount, buys and confirms; returns the intent for the pay screen. */
    private static Intent buy(androidx.fragment.app.FragmentActivity screen, String amount) throws Exception {
        idle();
        ((TextView) screen.findViewById(R.id.et_total)).setText(amount);
        idle();
        screen.findViewById(R.id.tv_buy).performClick();
        idle();
        confirm(screen);
        return DiscoverTest.awaitStarted(screen, "com.belrelor.vlog.activity.pay.PayActivity");
    }

    /** A store's online pay row opens the amount screen; the order is committed unpaid and the pay screen opens.
     *  Once paid it is finished: my orders list it as 已完成 with 删除订单 only. */
    @Test
    public void onlinePayCommitsAnOrderAndOpensPay() throws Exception {
        Activity coupons = storeCoupons();
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.tv_com).performClick();
        Intent pay = buy(AppRun.launch(AppRun.awaitStarted(coupons)), "120");
        Map<?, ?> o = order(pay.getIntExtra("orderId", 0));
        assertEquals(0L, ((Number) o.get("status")).longValue());
        assertEquals(120.0, ((Number) o.get("totalConsum")).doubleValue(), 0.001);

        installAlipay();
        Activity paying = AppRun.launch(pay);
        idle();
        PayTask.answerNextWith("9000", "{}", "");
        AppRun.tap(paying.findViewById(R.id.tv_pay));
        DiscoverTest.await(() -> offer(paying) != null);
        // the result shows the amount paid (two decimals) and what the 满100减20 coupon the checkout chose took off
        String paid = String.format("¥%.2f", ((Number) o.get("actualConsum")).doubleValue());
        offer(paying).findViewById(R.id.tv_finish).performClick();
        Activity success = AppRun.launch(DiscoverTest.awaitStarted(paying, "com.belrelor.vlog.activity.pay.PaySuccessActivity"));
        DiscoverTest.await(() -> success.findViewById(R.id.tv_value).isShown() && texts(success).contains("\n" + paid + "（已减20元）\n"));
        View row = rowWith(fromMine(mMain, R.id.lyt_order, "activity.OrderActivity").findViewById(R.id.rv_common_list), "线上支付:" + paid);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertReadable(row.findViewById(R.id.status));
        android.view.ViewGroup buttons = row.findViewById(R.id.button_layout);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i).getVisibility() == View.VISIBLE) shown.append(((TextView) buttons.getChildAt(i)).getText());
        }
        assertEquals("删除订单", shown.toString());
    }

    /** A store discount coupon row opens coupon pay; a lone "." asks for an amount; 80% of 100 is committed as a type-2 order. */
    @Test
    public void couponPayCommitsTheDiscountedAmount() throws Exception {
        Activity coupons = storeCoupons();
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        row(list, 1).findViewById(R.id.tv_com).performClick();
        androidx.fragment.app.FragmentActivity screen = AppRun.launch(AppRun.awaitStarted(coupons));
        // a lone "." is no amount: the buy asks for one
        ((TextView) screen.findViewById(R.id.et_total)).setText(".");
        idle();
        screen.findViewById(R.id.tv_buy).performClick();
        idle();
        assertEquals(screen.getString(R.string.enter_use_money), AppRun.toastText());
        Intent pay = buy(screen, "100");
        Map<?, ?> o = order(pay.getIntExtra("orderId", 0));
        assertEquals(2L, ((Number) o.get("orderType")).longValue());
        assertEquals(100.0, ((Number) o.get("totalConsum")).doubleValue(), 0.001);
        // 80% of 100, less the store coupon and cash-back card the checkout chose: the server agrees with the pay screen
        assertEquals(pay.getDoubleExtra("price", 0), ((Number) o.get("actualConsum")).doubleValue(), 0.001);
        assertTrue(((Number) o.get("actualConsum")).doubleValue() <= 80.0);
        assertEquals("蜀香火锅 - 8折", BusinessTest.text(AppRun.launch(pay), R.id.tv_content));
    }

    /** My orders open on "all", listing every order of the user; each tab, tapped or swiped to, lists its own, the indicator under its label. */
    @Test
    @SuppressWarnings("unchecked")
    public void myOrdersListTheSeededOrders() throws Exception {
        // the life order holds a second good, of 3: its row counts all 5
        List<Object> goods = (List<Object>) ((Map<?, ?>) order(601).get("localLifeInfo")).get("shopList");
        Map<String, Object> second = new HashMap<>((Map<String, Object>) goods.get(0));
        second.put("buyNum", 3);
        goods.add(second);
        Activity orders = fromMine(mMain, R.id.lyt_order, "activity.OrderActivity");
        RecyclerView list = orders.findViewById(R.id.rv_common_list);
        rowWith(list, "渔女咖啡");
        rowWith(list, "野狸岛茶室");
        // the group-buy's and the life order's totals, two decimals
        assertTrue(texts(list), texts(list).contains("\n数量：3 总价：¥89.70\n") && texts(list).contains("\n共5件 实付：¥79.80\n"));
        int mine = 0;
        for (Object o : AppRun.server().table("orders").values()) mine += "10001".equals(((Map<?, ?>) o).get("userId")) ? 1 : 0;
        assertEquals(mine, list.getAdapter().getItemCount());

        View pager = orders.findViewById(R.id.viewPager);
        AppRun.swipe(pager, -pager.getWidth() * 2 / 3, 0);
        idle();
        assertTabShows(orders, R.id.tv_indicator_order_pay, "野狸岛茶室");
        int[] labels = {R.id.tv_indicator_order_use, R.id.tv_indicator_order_receive, R.id.tv_indicator_order_sale, R.id.tv_indicator_order_all};
        String[] stores = {"渔女咖啡", "蜀香火锅", "", "蜀香火锅 野狸岛茶室 渔女咖啡"};
        for (int i = 0; i < labels.length; i++) {
            AppRun.tap(orders.findViewById(labels[i]));
            idle();
            assertTabShows(orders, labels[i], stores[i]);
        }
    }

    /** The tab's label is chosen, the indicator sits under it and the pager's current page lists just the stores' orders. */
    private static void assertTabShows(Activity orders, int label, String stores) {
        View tab = orders.findViewById(label), indicator = orders.findViewById(R.id.indicator);
        assertTrue(tab.isSelected());
        assertEquals(tab.getLeft() + tab.getWidth() / 2, indicator.getLeft() + indicator.getWidth() / 2, 1);
        androidx.viewpager.widget.ViewPager pager = orders.findViewById(R.id.viewPager);
        RecyclerView shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getCurrentItem() == (int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position")) {
                shown = pager.getChildAt(i).findViewById(R.id.rv_common_list);
            }
        }
        assertEquals(stores, String.join(" ", DiscoverTest.texts(shown, R.id.order_store_title)));
    }

    /** With more orders than the screen holds, every row scrolled into view shows its own order; only an unpaid one its pay countdown. */
    @Test
    @SuppressWarnings("unchecked")
    public void scrolledOrderRowsShowTheirOwnOrders() throws Exception {
        // the user has eight more orders, each at another store: four unpaid, then four shipped (rows recycled from unpaid ones)
        for (int id = 701; id <= 708; id++) {
            Map<String, Object> more = new java.util.LinkedHashMap<>((Map<String, Object>) order(id <= 704 ? 502 : 601));
            more.put("orderId", id);
            more.put("vendorName", "小店" + id);
            AppRun.server().table("orders").put(String.valueOf(id), more);
        }
        Activity orders = fromMine(mMain, R.id.lyt_order, "activity.OrderActivity");
        RecyclerView list = orders.findViewById(R.id.rv_common_list);
        DiscoverTest.await(() -> list.getAdapter().getItemCount() >= 10);
        idle();
        com.belrelor.vlog.adapter.OrderListAdapter adapter = (com.belrelor.vlog.adapter.OrderListAdapter) list.getAdapter();
        for (int step = 0; step < 20; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                com.belrelor.vlog.entity.order.OrderList item = adapter.getItem(list.getChildAdapterPosition(row));
                if (item != null) {
                    assertEquals(item.getBmsDxOrder().getBmsBusiness().getVendorName(), ((TextView) row.findViewById(R.id.order_store_title)).getText().toString());
                    assertEquals(item.getStatus() == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.time_layout).getVisibility());
                    assertTrue(((TextView) row.findViewById(R.id.order_buy_name)).length() > 0);
                    assertReadable(row.findViewById(R.id.status));
                }
            }
            AppRun.swipe(list, 0, -150);
            idle();
        }
        assertEquals(11, adapter.getData().size());
    }

    /** The status tag's text reads on its tag (contrast at least 4.5:1). */
    private static void assertReadable(TextView tag) {
        int back = ((android.graphics.drawable.BitmapDrawable) tag.getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(tag.getText() + " unreadable", androidx.core.graphics.ColorUtils.calculateContrast(tag.getCurrentTextColor(), back) >= 4.5);
    }

    /** Cancelling the unpaid order asks first, then the server holds it cancelled and gives back what its commit took (the
     *  card package shows the coupon and the card's money again); deleting takes it off the list. */
    @Test
    public void unpaidOrderIsCancelledThenDeleted() throws Exception {
        // an online pay of 50 at 蜀香火锅 takes the 20元代金券 and the cash-back card's 15
        Activity store = storeCoupons();
        row(store.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_com).performClick();
        int id = buy(AppRun.launch(AppRun.awaitStarted(store)), "50").getIntExtra("orderId", 0);
        androidx.fragment.app.FragmentActivity orders = (androidx.fragment.app.FragmentActivity) fromMine(mMain, R.id.lyt_order, "activity.OrderActivity");
        RecyclerView list = orders.findViewById(R.id.rv_common_list);
        rowWith(list, "线上买单").findViewById(R.id.or_cancel).performClick();
        idle();
        confirm(orders);
        idle();
        assertEquals(5L, ((Number) order(id).get("status")).longValue());
        rowWith(list, "线上买单").findViewById(R.id.or_del).performClick();
        idle();
        confirm(orders);
        DiscoverTest.await(() -> !texts(list).contains("线上买单"));
        assertEquals(1, order(id).get("deleted"));
        Activity cards = couponPage();
        DiscoverTest.await(() -> texts(cards).contains("20元代金券") && texts(cards).contains("¥15.00"));
    }

    /** Every text shown in the activity's window, one per line (recycler rows laid out first). */
    static String texts(Activity activity) {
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

    /** The card package, as the Mine tab opens it, lists the paid group-buy with unused codes. */
    @Test
    public void cardPackageListsThePaidGroupBuy() throws Exception {
        Activity cards = fromMine(mMain, R.id.lyt_card, "activity.CouponCardActivity");
        DiscoverTest.await(() -> texts(cards).contains("双人下午茶套餐"));
        assertTrue(!texts(cards).contains("单人咖啡券"));
        // the tabs name their pages: the cash-back card, the group-buy vouchers, the coupons
        assertTrue(texts(cards), texts(cards).contains("返现卡\n团购券\n优惠券\n"));
    }

    /** The card package's coupon page, as the Mine tab opens the card package. */
    private Activity couponPage() throws Exception {
        Activity cards = fromMine(mMain, R.id.lyt_card, "activity.CouponCardActivity");
        ((androidx.viewpager.widget.ViewPager) cards.findViewById(R.id.view_pager)).setCurrentItem(2);
        DiscoverTest.await(() -> texts(cards).contains("招牌毛肚一份"));
        return cards;
    }

    /** The view of the list row that shows the text. */
    static View rowShowing(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = rowShowing(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return v instanceof RecyclerView ? ((android.view.ViewGroup) v).getChildAt(i) : found;
            }
        }
        return null;
    }

    /** Used and expired coupons are kept off the card package and listed on their own screen. */
    @Test
    public void usedAndExpiredCouponsHaveTheirOwnScreen() throws Exception {
        Activity cards = couponPage();
        assertTrue(texts(cards).contains("满100减20"));
        assertTrue(!texts(cards).contains("8元代金券") && !texts(cards).contains("3元代金券"));
        cards.findViewById(R.id.tv_view_failure).performClick();
        Activity gone = AppRun.launch(DiscoverTest.awaitStarted(cards, "com.belrelor.vlog.activity.CouponCardUnuseActivity"));
        DiscoverTest.await(() -> texts(gone).contains("8元代金券") && texts(gone).contains("3元代金券"));
        assertTrue(!texts(gone).contains("满100减20"));
    }

    /** A food coupon's row opens its detail with the spaced redeem code and its QR and bar codes. */
    @Test
    public void couponDetailShowsItsCodes() throws Exception {
        Activity cards = couponPage();
        rowShowing(cards.getWindow().getDecorView(), "招牌毛肚一份").performClick();
        Activity detail = AppRun.launch(DiscoverTest.awaitStarted(cards, "com.belrelor.vlog.activity.CouponDetailActivity"));
        idle();
        assertTrue(texts(detail), texts(detail).contains("8765  4321"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_code).getVisibility());
        assertTrue(((android.widget.ImageView) detail.findViewById(R.id.iv_qr_code)).getDrawable() != null);
    }

    /** A full-reduction card's detail (no caller in the code: opened by its intent) shows its amount, threshold and store. */
    @Test
    public void cardDetailShowsTheAmountAndStore() throws Exception {
        com.belrelor.vlog.entity.Coupon card = new Gson().fromJson("{\"id\":11,\"fullRule\":\"100_20\",\"isThhold\":1,\"businessId\":201,"
                + "\"endTime\":4102444800000,\"bmsBusiness\":{\"id\":201,\"vendorName\":\"蜀香火锅\",\"isOpenCoupon\":1}}", com.belrelor.vlog.entity.Coupon.class);
        com.belrelor.vlog.activity.CardDetailActivity.start(mMain, card);
        Activity detail = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        String shown = texts(detail);
        assertTrue(shown, shown.contains("¥20") && shown.contains("满100元可用") && shown.contains("适用门店：蜀香火锅"));
    }

    /** The business coupon list as a business's group chat opens it: 蜀香火锅's page, its group joined, the coupon button. */
    private Activity chatCoupons() throws Exception {
        Activity business = businessPage();
        business.findViewById(R.id.tv_group).performClick();
        Activity detail = AppRun.launch(AppRun.awaitStarted(business, ChatDetailActivity.class));
        idle();
        detail.findViewById(com.belrelor.chatlib.R.id.tv_join).performClick();
        Activity chat = AppRun.launch(AppRun.awaitStarted(detail, ChatActivity.class));
        idle();
        chat.findViewById(com.belrelor.chatlib.R.id.ll_coupon).performClick();
        Activity coupons = AppRun.launch(AppRun.awaitStarted(chat, BusinessCouponListActivity.class));
        idle();
        return coupons;
    }

    /** A coupon claimed from the business's chat shows as claimed when the list is opened again, and is in the card package. */
    @Test
    public void aCouponClaimedInTheBusinessChatLandsInTheCardPackage() throws Exception {
        Activity coupons = chatCoupons();
        DiscoverTest.await(() -> texts(coupons).contains("火锅代金券"));
        View row = rowShowing(coupons.getWindow().getDecorView(), "火锅代金券");
        ToggleButton get = row.findViewById(com.belrelor.chatlib.R.id.tb_get);
        assertTrue(!get.isChecked() && get.isClickable());
        get.performClick();
        idle();
        assertEquals(View.VISIBLE, row.findViewById(com.belrelor.chatlib.R.id.iv_fg).getVisibility());
        List<?> mine = (List<?>) AppRun.server().table("coupons").get("10001");
        assertEquals(8801L, ((Number) ((Map<?, ?>) mine.get(mine.size() - 1)).get("businessCouponId")).longValue());

        Activity again = chatCoupons();
        DiscoverTest.await(() -> texts(again).contains("火锅代金券"));
        get = rowShowing(again.getWindow().getDecorView(), "火锅代金券").findViewById(com.belrelor.chatlib.R.id.tb_get);
        assertTrue(get.isChecked() && !get.isClickable());
        assertTrue(!((ToggleButton) rowShowing(again.getWindow().getDecorView(), "10元代金券").findViewById(com.belrelor.chatlib.R.id.tb_get)).isChecked());

        Activity cards = fromMine(mMain, R.id.lyt_card, "activity.CouponCardActivity");
        ((androidx.viewpager.widget.ViewPager) cards.findViewById(R.id.view_pager)).setCurrentItem(2);
        DiscoverTest.await(() -> texts(cards).contains("火锅代金券"));
    }

    /** My coupons (no caller in the code: opened by its intent) shows its two empty tabs. */
    @Test
    public void myCouponsShowsItsTwoTabs() throws Exception {
        MyCouponActivity.start(mMain);
        Activity mine = AppRun.launch(AppRun.awaitStarted(mMain, MyCouponActivity.class));
        idle();
        com.google.android.material.tabs.TabLayout tabs = mine.findViewById(com.belrelor.chatlib.R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("团购券", tabs.getTabAt(0).getText().toString());
        assertEquals("领取券", tabs.getTabAt(1).getText().toString());
    }
}
