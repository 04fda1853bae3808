package com.belrelor.vlog;

import static com.belrelor.vlog.AccountTest.await;
import static com.belrelor.vlog.AppRun.toastText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.activity.login.LoginActivity;
import com.belrelor.vlog.activity.login.VerificationCodeActivity;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.activity.mine.setting.FeedbackActivity;
import com.belrelor.vlog.activity.pay.GroupBuyPayActivity;
import com.belrelor.vlog.activity.pay.PayActivity;
import com.belrelor.vlog.sell.activity.SellAgencyActivity;
import com.belrelor.vlog.sell.activity.SellCenterActivity;
import com.belrelor.vlog.sell.activity.SellDetailActivity;
import com.belrelor.vlog.sell.activity.SellOrderActivity;
import com.belrelor.vlog.sell.activity.SellWithdrawActivity;
import com.belrelor.vlog.storage.SellSPRepository;
import com.britetix.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The distribution centre and the Mine tab's own screens, each from the app's start
 * through the Mine tab; a deal's commission through the group-buy tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SellTest {
    /** The seeded distributor (fxRole 1, balance 30.00, one agent, one own and one agent's order). */
    private static final String DEALER = "13800000001";

    @Before
    public void setUp() throws Exception {
        new AccountTest().setUp();
        debouncingEnabled();
    }

    /** Time passes: the global click debouncing of an earlier tap (ClickUtils, one second) is over. */
    static void debouncingEnabled() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Field f = Class.forName("com.blankj.utilcode.util.ClickUtils$OnDebouncingClickListener").getDeclaredField("mEnabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** A tap on a view after a pause (past the click debouncing). */
    static void tap(View v) throws Exception {
        debouncingEnabled();
        v.performClick();
    }

    /** The SMS login's path, passing over the ad pop-up: the login dialog, LoginActivity, the SMS code. */
    static MainActivity login(String phone) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = AppRun.launch(AppRun.awaitStarted(splash, MainActivity.class));
        assertFalse(BeanHelper.checkIsLogin(main));
        AccountTest.confirmAlert(main);
        LoginActivity login = AppRun.launch(AppRun.awaitStarted(main, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.tv_next).performClick();
        VerificationCodeActivity vc = AppRun.launch(AppRun.awaitStarted(login, VerificationCodeActivity.class));
        await(() -> AccountTest.code(phone) != null);
        ((EditText) vc.findViewById(R.id.et)).setText(AccountTest.code(phone).toString());
        await(BeanHelper::isLogin);
        return main;
    }

    static Map<String, Object> dealer() {
        return StubServer.asMap(AppRun.server().table("users").get("10001"));
    }

    /** Logged in with the SMS code, the Mine tab shown. */
    static MainActivity mine(String phone) throws Exception {
        MainActivity main = login(phone);
        main.findViewById(R.id.tab_mine).performClick();
        await(() -> main.findViewById(R.id.lyt_sell) != null);
        return main;
    }

    /** Mine › distribution centre, as a distributor. */
    static SellCenterActivity centre() throws Exception {
        MainActivity main = mine(DEALER);
        main.findViewById(R.id.lyt_sell).performClick();
        SellCenterActivity c = AppRun.launch(AppRun.awaitStarted(main, SellCenterActivity.class));
        await(() -> text(c, R.id.tv_balance).length() > 0);
        return c;
    }

    /** AppRun.awaitStarted by class name, for a screen this branch does not compile yet. */
    static Intent awaitStarted(Activity a, String name) throws Exception {
        Intent next = AppRun.awaitStarted(a);
        while (next != null && !name.equals(next.getComponent().getClassName())) next = AppRun.awaitStarted(a);
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static DialogFragment dialog(FragmentActivity a, String tag) throws Exception {
        await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static int rows(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        return rv.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    static List<String> focusIds(RecyclerView rv) {
        List<String> ids = new java.util.ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            ids.add(String.valueOf(((com.belrelor.vlog.entity.Focus) o).getId()));
        }
        return ids;
    }

    /** A user who is no distributor gets the tips dialog, not the centre. */
    @Test
    public void normalUserGetsTheTips() throws Exception {
        MainActivity main = mine("13912345678");
        main.findViewById(R.id.lyt_sell).performClick();
        dialog(main, "sellTips");
        assertEquals(0, SellSPRepository.FxRole.get());
    }

    /** A distributor opens the centre: its figures, the agents row (fxRole 1) and the share link stored. */
    @Test
    public void distributorOpensTheCentreWithItsShareLink() throws Exception {
        SellCenterActivity c = centre();
        assertEquals("¥30.00", text(c, R.id.tv_balance));
        assertEquals(View.VISIBLE, c.findViewById(R.id.lyt_agency).getVisibility());
        await(() -> "/pages/my/DistributionShareLogin".equals(SellSPRepository.ShareLink.INSTANCE.getPage())
                && "邀请你一起做觅东东分销员".equals(SellSPRepository.ShareLink.INSTANCE.getTitle()));
        assertEquals("https://images.example/sell/code_10001.png", SellSPRepository.CodeUrl.INSTANCE.get());
    }

    /** The code's check: a disabled distributor sees the error dialog; "not now" closes the centre. */
    @Test
    public void disabledDistributorIsTurnedAway() throws Exception {
        StubServer.asMap(AppRun.server().table("sell").get("10001")).put("status", 0);
        SellCenterActivity c = centre();
        DialogFragment d = dialog(c, "alert");
        assertTrue(((TextView) d.getDialog().findViewById(R.id.tv)).getText().toString().contains("关闭"));
        d.getDialog().findViewById(R.id.tv_cancel).performClick();
        await(c::isFinishing);
    }

    /** Income details of the month, and withdrawing needs a bound WeChat (WeChat's answer binds it). */
    @Test
    public void detailsThenWithdrawAfterBindingWeChat() throws Exception {
        SellCenterActivity c = centre();
        tap(c.findViewById(R.id.tv_income_detail));
        SellDetailActivity d = AppRun.launch(AppRun.awaitStarted(c));
        await(() -> "¥30.00".equals(text(d, R.id.tv_balance)));
        tap(d.findViewById(R.id.tv_withdraw));
        await(() -> "请安装微信".equals(toastText()));
        Robolectric.buildActivity(com.belrelor.vlog.wxapi.WXEntryActivity.class, AccountTest.fromWeChat("k2")).setup();
        Intent next = AppRun.awaitStarted(d, SellWithdrawActivity.class);
        assertEquals(30.0, next.getDoubleExtra("balance", 0), 0.001);
        assertTrue(SPUtils.getString("weChatNickName").length() > 0);
    }

    /** Withdrawing (data binding): an empty amount is refused, more than the balance is cut to it, then it is paid out. */
    @Test
    public void withdrawChecksTheAmountAndLowersTheBalance() throws Exception {
        SellCenterActivity c = centre();
        SPUtils.put("weChatNickName", "阿明");
        tap(c.findViewById(R.id.tv_income_detail));
        SellDetailActivity d = AppRun.launch(AppRun.awaitStarted(c));
        await(() -> "¥30.00".equals(text(d, R.id.tv_balance)));
        tap(d.findViewById(R.id.tv_withdraw));
        SellWithdrawActivity w = AppRun.launch(AppRun.awaitStarted(d));
        tap(w.findViewById(R.id.tv_submit));
        await(() -> "请输入金额".equals(toastText()));
        EditText price = w.findViewById(R.id.et_price);
        price.setText("100");
        assertEquals("30.0", price.getText().toString());
        tap(w.findViewById(R.id.tv_submit));
        AccountTest.confirmAlert(w);
        await(w::isFinishing);
        assertEquals(0.0, Double.parseDouble(String.valueOf(dealer().get("balance"))), 0.001);
        await(() -> "¥0.00".equals(text(d, R.id.tv_balance)) && "¥0.00".equals(text(c, R.id.tv_balance)));
        assertEquals(1, rows(d));
    }

    /** Distribution orders (data binding), the type popup and the search box. */
    @Test
    public void ordersFilteredByTypeAndSearch() throws Exception {
        SellCenterActivity c = centre();
        tap(c.findViewById(R.id.lyt_order));
        SellOrderActivity o = AppRun.launch(AppRun.awaitStarted(c));
        // the search and type buttons act once the list shows its content (the status comes after the rows)
        await(() -> rows(o) == 2 && o.getMViewModel().isContentStatus());
        tap(o.findViewById(R.id.lyt_type));
        o.getMTypePopup().getContentView().findViewById(R.id.lyt_type_2).performClick();
        await(() -> rows(o) == 1 && o.getMViewModel().isContentStatus());
        ((EditText) o.findViewById(R.id.et_search)).setText("不存在");
        tap(o.findViewById(R.id.iv_search));
        await(() -> rows(o) == 0);
    }

    /** My agents, with their count in the header. */
    @Test
    public void agentsListed() throws Exception {
        SellCenterActivity c = centre();
        tap(c.findViewById(R.id.lyt_agency));
        SellAgencyActivity a = AppRun.launch(AppRun.awaitStarted(c));
        await(() -> rows(a) == 1);
        assertEquals("我的人脉（共1人）", a.getMHeaderTv().getText().toString());
    }

    /** The invite dialog's button sends WeChat the invitation card, the distributor's id in its path. */
    @Test
    public void inviteSharesThroughWeChat() throws Exception {
        NoticesTest.installWeChat();
        SellCenterActivity c = centre();
        tap(c.findViewById(R.id.iv_invite));
        DialogFragment d = dialog(c, "sellInvite");
        tap(d.getView().findViewById(R.id.iv_invite));
        WXMiniProgramObject card = (WXMiniProgramObject) NoticesTest.sentToWeChat(c).message.mediaObject;
        assertTrue(card.path, card.path.startsWith("/pages/my/DistributionShareLogin.html?firstId=10001&"));
    }

    /** A distributor sees a deal's commission in the group-buy tab and its detail; buying it with the balance commits an order of type 8. */
    @Test
    public void agentSeesTheCommissionAndBuysWithTheBalance() throws Exception {
        MainActivity main = AppRun.startLoggedIn();
        main.findViewById(R.id.tab_group_buy).performClick();
        await(() -> main.findViewById(R.id.rv_config) != null);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        await(() -> DiscoverTest.texts(list, R.id.tv_sell).contains("赚¥5.00"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sell = list.getChildAt(i).findViewById(R.id.tv_sell);
            if (sell != null && sell.getVisibility() == View.VISIBLE) list.getChildAt(i).performClick();
        }
        Activity deal = AppRun.launch(awaitStarted(main, "com.belrelor.vlog.activity.GroupBuyDetail2Activity"));
        await(() -> "佣金¥5.00".equals(text(deal, R.id.tv_sell_buy)));
        // each commission button says what it does
        ArrayList<View> words = new ArrayList<>();
        deal.findViewById(R.id.lyt_sell_share).findViewsWithText(words, "分享", View.FIND_VIEWS_WITH_TEXT);
        deal.findViewById(R.id.lyt_sell_buy).findViewsWithText(words, "购买", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, words.size());
        tap(deal.findViewById(R.id.lyt_sell_buy));
        GroupBuyPayActivity pay = AppRun.launch(AppRun.awaitStarted(deal, GroupBuyPayActivity.class));
        await(() -> "余额¥30.00，本次抵扣¥30.00".equals(text(pay, R.id.tv_balance)));
        assertEquals("购买后可得佣金¥5.00", text(pay, R.id.tv_tips_sell));
        pay.findViewById(R.id.lyt_choice_balance).performClick();
        assertTrue(pay.findViewById(R.id.iv_choice_balance).isSelected());
        pay.findViewById(R.id.tv_buy).performClick();
        AccountTest.confirmAlert(pay);
        Intent toPay = AppRun.awaitStarted(pay, PayActivity.class);
        Map<String, Object> order = StubServer.asMap(AppRun.server().table("orders").get(String.valueOf(toPay.getIntExtra("orderId", 0))));
        assertEquals(8L, ((Number) order.get("orderType")).longValue());
        assertEquals(30.0, ((Number) order.get("useFxMoney")).doubleValue(), 0.001);
        assertEquals(0.0, ((Number) dealer().get("balance")).doubleValue(), 0.001);
    }

    /** A role-change push (code 10014) stores the role, tells the app and shows the dialog. */
    @Test
    public void roleChangeByPush() throws Exception {
        MainActivity main = mine("13912345678");
        Integer[] seen = {null};
        LiveEventBus.get("updateFxrole", Integer.class).observeForever(v -> seen[0] = v);
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"code\":10014,\"fxRole\":1,\"desc\":\"恭喜您成为分销员\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        await(() -> seen[0] != null && seen[0] == 1);
        assertEquals(1, SellSPRepository.FxRole.get());
        DialogFragment d = dialog(main, "alert");
        assertEquals("恭喜您成为分销员", ((TextView) d.getDialog().findViewById(R.id.tv)).getText().toString());
    }

    /** The Mine tab shows the profile from the server. */
    @Test
    public void mineTabShowsTheProfile() throws Exception {
        MainActivity main = mine(DEALER);
        await(() -> String.valueOf(dealer().get("nickname")).equals(text(main, R.id.tv_name)));
        // no like yet: the 喜欢 list's empty view, 160 dp high, shows its picture and a line of its words within that height
        BaseQuickAdapter<?, ?> likes = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentByTag("MineFragment"), "mLikeAdapter");
        await(() -> likes.getEmptyViewCount() > 0);
        View empty = likes.getEmptyView();
        empty.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(empty.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        empty.layout(0, 0, 1080, empty.getMeasuredHeight());
        TextView words = empty.findViewById(com.belrelor.chatlib.R.id.tv);
        assertEquals(main.getString(R.string.tips_mine_like_list_empty), words.getText().toString());
        assertTrue(words.getTop() + words.getTextSize() <= empty.getHeight());
    }

    /** Mine › followed businesses lists the user's follows, those Discover's followed row shows (渔女咖啡, 拱北老字号烧腊). */
    @Test
    public void followedBusinessesListed() throws Exception {
        MainActivity main = mine(DEALER);
        main.findViewById(R.id.lyt_focus).performClick();
        Activity f = AppRun.launch(awaitStarted(main, "com.belrelor.vlog.activity.mine.FocusListActivity"));
        RecyclerView rv = f.findViewById(R.id.recycler_view);
        await(() -> rv.getAdapter() != null && !focusIds(rv).isEmpty());
        assertEquals(java.util.Arrays.asList("2001", "2002"), focusIds(rv));
    }

    /** Mine › feedback: empty content is refused; the content, contact and two pictures reach the server, one link a picture. */
    @Test
    public void feedbackIsSent() throws Exception {
        MainActivity main = mine(DEALER);
        main.findViewById(R.id.rightSecondIv).performClick();
        FeedbackActivity f = AppRun.launch(AppRun.awaitStarted(main, FeedbackActivity.class));
        f.findViewById(R.id.tv_submit).performClick();
        await(() -> "请输入反馈内容".equals(toastText()));
        ((EditText) f.findViewById(R.id.et_input)).setText("视频加载有点慢");
        ((EditText) f.findViewById(R.id.et_contact)).setText("13800000001");
        // the add tile opens the system picker, which answers with two pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = f.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = AppRun.awaitStarted(f);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        byte[][] pictures = {{1, 2, 3, (byte) 0xff}, {4, 5, 6, 7, 8}};
        Intent picked = new Intent();
        for (int i = 0; i < pictures.length; i++) {
            File file = new File(f.getCacheDir(), "picked" + i + ".jpg");
            Files.write(file.toPath(), pictures[i]);
            if (i == 0) picked.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
            else picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
        }
        shadowOf(f).receiveResult(pick, Activity.RESULT_OK, picked);
        await(() -> grid.getAdapter().getItemCount() == 3);
        Thread.sleep(350);
        f.findViewById(R.id.tv_submit).performClick();
        await(() -> AppRun.server().table("log").containsKey("/userOpinion/feedback"));
        Map<String, Object> sent = StubServer.asMap(
                ((List<?>) AppRun.server().table("log").get("/userOpinion/feedback")).get(0));
        assertEquals("视频加载有点慢", sent.get("content"));
        assertEquals("13800000001", sent.get("contact"));
        List<?> links = (List<?>) Json.parse(String.valueOf(sent.get("extraImg")));
        assertEquals(2, links.size());
        for (int i = 0; i < 2; i++) {
            try (InputStream in = new URL(links.get(i).toString()).openStream()) {
                assertArrayEquals(pictures[i], in.readAllBytes());
            }
        }
    }
}
