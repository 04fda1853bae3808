package com.belrelor.vlog;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.britetix.util.SPUtils;

import stubserver.StubServer;

/**
 * Runs the app as Android does under Robolectric: the stand-in server, the launcher activity and each
 * activity the app itself starts.
 */
public final class AppRun {

    private static StubServer sServer;

    private AppRun() {
    }

    /** Starts the stand-in server afresh from its seed data; the user allows location as the splash asks. */
    public static void prepare() throws Exception {
        if (sServer != null) {
            sServer.stop();
        }
        sServer = new StubServer();
        sServer.start(443);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // utilcode's global click debounce is one static flag: a test that ends inside its window leaves it shut
        java.lang.reflect.Field debounce = Class.forName("com.blankj.utilcode.util.ClickUtils$OnDebouncingClickListener")
                .getDeclaredField("mEnabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // a fresh process has no cached user id (a test that logged in as another user would leave it set)
        com.belrelor.vlog.util.DataUtil.setUserId(-1);
        // nor a chat session (a test that logged in as another user would leave it): the app's first ask logs in afresh
        ReflectionHelpers.setStaticField(com.belrelor.chatlib.core.utils.JMessageReceiver.class, "instance", null);
    }

    /** The seeded user 10001 logged in, as the app keeps a login; the privacy prompt already accepted. */
    public static void seedLogin() {
        SPUtils.put("isShowPrompt", true);
        SPUtils.put("devId", "known");
        SPUtils.put("isLogin", true);
        SPUtils.put("userId", 10001L);
        SPUtils.put("token", "t10001");
    }

    /** The seeded user 10001 logged in; the app started from SplashActivity, past the ad pop-up MainActivity opens. */
    public static MainActivity startLoggedIn() throws Exception {
        seedLogin();
        MainActivity main = launch(awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        awaitStarted(main);
        return main;
    }

    /** Two seconds of the app's clock, in steps, letting background work go on. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static StubServer server() {
        return sServer;
    }

    /** Runs the main looper, letting background work go on, until the activity starts another one. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Like awaitStarted, passing over intents for other screens (such as the ad pop-up MainActivity opens). */
    public static Intent awaitStarted(Activity activity, Class<? extends Activity> expected) throws InterruptedException {
        Intent next = awaitStarted(activity);
        while (next != null && !expected.getName().equals(next.getComponent().getClassName())) {
            next = awaitStarted(activity);
        }
        return next;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A finger's tap on the middle of the view's part on screen, through its window; the view must show there. */
    public static void tap(View view) {
        press(view, 0);
    }

    /** Two taps 100 ms apart on the middle of the view's part on screen, through its window. */
    public static void doubleTap(View view) {
        tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(view);
    }

    /** A finger held that long (the app's clock going on) on the middle of the view's part on screen, through its window. */
    public static void press(View view, long millis) {
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError(view + " is not on screen");
        }
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + millis, android.view.MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's drag by (dx, dy) from the middle of the view's part on screen, through its window. */
    public static void swipe(View view, int dx, int dy) {
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 10) / 10f;
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20L * i, action,
                    shown.exactCenterX() + dx * step, shown.exactCenterY() + dy * step, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The words of the latest toast (CommonMsgToast shows them in its own view). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View v = toast == null ? null : toast.getView();
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i) instanceof TextView) return ((TextView) g.getChildAt(i)).getText().toString();
            }
        }
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Presses the confirm button of the alert the activity shows. */
    public static void confirm(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.tv_confirm) != null) {
                f.getView().findViewById(R.id.tv_confirm).performClick();
                return;
            }
        }
        throw new AssertionError("no alert shown");
    }

    /** Draws the activity's window into target/screens/name.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
