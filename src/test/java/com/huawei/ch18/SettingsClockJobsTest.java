/*
 * Drives the user settings screen and the scale's alarm clock screens end to end, starting from
 * the app's main screen with a simulated scale in range. Each test gets a fresh app and scale from
 * setUp and releases both in tearDown. Checks go both ways: what the app sent is read back from
 * the scale's state or received frames, and what the scale reports is checked in the preferences
 * and views. Screens started for a result are built by hand with the starting intent, and the
 * result is delivered back the way the system would.
 */
package com.huawei.ch18;

import static com.huawei.ch18.BindUserJobsTest.back;
import static com.huawei.ch18.BindUserJobsTest.bound;
import static com.huawei.ch18.BindUserJobsTest.createUser;
import static com.huawei.ch18.BindUserJobsTest.newUserMain;
import static com.huawei.ch18.BindUserJobsTest.open;
import static com.huawei.ch18.BindUserJobsTest.prefs;
import static com.huawei.ch18.BindUserJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.sim.SimulatedScale;
import com.huawei.ch18.ui.activity.ActivityAddFamily;
import com.huawei.ch18.ui.activity.ActivityClock;
import com.huawei.ch18.ui.activity.ActivityClockCreate;
import com.huawei.ch18.ui.activity.ActivityMain;
import com.huawei.ch18.ui.activity.ActivitySystem;
import com.huawei.ch18.ui.activity.ActivitySystemAbout;
import com.huawei.ch18.ui.activity.ActivitySystemBBs;
import com.huawei.ch18.ui.activity.ActivitySystemSc;
import com.huawei.ch18.ui.activity.ActivityTarget;
import com.huawei.ch18.ui.activity.ActivityTrenmContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** User settings (unit, entries) and the scale's alarm clocks, from main with the scale in range. */
@RunWith(RobolectricTestRunner.class)
public class SettingsClockJobsTest {
    /**
     * The simulated scale for the current test; tests read its unit, alarm slots and received
     * frames to confirm what the app sent.
     */
    private SimulatedScale scale;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new app with empty databases and a scale already in range, so no
        // state carries over between tests.
        scale = BindUserJobsTest.freshAppWithScaleInRange();
    }

    @After
    public void tearDown() throws Exception {
        // Ends the scale's thread and the app's Bluetooth hook so that neither reaches the next
        // test.
        DataTestSupport.release(scale);
    }

    @Test
    public void unitSwitchSendsPoundsToTheScale() throws Exception {
        Activity settings = settings().get();
        ToggleButton unit = (ToggleButton) settings.findViewById(R.id.userSettingSwitch_btn);
        assertTrue(unit.isChecked()); // kg, the stored default
        unit.performClick();
        assertEquals("LB", prefs().getString("unit", null));
        // The preference changes at once on the click, but the scale's unit changes only after the
        // command crosses the link, so the test waits for it; here 2 is what the scale reports
        // after the switch to pounds.
        until(() -> scale.getUnit() == 2, 100);
    }

    @Test
    public void unitSwitchIsRefusedWhileNoScaleIsConnected() throws Exception {
        // Main from newUserMain was never bound to the scale, so settings sees no connected scale
        // even though one is in range.
        Activity settings = open(newUserMain(), R.id.tv_mian_first_title_right).get();
        ToggleButton unit = (ToggleButton) settings.findViewById(R.id.userSettingSwitch_btn);
        boolean before = unit.isChecked();
        unit.performClick();
        assertEquals(settings.getString(R.string.user_setting_please_connect), ShadowToast.getTextOfLatestToast());
        // The toggle must snap back to its state before the click, and the scale must keep its
        // starting unit of 1.
        assertEquals(before, unit.isChecked());
        assertEquals(1, scale.getUnit());
    }

    @Test
    public void unitChangedOnTheScaleIsStoredAndShownWithoutBeingSentBack() throws Exception {
        Activity settings = settings().get();
        ToggleButton unit = (ToggleButton) settings.findViewById(R.id.userSettingSwitch_btn);
        // The change starts on the scale's side, so the app only receives it; the views and
        // preferences follow in each direction.
        scale.changeUnitOnScale(false);
        until(() -> !unit.isChecked(), 20);
        assertEquals("LB", prefs().getString("unit", null));
        scale.changeUnitOnScale(true);
        until(() -> unit.isChecked(), 20);
        assertEquals("kg", prefs().getString("unit", null));
        Thread.sleep(1000); // what the app sends reaches the scale within that (real) time
        for (byte[] f : scale.getReceived()) {
            assertTrue((f[2] & 0xff) != 0x1a); // no unit command went back
        }
    }

    @Test
    public void settingsOpenWhileTheLoginIsTheGuestPlaceholder() throws Exception {
        ActivityController<ActivityMain> main = newUserMain();
        // The stored login is set to the placeholder value before settings opens; the empty name
        // field shows it is not taken as a real user.
        prefs().edit().putString("login_id", "userId").commit();
        ActivityController<? extends Activity> settings = open(main, R.id.tv_mian_first_title_right);
        assertEquals("", ((TextView) settings.get().findViewById(R.id.userSetting_name)).getText().toString());
        back(settings, main); // main and its weigh tab resume with it as well
        // Coming back to main must leave the placeholder login as it was rather than replacing it.
        assertEquals("userId", prefs().getString("login_id", null));
    }

    @Test
    public void settingsEntriesOpenTheirScreens() throws Exception {
        Activity settings = settings().get();
        int[] rows = {R.id.userSetting_family_rl, R.id.userSetting_remind_rl, R.id.userSetting_target_rl,
                R.id.userSetting_device_rl, R.id.userSetting_system_help_rl, R.id.userSetting_system_about_rl,
                R.id.userSetting_system_sc_rl, R.id.userSetting_system_bbs_rl};
        Class<?>[] screens = {ActivityAddFamily.class, ActivityClock.class, ActivityTarget.class, ActivitySystem.class,
                ActivityTrenmContent.class, ActivitySystemAbout.class, ActivitySystemSc.class, ActivitySystemBBs.class};
        // The rows and screens arrays are paired by index, so each tap must start exactly the
        // screen at the same position.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void remindersNeedAUserAndAConnectedScale() throws Exception {
        ActivityController<ActivityMain> main = newUserMain();
        ActivityController<? extends Activity> settings = open(main, R.id.tv_mian_first_title_right);
        settings.get().findViewById(R.id.userSetting_remind_rl).performClick();
        // With no user yet, the refusal asks for a family member first; once a user exists, the
        // remaining refusal is the missing connection.
        assertEquals(settings.get().getString(R.string.clock_selector_family), ShadowToast.getTextOfLatestToast());
        back(settings, main);
        Activity again = open(createUser(main, "Lina", 1988, 168), R.id.tv_mian_first_title_right).get();
        again.findViewById(R.id.userSetting_remind_rl).performClick();
        assertEquals(again.getString(R.string.clock_please), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the clock screen.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void clocksAreReadCreatedToggledEditedAndDeletedOnTheScale() throws Exception {
        ActivityController<? extends Activity> clockScreen = open(settings(), R.id.userSetting_remind_rl);
        ActivityClock clock = (ActivityClock) clockScreen.get();
        // The progress bar hides once the scale has answered the request for its clocks.
        until(() -> clock.findViewById(R.id.pb_clockProgress).getVisibility() == View.GONE, 20);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.iv_clock_no).getVisibility()); // five empty slots

        Activity create = form(clockScreen, clock.findViewById(R.id.clockAdd));
        ((NumberPicker) create.findViewById(R.id.c2_clock_hour_np)).setValue(7);
        ((NumberPicker) create.findViewById(R.id.c2_clock_minute_np)).setValue(30);
        ((CheckBox) ((LinearLayout) create.findViewById(R.id.c2_clock_week_ll)).getChildAt(0)).setChecked(true);
        returnResult(clockScreen, create, R.id.c2_clock_save_tv);
        // Weekday box 0 with 7:30 must reach slot 0 on the scale; the first two bytes of a slot
        // hold the hour and minute.
        until(() -> scale.getAlarm(0)[0] == 7 && scale.getAlarm(0)[1] == 30, 20);
        ListView list = (ListView) clock.findViewById(R.id.clockList_lv);
        assertEquals(1, list.getAdapter().getCount());
        // The countdown is built from two-digit texts: for example days "01", hours "12", minutes
        // "05" give 1*1440 + 12*60 + 5 = 2165 minutes. A weekly alarm is at most seven days away,
        // hence the upper bound of 7 * 1440 = 10080.
        int minutes = Integer.parseInt(text(clock, R.id.clockDay_one) + text(clock, R.id.clockDay_two)) * 1440
                + Integer.parseInt(text(clock, R.id.clockHour_one) + text(clock, R.id.clockHour_two)) * 60
                + Integer.parseInt(text(clock, R.id.clockMinth_one) + text(clock, R.id.clockMinth_two));
        assertTrue(minutes > 0 && minutes <= 7 * 1440); // counting down to next Monday 7:30

        Thread.sleep(250); // the app drops a frame equal to the last one received within 200 ms: here, the create's ack
        list.getAdapter().getView(0, null, list).findViewById(R.id.clockItemSwich_btn).performClick();
        // Switching off shows up as the top bit of the slot's fourth byte being cleared, and the
        // toast only appears once the scale has acknowledged.
        until(() -> (scale.getAlarm(0)[3] & 0x80) == 0
                && clock.getString(R.string.clock_edit_clock).equals(ShadowToast.getTextOfLatestToast()), 20); // switched off, the scale's ack

        Activity edit = form(clockScreen, list.getAdapter().getView(0, null, list).findViewById(R.id.clockItem_rl));
        ((NumberPicker) edit.findViewById(R.id.c2_clock_minute_np)).setValue(45);
        returnResult(clockScreen, edit, R.id.c2_clock_save_tv);
        until(() -> scale.getAlarm(0)[1] == 45, 20);

        // The form is opened again from the list item, this time only to press delete.
        Activity delete = form(clockScreen, list.getAdapter().getView(0, null, list).findViewById(R.id.clockItem_rl));
        returnResult(clockScreen, delete, R.id.c2_clock_delete_tv);
        // After the delete, the slot's first byte reads 0xff and the empty-list image is shown
        // again.
        until(() -> scale.getAlarm(0)[0] == 0xff, 20);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.iv_clock_no).getVisibility());
    }

    @Test
    public void fiveClocksHideTheAddButton() throws Exception {
        ActivityController<? extends Activity> settings = settings();
        // Each clock is sent through the app's data handler and confirmed on the scale before the
        // next one is sent, so all five slots are filled before the clock screen opens.
        for (int no = 0; no < 5; no++) { // set on the scale before (it keeps five slots)
            AlarmClockBean bean = new AlarmClockBean();
            bean.setNo(no);
            bean.setHour(6 + no);
            bean.setWeekRepeat(new int[]{1, 1, 1, 1, 1, 1, 1});
            bean.setOnOff(true);
            ((ApplicationHelper) RuntimeEnvironment.getApplication()).getWeightDataHandler().sendSetAlarmClock(bean);
            final int n = no;
            until(() -> scale.getAlarm(n)[0] == 6 + n, 20);
        }
        Activity clock = open(settings, R.id.userSetting_remind_rl).get();
        until(() -> clock.findViewById(R.id.pb_clockProgress).getVisibility() == View.GONE, 20);
        assertEquals(5, ((ListView) clock.findViewById(R.id.clockList_lv)).getAdapter().getCount());
        // With every slot in use, there is nowhere to add another clock, so the add button is
        // hidden.
        assertEquals(View.GONE, clock.findViewById(R.id.clockAdd).getVisibility());
    }

    @Test
    public void clockScreenGivesUpWhenTheScaleDoesNotAnswer() throws Exception {
        ActivityController<? extends Activity> settings = settings();
        // The link still counts as connected, so the clock request is sent but never answered, and
        // the screen must give up on its own.
        scale.remove(); // out of range; the link has not noticed yet
        Activity clock = open(settings, R.id.userSetting_remind_rl).get();
        until(clock::isFinishing, 100);
        // The app's own timeout toast text, compared exactly as it is shown.
        assertEquals("闹钟获取超时，请重试", ShadowToast.getTextOfLatestToast());
    }

    /** Bound scale, a user, then main's settings button. */
    private ActivityController<? extends Activity> settings() throws Exception {
        // Creating a user from a bound main lets settings pass both the user check and the
        // connection check.
        return open(createUser(bound(), "Lina", 1988, 168), R.id.tv_mian_first_title_right);
    }

    /** Taps a view of the clock screen and sets up the create/edit screen it starts for a result. */
    private static Activity form(ActivityController<? extends Activity> clock, View tap) {
        tap.performClick();
        // The intent is only peeked, so returnResult can still take it later to match the result
        // to this request.
        Intent intent = shadowOf(clock.get()).peekNextStartedActivityForResult().intent;
        // Pausing the clock screen here lets the resume in returnResult run its on-resume work, as
        // when a started screen closes.
        clock.pause();
        return Robolectric.buildActivity(ActivityClockCreate.class, intent).setup().get();
    }

    /** Taps save or delete; the clock screen receives the result and comes back, as the system does. */
    private static void returnResult(ActivityController<? extends Activity> clock, Activity form, int button) {
        form.findViewById(button).performClick();
        // Save and delete must close the form; if it stayed open, no result would be delivered.
        assertTrue(form.isFinishing());
        // The result is delivered with the intent that started the form, so the clock screen
        // receives it as an answer to that request.
        shadowOf(clock.get()).receiveResult(shadowOf(clock.get()).getNextStartedActivityForResult().intent,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        clock.resume();
    }

    /**
     * Reads a TextView's text as a plain string; used to join the two-digit countdown fields.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
