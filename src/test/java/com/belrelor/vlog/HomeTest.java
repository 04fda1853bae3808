/*
 * Drives the app under Robolectric from the splash screen into the main screen and checks the ad
 * pop-up that Main starts. Each test seeds preferences, reaches Main through AppRun, then inspects
 * the next intent Main fires. The expired-ad case edits the stub server's advert row before
 * startup, so Main reads the changed end time.
 */
package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrelor.vlog.activity.dialog.AdDialogActivity;
import com.britetix.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The home screen's jobs, each from the app's start (Splash → Main). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Preparation runs first, and the two preference values are written before any activity is
        // built, so they are already stored when the splash starts.
        AppRun.prepare();
        SPUtils.put("isShowPrompt", true);
        SPUtils.put("devId", "known");
    }

    private MainActivity startMain() throws Exception {
        // setup() takes the splash through create, start and resume; the intent it fires is
        // awaited and launched, which yields the Main activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppRun.launch(AppRun.awaitStarted(splash));
    }

    /** Entering Main fetches the current ad and pops it up with its image and save button. */
    @Test
    public void mainShowsTheCurrentAd() throws Exception {
        MainActivity main = startMain();
        // The first intent Main fires is expected to target the ad dialog and carry its image
        // address as an extra.
        Intent ad = AppRun.awaitStarted(main);
        assertEquals(AdDialogActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://images.example/ad/content.png", ad.getStringExtra("imgUrl"));
        AdDialogActivity dialog = AppRun.launch(ad);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_content).getVisibility());
        assertTrue(dialog.findViewById(R.id.iv_save).hasOnClickListeners());
    }

    /** An ad past its end time is not shown. */
    @Test
    public void expiredAdIsNotShown() throws Exception {
        // The suppression covers the unchecked cast of the server's row; row "1" is changed in
        // place, so this must happen before startMain.
        @SuppressWarnings("unchecked")
        Map<String, Object> ad = (Map<String, Object>) AppRun.server().table("adverts").get("1");
        ad.put("endTime", System.currentTimeMillis() - 1000);
        MainActivity main = startMain();
        // A null next intent means Main started nothing, so no ad dialog appeared.
        assertNull(AppRun.awaitStarted(main));
    }
}
