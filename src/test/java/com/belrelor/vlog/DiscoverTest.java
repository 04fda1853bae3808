/*
 * Starts the app from its splash screen, with or without a session the stub server issued, and
 * checks the Discover tab: its followed, must-see and nearby lists, location, the distance filter,
 * opening a video, and pausing and reporting it. Answers come from StubServer through AppRun, and
 * nothing moves unless await spins the main looper. Location is fixed by running the scheduled
 * LocationJobService by hand. The static helpers are package-visible; ChatTest uses await.
 */
package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.service.LocationJobService;
import com.britetix.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The Discover tab, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * The location fields are static and outlive a test in the same process. Resetting them to -1
     * and null makes the nearby grid start with no location.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        LocationJobService.LocLatitude = -1;
        LocationJobService.LocLongitude = -1;
        LocationJobService.mLocLatLng = null;
    }

    @Test
    public void discoverShowsFollowedAndMustSeeVideosThenNearbyByDistanceOnceLocated() throws Exception {
        // The session is stored before the splash screen is built.
        logIn("10001");
        Activity main = startMain();
        main.findViewById(R.id.tab_discover).performClick();
        await(() -> main.findViewById(R.id.rv_recommend) != null);
        RecyclerView grid = main.findViewById(R.id.rv_video);
        RecyclerView focus = main.findViewById(R.id.rv_focus);
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);

        // Followed businesses 2001 and 2002, newest first; the group-buy button only where the business sells them.
        await(() -> texts(focus, R.id.tv_dsc).size() == 3);
        assertEquals(Arrays.asList("咖啡拉花教学", "现烤叉烧出炉啦", "海边喝一杯手冲咖啡"), texts(focus, R.id.tv_dsc));
        assertEquals(View.VISIBLE, focus.getChildAt(0).findViewById(R.id.tv_group_buy).getVisibility());
        assertEquals(View.GONE, focus.getChildAt(0).findViewById(R.id.tv_pay).getVisibility());
        // Must-see: the most liked first, the top three marked.
        await(() -> texts(recommend, R.id.tv_dsc).size() > 3);
        assertEquals("麻辣火锅双人餐", texts(recommend, R.id.tv_dsc).get(0));
        assertEquals("TOP1", texts(recommend, R.id.tv_sign).get(0));
        // No location yet: the placeholder asks for it, and no distance selector shows.
        await(() -> texts(grid, R.id.tv_loc).size() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.lyt_distance).getVisibility());

        // The first followed item's group-buy button opens the list for business 2001. The second
        // item's pay button opens the coupons of business 2002.
        focus.getChildAt(0).findViewById(R.id.tv_group_buy).performClick();
        Intent groupBuys = awaitStarted(main, "com.belrelor.vlog.activity.pay.GroupBuyListActivity");
        assertEquals("com.belrelor.vlog.activity.pay.GroupBuyListActivity", groupBuys.getComponent().getClassName());
        assertEquals(2001L, groupBuys.getLongExtra("businessId", 0));
        focus.getChildAt(1).findViewById(R.id.tv_pay).performClick();
        Intent pay = awaitStarted(main, "com.belrelor.vlog.activity.pay.CouponListActivity");
        assertEquals("com.belrelor.vlog.activity.pay.CouponListActivity", pay.getComponent().getClassName());
        assertEquals("拱北老字号烧腊", pay.getStringExtra("vendorName"));
        assertEquals(2002L, pay.getLongExtra("businessId", 0));

        // The user allows location: the job fixes the place and the grid lists videos within 3 km.
        grid.findViewById(R.id.tv_loc).performClick();
        runLocationJob();
        await(() -> texts(grid, R.id.tv_name).size() >= 3);
        assertEquals(Arrays.asList("野狸岛茶室", "渔女咖啡", "渔女咖啡"), texts(grid, R.id.tv_name).subList(0, 3));
        assertFalse(texts(grid, R.id.tv_name).contains("吉大甜品铺"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_distance).getVisibility());
        assertEquals("1.3km", texts(grid, R.id.tv_distance).get(0));

        // 10 km takes in the businesses 3.4 km, 7.3 km and 9.6 km away, not the one 10.6 km away.
        main.findViewById(R.id.lyt_distance).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_type_3).performClick();
        await(() -> texts(grid, R.id.tv_name).contains("南屏火锅"));
        assertEquals(Arrays.asList("野狸岛茶室", "渔女咖啡", "渔女咖啡", "吉大甜品铺", "阿婆牛杂", "拱北老字号烧腊", "湾仔海鲜", "南屏火锅", "南屏火锅"),
                texts(grid, R.id.tv_name).subList(0, 9));
        assertEquals("10公里", ((TextView) main.findViewById(R.id.tv_distance)).getText().toString());
        assertFalse(texts(grid, R.id.tv_name).contains("唐家湾海鲜大排档"));

        // The second child opens VideoActivity at index 0, so one child before it is not a video
        // row.
        grid.getChildAt(1).performClick();
        Intent video = awaitStarted(main, "com.belrelor.vlog.activity.VideoActivity");
        assertEquals("com.belrelor.vlog.activity.VideoActivity", video.getComponent().getClassName());
        assertEquals(0, video.getIntExtra("index", -1));

        // A tap pauses the video opened there (野狸岛茶室's 4004), the play sign shows; a long press reports it
        Activity player = AppRun.launch(video);
        RecyclerView played = player.findViewById(R.id.rv_list);
        // The player is read from the activity's field by reflection, so the test can check
        // whether it plays.
        com.tencent.rtmp.TXVodPlayer vod = ReflectionHelpers.getField(player, "mTXVodPlayer");
        await(() -> played.getChildCount() > 0 && vod.isPlaying());
        AppRun.tap(played.getChildAt(0).findViewById(R.id.lyt_click));
        await(() -> !vod.isPlaying() && played.getChildAt(0).findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        // A 600 ms press is a long press.
        AppRun.press(played.getChildAt(0).findViewById(R.id.lyt_click), 600);
        Activity report = AppRun.launch(awaitStarted(player, "com.belrelor.vlog.activity.dialog.ReportVideoDialogActivity"));
        report.findViewById(R.id.rb_type_2).performClick();
        ((TextView) report.findViewById(R.id.et_report)).setText("虚假宣传");
        report.findViewById(R.id.tv_submit).performClick();
        await(report::isFinishing);
        // The first report is stored under key "1", with every value as a string.
        java.util.Map<?, ?> sent = (java.util.Map<?, ?>) AppRun.server().table("videoReports").get("1");
        assertEquals("4004", sent.get("video_id"));
        assertEquals("2", sent.get("complain_type"));
        assertEquals("10001", sent.get("reporter"));
    }

    @Test
    public void loggedOutUserSeesNoFollowedRow() throws Exception {
        Activity main = startMain();
        main.findViewById(R.id.tab_discover).performClick();
        await(() -> main.findViewById(R.id.rv_recommend) != null);
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);
        await(() -> texts(recommend, R.id.tv_dsc).size() > 3);
        assertEquals(View.GONE, main.findViewById(R.id.rv_focus).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_label_focus).getVisibility());
    }

    // ---- the app's start and the system's part ----

    static Activity startMain() throws Exception {
        SPUtils.put("isShowPrompt", true);
        SPUtils.put("devId", "known");
        // The preferences above are written before the splash screen is built, and the first
        // activity it starts is launched.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppRun.launch(AppRun.awaitStarted(splash));
    }

    /** A session the server issued for the user, kept as the app's login keeps it. */
    static void logIn(String userId) throws Exception {
        // issueToken is private, so it is called by reflection on the running server. Token, user
        // id as a long, and the login flag are then stored.
        Method issue = StubServer.class.getDeclaredMethod("issueToken", String.class);
        issue.setAccessible(true);
        SPUtils.put("token", (String) issue.invoke(AppRun.server(), userId));
        SPUtils.put("userId", Long.parseLong(userId));
        SPUtils.put("isLogin", true);
    }

    /** Runs the location job the app scheduled, as the system's JobScheduler would. */
    static void runLocationJob() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The app's location job has id 1, and the assertion fails if it is not pending.
        JobInfo job = scheduler.getPendingJob(1);
        assertTrue("location job scheduled", job != null);
        LocationJobService service = Robolectric.buildService(LocationJobService.class).create().get();
        service.onBind(new Intent());
        // JobParameters is built by reflection with job id 1 and the pending job's extras. The 13
        // parameter types must match the constructor of the SDK Robolectric runs, or
        // callConstructor fails.
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, 1), ClassParameter.from(PersistableBundle.class, job.getExtras()),
                ClassParameter.from(Bundle.class, new Bundle()), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));
        // The pending job is cancelled, then the service runs it once.
        scheduler.cancel(1);
        service.onStartJob(params);
    }

    /** The next screen the activity starts that is the one named, passing over others (the ad pop-up). */
    static Intent awaitStarted(Activity activity, String className) throws Exception {
        // Skips started activities with other names. A null result means none is left, and the
        // assertion then fails.
        Intent next = AppRun.awaitStarted(activity);
        while (next != null && !className.equals(next.getComponent().getClassName())) next = AppRun.awaitStarted(activity);
        assertTrue(className + " started", next != null);
        return next;
    }

    /** Runs the main looper, letting the server answer, until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Checks first, so a condition that already holds returns at once. Each round sleeps 20 ms
        // and advances the looper 100 ms, with a 15 s real-time limit.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts of the view with that id in each row the list shows. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // The width is exactly 1080 and the height at most 20000, so every row that fits is laid
        // out and becomes a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Skips a row that holds the nested must-see list, so its texts are not counted with
            // the grid's.
            if (list.getChildAt(i).findViewById(R.id.rv_recommend) != null) {
                continue;
            }
            View v = list.getChildAt(i).findViewById(id);
            // Only visible TextViews count, so views that are GONE leave no entry.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        }
        return out;
    }
}
