package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.activity.dialog.CommentInputDialogActivity;
import com.belrelor.vlog.activity.dialog.ReportVideoDialogActivity;
import com.belrelor.vlog.adapter.video.BaseVideoListAdapter;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.fragment.HomeFragment;
import com.belrelor.vlog.fragment.dialog.GuideDialogFragment;
import com.britetix.util.SPUtils;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The home tab's video feed, each from the app's start (home is tab 0). */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** A phone's screen (393 × 851 dp). */
    private static final String PHONE = "w393dp-h851dp";

    private FragmentActivity mMain;
    private HomeFragment mHome;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        BusinessTest.freshClicks();
    }

    /** On Wi-Fi, as a returning user (the first-run guide was seen). */
    private static void onWifi() {
        SPUtils.put("isShowGuide", true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the app; the home tab waits for the location job, which the system then runs; the feed fills. */
    private RecyclerView openFeed() throws Exception {
        mMain = (FragmentActivity) DiscoverTest.startMain();
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) mHome = (HomeFragment) f;
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        DiscoverTest.await(() -> jobs.getPendingJob(1) != null || !videos().isEmpty());
        if (videos().isEmpty()) DiscoverTest.runLocationJob();
        RecyclerView rv = mHome.getView().findViewById(R.id.rv);
        DiscoverTest.await(() -> videos().size() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    private List<Video> videos() {
        return ((BaseVideoListAdapter) ReflectionHelpers.getField(mHome, "mAdapter")).getData();
    }

    private TXVodPlayer player() {
        return ReflectionHelpers.getField(mHome, "mTXVodPlayer");
    }

    private View row(RecyclerView rv) {
        return rv.getChildAt(0);
    }

    /**
     * On a phone's screen: the scheduled location job fills the feed's place; on Wi-Fi the first video plays in the
     * one player; a tap pauses it (the play sign shows) and a long press offers to report it; once I log in, the videos
     * of businesses I checked in at are marked visited.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void feedPlaysTheFirstVideoWhereTheJobLocatedMe() throws Exception {
        onWifi();
        System.setProperty("amap.district", "金湾区");
        try {
            RecyclerView rv = openFeed();
            assertEquals("金湾区", ((TextView) mMain.findViewById(R.id.tv_loc)).getText().toString());
            DiscoverTest.await(() -> player().isPlaying());
            DiscoverTest.await(() -> row(rv).findViewById(R.id.iv_cover).getVisibility() == View.GONE);
            AppRun.tap(row(rv).findViewById(R.id.lyt_click));
            DiscoverTest.await(() -> !player().isPlaying() && row(rv).findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
            AppRun.press(row(rv).findViewById(R.id.lyt_click), 600);
            assertEquals(videos().get(0).getId(), DiscoverTest.awaitStarted(mMain, ReportVideoDialogActivity.class.getName()).getLongExtra("videoId", 0));

            stubserver.StubServer.asMap(AccountTest.users().get("10001")).put("password", "abc12345");
            AccountTest.openPswLogin((MainActivity) mMain, "13800000001", "abc12345").findViewById(R.id.tv_next).performClick();
            DiscoverTest.await(() -> videos().stream().anyMatch(Video::isUserFoot));
            List<?> checkedIn = (List<?>) AppRun.server().table("checkIns").get("10001");
            for (Video v : videos()) assertEquals(checkedIn.contains(v.getBmsId()), v.isUserFoot());
        } finally {
            System.clearProperty("amap.district");
        }
    }

    /** On mobile data the feed asks first; "play" with "remember" plays and keeps the choice for the month. */
    @Test
    public void mobileDataAsksBeforePlaying() throws Exception {
        SPUtils.put("isShowGuide", true);
        openFeed();
        AccountTest.await(() -> mMain.getSupportFragmentManager().findFragmentByTag("alert") != null);
        assertFalse(player().isPlaying());
        android.app.Dialog d = ((androidx.fragment.app.DialogFragment) mMain.getSupportFragmentManager().findFragmentByTag("alert")).getDialog();
        ((android.widget.RadioButton) d.findViewById(R.id.rb)).setChecked(true);
        d.findViewById(R.id.tv_confirm).performClick();
        DiscoverTest.await(() -> player().isPlaying());
        assertTrue(SPUtils.getLong("videoNetStatusJudgeTime", 0) > 0);
    }

    /** The first run shows the guide once; the next start does not. */
    @Test
    public void guideShowsOnTheFirstRunOnly() throws Exception {
        openFeed();
        DiscoverTest.await(() -> guide() != null);
        assertTrue(SPUtils.getBoolean("isShowGuide"));
        mMain.finish();
        openFeed();
        BusinessTest.settle();
        assertEquals(null, guide());
    }

    /** With an activity on, the event button shows; a tap slides it out, and leaving the feed before it slides back in is safe. */
    @Test
    public void leavingTheFeedWhileTheEventButtonIsOutIsSafe() throws Exception {
        onWifi();
        AppRun.server().table("activitys").put("1", java.util.Collections.singletonMap("id", 1));
        openFeed();
        View event = mHome.getView().findViewById(R.id.iv_event_group);
        DiscoverTest.await(() -> event.getVisibility() == View.VISIBLE);
        event.performClick();
        mMain.getSupportFragmentManager().beginTransaction().remove(mHome).commitNow();
        for (int i = 0; i < 3; i++) AppRun.idle();
    }

    private Fragment guide() {
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) if (f instanceof GuideDialogFragment) return f;
        return null;
    }

    /**
     * On a phone's screen: a logged-in user likes the video, takes the like back and likes it again with a double tap; the
     * server keeps each and counts it, Mine's like grid follows.
     */
    @Test
    @Config(qualifiers = PHONE)
    @SuppressWarnings("unchecked")
    public void likeAndUnlike() throws Exception {
        onWifi();
        DiscoverTest.logIn("10001");
        RecyclerView rv = openFeed();
        String id = String.valueOf(videos().get(0).getId());
        AppRun.tap(row(rv).findViewById(R.id.iv_like));
        DiscoverTest.await(() -> row(rv).findViewById(R.id.iv_like).isSelected());
        assertTrue(((List<Object>) AppRun.server().table("likes").get("10001")).contains(id));
        AppRun.tap(mMain.findViewById(R.id.tab_mine));
        DiscoverTest.await(() -> "喜欢 1".equals(mineText(R.id.tv_indicator_like)));
        AppRun.tap(mMain.findViewById(R.id.tab_home));
        BusinessTest.settle();
        AppRun.tap(row(rv).findViewById(R.id.iv_like));
        DiscoverTest.await(() -> !row(rv).findViewById(R.id.iv_like).isSelected());
        assertFalse(((List<Object>) AppRun.server().table("likes").get("10001")).contains(id));
        BusinessTest.settle();
        Map<String, Object> video = (Map<String, Object>) AppRun.server().table("videos").get(id);
        int likes = ((Number) video.get("likeTimes")).intValue();
        AppRun.doubleTap(row(rv).findViewById(R.id.lyt_click));
        DiscoverTest.await(() -> row(rv).findViewById(R.id.iv_like).isSelected());
        assertEquals(likes + 1, ((Number) video.get("likeTimes")).intValue());
        AppRun.tap(mMain.findViewById(R.id.tab_mine));
        DiscoverTest.await(() -> "喜欢 1".equals(mineText(R.id.tv_indicator_like)));
        BusinessTest.settle();
    }

    /** The row's comments open; a comment written there is sent and listed, a reply to it counted, and its avatar
     *  opens its author's page. */
    @Test
    public void commentIsWrittenAndListed() throws Exception {
        onWifi();
        DiscoverTest.logIn("10001");
        RecyclerView rv = openFeed();
        long id = videos().get(0).getId();
        row(rv).findViewById(R.id.iv_comment).performClick();
        Activity comments = AppRun.launch(DiscoverTest.awaitStarted(mMain, "com.belrelor.vlog.activity.dialog.CommentDialogActivity"));
        BusinessTest.settle();
        comments.findViewById(R.id.tv_input).performClick();
        Intent in = DiscoverTest.awaitStarted(comments, CommentInputDialogActivity.class.getName());
        CommentInputDialogActivity input = AppRun.launch(in);
        ((EditText) input.findViewById(R.id.et_input)).setText("好漂亮的日落");
        input.findViewById(R.id.tv_send).performClick();
        shadowOf(comments).receiveResult(in, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        RecyclerView list = comments.findViewById(R.id.rv_comment);
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_comment).contains("好漂亮的日落"));
        @SuppressWarnings("unchecked")
        List<Object> stored = (List<Object>) AppRun.server().table("comments").get(String.valueOf(id));
        assertEquals(1, stored.size());
        // a reply to it is counted in the title too
        TextView title = comments.findViewById(com.belrelor.chatlib.R.id.tv_title);
        assertEquals("1条评论", title.getText().toString());
        list.getChildAt(0).performClick();
        Intent re = DiscoverTest.awaitStarted(comments, CommentInputDialogActivity.class.getName());
        CommentInputDialogActivity reply = AppRun.launch(re);
        ((EditText) reply.findViewById(R.id.et_input)).setText("同感");
        reply.findViewById(R.id.tv_send).performClick();
        shadowOf(comments).receiveResult(re, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        DiscoverTest.await(() -> "2条评论".equals(title.getText().toString()));
        // its author's avatar opens my page, as the name does
        list.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        assertEquals(10001L, DiscoverTest.awaitStarted(comments, "com.belrelor.vlog.activity.UserInfoActivity").getLongExtra("userId", 0));
    }

    /** A user's avatar on the feed opens that user's page (拍客阿珍's, with nobody logged in), whose menu reports that user. */
    @Test
    public void avatarOpensTheUsersPage() throws Exception {
        onWifi();
        RecyclerView rv = openFeed();
        Video first = videos().get(0);
        assertEquals(1, first.getReleaseRole());
        row(rv).findViewById(R.id.iv_avatar).performClick();
        Intent page = DiscoverTest.awaitStarted(mMain, "com.belrelor.vlog.activity.UserInfoActivity");
        assertEquals(first.getReleaseId(), page.getLongExtra("userId", 0));
        FragmentActivity user = AppRun.launch(page);
        DiscoverTest.await(() -> "拍客阿珍".equals(text(user, R.id.tv_name)));
        assertEquals("3", text(user, R.id.tv_focus));
        assertEquals("5", text(user, R.id.tv_footmark));
        DiscoverTest.await(() -> "作品 6".equals(text(user, R.id.tv_indicator_work)));
        // the page opens on her likes: 喜欢 first and chosen, the underline under it, not in the bar's colour
        View like = user.findViewById(R.id.tv_indicator_like), line = user.findViewById(R.id.indicator);
        assertTrue(like.isSelected() && like.getLeft() < user.findViewById(R.id.tv_indicator_work).getLeft());
        assertEquals(like.getLeft() + like.getWidth() / 2, line.getLeft() + line.getWidth() / 2, 1);
        assertTrue(user.getColor(R.color.colorPrimary) != ((android.graphics.drawable.ColorDrawable) line.getBackground()).getColor());
        BusinessTest.settle();
        user.findViewById(R.id.rightIv).performClick();
        DiscoverTest.await(() -> user.getSupportFragmentManager().findFragmentByTag("menu") != null);
        assertEquals(10002L, user.getSupportFragmentManager().findFragmentByTag("menu").getArguments().getLong("userId"));
    }

    /** A like is kept: after a restart my Mine lists the liked video, and its author's Mine counts it among her likes. */
    @Test
    public void likesShowOnMineAfterARestart() throws Exception {
        onWifi();
        DiscoverTest.logIn("10001");
        RecyclerView rv = openFeed();
        row(rv).findViewById(R.id.iv_like).performClick();
        DiscoverTest.await(() -> row(rv).findViewById(R.id.iv_like).isSelected());
        restartOnMine();
        DiscoverTest.await(() -> "喜欢 1".equals(mineText(R.id.tv_indicator_like)));
        // 拍客阿珍's six videos had two likes each; the first in the feed is hers
        DiscoverTest.logIn("10002");
        restartOnMine();
        DiscoverTest.await(() -> "13".equals(mineText(R.id.tv_like)));
    }

    /** The app started again (passing over the ad pop-up the last start opened) and its Mine tab opened. */
    private void restartOnMine() throws Exception {
        mMain.finish();
        mMain = AppRun.launch(AppRun.awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class));
        mMain.findViewById(R.id.tab_mine).performClick();
    }

    /** The Mine tab's text with that id ("" before the tab shows). */
    private String mineText(int id) {
        return mine() == null || mine().getView() == null ? "" : text(mine().getView(), id);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** My own video opens from Mine in the video list, and I delete it: the server drops it. */
    @Test
    @SuppressWarnings("unchecked")
    public void myOwnVideoIsDeleted() throws Exception {
        DiscoverTest.logIn("10002");
        SPUtils.put("isBindPhone", true);
        ((java.util.Map<String, Object>) AppRun.server().table("users").get("10002")).put("headImg", "https://images.example/u/10002.png");
        mMain = (FragmentActivity) DiscoverTest.startMain();
        mMain.findViewById(R.id.tab_mine).performClick();
        DiscoverTest.await(() -> mine() != null);
        RecyclerView works = ReflectionHelpers.getField(mine(), "mWorksRv");
        DiscoverTest.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size() > 0);
        Video mineFirst = (Video) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) works.getAdapter()).getData().get(0);
        works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        works.layout(0, 0, 1080, 4000);
        works.getChildAt(0).performClick();
        Activity list = AppRun.launch(DiscoverTest.awaitStarted(mMain, "com.belrelor.vlog.activity.VideoActivity"));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        DiscoverTest.await(() -> rv.getChildCount() > 0);
        BusinessTest.settle();
        rv.getChildAt(0).findViewById(R.id.iv_right).performClick();
        AccountTest.confirmAlert((FragmentActivity) list);
        String id = String.valueOf(mineFirst.getId());
        DiscoverTest.await(() -> !AppRun.server().table("videos").containsKey(id));
    }

    private Fragment mine() {
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) if (f instanceof com.belrelor.vlog.fragment.MineFragment) return f;
        return null;
    }
}
