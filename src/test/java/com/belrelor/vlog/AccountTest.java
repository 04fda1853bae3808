package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belrelor.vlog.activity.login.LoginActivity;
import com.belrelor.vlog.activity.login.PswLoginActivity;
import com.belrelor.vlog.activity.login.VerificationCodeActivity;
import com.belrelor.vlog.helper.BeanHelper;
import com.britetix.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Account jobs (JOBS.md §A): logging in, out, and the Mine tab, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        SPUtils.put("isShowPrompt", true);
        SPUtils.put("devId", "dev-1");
    }

    static MainActivity startMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppRun.launch(AppRun.awaitStarted(splash));
    }

    /** Runs the main looper (background work goes on) until the condition holds. */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Clicks the confirm button of the "alert" dialog the activity shows. */
    static void confirmAlert(FragmentActivity a) throws Exception {
        await(() -> a.getSupportFragmentManager().findFragmentByTag("alert") != null);
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("alert")).getDialog();
        d.findViewById(R.id.tv_confirm).performClick();
    }

    static Map<String, Object> users() {
        return AppRun.server().table("users");
    }

    static Object code(String phone) {
        return AppRun.server().table("codes").get(phone);
    }

    /** A login-required action's dialog → LoginActivity, the phone typed, next → the code screen. */
    static VerificationCodeActivity openCodeScreen(MainActivity main, String phone) throws Exception {
        assertFalse(BeanHelper.checkIsLogin(main));
        confirmAlert(main);
        LoginActivity login = AppRun.launch(AppRun.awaitStarted(main));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.tv_next).performClick();
        VerificationCodeActivity vc = AppRun.launch(AppRun.awaitStarted(login));
        await(() -> code(phone) != null);
        return vc;
    }

    /** A2 from the start: the SMS code the server sent logs in; a first login makes a user and opens the profile form. */
    static MainActivity loginWithCode(String phone) throws Exception {
        MainActivity main = startMain();
        VerificationCodeActivity vc = openCodeScreen(main, phone);
        ((EditText) vc.findViewById(R.id.et)).setText(code(phone).toString());
        await(BeanHelper::isLogin);
        return main;
    }

    @Test
    public void a2SmsCodeRegistersThenLogsInTheSameUser() throws Exception {
        MainActivity main = loginWithCode(PHONE);
        String token = SPUtils.getString("token");
        assertEquals(users().get(String.valueOf(SPUtils.getLong("userId"))), userByPhone(PHONE));
        assertEquals(String.valueOf(SPUtils.getLong("userId")), AppRun.server().table("tokens").get(token));
        assertEquals(PHONE, SPUtils.getString("phone"));
        Intent complete = AppRun.awaitStarted(main);
        assertEquals("com.belrelor.vlog.activity.login.CompleteProfilesActivity", complete.getComponent().getClassName());
        await(() -> AppRun.server().table("log").containsKey("/user/online"));
        assertTrue(AppRun.server().table("log").containsKey("/user/recordUserLogin"));

        int before = users().size();
        BeanHelper.removeDataWithLogout();
        loginWithCode(PHONE);
        assertEquals(before, users().size());
        assertEquals(userByPhone(PHONE).get("userid"), String.valueOf(SPUtils.getLong("userId")));
    }

    @Test
    public void a2WrongSmsCodeIsRefused() throws Exception {
        VerificationCodeActivity vc = openCodeScreen(startMain(), PHONE);
        String wrong = "000000".equals(code(PHONE)) ? "111111" : "000000";
        ((EditText) vc.findViewById(R.id.et)).setText(wrong);
        await(() -> "验证码错误(10002)".equals(toastText()) || "验证码错误".equals(toastText()));
        assertFalse(BeanHelper.isLogin());
        assertNull(userByPhone(PHONE));
    }

    /** The text of the latest CommonMsgToast, or null. */
    static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return null;
        return ((android.widget.TextView) t.getView().findViewById(R.id.tv)).getText().toString();
    }

    static Map<String, Object> userByPhone(String phone) {
        for (Object u : users().values()) {
            Map<String, Object> m = stubserver.StubServer.asMap(u);
            if (phone.equals(m.get("phone"))) return m;
        }
        return null;
    }
}
