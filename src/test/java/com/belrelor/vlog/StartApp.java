package com.belrelor.vlog;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app from its launcher activity with the stand-in server up,
 * accepts the privacy prompt and writes a screenshot of each screen reached to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.prepare();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.screenshot(splash, "1_splash");
        Activity prompt = AppRun.launch(AppRun.awaitStarted(splash));
        AppRun.screenshot(prompt, "2_prompt");
        prompt.findViewById(R.id.tv_agree).performClick();
        Intent main = AppRun.awaitStarted(prompt);
        Activity mainActivity = AppRun.launch(main);
        AppRun.screenshot(mainActivity, "3_main");
        System.out.println("Screens written to target/screens/: splash, prompt, " + mainActivity.getClass().getSimpleName());
    }
}
