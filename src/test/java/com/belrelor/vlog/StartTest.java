package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrelor.vlog.activity.PromptActivity;
import com.britetix.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A1 and the start of every job: Splash → Prompt → Main, as Android starts the app. */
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
        assertFalse(SPUtils.getString("devId").isEmpty());

        PromptActivity prompt = AppRun.launch(next);
        prompt.findViewById(R.id.tv_agree).performClick();
        assertTrue(SPUtils.getBoolean("isShowPrompt"));
        Intent main = AppRun.awaitStarted(prompt);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppRun.launch(main) instanceof MainActivity);
    }

    @Test
    public void laterStartGoesStraightToMain() throws Exception {
        SPUtils.put("isShowPrompt", true);
        SPUtils.put("devId", "known");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRun.awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("known", SPUtils.getString("devId"));
    }
}
