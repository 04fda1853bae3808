package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belrelor.vlog.activity.ReportUserActivity;
import com.belrelor.vlog.activity.dialog.CommentInputDialogActivity;
import com.belrelor.vlog.activity.dialog.ReportVideoDialogActivity;
import com.britetix.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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
        AppRun.server().table("tokens").put("tok10001", "10001");
        SPUtils.editor().putBoolean("isLogin", true).putLong("userId", 10001L).putString("token", "tok10001").commit();
    }

    /** Runs the main looper until the screen closes (the server answered) or 10 s pass. */
    private static void await(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** B7: a reason and a text reach the server as the video's report; the dialog closes. */
    @Test
    public void reportVideoSendsTheChosenReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportVideoDialogActivity.class).putExtra("videoId", 3L);
        ReportVideoDialogActivity dialog = Robolectric.buildActivity(ReportVideoDialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.rb_type_2).performClick();
        ((EditText) dialog.findViewById(R.id.et_report)).setText("标题党");
        dialog.findViewById(R.id.tv_submit).performClick();
        Map<String, Object> reports = AppRun.server().table("videoReports");
        await(dialog);
        assertTrue(dialog.isFinishing());
        @SuppressWarnings("unchecked")
        Map<String, Object> report = (Map<String, Object>) reports.get("1");
        assertEquals("3", report.get("video_id"));
        assertEquals("2", report.get("complain_type"));
        assertEquals("10001", report.get("reporter"));
    }

    /** B7's check: a blank report text is refused before anything is sent. */
    @Test
    public void blankVideoReportIsNotSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportVideoDialogActivity.class).putExtra("videoId", 3L);
        ReportVideoDialogActivity dialog = Robolectric.buildActivity(ReportVideoDialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.rb_type_1).performClick();
        ((EditText) dialog.findViewById(R.id.et_report)).setText("   ");
        dialog.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isFinishing());
        assertTrue(AppRun.server().table("videoReports").isEmpty());
    }

    /** B9: reporting a user needs a reason first; then the report reaches the server. */
    @Test
    public void reportUserNeedsAReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportUserActivity.class).putExtra("userId", 10002L);
        ReportUserActivity screen = Robolectric.buildActivity(ReportUserActivity.class, intent).setup().get();
        assertFalse(screen.findViewById(R.id.tv_submit).isEnabled());
        screen.findViewById(R.id.rb_type_5).performClick();
        assertTrue(screen.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) screen.findViewById(R.id.et_report)).setText("一直发骚扰信息");
        screen.findViewById(R.id.tv_submit).performClick();
        Map<String, Object> reports = AppRun.server().table("userReports");
        await(screen);
        @SuppressWarnings("unchecked")
        Map<String, Object> report = (Map<String, Object>) reports.get("1");
        assertEquals("10002", report.get("user_id"));
        assertEquals("5", report.get("report_type"));
        assertEquals("一直发骚扰信息", report.get("report_content"));
    }

    /** B6's check: an empty comment is refused; a written one is handed back to the comment list. */
    @Test
    public void emptyCommentIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentInputDialogActivity.class);
        CommentInputDialogActivity input = Robolectric.buildActivity(CommentInputDialogActivity.class, intent).setup().get();
        input.findViewById(R.id.tv_send).performClick();
        assertFalse(input.isFinishing());
        ((EditText) input.findViewById(R.id.et_input)).setText("好漂亮的日落");
        input.findViewById(R.id.tv_send).performClick();
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("好漂亮的日落", shadowOf(input).getResultIntent().getStringExtra("content"));
    }
}
