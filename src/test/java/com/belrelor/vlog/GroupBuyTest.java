package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.widget.groupbuy.GroupBuyFilterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The group-buy tab, a category, a deal's detail, buying, a business's deals; from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /** A phone's screen (393 × 851 dp). */
    private static final String PHONE = "w393dp-h851dp";

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        BusinessTest.freshClicks();
    }

    static Activity openTab() throws Exception {
        Activity main = DiscoverTest.startMain();
        main.findViewById(R.id.tab_group_buy).performClick();
        DiscoverTest.await(() -> main.findViewById(R.id.rv_config) != null);
        return main;
    }

    /**
     * On a phone's screen the tab lists the deals on sale (not the one taken off) under its header, whose search button
     * opens search; a deal opens its detail.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void tabListsDealsAndOpensOne() throws Exception {
        Activity main = openTab();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_title).contains("双人火锅套餐"));
        assertTrue(!DiscoverTest.texts(list, R.id.tv_title).contains("已下架套餐"));
        list.requestLayout();
        AppRun.idle();

        View header = null;
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.belrelor.vlog.fragment.GroupBuyFragment) header = f.requireView().findViewById(R.id.header);
        }
        assertNull(header.findViewById(R.id.leftIv));
        AppRun.tap(header.findViewById(R.id.rightIv));
        DiscoverTest.awaitStarted(main, "com.belrelor.vlog.search.SearchActivity");
        BusinessTest.settle();

        // the deals lie below the banner and categories: the user drags the categories up and the deals follow
        AppRun.swipe(main.findViewById(R.id.rv_config), 0, -600);
        AppRun.idle();
        AppRun.tap(list.getChildAt(0));
        Intent detail = DiscoverTest.awaitStarted(main, "com.belrelor.vlog.activity.GroupBuyDetail2Activity");
        assertTrue(detail.getIntExtra("id", 0) > 0);
        Activity deal = AppRun.launch(detail);
        RecyclerView blocks = deal.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() > 0);

        // the code's own check: buying while logged out asks for a login first.
        BusinessTest.settle();
        AppRun.tap(deal.findViewById(R.id.tv_buy));
        AccountTest.confirmAlert((FragmentActivity) deal);
        assertEquals("com.belrelor.vlog.activity.login.LoginActivity", shadowOf(deal).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page of ten holding a time-limited deal past its time still asks for the next: the ten on sale are listed. */
    @Test
    @Config(qualifiers = PHONE)
    @SuppressWarnings("unchecked")
    public void aPageWithAnExpiredDealStillLoadsTheNext() throws Exception {
        Map<String, Object> deals = AppRun.server().table("groupBuys");
        ((Map<String, Object>) deals.get("302")).put("limitBuyTime", 1L);
        for (int id = 311; id <= 314; id++) {
            Map<String, Object> deal = new HashMap<>((Map<String, Object>) deals.get("301"));
            deal.put("id", id);
            deals.put(String.valueOf(id), deal);
        }
        Activity main = openTab();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        DiscoverTest.await(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 10;
        });
    }

    /** A category icon opens that category's list: the food deals on sale, not the entertainment one; a row opens its deal. */
    @Test
    @Config(qualifiers = PHONE)
    public void categoryIconOpensItsList() throws Exception {
        Activity main = openTab();
        RecyclerView icons = main.findViewById(R.id.rv_config);
        DiscoverTest.await(() -> icons.getAdapter() != null && icons.getAdapter().getItemCount() > 1);
        row(icons, R.id.tv, "美食").performClick();
        Intent index = DiscoverTest.awaitStarted(main, "com.belrelor.vlog.activity.GroupBuyIndexActivity");
        Activity category = AppRun.launch(index);
        RecyclerView list = category.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> new HashSet<>(DiscoverTest.texts(list, R.id.tv_title)).equals(new HashSet<>(Arrays.asList("双人火锅套餐", "四人火锅套餐", "烧烤畅吃双人餐",
                "南屏火锅双人套餐", "渔女咖啡下午茶双人份", "海鲜大咖拼盘四人餐"))));
        list.requestLayout();
        AppRun.idle();
        AppRun.tap(list.getChildAt(0));
        DiscoverTest.awaitStarted(category, "com.belrelor.vlog.activity.GroupBuyDetail2Activity");
    }

    /** A business page's group-buy button opens that business's deals. */
    @Test
    @Config(qualifiers = PHONE)
    public void businessDealsFromItsPage() throws Exception {
        Activity business = BusinessTest.openBusiness();
        business.findViewById(R.id.lyt_group_buy).performClick();
        Intent deals = DiscoverTest.awaitStarted(business, "com.belrelor.vlog.activity.pay.GroupBuyListActivity");
        assertEquals(2001L, deals.getLongExtra("businessId", 0));
        Activity list = AppRun.launch(deals);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(rows, R.id.tv_title).equals(Arrays.asList("渔女咖啡下午茶双人份")));
    }

    /** The list's row whose view with that id shows the text (rows laid out first). */
    private static View row(RecyclerView list, int id, String text) {
        DiscoverTest.texts(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The filter bar's popup once a tap on its entry has opened it. */
    private static View popup(GroupBuyFilterView bar, int entry, String field) throws Exception {
        BusinessTest.settle();
        AppRun.tap(bar.findViewById(entry));
        DiscoverTest.await(() -> ReflectionHelpers.getField(bar, field) != null && ((PopupWindow) ReflectionHelpers.getField(bar, field)).isShowing());
        BusinessTest.settle();
        View content = ((PopupWindow) ReflectionHelpers.getField(bar, field)).getContentView();
        // it hides the deals under it
        assertTrue(content.getBackground() != null && content.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        return content;
    }

    /** A finger's tap on the row of the list that shows the text, once the list shows it on screen. */
    private static void tapRow(RecyclerView list, int id, String text) throws Exception {
        View[] row = new View[1];
        DiscoverTest.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(id);
                if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        AppRun.tap(row[0]);
    }

    /** The chosen row of the popup's list against another, as they show: a tick (iv) of some size with its own art, or a text colour of its own. */
    private static void showsChosen(RecyclerView rows, String text) {
        BusinessTest.settle();
        View chosen = null, other = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv)).getText())) chosen = rows.getChildAt(i);
            else other = rows.getChildAt(i);
        }
        ImageView tick = chosen.findViewById(R.id.iv);
        if (tick != null) assertTrue(tick.isShown() && tick.getWidth() > 0 && tick.getHeight() > 0 && tick.getDrawable() != null);
        TextView tv = chosen.findViewById(R.id.tv);
        if (tv.isSelected()) assertNotEquals(((TextView) other.findViewById(R.id.tv)).getCurrentTextColor(), tv.getCurrentTextColor());
        else assertNotSame(((ImageView) other.findViewById(R.id.iv)).getDrawable().getCurrent().getConstantState(), tick.getDrawable().getCurrent().getConstantState());
    }

    /**
     * On a phone's screen, all by finger: in 珠海市 the area 吉大 has no deal, which the list says; 情侣路 lists just its deal
     * and 重置 all again; the type "美食" and sort "价格最低" list just the food deals, cheapest first; the filter "五折以下" the
     * one under half price, 重置 all three. Each popup shows its chosen row.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void filterByTypeAndSortByPrice() throws Exception {
        Activity main = openTab();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_title).contains("欢唱三小时"));
        GroupBuyFilterView bar = main.findViewById(R.id.groupBuyMoreFilterView);
        // the filter bar lies below the banner and categories: the user drags them up
        AppRun.swipe(main.findViewById(R.id.rv_config), 0, -600);
        AppRun.idle();

        View area = popup(bar, R.id.lyt_area, "mAreaPopupWindow");
        tapRow(area.findViewById(R.id.rv_label), R.id.tv, "吉大");
        AppRun.tap(area.findViewById(R.id.tv_confirm));
        DiscoverTest.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_title) == null);
        TextView empty = list.getChildAt(0).findViewById(R.id.tv);
        assertTrue(empty.isShown() && main.getString(R.string.tips_empty).contentEquals(empty.getText()));

        chooseThenReset(bar, R.id.lyt_area, "mAreaPopupWindow", R.id.rv_label, "情侣路", list,
                Arrays.asList("渔女咖啡下午茶双人份"), all -> all.contains("欢唱三小时"));

        int height = bar.getHeight();
        View type = popup(bar, R.id.lyt_type, "mTypePopupWindow");
        // with its popup open the bar keeps its height, its four entries side by side in one row
        AppRun.idle();
        assertEquals(height, bar.getHeight());
        for (int entry : new int[]{R.id.lyt_area, R.id.lyt_sort, R.id.lyt_filter}) assertEquals(bar.findViewById(R.id.lyt_type).getTop(), bar.findViewById(entry).getTop());
        tapRow(type.findViewById(R.id.rv_type), R.id.tv, "美食");
        showsChosen(type.findViewById(R.id.rv_type), "美食");
        AppRun.tap(type.findViewById(R.id.tv_confirm));

        RecyclerView sort = popup(bar, R.id.lyt_sort, "mSortPopupWindow").findViewById(R.id.rv_sort);
        showsChosen(sort, "智能排序");
        tapRow(sort, R.id.tv, "价格最低");
        List<String> food = Arrays.asList("烧烤畅吃双人餐", "双人火锅套餐", "四人火锅套餐");
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_title).equals(food));

        chooseThenReset(bar, R.id.lyt_filter, "mFilterPopupWindow", R.id.rv_sort, "五折以下", list,
                Arrays.asList("烧烤畅吃双人餐"), food::equals);
    }

    /** In the popup, a finger chooses the row and 确定: the list shows just the chosen deals; 重置 and 确定 show them all again. */
    private static void chooseThenReset(GroupBuyFilterView bar, int button, String field, int rows, String text, RecyclerView list,
                                        List<String> chosen, java.util.function.Predicate<List<String>> all) throws Exception {
        View popup = popup(bar, button, field);
        tapRow(popup.findViewById(rows), R.id.tv, text);
        showsChosen(popup.findViewById(rows), text);
        AppRun.tap(popup.findViewById(R.id.tv_confirm));
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_title).equals(chosen));
        AppRun.tap(popup(bar, button, field).findViewById(R.id.tv_reset));
        AppRun.tap(popup.findViewById(R.id.tv_confirm));
        DiscoverTest.await(() -> all.test(DiscoverTest.texts(list, R.id.tv_title)));
    }

    /**
     * A logged-in buyer takes two of a deal from its detail (the count stops at one going down); the best coupon (20:
     * the store's 20元代金券 for one, the 满100减20 全场券 once the bill reaches 100) and the cash-back card (15) come off, the
     * order is stored unpaid and the pay screen opens for the rest. Buying the deal again offers that unpaid order instead.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void buyingADealStoresItUnpaidAndOffersItAgain() throws Exception {
        AppRun.seedLogin();
        Activity deal = openHotPotDeal();

        FragmentActivity pay = checkout(deal);
        DiscoverTest.await(() -> "¥63.00".equals(BusinessTest.text(pay, R.id.tv_actual)));
        assertEquals("20元代金券", BusinessTest.text(pay, R.id.tv_coupon));
        // the deal's title, coupon and cash-back rows show on the phone's screen and open their choices
        assertTrue(pay.findViewById(R.id.tv_title).getGlobalVisibleRect(new android.graphics.Rect()));
        AppRun.tap(pay.findViewById(R.id.lyt_coupon));
        Activity coupons = AppRun.launch(DiscoverTest.awaitStarted(pay, "com.belrelor.vlog.activity.pay.PayCouponListActivity"));
        AppRun.idle();
        // no ¥0 dish voucher is offered; ¥98 is short of the 全场券's threshold, which the list says
        String listed = PayTest.texts(coupons);
        assertTrue(listed, !listed.contains("招牌毛肚一份") && listed.contains(coupons.getString(R.string.text_pay_coupon_list_disable_tips_1)));
        AppRun.tap(pay.findViewById(R.id.lyt_consumer));
        DiscoverTest.awaitStarted(pay, "com.belrelor.vlog.activity.pay.PayConsumeActivity");
        AppRun.tap(pay.findViewById(R.id.iv_reduce));
        assertEquals("1", BusinessTest.text(pay, R.id.tv_group_buy_num));
        AppRun.tap(pay.findViewById(R.id.iv_add));
        DiscoverTest.await(() -> "¥161.00".equals(BusinessTest.text(pay, R.id.tv_actual)));
        assertEquals("满100减20", BusinessTest.text(pay, R.id.tv_coupon));
        AppRun.tap(pay.findViewById(R.id.tv_buy));
        AccountTest.confirmAlert(pay);
        Intent toPay = DiscoverTest.awaitStarted(pay, "com.belrelor.vlog.activity.pay.PayActivity");
        assertEquals(161.0, toPay.getDoubleExtra("price", 0), 0.001);
        Map<?, ?> order = (Map<?, ?>) AppRun.server().table("orders").get(String.valueOf(toPay.getIntExtra("orderId", 0)));
        assertEquals(0L, ((Number) order.get("status")).longValue());
        assertEquals(2L, ((Number) order.get("groupBuyNum")).longValue());
        assertEquals(196.0, ((Number) order.get("totalConsum")).doubleValue(), 0.001);
        assertEquals(161.0, ((Number) order.get("actualConsum")).doubleValue(), 0.001);
        // each code stands for its share of what is paid (what its refund pays back), not the list price
        for (Object code : (java.util.List<?>) order.get("codes")) assertEquals(80.5, ((Number) ((Map<?, ?>) code).get("gbuyActualConsum")).doubleValue(), 0.001);

        // the first order took the 全场券 and the card's balance; the 20元代金券 is left, the expired coupon (3) is not offered
        FragmentActivity again = checkout(deal);
        DiscoverTest.await(() -> "¥78.00".equals(BusinessTest.text(again, R.id.tv_actual)));
        again.findViewById(R.id.tv_buy).performClick();
        AccountTest.confirmAlert(again);
        Intent offered = DiscoverTest.awaitStarted(again, "com.belrelor.vlog.activity.pay.PayActivity");
        assertEquals(toPay.getIntExtra("orderId", 0), offered.getIntExtra("orderId", -1));
    }

    /** A card that covers the whole deal leaves nothing to pay: the order is paid at once and its result shown. */
    @Test
    public void aDealTheCardCoversSkipsThePayScreen() throws Exception {
        AppRun.seedLogin();
        ((Map<String, Object>) AppRun.server().table("backCards").get("10001")).put("total", 500.0);
        Activity deal = openHotPotDeal();

        FragmentActivity pay = checkout(deal);
        DiscoverTest.await(() -> "¥0.00".equals(BusinessTest.text(pay, R.id.tv_actual)));
        pay.findViewById(R.id.tv_buy).performClick();
        AccountTest.confirmAlert(pay);
        Intent done = DiscoverTest.awaitStarted(pay, "com.belrelor.vlog.activity.pay.PaySuccessActivity");
        Map<?, ?> order = (Map<?, ?>) AppRun.server().table("orders").get(String.valueOf(done.getIntExtra("orderId", 0)));
        assertEquals(2L, ((Number) order.get("status")).longValue());
        assertEquals(78.0, ((Number) order.get("useCardMoney")).doubleValue(), 0.001);

        // left with the back key before the order's answer comes, the closed screen draws nothing
        org.robolectric.Robolectric.buildActivity(com.belrelor.vlog.activity.pay.PaySuccessActivity.class, done).create().destroy();
        AppRun.idle();

        // the result's card package leads to the order's detail, with its redeem code and QR
        Activity result = AppRun.launch(done);
        result.findViewById(R.id.card_text).performClick();
        Activity cards = AppRun.launch(DiscoverTest.awaitStarted(result, "com.belrelor.vlog.activity.CouponCardActivity"));
        DiscoverTest.await(() -> PayTest.texts(cards).contains("双人火锅套餐"));
        PayTest.rowShowing(cards.getWindow().getDecorView(), "双人火锅套餐").performClick();
        Activity detail = AppRun.launch(DiscoverTest.awaitStarted(cards, "com.belrelor.vlog.activity.GroupBuyOrderDetail2Activity"));
        String code = String.format("%d%012d", done.getIntExtra("orderId", 0), 1).replaceAll("(.{4})", "$1 ").trim();
        DiscoverTest.await(() -> PayTest.texts(detail).contains(code));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.group_code).getVisibility());
    }

    /** The tab's hot-pot deal opened from its row, its blocks loaded. */
    private static Activity openHotPotDeal() throws Exception {
        Activity main = openTab();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_title).contains("双人火锅套餐"));
        row(list, R.id.tv_title, "双人火锅套餐").performClick();
        Activity deal = AppRun.launch(DiscoverTest.awaitStarted(main, "com.belrelor.vlog.activity.GroupBuyDetail2Activity"));
        RecyclerView blocks = deal.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() > 0);
        return deal;
    }

    /** The deal's buy button opens its checkout. */
    private static FragmentActivity checkout(Activity deal) throws Exception {
        BusinessTest.settle();
        View buy = deal.findViewById(R.id.tv_buy);
        AppRun.tap(buy.isShown() ? buy : deal.findViewById(R.id.lyt_sell_buy));
        return AppRun.launch(DiscoverTest.awaitStarted(deal, "com.belrelor.vlog.activity.pay.GroupBuyPayActivity"));
    }

    /** A deal row's "more" button opens its business's deals in a dialog; a deal there opens its detail. */
    @Test
    public void moreDealsOfTheBusinessInADialog() throws Exception {
        Activity main = openTab();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_title).contains("双人火锅套餐"));
        row(list, R.id.tv_title, "双人火锅套餐").findViewById(R.id.iv_more).performClick();
        Activity dialog = AppRun.launch(DiscoverTest.awaitStarted(main, "com.belrelor.vlog.activity.dialog.VideoGroupBuyListDialogActivity"));
        assertEquals("蜀香火锅", BusinessTest.text(dialog, R.id.tv_title));
        RecyclerView deals = dialog.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(deals, R.id.tv_title).equals(Arrays.asList("双人火锅套餐", "四人火锅套餐")));
        row(deals, R.id.tv_title, "四人火锅套餐").performClick();
        Intent detail = DiscoverTest.awaitStarted(dialog, "com.belrelor.vlog.activity.GroupBuyDetail2Activity");
        assertEquals(302, detail.getIntExtra("id", 0));
    }
}
