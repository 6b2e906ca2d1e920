/*
 * Drives the app's start-up screens through the AppStart helper and checks where each step lands.
 * A fresh install goes from splash to terms, welcome and main, while stored preference flags let
 * the splash skip terms or welcome. It also checks that splash screens destroyed early do not hold
 * up the shared thread pool, and that the terms screen stays put without storing acceptance while
 * its box is unticked. Each step takes the Activity the previous step returned.
 */
package com.huawei.ch18;

import android.app.Activity;
import android.content.Context;

import com.huawei.ch18.ui.activity.ActivityLogo;
import com.huawei.ch18.ui.activity.ActivityMain;
import com.huawei.ch18.ui.activity.ActivityTerms;
import com.huawei.ch18.ui.activity.ActivityWelcome;
import com.huawei.ch18.util.UtilsThreadPoll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void freshInstallReachesTermsThenMainAfterTermsAndWelcome() throws Exception {
        Activity splash = AppStart.grantPermissions(AppStart.launch());
        assertTrue(splash instanceof ActivityLogo);
        Activity terms = AppStart.leaveSplash(splash);
        assertTrue(terms instanceof ActivityTerms);
        Activity welcome = AppStart.acceptTerms(terms);
        assertTrue(welcome instanceof ActivityWelcome);
        assertTrue(AppStart.finishWelcome(welcome) instanceof ActivityMain);
    }

    @Test
    public void splashRoutesByFirstEnterAndTerms() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Setting isTerms in the "user" preferences makes the splash skip terms and open welcome;
        // commit writes synchronously, so the value is in place before the next launch reads it.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("isTerms", "true").commit();
        assertTrue(AppStart.leaveSplash(AppStart.grantPermissions(AppStart.launch())) instanceof ActivityWelcome);
        // With terms already accepted, clearing is_first_enter in "BoolFile" also skips welcome,
        // so the splash goes straight to main.
        app.getSharedPreferences("BoolFile", Context.MODE_PRIVATE).edit().putBoolean("is_first_enter", false).commit();
        assertTrue(AppStart.leaveSplash(AppStart.grantPermissions(AppStart.launch())) instanceof ActivityMain);
    }

    @Test
    public void splashesClosedBeforeTheirFadeLeaveThePoolFreeForTheAppsWork() throws Exception {
        for (int i = 0; i < 3; i++) { // the pool runs three tasks at once
            Robolectric.buildActivity(ActivityLogo.class).create().destroy(); // e.g. the stop broadcast during the splash
        }
        // If a destroyed splash kept a pool thread busy, this task could not run; await then
        // returns false after five seconds and the assertion fails.
        CountDownLatch ran = new CountDownLatch(1);
        UtilsThreadPoll.addFixedThreadPoll(ran::countDown); // as the update check and the data loads are run
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void termsAreRefusedWhileUnticked() throws Exception {
        Activity terms = AppStart.leaveSplash(AppStart.grantPermissions(AppStart.launch()));
        // Clicking next while the box is unticked must start nothing, leave the screen open and
        // leave isTerms unset.
        terms.findViewById(R.id.termsNext_tv).performClick();
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(terms.isFinishing());
        assertEquals(null, RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("isTerms", null));
    }
}
