/*
 * Drives the app as a user would under Robolectric, from SplashActivity through the real login,
 * profile and settings screens, against a stub server whose tables (users, codes, tokens, log,
 * images) the tests read and write directly. Helpers build on each other: startMain reaches
 * MainActivity, openCodeScreen and logIn go through the Mine tab's login dialog, and
 * settingsFromMine and logOut continue from a logged-in Main. Checks look at both sides, the
 * session in SPUtils and the records on the server. await is the one way to wait: worker threads
 * run in real time while the main looper is advanced.
 */
package com.belrelor.vlog;

import static com.belrelor.vlog.AppRun.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belrelor.vlog.activity.login.LoginActivity;
import com.belrelor.vlog.activity.login.PswLoginActivity;
import com.belrelor.vlog.activity.login.VerificationCodeActivity;
import com.belrelor.vlog.helper.BeanHelper;
import com.britetix.util.SPUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.activity.login.BindMobileActivity;
import com.belrelor.vlog.activity.login.CompleteProfilesActivity;
import com.belrelor.vlog.activity.mine.setting.InfoSettingActivity;
import com.belrelor.vlog.activity.mine.setting.NicknameSettingActivity;
import com.belrelor.vlog.activity.mine.setting.PswSettingActivity;
import com.belrelor.vlog.activity.mine.setting.SettingActivity;
import com.belrelor.vlog.activity.mine.setting.SocialAccountBindingActivity;
import com.belrelor.vlog.activity.mine.setting.AboutActivity;
import com.belrelor.vlog.activity.mine.setting.ContactActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.User;
import android.widget.TextView;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import com.belrelor.vlog.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.belrelor.vlog.activity.login.SelectProfilesPicActivity;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Logging in, out, and the Mine tab, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * No seeded user has this phone, since wrongSmsCodeIsRefused finds no user for it, so logging
     * in with it creates a new account.
     */
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        // Activities of earlier tests are never destroyed: a fresh EventBus drops their subscriptions.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        // Both values are stored before startMain builds the splash, so they are in place from the
        // app's first activity.
        SPUtils.put("isShowPrompt", true);
        SPUtils.put("devId", "dev-1");
    }

    static MainActivity startMain() throws Exception {
        // setup() carries the splash through create, start and resume; the helper then waits for
        // its intent to MainActivity and launches that activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppRun.launch(AppRun.awaitStarted(splash, MainActivity.class));
    }

    /** Runs the main looper (background work goes on) until the condition holds. */
    static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked first, so one that already holds returns at once. Each round
        // sleeps 20 ms of real time for worker threads, then advances the main looper's clock by
        // 100 ms so posted and delayed work runs; after 15 s of real time the assertion fails.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Clicks the confirm button of the "alert" dialog the activity shows. */
    static void confirmAlert(FragmentActivity a) throws Exception {
        // The dialog fragment may not be added yet, so its tag is polled before its dialog is
        // read.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("alert") != null);
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("alert")).getDialog();
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Keyed by the user id as a string, such as "10001"; each value is read as a map through
     * StubServer.asMap.
     */
    static Map<String, Object> users() {
        return AppRun.server().table("users");
    }

    /**
     * Keyed by phone; null until the server has received a request to send a code to that phone.
     */
    static Object code(String phone) {
        return AppRun.server().table("codes").get(phone);
    }

    /** The Mine tab asks a logged-out user to log in: its dialog → LoginActivity, the phone typed, next → the code screen. */
    static VerificationCodeActivity openCodeScreen(MainActivity main, String phone) throws Exception {
        // Tapping Mine while logged out brings up the "alert" dialog that confirmAlert accepts.
        main.findViewById(R.id.tab_mine).performClick();
        confirmAlert(main);
        LoginActivity login = AppRun.launch(AppRun.awaitStarted(main, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.tv_next).performClick();
        // No class is given, so the next activity the login screen starts is taken as the code
        // screen.
        VerificationCodeActivity vc = AppRun.launch(AppRun.awaitStarted(login));
        // Waiting for the issued code makes sure the code screen's request reached the server
        // before the code is read.
        await(() -> code(phone) != null);
        return vc;
    }

    /** From the start: the SMS code the server sent logs in; a first login makes a user and opens the profile form. */
    static MainActivity loginWithCode(String phone) throws Exception {
        MainActivity main = startMain();
        logIn(main, phone);
        return main;
    }

    static void logIn(MainActivity main, String phone) throws Exception {
        VerificationCodeActivity vc = openCodeScreen(main, phone);
        ((EditText) vc.findViewById(R.id.et)).setText(code(phone).toString());
        // No button is pressed: the login is awaited right after the code is typed, so the code
        // screen must act on its own once the full code is in the field.
        await(BeanHelper::isLogin);
    }

    /** Mine, once it shows the user's name, › its settings icon → Settings. */
    static SettingActivity settingsFromMine(MainActivity main, String name) throws Exception {
        main.findViewById(R.id.tab_mine).performClick();
        // Mine shows the name only after the user's data has loaded, and the settings icon is
        // clicked after that.
        await(() -> name.equals(BusinessTest.mineName(main)));
        main.getSupportFragmentManager().findFragmentByTag("MineFragment").requireView().findViewById(R.id.rightIv).performClick();
        return AppRun.launch(AppRun.awaitStarted(main, SettingActivity.class));
    }

    /** Mine (showing the user's name) › Settings → log out → confirm: back to Main, logged out. */
    static void logOut(MainActivity main, String name) throws Exception {
        SettingActivity settings = settingsFromMine(main, name);
        settings.findViewById(R.id.tv_logout).performClick();
        confirmAlert(settings);
        // Confirming the logout must start MainActivity again.
        assertEquals(MainActivity.class.getName(), AppRun.awaitStarted(settings).getComponent().getClassName());
        await(() -> !BeanHelper.isLogin());
    }

    @Test
    public void smsCodeRegistersThenLogsInTheSameUser() throws Exception {
        MainActivity main = loginWithCode(PHONE);
        String token = SPUtils.getString("token");
        // The record stored under the saved user id is the same map that is found by phone, so the
        // session belongs to the user with this phone.
        assertEquals(users().get(String.valueOf(SPUtils.getLong("userId"))), userByPhone(PHONE));
        // The tokens table maps each issued token to its user id string.
        assertEquals(String.valueOf(SPUtils.getLong("userId")), AppRun.server().table("tokens").get(token));
        assertEquals(PHONE, SPUtils.getString("phone"));
        assertNotNull(AppRun.awaitStarted(main, CompleteProfilesActivity.class));
        // The login must also reach the online and record-login endpoints, which both appear in
        // the server's request log.
        await(() -> AppRun.server().table("log").containsKey("/user/online")
                && AppRun.server().table("log").containsKey("/user/recordUserLogin"));

        int before = users().size();
        // The second login needs the app logged out, because openCodeScreen expects Mine to ask
        // for a login.
        BeanHelper.removeDataWithLogout();
        loginWithCode(PHONE);
        // A second login with the same phone adds no user and comes back with the same id.
        assertEquals(before, users().size());
        assertEquals(userByPhone(PHONE).get("userid"), String.valueOf(SPUtils.getLong("userId")));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        VerificationCodeActivity vc = openCodeScreen(startMain(), PHONE);
        // Any code other than the issued one works: when the server issued "000000", "111111" is
        // used instead.
        String wrong = "000000".equals(code(PHONE)) ? "111111" : "000000";
        ((EditText) vc.findViewById(R.id.et)).setText(wrong);
        // Either toast text is accepted, with or without the error number in parentheses.
        await(() -> "验证码错误(10002)".equals(toastText()) || "验证码错误".equals(toastText()));
        assertFalse(BeanHelper.isLogin());
        // A refused code creates no account.
        assertNull(userByPhone(PHONE));
    }


    /** From the start to the password screen: the login dialog, LoginActivity, "password login". */
    static PswLoginActivity openPswLogin(MainActivity main, String phone, String psw) throws Exception {
        // While logged out, checkIsLogin returns false and shows the dialog that is accepted next.
        assertFalse(BeanHelper.checkIsLogin(main));
        confirmAlert(main);
        LoginActivity login = AppRun.launch(AppRun.awaitStarted(main));
        // Switches the login screen to password login, which starts PswLoginActivity.
        login.findViewById(R.id.tv_login_type).performClick();
        PswLoginActivity pl = AppRun.launch(AppRun.awaitStarted(login));
        ((EditText) pl.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) pl.findViewById(R.id.et_psw)).setText(psw);
        return pl;
    }

    @Test
    public void passwordLogsInTheUserWhoSetIt() throws Exception {
        // asMap gives the server's own record, so this line gives seeded user 10001 a password, as
        // the login below confirms.
        StubServer.asMap(users().get("10001")).put("password", "abc12345");
        // This phone belongs to user 10001, as the saved user id after the login shows.
        PswLoginActivity pl = openPswLogin(startMain(), "13800000001", "abc12345");
        pl.findViewById(R.id.tv_next).performClick();
        await(BeanHelper::isLogin);
        assertEquals(10001L, SPUtils.getLong("userId"));
        assertEquals("10001", AppRun.server().table("tokens").get(SPUtils.getString("token")));
    }

    @Test
    public void wrongOrBadlyFormedPasswordIsRefused() throws Exception {
        StubServer.asMap(users().get("10001")).put("password", "abc12345");
        // Counted first, to show below that neither refused attempt issues a token.
        int tokens = AppRun.server().table("tokens").size();
        PswLoginActivity pl = openPswLogin(startMain(), "13800000001", "12345678");
        pl.findViewById(R.id.tv_next).performClick();
        // The first password is refused with the format-error toast; the second is well-formed but
        // wrong and gets the phone-or-password error.
        await(() -> pl.getString(R.string.tips_login_psw_format_error).equals(toastText()));
        ((EditText) pl.findViewById(R.id.et_psw)).setText("abc123456");
        pl.findViewById(R.id.tv_next).performClick();
        await(() -> "手机号或密码错误".equals(toastText()));
        assertFalse(BeanHelper.isLogin());
        assertEquals(tokens, AppRun.server().table("tokens").size());
    }

    /** A first login opens the profile form; a preset avatar and a nickname are saved. */
    @Test
    public void firstLoginCompletesTheProfileWithAPresetAvatar() throws Exception {
        MainActivity main = loginWithCode(PHONE);
        CompleteProfilesActivity cp = AppRun.launch(AppRun.awaitStarted(main, CompleteProfilesActivity.class));
        // Finishing with an empty nickname shows the nickname hint and keeps the form open.
        cp.findViewById(R.id.tv_finish).performClick();
        await(() -> cp.getString(R.string.hint_complete_profiles_nickname).equals(toastText()));

        cp.findViewById(R.id.iv_profile).performClick();
        SelectProfilesPicActivity pic = AppRun.launch(AppRun.awaitStarted(cp));
        RecyclerView rv = pic.findViewById(R.id.recycler_view);
        // Item 5 exists only after the list has loaded and laid it out.
        await(() -> rv.findViewHolderForAdapterPosition(5) != null);
        // Preset position 5 is saved as the two-digit avatar id "05", as the final assertion
        // checks.
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        pic.findViewById(R.id.tv_finish).performClick();
        // Checked without waiting, because choosing finishes the picker at once.
        assertTrue(pic.isFinishing());

        ((EditText) cp.findViewById(R.id.et_nickname)).setText("小觅同学");
        cp.findViewById(R.id.tv_finish).performClick();
        // Once the form has closed, the server record holds the new nickname and avatar.
        await(cp::isFinishing);
        Map<String, Object> u = userByPhone(PHONE);
        assertEquals("小觅同学", u.get("nickname"));
        assertEquals("05", u.get("headImg"));
    }

    /** An own photo from the picker opens in UCrop; the crop is uploaded and saved as the avatar. */
    @Test
    public void ownPhotoIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        MainActivity main = loginWithCode(PHONE);
        CompleteProfilesActivity cp = AppRun.launch(AppRun.awaitStarted(main, CompleteProfilesActivity.class));
        cp.findViewById(R.id.iv_profile).performClick();
        SelectProfilesPicActivity pic = AppRun.launch(AppRun.awaitStarted(cp));
        // Camera and storage permissions are granted before the avatar button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        pic.findViewById(R.id.iv_profile).performClick();
        // the system picker's part: it returns the photo the user picks
        ShadowActivity.IntentForResult picker = shadowOf(pic).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Writes a 400 by 300 PNG and returns it as the picked content.
        File photo = image(new File(pic.getCacheDir(), "photo.png"), 400, 300);
        shadowOf(pic).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The app's next request for a result is the UCrop screen, which is given the picked file
        // as its input.
        ShadowActivity.IntentForResult crop = shadowOf(pic).getNextStartedActivityForResult();
        Activity ucrop = AppRun.launch(crop.intent);
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // UCrop staying open shows that it accepted the input uri.
        assertFalse(ucrop.isFinishing());
        // UCrop's crop needs real graphics (Robolectric's legacy Matrix and BitmapFactory): the test hands back its result
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes a 200 by 200 PNG at the output uri UCrop was given, then returns that uri as its
        // result.
        image(new File(output.getPath()), 200, 200);
        shadowOf(pic).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Exactly one upload reaches the images table before the picker is finished.
        await(() -> AppRun.server().table("images").size() == 1);
        pic.findViewById(R.id.tv_finish).performClick();

        ((EditText) cp.findViewById(R.id.et_nickname)).setText("小觅同学");
        cp.findViewById(R.id.tv_finish).performClick();
        await(cp::isFinishing);
        // The saved avatar is the image host prefix followed by the upload's key in the images
        // table.
        assertEquals("https://images.example" + AppRun.server().table("images").keySet().iterator().next(), userByPhone(PHONE).get("headImg"));
    }

    static File image(File file, int width, int height) throws Exception {
        // The parent directory is created first, because FileOutputStream won't create it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A new ARGB bitmap is fully transparent and is written as PNG, on which the quality
            // argument has no effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A request whose token the server no longer knows shows the dialog; confirming logs out. */
    @Test
    public void lostTokenAsksToLogInAgainAndLogsOut() throws Exception {
        MainActivity main = loginWithCode(PHONE);
        CompleteProfilesActivity cp = AppRun.launch(AppRun.awaitStarted(main, CompleteProfilesActivity.class));
        // With every token removed, the next request carries a token the server no longer knows.
        AppRun.server().table("tokens").clear();
        ((EditText) cp.findViewById(R.id.et_nickname)).setText("小觅同学");
        cp.findViewById(R.id.tv_finish).performClick();
        confirmAlert(cp);
        await(() -> !BeanHelper.isLogin());
        // The token then reads as the empty string, the SPUtils default.
        assertEquals("", SPUtils.getString("token"));
        // The nickname keeps its default form, a fixed prefix plus the user id, so the refused
        // save changed nothing.
        assertEquals(userByPhone(PHONE).get("nickname"), "觅友" + userByPhone(PHONE).get("userid"));
    }

    /** "forgot password" sends a code to the phone; the code and a well-formed password set it. */
    @Test
    public void forgotPasswordSetsANewOneWithTheSmsCode() throws Exception {
        // An empty password is enough here; only the phone is needed.
        PswLoginActivity pl = openPswLogin(startMain(), "13800000001", "");
        pl.findViewById(R.id.tv_forgot).performClick();
        PswSettingActivity ps = AppRun.launch(AppRun.awaitStarted(pl));
        // The code goes to the phone typed on the password screen, which carries over into this
        // one.
        ps.findViewById(R.id.tv_send).performClick();
        await(() -> code("13800000001") != null);
        ((EditText) ps.findViewById(R.id.et_psw)).setText("new-pass1");
        ((EditText) ps.findViewById(R.id.et_confirm_psw)).setText("new-pass1");
        ((EditText) ps.findViewById(R.id.et_code)).setText(code("13800000001").toString());
        ps.findViewById(R.id.btn_submit).performClick();
        confirmAlert(ps);
        // Checked right after confirming, because the confirm closes the screen.
        assertTrue(ps.isFinishing());
        // The server now holds the new password for user 10001.
        assertEquals("new-pass1", StubServer.asMap(users().get("10001")).get("password"));
    }

    /** WeChat's part: its answer to SendAuth with that code, handed to WXEntryActivity as WeChat does. */
    static Intent fromWeChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 marks success; the cancelled try later overrides the error code through an extra.
        resp.errCode = 0;
        resp.code = code;
        Bundle b = new Bundle();
        // Writes the response's fields into the bundle, so the activity reads them as an SDK
        // response.
        resp.toBundle(b);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b);
        // The remaining extras fill the envelope of an incoming message, so the activity's SDK
        // handling treats the intent as an answer from the app package given here.
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_mmessage_content", "weixin://sendresp");
        i.putExtra("_mmessage_sdkVersion", 0x27000d00);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed from the same content, version and package as the extras above,
        // so those three must change together.
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://sendresp", 0x27000d00, "com.tencent.mm"));
        i.putExtra("_wxapi_command_type", 1);
        return i;
    }

    /** No WeChat app here, so the button says so; WeChat's answer then logs in a new user without a phone. */
    static MainActivity loginWithWeChat() throws Exception {
        MainActivity main = startMain();
        assertFalse(BeanHelper.checkIsLogin(main));
        confirmAlert(main);
        LoginActivity login = AppRun.launch(AppRun.awaitStarted(main));
        login.findViewById(R.id.lyt_weixin).performClick();
        // Robolectric has no WeChat app installed, so the button only shows the not-installed
        // toast.
        await(() -> "请安装微信".equals(toastText()));
        // The response is delivered by starting WXEntryActivity with it, as WeChat does.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("demo")).setup();
        // A WeChat login has no phone attached.
        await(() -> BeanHelper.isLogin() && !BeanHelper.isBindPhone());
        return main;
    }

    @Test
    public void weChatLogsInANewUserWhoMustBindAPhone() throws Exception {
        loginWithWeChat();
        Map<String, Object> u = StubServer.asMap(users().get(String.valueOf(SPUtils.getLong("userId"))));
        // The stub server derives the union id from the auth code, so code "demo" gives "u_demo".
        assertEquals("u_demo", u.get("unionId"));
        assertNull(u.get("phone"));
        assertFalse(BeanHelper.isBindPhone());
    }

    /** The bind dialog → BindMobileActivity → the code; a phone of another account asks to merge. */
    @Test
    public void bindingARegisteredPhoneMergesTheAccounts() throws Exception {
        MainActivity main = loginWithWeChat();
        // checkIsBindPhone shows the bind dialog that is confirmed next.
        assertFalse(BeanHelper.checkIsBindPhone(main));
        confirmAlert(main);
        BindMobileActivity bm = AppRun.launch(AppRun.awaitStarted(main));
        ((EditText) bm.findViewById(R.id.et_mobile)).setText("13800000001");
        bm.findViewById(R.id.tv_next).performClick();
        VerificationCodeActivity vc = AppRun.launch(AppRun.awaitStarted(bm));
        await(() -> code("13800000001") != null);
        ((EditText) vc.findViewById(R.id.et)).setText(code("13800000001").toString());
        // The phone already belongs to user 10001, so the app asks to merge, and confirming merges
        // into that account.
        confirmAlert(vc);
        // the bind answer stores the user, then the bound flag, on a worker thread
        await(() -> SPUtils.getLong("userId") == 10001L && BeanHelper.isBindPhone());
        // After the merge, user 10001 carries the WeChat union id.
        assertEquals("u_demo", StubServer.asMap(users().get("10001")).get("unionId"));
        // The session now uses a token issued for user 10001.
        assertEquals("10001", AppRun.server().table("tokens").get(SPUtils.getString("token")));
    }

    /** Settings as the Mine tab's settings icon opens it (SettingActivity.start with the user from getUserMes). */
    static SettingActivity openSettings(MainActivity main) throws Exception {
        // Built from the server's record, with the avatar id "00" and the two start flags given as
        // fixed values.
        Map<String, Object> u = userByPhone(PHONE);
        User user = new User();
        user.setId(Long.parseLong(u.get("userid").toString()));
        user.setLoginName((String) u.get("nickname"));
        user.setPhone(PHONE);
        user.setHeadImg("00");
        SettingActivity.start(main, user, true, false);
        // The next activity started from Main is the settings screen.
        return AppRun.launch(AppRun.awaitStarted(main));
    }

    /** Settings → personal info → nickname; the new name is saved on the server and shown. */
    @Test
    public void nicknameIsEditedFromSettings() throws Exception {
        MainActivity main = loginWithCode(PHONE);
        // Consumes the profile-form intent that the first login started, so the next
        // awaitStarted(main) returns the settings intent.
        AppRun.awaitStarted(main);
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.lyt_info).performClick();
        InfoSettingActivity info = AppRun.launch(AppRun.awaitStarted(settings));
        info.findViewById(R.id.lyt_nickname).performClick();
        // The nickname screen is started for a result, which is carried back by hand below.
        ShadowActivity.IntentForResult req = shadowOf(info).getNextStartedActivityForResult();
        NicknameSettingActivity nick = AppRun.launch(req.intent);
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("");
        nick.findViewById(R.id.tv_finish).performClick();
        // An empty name keeps the screen open.
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("山间小路");
        nick.findViewById(R.id.tv_finish).performClick();
        assertTrue(nick.isFinishing());
        // Delivers the nickname screen's result code and data to the info screen as its activity
        // result.
        shadowOf(info).receiveResult(req.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        // The new name must show on the info screen and be stored on the server.
        await(() -> "山间小路".equals(((TextView) info.findViewById(R.id.tv_nickname)).getText().toString()));
        assertEquals("山间小路", userByPhone(PHONE).get("nickname"));
    }

    /** Mine › Settings → log out → confirm: back to Main, logged out, the session gone from SP; Mine then asks
     *  to log in, and a new user who completes her profile finds her name there, not the first user's counts. */
    @Test
    public void logOutFromSettings() throws Exception {
        // This phone logs in user 10001, and Mine shows that user's default nickname.
        MainActivity main = loginWithCode("13800000001");
        logOut(main, "觅友10001");
        assertEquals("", SPUtils.getString("token"));
        // No user id is stored any more, so the -1 default comes back.
        assertEquals(-1L, SPUtils.getLong("userId", -1L));

        // Logging in again on the same Main with the new phone creates a second user, so the
        // profile form opens.
        logIn(main, PHONE);
        CompleteProfilesActivity cp = AppRun.launch(AppRun.awaitStarted(main, CompleteProfilesActivity.class));
        ((EditText) cp.findViewById(R.id.et_nickname)).setText("松风Pine");
        cp.findViewById(R.id.tv_finish).performClick();
        await(cp::isFinishing);
        main.findViewById(R.id.tab_mine).performClick();
        await(() -> "松风Pine".equals(BusinessTest.mineName(main)));
        // The new user's follow count is 0; a count left over from the first user would show here.
        assertEquals("0", ((TextView) main.getSupportFragmentManager().findFragmentByTag("MineFragment").requireView().findViewById(R.id.tv_focus)).getText().toString());
    }

    /** Settings → the merchant app in the market, About → the user agreement, Contact → copy the e-mail. */
    @Test
    public void mSettingsRowsOpenMarketAgreementAndContact() throws Exception {
        MainActivity main = loginWithCode(PHONE);
        // Consumes the profile-form intent, as in nicknameIsEditedFromSettings.
        AppRun.awaitStarted(main);
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.lyt_business).performClick();
        // The business row starts a market intent for the merchant app.
        Intent market = AppRun.awaitStarted(settings);
        assertEquals("market://details?id=com.belrelor.mddmerchant", market.getDataString());

        settings.findViewById(R.id.lyt_about).performClick();
        AboutActivity about = AppRun.launch(AppRun.awaitStarted(settings));
        about.findViewById(R.id.lyt_protocol).performClick();
        Intent web = AppRun.awaitStarted(about);
        // The agreement opens in the app's web activity, with the address passed as the url extra.
        assertEquals("com.belrelor.vlog.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("https://w.vendor.example/userProtocol", web.getStringExtra("url"));

        settings.findViewById(R.id.lyt_contact).performClick();
        ContactActivity contact = AppRun.launch(AppRun.awaitStarted(settings));
        contact.findViewById(R.id.lyt_service_email).performClick();
        await(() -> contact.getString(R.string.tips_copy_success).equals(toastText()));
        android.content.ClipboardManager cm = (android.content.ClipboardManager) contact.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text is the e-mail string resource.
        assertEquals(contact.getString(R.string.text_contact_service_email), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Settings → social accounts binds WeChat after a backed-out try
     *  (handled once: one toast, one user update), then unbinds it. */
    @Test
    public void weChatIsBoundAndUnboundFromSettings() throws Exception {
        MainActivity main = loginWithCode(PHONE);
        AppRun.awaitStarted(main);
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.lyt_bind_social_account).performClick();
        SocialAccountBindingActivity social = AppRun.launch(AppRun.awaitStarted(settings));
        TextView name = social.findViewById(R.id.tv_we_chat_name);
        // A user who signed up by phone starts with no WeChat name.
        assertEquals("", name.getText().toString());
        Updates updates = new Updates();
        // Registered on the fresh bus from setUp, so only this test's events are counted.
        EventBus.getDefault().register(updates);
        social.findViewById(R.id.ll_wechat).performClick();
        await(() -> social.getString(R.string.tips_wechat_not_installed).equals(toastText()));
        // the user backs out of WeChat: it answers "cancelled"
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("demo").putExtra("_wxapi_baseresp_errcode", -2)).setup();
        // A cancelled answer ends in the failure toast.
        await(() -> "绑定失败～".equals(toastText()));
        social.findViewById(R.id.ll_wechat).performClick();
        await(() -> social.getString(R.string.tips_wechat_not_installed).equals(toastText()));
        // Toasts are counted before the successful answer, to show that it adds exactly one.
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("demo")).setup();
        await(() -> name.getText().length() > 0);
        AppRun.idle();
        assertEquals("绑定成功～", toastText());
        // One toast and one nickname update mean that the successful answer was handled once,
        // despite the earlier cancelled try.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, updates.n);
        Map<String, Object> u = userByPhone(PHONE);
        assertEquals("u_demo", u.get("unionId"));
        // The name shown is the WeChat name stored on the server.
        assertEquals(u.get("wechatName"), name.getText().toString());

        // Tapping the row while WeChat is bound asks to confirm unbinding.
        social.findViewById(R.id.ll_wechat).performClick();
        confirmAlert(social);
        await(() -> name.getText().length() == 0);
        // Unbinding clears the union id on the server.
        assertNull(userByPhone(PHONE).get("unionId"));
    }

    /** Counts the user updates the app posts (its nickname), as the Mine tab takes them. */
    public static class Updates {
        /**
         * Number of matching events received.
         */
        int n;
        @Subscribe public void on(MessageEvent e) { if ("nickname".equals(e.getKey())) n++; }
    }

    static Map<String, Object> userByPhone(String phone) {
        // Scans every user and returns the first record whose phone matches, or null when none
        // does, which lets tests check that no account was created.
        for (Object u : users().values()) {
            Map<String, Object> m = StubServer.asMap(u);
            if (phone.equals(m.get("phone"))) return m;
        }
        return null;
    }
}
