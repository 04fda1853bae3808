/*
 * Robolectric tests that drive the notice screens and the share actions the way a user reaches
 * them, then check both the views and the stub server's tables. Each test starts from a freshly
 * prepared, logged-in MainActivity built in setUp. Helpers open the message centre from the Mine
 * tab, tap a centre row and check which list activity it starts, lay out a RecyclerView so a row's
 * view can be fetched, and read TextViews. Tests seed or change server tables through table()
 * before or after opening screens, so the screens load the altered data. installWeChat and
 * sentToWeChat are package-static so other tests can reuse them to capture what is sent to WeChat.
 */
package com.belrelor.vlog;

import static com.belrelor.vlog.AppRun.idle;
import static com.belrelor.vlog.AppRun.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.SPUtils;
import com.belrelor.vlog.activity.dialog.ShareDialogActivity;
import com.belrelor.vlog.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import stubserver.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message centre as Mine opens it (an intent naming NoticeListActivity), each kind of notice
 * with what a tap on it opens, push notifications, and sharing a video with no WeChat app. Sharing a
 * group-buy and the footprint poster to an installed WeChat, which gets what the app sends as an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    /**
     * Package of the Mine activities; joined with a simple class name it gives the full class name
     * that a started intent's component must carry.
     */
    private static final String PKG = "com.belrelor.vlog.activity.mine.";

    /**
     * Logged-in main screen, rebuilt before every test; every flow here starts from its tabs or
     * from its context.
     */
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        // Runs first, before EventBus.clearCaches drops the subscriber-method caches EventBus
        // keeps in static fields, and before the login, so no test sees another's registrations.
        AppRun.prepare();
        EventBus.clearCaches();
        mMain = AppRun.startLoggedIn();
    }


    /** The message centre, from the Mine tab's lyt_msg. */
    private Activity openCentre() throws Exception {
        // The Mine tab is switched to and the looper idled before lyt_msg is tapped, so the tap
        // lands on the Mine page's own row.
        mMain.findViewById(R.id.tab_mine).performClick();
        idle();
        mMain.findViewById(R.id.lyt_msg).performClick();
        // The activity that lyt_msg started is launched and returned, so later finds run against
        // the centre's views rather than the main screen's.
        Activity centre = AppRun.launch(AppRun.awaitStarted(mMain));
        idle();
        return centre;
    }

    /** Taps a row of the centre and opens the list it starts. */
    private Activity openRow(Activity centre, int row, String expected) throws Exception {
        centre.findViewById(row).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the assertion checks
        // the activity this tap started; a null here fails at getComponent.
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(PKG + expected, next.getComponent().getClassName());
        Activity list = AppRun.launch(next);
        idle();
        return list;
    }

    /**
     * A RecyclerView binds no holders until it is measured and laid out; laying it out at 1000 by
     * 4000 pixels binds the first rows so findViewHolderForAdapterPosition finds them. A position
     * left unbound yields null and the itemView read fails.
     */
    private static View item(Activity activity, int listId, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The server hands tables back untyped; the cast lets tests put rows of their own into them.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> table(String name) {
        return AppRun.server().table(name);
    }

    @Test
    public void centreShowsTheLatestOfEachKindAndItsDot() throws Exception {
        // Both unread flags start true, so the interaction row can show its dot follows content:
        // with no interaction it stays hidden though its flag is set.
        SPUtils.put("systemNotice", true);
        SPUtils.put("interactNotice", true);
        Activity centre = openCentre();
        // Expected texts come from the same format resources the centre uses, filled with the
        // seeded notices' values, so wording changes in resources don't break the test.
        assertEquals(centre.getString(R.string.text_system_list_type_1_success, "2026-12-10 09:30", ""), text(centre.getWindow().getDecorView(), R.id.tv_content_system));
        assertEquals(centre.getString(R.string.text_notice_promotion_suffix, "蜀香火锅"), text(centre.getWindow().getDecorView(), R.id.tv_content_promotion));
        assertEquals(centre.getString(R.string.text_notice_consumption_type_2, "3", "双人下午茶套餐"), text(centre.getWindow().getDecorView(), R.id.tv_content_consumption));
        // no interaction yet: the row keeps its placeholder and no dot, whatever the flag says
        assertEquals(centre.getString(R.string.text_notice_empty_content), text(centre.getWindow().getDecorView(), R.id.tv_content_interact));
        assertEquals(View.GONE, centre.findViewById(R.id.iv_dot_interact).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_dot_system).getVisibility());

        // The centre is still the same activity object after its row's list was launched, so its
        // dot is read again here to see the flag cleared and the dot hidden.
        openRow(centre, R.id.lyt_system, "SystemListActivity");
        assertFalse(SPUtils.getBoolean("systemNotice"));
        assertEquals(View.GONE, centre.findViewById(R.id.iv_dot_system).getVisibility());
    }

    @Test
    public void aLikeAndACommentOpenTheVideoAtTheComment() throws Exception {
        // user 10001 has a video; user 10002 likes it, then comments on it
        Map<String, Object> video = new LinkedHashMap<>((Map<String, Object>) table("videos").get("1"));
        // A copy of video 1 takes id 9 and owner 10001, the logged-in user, so the like and the
        // comment below are interactions on that user's own video.
        video.put("id", 9);
        video.put("releaseId", 10001);
        video.put("videoDescribe", "我的第一条视频");
        table("videos").put("9", video);
        // The likes table is keyed by the liker's id and holds the ids, as strings, of the videos
        // that user liked.
        table("likes").put("10002", new ArrayList<Object>(Arrays.asList("9")));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", 77);
        comment.put("bmsUserId", 10002L);
        comment.put("nickName", "拍客阿珍");
        comment.put("content", "拍得真好");
        // Dated a minute ahead, the comment is newer than the like; the list below shows it as row
        // 0 and the like as row 1, and the centre's row shows the comment's wording.
        comment.put("newTime", System.currentTimeMillis() + 60000);
        comment.put("bmsDxAnswerList", new ArrayList<>());
        table("comments").put("9", new ArrayList<Object>(Arrays.asList(comment)));

        Activity centre = openCentre();
        assertEquals("拍客阿珍" + centre.getString(R.string.text_interact_list_type_2), text(centre.getWindow().getDecorView(), R.id.tv_content_interact));
        Activity list = openRow(centre, R.id.lyt_interact, "InteractListActivity");
        // Two rows: the comment and the like.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
        View like = item(list, R.id.rv, 1);
        assertEquals("拍客阿珍", text(like, R.id.tv_title));
        assertEquals("我的第一条视频", text(like, R.id.tv_loc));

        item(list, R.id.rv, 0).performClick();
        Intent video9 = AppRun.awaitStarted(list);
        assertEquals("com.belrelor.vlog.activity.VideoActivity", video9.getComponent().getClassName());
        // The comment's id 77 travels as the long extra commentId; -1 is only the default returned
        // when the extra is absent.
        assertEquals(77L, video9.getLongExtra("commentId", -1));
    }

    @Test
    public void promotionsOfABusinessAreReadClaimedFollowedAndReported() throws Exception {
        Activity centre = openCentre();
        Activity list = openRow(centre, R.id.lyt_promotion, "PromotionListActivity");
        // The business row's dot reads 3, the same count the detail then lists and the count of
        // entries written to readGroupMessages for user 10001 once the detail opens.
        assertEquals("3", text(item(list, R.id.rv, 0), R.id.tv_dot));
        item(list, R.id.rv, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(201L, next.getLongExtra("businessId", -1));
        FragmentActivity detail = AppRun.launch(next);
        idle();
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(3, ((List<?>) table("readGroupMessages").get("10001")).size());

        // the activity card opens its link with the user's marketing login id
        item(detail, R.id.rv, 1).findViewById(R.id.lyt_content).performClick();
        Intent web = AppRun.awaitStarted(detail);
        // The url is passed as the failure message so a mismatch shows the whole link; its uid
        // part is the user's marketing login id.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("hotpot.html?uid=U10001"));

        // the coupon is claimed once; a second claim is refused with the server's words
        item(detail, R.id.rv, 2).findViewById(R.id.tv_collect_coupon).performClick();
        idle();
        List<?> mine = (List<?>) table("coupons").get("10001");
        // The last entry of user 10001's coupons is the newest claim, and it must name coupon
        // 8801.
        assertEquals(8801L, ((Number) StubServer.asMap(mine.get(mine.size() - 1)).get("businessCouponId")).longValue());
        item(detail, R.id.rv, 2).findViewById(R.id.tv_collect_coupon).performClick();
        idle();
        assertEquals("已领取", toastText());

        // a long press on a message reports it
        item(detail, R.id.rv, 0).findViewById(R.id.tv_content).performLongClick();
        idle();
        // The report dialog is found among the fragments; checking rb_type_3 is expected to be
        // stored as report_type 0, for message 7003 shown in row 0.
        View dialog = dialog(detail);
        ((RadioGroup) dialog.findViewById(R.id.rg_type)).check(R.id.rb_type_3);
        ((TextView) dialog.findViewById(R.id.et_input)).setText("骚扰信息");
        dialog.findViewById(R.id.tv_submit).performClick();
        idle();
        Map<?, ?> report = (Map<?, ?>) table("groupMessageReports").get("1");
        assertEquals("7003", String.valueOf(report.get("group_message_id")));
        assertEquals("0", String.valueOf(report.get("report_type")));
        assertEquals("骚扰信息", report.get("report_content"));
    }

    /**
     * Returns the view of the first DialogFragment that has one; fragments with no view yet are
     * skipped, and finding none fails the test.
     */
    private static View dialog(FragmentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no dialog shown");
    }

    @Test
    public void aConsumptionNoticeOpensItsOrderUnlessTheOrderWasDeleted() throws Exception {
        // a paid store payment (no group-buy, no codes) is listed with its amount (two decimals) and opens its detail, with who paid
        table("orders").put("990", new HashMap<>(Map.of("orderId", 990, "orderType", 1, "userId", 10001, "vendorName", "蜀香火锅",
                "actualConsum", 118.5, "status", 1, "payTime", System.currentTimeMillis(), "codes", new ArrayList<>())));
        Activity centre = openCentre();
        Activity list = openRow(centre, R.id.lyt_consumption, "ConsumptionListActivity");
        View store = item(list, R.id.recycler_view, 0);
        assertTrue(text(store, R.id.tv_content).startsWith(list.getString(R.string.text_notice_consumption_type_1, "蜀香火锅", "118.50")));
        store.performClick();
        Activity payment = AppRun.launch(AppRun.awaitStarted(list));
        // Polls until the payment screen's texts hold the payer label line followed by the payer's
        // name on its own line.
        DiscoverTest.await(() -> PayTest.texts(payment).contains(list.getString(R.string.label_order_detail_content_online_pay_4) + "\n觅友10001\n"));
        // the paid life order (601) has no notice here: the deal bought comes next
        View bought = item(list, R.id.recycler_view, 1);
        assertEquals(list.getString(R.string.title_notice_consumption_type_2), text(bought, R.id.tv_title));

        bought.performClick();
        Intent order = AppRun.awaitStarted(list);
        assertEquals(PKG + "OrderDetailActivity", order.getComponent().getClassName());
        // its used code's notice opens the detail with the deal's price, when the code was used and how
        item(list, R.id.recycler_view, 2).performClick();
        Activity used = AppRun.launch(AppRun.awaitStarted(list));
        DiscoverTest.await(() -> PayTest.texts(used).contains("团购价格\n¥29.90\n")
                && PayTest.texts(used).contains("使用时间\n2026-12-12 ") && PayTest.texts(used).contains("核销方式\n商家核销\n"));

        ((Map<String, Object>) table("orders").get("501")).put("deleted", 1);
        bought.performClick();
        idle();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("订单已删除", toastText());
    }

    @Test
    public void systemNoticesOpenTheirQrCodeOrDetail() throws Exception {
        Activity centre = openCentre();
        FragmentActivity list = (FragmentActivity) openRow(centre, R.id.lyt_system, "SystemListActivity");
        // a notice of a kind this version doesn't know says so, and its tap shows its text
        View unknown = item(list, R.id.rv, 3);
        assertEquals(list.getString(R.string.text_notice_not_support), text(unknown, R.id.tv_content));
        unknown.performClick();
        idle();
        // The dialog shows the notice's own text.
        assertEquals("新版本上线了直播功能，快去体验吧", text(dialog(list), R.id.tv_content));

        // Row 1's tap starts an activity with the invite link as its url extra; launching that
        // activity must draw the QR code into iv_code as a BitmapDrawable.
        item(list, R.id.rv, 1).performClick();
        Intent qr = shadowOf(list).getNextStartedActivity();
        assertEquals("https://w.shop.example/dsp_wx_pages/invite.html?code=A1", qr.getStringExtra("url"));
        Activity code = AppRun.launch(qr);
        idle();
        assertTrue(((ImageView) code.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);
    }

    /** Plays the push service: a broadcast MyPushReceiver takes, carrying the notice as EXTRA's data. */
    private static void push(String action, String notice) {
        // setPackage limits delivery to the app's own package and the category is the package
        // name; the notice JSON is wrapped as the data field of the EXTRA string, beside
        // NOTIFICATION_ID 1.
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1)
                .putExtra("cn.jpush.android.EXTRA", "{\"data\":" + notice + "}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    public static class Events {
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aPushedNoticeRaisesItsFlagAndOpensItsList() throws Exception {
        Events events = new Events();
        // Registered only around the first push and its idle, so events posted later are not
        // counted.
        EventBus.getDefault().register(events);
        // A received push of parentType 0 and childType 15 is expected to set systemNotice and
        // post two events: type 4 carrying videoId 3 taken from bmsVideoId, then type 10.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"parentType\":0,\"childType\":15,\"bmsVideoId\":3}");
        idle();
        EventBus.getDefault().unregister(events);
        assertTrue(SPUtils.getBoolean("systemNotice"));
        assertEquals(2, events.events.size());
        assertEquals(4, events.events.get(0).getType());
        assertEquals(3L, ((Number) events.events.get(0).getDatas().get("videoId")).longValue());
        assertEquals(10, events.events.get(1).getType());

        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"parentType\":2,\"childType\":1}");
        idle();
        // The start is read off the application, since the receiver starts the activity from there
        // rather than from an Activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PKG + "ConsumptionListActivity", opened.getComponent().getClassName());
        // Masking keeps only the two flags, so both must be set while any other flag on the intent
        // is ignored.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                opened.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Test
    public void sharingAVideoWithNoWechatSaysSoAndSendsNothing() throws Exception {
        // what the feed's share button passes (BaseVideoListAdapter, iv_share)
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("id", 1L);
        map.put("title", "觅味小馆");
        map.put("pic", "https://images.example/v/1.jpg");
        ShareDialogActivity.start(map);
        // Waits for the start of ShareDialogActivity in particular, since
        // ShareDialogActivity.start needs no activity to start from.
        Intent intent = AppRun.awaitStarted(mMain, ShareDialogActivity.class);
        ShareDialogActivity share = AppRun.launch(intent);
        share.findViewById(R.id.lyt_wechat).performClick();
        idle();
        // With no WeChat installed the tap only toasts and leaves the dialog open; only tv_cancel
        // finishes it.
        assertEquals("请安装微信", toastText());
        assertFalse(share.isFinishing());
        share.findViewById(R.id.tv_cancel).performClick();
        assertTrue(share.isFinishing());
    }

    /** The user has a current WeChat app (the OpenSDK here checks no signature), which then gets the app's requests. */
    static void installWeChat() {
        // A package with WeChat's name and the OpenSDK version meta-data is added to the shadow
        // package manager; the OpenSDK reads that meta-data key to decide the app may be called.
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new android.os.Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000d00);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The share request the app sent to WeChat, read back from the intent that opened WeChat. */
    static SendMessageToWX.Req sentToWeChat(Activity from) throws Exception {
        // Skips started intents until one is addressed to WeChat's package; a null from
        // awaitStarted ends the loop and fails the assertNotNull.
        Intent next = AppRun.awaitStarted(from);
        while (next != null && !"com.tencent.mm".equals(next.getComponent().getPackageName())) next = AppRun.awaitStarted(from);
        assertNotNull("nothing sent to WeChat", next);
        // The Req is rebuilt from the extras the app put on that intent, so the test sees what
        // WeChat would have received.
        return new SendMessageToWX.Req(next.getExtras());
    }

    /** A deal's share button sends WeChat the deal's mini-program card (a distributor's id in its path); once taken off it is not shared. */
    @Test
    public void aGroupBuyIsSharedAsAMiniProgramCardUnlessTakenOff() throws Exception {
        installWeChat();
        mMain.findViewById(R.id.tab_group_buy).performClick();
        DiscoverTest.await(() -> mMain.findViewById(R.id.rv_config) != null);
        RecyclerView list = mMain.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_title).contains("双人火锅套餐"));

        Activity deal = openDeal(list, "双人火锅套餐");
        // Waits for the commission text, so the deal is loaded before its share button is tapped.
        DiscoverTest.await(() -> "佣金¥5.00".equals(((TextView) deal.findViewById(R.id.tv_sell_share)).getText().toString()));
        SellTest.tap(deal.findViewById(R.id.lyt_sell_share));
        SendMessageToWX.Req req = sentToWeChat(deal);
        WXMiniProgramObject card = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("https://w.example/dsp_wx_pages/groupBuy.html?groupId=301", card.webpageUrl);
        // the OpenSDK writes the mini-program page as page.html
        assertEquals("/pages/group/GroupInfo.html?id=301&formShare=1&formUserId=10001", card.path);

        // taken off while its row is still listed
        ((Map<String, Object>) table("groupBuys").get("301")).put("status", 2);
        Activity off = openDeal(list, "双人火锅套餐");
        RecyclerView blocks = off.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() > 0);
        SellTest.tap(item(off, R.id.recyclerView, 0).findViewById(R.id.lyt_share));
        idle();
        assertEquals(off.getString(R.string.tips_group_buy_offline), toastText());
        assertNull(shadowOf(off).getNextStartedActivity());
    }

    private Activity openDeal(RecyclerView list, String name) throws Exception {
        SellTest.debouncingEnabled();
        // The result is unused; the call runs before the children are read.
        DiscoverTest.texts(list, R.id.tv_title);
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            // Every child whose title equals name is clicked, not just the first, so a list
            // showing the deal twice would start two details.
            if (title != null && name.equals(((TextView) title).getText().toString())) list.getChildAt(i).performClick();
        }
        return AppRun.launch(DiscoverTest.awaitStarted(mMain, "com.belrelor.vlog.activity.GroupBuyDetail2Activity"));
    }

    /** The footprint poster, once drawn, goes to WeChat as an image. */
    @Test
    public void theFootprintPosterIsSharedToWeChat() throws Exception {
        installWeChat();
        mMain.findViewById(R.id.tab_mine).performClick();
        // Waiting for the user's name on the Mine page means it has loaded before lyt_footmark is
        // tapped.
        DiscoverTest.await(() -> BusinessTest.mineName(mMain).equals("觅友10001"));
        mMain.findViewById(R.id.lyt_footmark).performClick();
        Activity footmark = AppRun.launch(DiscoverTest.awaitStarted(mMain, PKG + "FootmarkActivity"));
        footmark.findViewById(R.id.lyt_share).performClick();
        Activity poster = AppRun.launch(DiscoverTest.awaitStarted(footmark, PKG + "FootmarkShareActivity"));
        File dir = new File(poster.getFilesDir(), "cache/footmarkShareImg");
        // The poster is taken as drawn once cache/footmarkShareImg under the files dir holds
        // exactly one file; only then is the WeChat button tapped.
        DiscoverTest.await(() -> dir.list() != null && dir.list().length == 1);
        poster.findViewById(R.id.iv_wechat).performClick();
        SendMessageToWX.Req req = sentToWeChat(poster);
        // Sent to a chat session, with the poster as image bytes that must not be empty.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
    }
}
