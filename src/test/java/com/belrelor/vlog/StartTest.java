/*
 * Drives the app's launch under Robolectric after AppRun.prepare: with nothing stored, the splash
 * must store a device id and route to the privacy prompt, whose agreement link and agree button
 * are used before Main opens; with the prompt already accepted and a device id stored, the splash
 * must route straight to Main. Each hop launches the intent the previous screen started, read with
 * AppRun.awaitStarted.
 */
package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrelor.vlog.activity.PromptActivity;
import com.belrelor.vlog.activity.WebActivity;
import com.britetix.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start of every job: Splash → Prompt → Main, as Android starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
    }

    @Test
    public void firstStartAsksForTheServersDeviceIdAndShowsThePromptThenMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRun.awaitStarted(splash);
        assertEquals(PromptActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Only a non-empty device id is required here, not any particular value.
        assertFalse(SPUtils.getString("devId").isEmpty());

        PromptActivity prompt = AppRun.launch(next);
        // the prompt's 《用户协议》 opens the agreement's page; its back arrow returns to the prompt
        TextView terms = prompt.findViewById(R.id.tv_2);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        // The span's click starts WebActivity; idling first lets the page load be posted before
        // the WebView's last URL is read.
        WebActivity web = AppRun.launch(AppRun.awaitStarted(prompt));
        AppRun.idle();
        assertEquals("https://w.vlog-app.example/userProtocol", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The back arrow finishes only the web page, leaving the prompt open underneath for the
        // agree click.
        AppRun.tap(web.findViewById(R.id.leftIv));
        assertTrue(web.isFinishing());
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.tv_agree).performClick();
        // Agreeing stores isShowPrompt, the same flag the second test presets by hand to skip the
        // prompt.
        assertTrue(SPUtils.getBoolean("isShowPrompt"));
        Intent main = AppRun.awaitStarted(prompt);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppRun.launch(main) instanceof MainActivity);
    }

    @Test
    public void laterStartGoesStraightToMain() throws Exception {
        // With both values already stored, the splash goes to Main and keeps "known" instead of
        // replacing it with a new device id.
        SPUtils.put("isShowPrompt", true);
        SPUtils.put("devId", "known");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRun.awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("known", SPUtils.getString("devId"));
    }
}
