/*
 * Starts the feed's report, comment-input and location-picker screens directly with the extras
 * their callers pass, as user 10001 logged in with a token the server's tokens table maps back to
 * that user. Checks on input are judged by whether the screen stays open and whether rows appear
 * in the server's tables; the picker's result is caught by this test subscribing itself to
 * EventBus's default bus. Each test runs on a fresh AppRun.prepare.
 */
package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.belrelor.vlog.activity.ReportUserActivity;
import com.belrelor.vlog.activity.dialog.CommentInputDialogActivity;
import com.belrelor.vlog.activity.dialog.LocationDialogActivity;
import com.belrelor.vlog.activity.dialog.ReportVideoDialogActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.britetix.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The feed's report and comment-input screens and their own checks. The feed that opens them (HomeFragment,
 * VideoActivity) waits for BusinessActivity's part of the build, so each screen is started with the intent its
 * caller builds, by a logged-in user (the session BeanHelper.handleLoginData stores).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        // The token here and the one stored in preferences must match so requests made with it
        // resolve to user 10001; commit writes the preferences synchronously, so the screens read
        // the login as they start.
        AppRun.server().table("tokens").put("tok10001", "10001");
        SPUtils.editor().putBoolean("isLogin", true).putLong("userId", 10001L).putString("token", "tok10001").commit();
    }

    /** Runs the main looper until the screen closes (the server answered) or 10 s pass. */
    private static void await(Activity activity) throws InterruptedException {
        // Sleeping gives work off the main thread time to progress while idleFor runs whatever it
        // posts back to the main looper; if the screen never closes, the loop simply ends and the
        // assertions that follow fail.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A blank report text is refused before anything is sent. */
    @Test
    public void blankVideoReportIsNotSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportVideoDialogActivity.class).putExtra("videoId", 3L);
        ReportVideoDialogActivity dialog = Robolectric.buildActivity(ReportVideoDialogActivity.class, intent).setup().get();
        // A report type is chosen first so that only the text can be refused; three spaces count
        // as blank, so submit neither closes the dialog nor adds a row.
        dialog.findViewById(R.id.rb_type_1).performClick();
        ((EditText) dialog.findViewById(R.id.et_report)).setText("   ");
        dialog.findViewById(R.id.tv_submit).performClick();
        // Half a second of idling gives any posted result time to land before checking nothing
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isFinishing());
        assertTrue(AppRun.server().table("videoReports").isEmpty());
    }

    /** Reporting a user needs a reason first; then the report reaches the server. */
    @Test
    public void reportUserNeedsAReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportUserActivity.class).putExtra("userId", 10002L);
        ReportUserActivity screen = Robolectric.buildActivity(ReportUserActivity.class, intent).setup().get();
        // Submit starts disabled and is enabled only once a reason's radio button is picked.
        assertFalse(screen.findViewById(R.id.tv_submit).isEnabled());
        screen.findViewById(R.id.rb_type_5).performClick();
        assertTrue(screen.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) screen.findViewById(R.id.et_report)).setText("一直发骚扰信息");
        screen.findViewById(R.id.tv_submit).performClick();
        // The first report is expected under key "1", with each field stored as a string: the
        // 10002L extra arrives as "10002" and rb_type_5 as "5".
        Map<String, Object> reports = AppRun.server().table("userReports");
        await(screen);
        @SuppressWarnings("unchecked")
        Map<String, Object> report = (Map<String, Object>) reports.get("1");
        assertEquals("10002", report.get("user_id"));
        assertEquals("5", report.get("report_type"));
        assertEquals("一直发骚扰信息", report.get("report_content"));
    }

    /** An empty comment is refused. */
    @Test
    public void emptyCommentIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentInputDialogActivity.class);
        CommentInputDialogActivity input = Robolectric.buildActivity(CommentInputDialogActivity.class, intent).setup().get();
        // Send is pressed with nothing typed, so the input must stay open.
        input.findViewById(R.id.tv_send).performClick();
        assertFalse(input.isFinishing());
    }

    /**
     * Receives every MessageEvent posted while this test object is registered; only
     * pickCityAndDistrict registers it.
     */
    private final List<MessageEvent> mEvents = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        mEvents.add(event);
    }

    /** The picker opens on the feed's area (first province's cities from province.json); a city and district chosen go back to the feed. */
    @Test
    public void pickCityAndDistrict() throws Exception {
        // Registered before the picker is built so events posted during setup are caught too.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationDialogActivity.class)
                .putExtra("refreshCity", "珠海市").putExtra("refreshDistrict", "香洲区");
        LocationDialogActivity picker = Robolectric.buildActivity(LocationDialogActivity.class, intent).setup().get();
        RecyclerView cities = picker.findViewById(R.id.rv_city);
        RecyclerView districts = picker.findViewById(R.id.rv_district);
        // The city list fills only after main-looper work runs, so the looper is idled for up to 5
        // s until the adapter has items.
        long end = System.currentTimeMillis() + 5000;
        while (cities.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The first province gives 3 cities, and the first city 3 districts, before anything is
        // picked.
        assertEquals(3, cities.getAdapter().getItemCount());
        assertEquals(3, districts.getAdapter().getItemCount());
        // RecyclerView creates view holders only after measure and layout; without this,
        // findViewHolderForAdapterPosition returns null.
        cities.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 400, 800);
        // Position 2 is the third city, 深圳市 per the event checked below; picking it reloads the
        // districts to its 4.
        cities.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(4, districts.getAdapter().getItemCount());
        districts.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        districts.layout(0, 0, 600, 800);
        // The third district, 南山区, is the one expected in the event.
        districts.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Closing the picker is what sends the choice on: the last event received must be type 6
        // carrying the city, the district and isLoc false.
        picker.findViewById(R.id.iv_close).performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(picker.isFinishing());
        MessageEvent event = mEvents.get(mEvents.size() - 1);
        assertEquals(6, event.getType());
        assertEquals("深圳市", event.getDatas().get("city"));
        assertEquals("南山区", event.getDatas().get("district"));
        assertEquals(false, event.getDatas().get("isLoc"));
    }
}
