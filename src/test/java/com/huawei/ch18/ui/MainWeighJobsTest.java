/*
 * Robolectric tests of the main screen's weighing jobs against a SimulatedScale installed under a
 * fixed address, as the bound device. setUp empties the databases, clears the dialogs' static
 * fields, installs the scale, stores the binding and adds user "Lina" as uid 1; tearDown releases
 * the scale and clears the dialogs again. Each test calls openMain, which waits for the scale to
 * connect, then drives the scale through wake, readings, results, stored records, errors and
 * disconnects, and checks the views, toasts, dialogs, database rows and frames sent back to the
 * scale. settle, advance and waitFor move the main looper forward: settle waits for pool-thread
 * work, advance moves the clock so delayed work runs, and waitFor polls for a condition.
 */
package com.huawei.ch18.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvavex.btlibrary.sim.SimulatedScale;
import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.model.ModePattren;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.ActivityMain;
import com.huawei.ch18.ui.activity.ActivityUserInfo;
import com.huawei.ch18.util.Conn;
import com.huawei.ch18.util.UtilsPackage;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.view.MyDialogOfflineErrorTime;
import com.huawei.ch18.view.MyDialogOfflineStype;
import com.huawei.ch18.view.MyDialogWeightError;
import com.huawei.ch18.widget.BirthdayPicker;
import com.huawei.ch18.widget.WeightNumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * Main screen jobs (weighing, guest, users and offline records): ActivityMain opened as the app opens it, with the
 * bound SimulatedScale in range, then the rules these jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainWeighJobsTest {
    /**
     * The simulated scale's address, also stored in the "address" preference so the app treats
     * this scale as the bound one.
     */
    private static final String MAC = "C8:B2:1E:30:8E:48";
    /**
     * The current year, read once. Tests turn ages into birth years with it, for example YEAR - 30
     * gives a 30-year-old guest.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private ApplicationHelper app;
    private SimulatedScale scale;
    /**
     * Kept so tests can pause, stop, restart and resume the main activity, as when another screen
     * covers it.
     */
    private ActivityController<ActivityMain> mc;
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetDatabases();
        forgetDialogs();
        app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        Conn.HOTA_URL = "";
        // Installed before Bluetooth restarts and before ActivityMain opens, so the connect done
        // in openMain can find this scale.
        scale = SimulatedScale.install(MAC, "1.0.10", 1010, 4097, 3, 5);
        DataTestSupport.restartBluetooth(app);
        // the binding as ActivityBindMyDevice.bindDeviceAddress stores it
        prefs().edit().putString("address", MAC).putString("isBind", "yes").commit();
        // Lina is uid 1. The tests' fat_data queries on char_user_id "1" and the ":1" record ids
        // refer to her.
        addUser("Lina", 1, "1990年05月12日", 168);
    }

    @After
    public void tearDown() throws Exception {
        DataTestSupport.release(scale);
        forgetDialogs();
    }

    /** The dialogs keep their last one in shared fields, which outlive a test's screens. */
    private static void forgetDialogs() {
        MyDialogWeightError.mWeightError = null;
        MyDialogOfflineStype.offlineStypeDialog = null;
        MyDialogOfflineErrorTime.offlineTimeErrorStypeDialog = null;
    }

    @Test
    public void weighingShowsMeasuringThenStoresTheComputedResultAndHomeShowsItInKgAndLb() throws Exception {
        openMain();
        main.findViewById(R.id.rb_measure).performClick();
        settle();
        // Before the scale wakes, the weigh tab shows its prompt title.
        assertEquals(main.getString(R.string.measure_model_title_plase_said), text(R.id.tv_mian_maesure_title_middle));
        scale.wake();
        waitFor(() -> main.findViewById(R.id.animation_view).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.measure_model_title_said_s), text(R.id.tv_mian_maesure_title_middle));
        // A live reading alone does not end the measuring state; the animation stays visible.
        scale.liveWeight(70.2f, at(0));
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.animation_view).getVisibility());

        // A final result is stored for the current user. The wait ends once Lina has exactly one
        // fat_data row.
        scale.result(70.4f, 23.5f, 500, at(0));
        waitFor(() -> DataTestSupport.count("fat_data", "char_user_id = ?", "1") == 1);
        settle();
        // Recomputes the expected BMR with the same algorithm and inputs: height 168, weight 70.4,
        // sex byte 1, age YEAR - 1990 and the 500 sent with the result. Passing it through
        // Float.parseFloat and String.valueOf gives the text in Float's printed form, to compare
        // with the stored column.
        CsAlgoBuilderEx algo = new CsAlgoBuilderEx();
        algo.setUserInfo(168, 70.4f, (byte) 1, YEAR - 1990, 500);
        String bmr = String.valueOf(Float.parseFloat(UtilsText.aData(algo.getBMR())));
        assertEquals(1, DataTestSupport.count("fat_data", "char_weight = ? and char_fat = ? and char_jcdx = ?", "70.4",
                "23.5", bmr));
        // After a result, the activity switches back to the home tab.
        assertEquals(R.id.rb_first, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        assertEquals("70.4 kg", text(R.id.tv_measureNowWeight_value) + " " + text(R.id.tv_measureWeight_unit));

        // pounds chosen in settings (stored as ActivityUserSetting does), back on home, weighing again
        mc.pause();
        prefs().edit().putString("unit", main.getString(R.string.user_info_weight_unit_ft)).commit();
        mc.resume();
        settle();
        assertEquals("155.2 LB", text(R.id.tv_measureNowWeight_value) + " " + text(R.id.tv_measureWeight_unit));
        scale.result(71.0f, 23.0f, 505, at(1));
        waitFor(() -> DataTestSupport.count("fat_data", "char_user_id = ?", "1") == 2);
        settle();
        // 71.0 kg × 2.2046 is about 156.5, so the new result is also shown in pounds.
        assertEquals("156.5 LB", text(R.id.tv_measureNowWeight_value) + " " + text(R.id.tv_measureWeight_unit));
    }

    @Test
    public void guestMeasurementSendsTheGuestAndShowsTheResultOnHomeStoringNothing() throws Exception {
        openMain();
        openGuestPanel();
        // A guest 172 cm tall, born 30 years before the current year.
        pickGuest(172, YEAR - 30);
        main.findViewById(R.id.mainPattrenStartMeasuee_tv).performClick();
        settle();
        assertEquals(main.getString(R.string.main_pattren), text(R.id.iv_main_first_username));
        assertEquals(R.id.rb_measure, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        // Uid 0 is the guest's id in the frames. Byte 11 holds the age, 30. Byte 12 holds the
        // height; it is masked with 0xff because 172 does not fit in a signed byte and would read
        // as -84.
        byte[] info = waitForUserInfo(0);
        assertEquals(30, info[11]);
        assertEquals(172, info[12] & 0xff);

        scale.wake();
        settle();
        scale.result(63.2f, 22.0f, 520, at(0));
        // A guest result is kept in ModePattren's cues bean, not in the database, so the test
        // waits on that bean.
        waitFor(() -> ModePattren.getCuesBean().isHaveData());
        settle();
        assertEquals(R.id.rb_first, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        assertEquals("63.2", text(R.id.tv_measureNowWeight_value));
        assertEquals("22.0%", text(R.id.tv_measure_fat));
        assertEquals(String.valueOf(ModePattren.getCuesBean().getScoure()), text(R.id.tv_measureNowScore_value));
        // No fat_data row at all: the guest measurement is shown on home but never stored.
        assertEquals(0, DataTestSupport.count("fat_data", "1 = 1"));
    }

    @Test
    public void switchingUserAndAddingAMemberSendTheNewCurrentUserToTheScale() throws Exception {
        addUser("Otto", 2, "1980年03月02日", 180);
        prefs().edit().putString("login_id", "1").commit();
        openMain();
        assertEquals("Lina", text(R.id.iv_main_first_username));
        main.findViewById(R.id.iv_main_first_left_circle).performClick();
        ListView list = (ListView) main.findViewById(R.id.mainShadow_list);
        assertEquals(2, list.getAdapter().getCount());
        // The user list's order is not fixed, so the test finds Otto's position by uid instead of
        // assuming it.
        int otto = ((UserInfo) list.getAdapter().getItem(0)).getUid() == 2 ? 0 : 1;
        list.performItemClick(null, otto, otto);
        // Picking Otto sends his user-info frame, with height 180 and id 2, and makes him the
        // current user in "login_id".
        assertEquals(180, waitForUserInfo(2)[12] & 0xff);
        settle();
        assertEquals("Otto", text(R.id.iv_main_first_username));
        assertEquals("2", prefs().getString("login_id", null));

        main.findViewById(R.id.iv_main_first_left_circle).performClick();
        main.findViewById(R.id.ll_add).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals("2", add.getStringExtra("flag"));
        // Main is paused and stopped, as it would be under the user form opened by the add button.
        mc.pause().stop();
        ActivityController<ActivityUserInfo> uc = Robolectric.buildActivity(ActivityUserInfo.class, add).setup();
        ActivityUserInfo form = uc.get();
        ((EditText) form.findViewById(R.id.userInfo_nike_tv)).setText("Mia");
        form.findViewById(R.id.userInfo_birthday_rl).performClick();
        pickBirthYear(YEAR - 25);
        form.findViewById(R.id.userInfo_height_rl).performClick();
        pickHeight(161);
        // Clicking this view saves the new member and finishes the form.
        form.findViewById(R.id.userInfo_delete_tv).performClick();
        settle();
        assertTrue(form.isFinishing());
        uc.pause().stop().destroy();
        // When main comes back, the new member, uid 3, becomes current: their frame carries height
        // 161, home shows "Mia", and the weigh tab is selected.
        mc.restart().start().resume();
        assertEquals(161, waitForUserInfo(3)[12] & 0xff);
        settle();
        assertEquals("Mia", text(R.id.iv_main_first_username));
        assertEquals(R.id.rb_measure, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        // The same list view now holds three users.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void offlineRecordsAreFetchedOnConnectAndAgainWhileConnected() throws Exception {
        // The record id has the form addUser gives uid 1, so both records belong to Lina.
        String btId = UtilsPackage.genertMac(app) + ":1";
        // Two stored records on the scale, two hours and one day old, with different last flags.
        // One should land in fat_data and one should wait in contro_data.
        scale.addRecord(btId, 66.0f, 21.0f, 510, at(-120), false);
        scale.addRecord(btId, 66.5f, 21.5f, 505, at(-24 * 60), true);
        openMain();
        advance(4000); // the 3 s poll set up on connect asks for the user's records
        waitFor(() -> DataTestSupport.count("contro_data", "1 = 1") == 1);
        // A further 600 ms runs the delayed steps that follow the fetch, after which the toast and
        // the offline dialog appear.
        advance(600);
        settle();
        assertEquals(1, DataTestSupport.count("fat_data", "char_user_id = ? and char_weight = ?", "1", "66.0"));
        assertEquals(main.getString(R.string.history_title_right_his_souca), ShadowToast.getTextOfLatestToast());
        assertEquals("66.0", text(R.id.tv_measureNowWeight_value));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialogOfflineStype);
        // The scale's records are cleared once they are fetched.
        assertEquals(0, scale.getRecordCount());

        // A record added while still connected is collected by the next poll, which the 4 s
        // advance triggers.
        scale.addRecord(btId, 65.5f, 20.0f, 515, at(0), false);
        advance(4000);
        waitFor(() -> DataTestSupport.count("fat_data", "char_user_id = ?", "1") == 2);
        settle();
        assertEquals("65.5", text(R.id.tv_measureNowWeight_value));
    }

    @Test
    public void weightJumpOfMoreThanTwoKgIsStoredOnlyAfterTheUserConfirms() throws Exception {
        // A previous 70.0 kg reading is the base for the jump check.
        DataTestSupport.measurement("1", "70.0", "20.0", "45.0", YEAR + "-01-01 08:00:00");
        openMain();
        // 72.5 is 2.5 kg above 70.0, over the 2 kg limit, so a weight-error dialog asks first.
        scale.result(72.5f, 21.0f, 500, at(0));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogWeightError);
        // Declining keeps the database at one row and leaves 70.0 on home.
        ShadowDialog.getLatestDialog().findViewById(R.id.weight_error_negativeButton).performClick();
        settle();
        assertEquals(1, DataTestSupport.count("fat_data", "char_user_id = ?", "1"));
        assertEquals("70.0", text(R.id.tv_measureNowWeight_value));

        // The dialog record is cleared so the next wait sees a new dialog, not the one just
        // dismissed.
        ShadowDialog.reset();
        // 72.4 is still 2.4 kg above the stored 70.0, so the dialog comes back. Confirming it
        // stores the reading.
        scale.result(72.4f, 21.0f, 500, at(1));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogWeightError);
        ShadowDialog.getLatestDialog().findViewById(R.id.weight_error_positiveButton).performClick();
        waitFor(() -> DataTestSupport.count("fat_data", "char_user_id = ?", "1") == 2);
        settle();
        assertEquals("72.4", text(R.id.tv_measureNowWeight_value));
        scale.result(71.0f, 21.0f, 500, at(2)); // within 2 kg of 72.4: stored without asking
        waitFor(() -> DataTestSupport.count("fat_data", "char_user_id = ?", "1") == 3);
    }

    @Test
    public void disputedRecordsWaitInContro_dataUntilKeptOrDiscarded() throws Exception {
        String btId = UtilsPackage.genertMac(app) + ":1";
        // A record dated a year back, plus a flagged one an hour old; both are expected to wait in
        // contro_data.
        Calendar lastYear = at(0);
        lastYear.add(Calendar.YEAR, -1);
        scale.addRecord(btId, 67.0f, 22.0f, 500, lastYear, false);
        scale.addRecord(btId, 66.8f, 21.8f, 500, at(-60), true);
        openMain();
        advance(4000);
        waitFor(() -> DataTestSupport.count("contro_data", "1 = 1") == 2);
        advance(600);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Nothing reaches fat_data until the user answers the dialogs.
        assertEquals(0, DataTestSupport.count("fat_data", "1 = 1"));
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof MyDialogOfflineErrorTime); // last year's first
        // Cleared before the click so the next wait sees the next dialog, not this one.
        ShadowDialog.reset();
        first.findViewById(R.id.offline_positiveButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogOfflineStype);
        // Keeping the old record stores its 67.0 weight.
        assertEquals(1, DataTestSupport.count("fat_data", "char_weight = ?", "67.0"));
        // Declining the second record drops it: contro_data ends empty and fat_data keeps one row.
        ShadowDialog.getLatestDialog().findViewById(R.id.offline_negativeButton).performClick();
        settle();
        assertEquals(0, DataTestSupport.count("contro_data", "1 = 1"));
        assertEquals(1, DataTestSupport.count("fat_data", "1 = 1"));
    }

    @Test
    public void weighTabFollowsWakeSleepScaleErrorAndDisconnect() throws Exception {
        openMain();
        main.findViewById(R.id.rb_measure).performClick();
        settle();
        scale.wake();
        waitFor(() -> main.findViewById(R.id.animation_view).getVisibility() == View.VISIBLE);
        // When the scale sleeps, the tab goes back to its prompt and shows the one_ivtext view.
        scale.sleep();
        settle();
        assertEquals(main.getString(R.string.measure_model_title_plase_said), text(R.id.tv_mian_maesure_title_middle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.one_ivtext).getVisibility());
        // A scale error moves the weigh pager to page 2 and shows the device-error title.
        scale.error(2);
        settle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.mainMeasureModel_pager)).getCurrentItem());
        assertEquals(main.getString(R.string.measure_model_title_device_error), text(R.id.tv_mian_maesure_title_middle));
        // Leaving the weigh tab and coming back resets it before the next wake.
        main.findViewById(R.id.rb_first).performClick();
        main.findViewById(R.id.rb_measure).performClick();
        advance(2400); // the scale's wake frames count again after 2 s
        scale.wake();
        waitFor(() -> main.findViewById(R.id.animation_view).getVisibility() == View.VISIBLE);
        // On a disconnect, the animation hides and the prompt returns.
        scale.disconnect();
        waitFor(() -> main.findViewById(R.id.animation_view).getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.measure_model_title_plase_said), text(R.id.tv_mian_maesure_title_middle));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the scan takes a device seen again after 1 s
        waitFor(() -> scale.isConnected()); // the bound scale is found and joined again
    }

    @Test
    public void guestLimitsAgeHintClampedAgeAndClosedScreens() throws Exception {
        openMain();
        openGuestPanel();
        // A guest 120 cm tall and 6 years old, which shows the age hint on the panel.
        pickGuest(120, YEAR - 6);
        assertEquals(main.getString(R.string.user_info_age_), text(R.id.mainPattren_age_ts));
        main.findViewById(R.id.mainPattrenStartMeasuee_tv).performClick();
        assertEquals(18, waitForUserInfo(0)[11]); // sent as 18, kept as 6
        main.findViewById(R.id.rb_first).performClick();
        settle();
        main.findViewById(R.id.rb_trend).performClick();
        // In guest mode the trend tab only shows a toast, and home stays on screen.
        assertEquals(main.getString(R.string.current_pattren_no_history), ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.rl_main_first).isShown());
        main.findViewById(R.id.tv_measureHteal).performClick();
        assertEquals(main.getString(R.string.main_measure_pattren_no_health), ShadowToast.getTextOfLatestToast());
        // These two home views start no activity in guest mode; the null check covers both clicks.
        main.findViewById(R.id.rl_measureJiu_fat_no).performClick();
        main.findViewById(R.id.rl_measure_target_is_groud).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void guestStartWithoutHeightAsksForTheHeight() throws Exception {
        openMain();
        openGuestPanel();
        main.findViewById(R.id.mainPattrenBirthday_rl).performClick();
        pickBirthYear(YEAR - 30);
        // The number of frames the scale has received so far. Sending nothing adds nothing, which
        // the last assertion checks.
        int sent = scale.getReceived().size();
        main.findViewById(R.id.mainPattrenStartMeasuee_tv).performClick();
        settle();
        assertEquals(main.getString(R.string.user_info_height_null), ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.ppw_mian_visitor_info).isShown());
        assertEquals("Lina", text(R.id.iv_main_first_username));
        assertEquals(sent, scale.getReceived().size());
    }

    /** A user as ActivityUserInfo.saveNormalUser stores one, made the current user. */
    private void addUser(String name, int uid, String birthday, int height) {
        // Stores the user and makes them current through both "login_id" and "user_id". The record
        // id is the app's generated id, ":" and the uid in hex, so uid 1 gives ":1".
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setNike(name);
        user.setBirthday(birthday);
        user.setHeight(height);
        user.setBtId(UtilsPackage.genertMac(app) + ":" + Integer.toHexString(uid));
        new ProviderUserDao().saveUser(user);
        prefs().edit().putString("login_id", String.valueOf(uid)).putString("user_id", String.valueOf(uid)).commit();
    }

    private void openMain() throws Exception {
        mc = Robolectric.buildActivity(ActivityMain.class).setup();
        main = mc.get();
        // The screen is only usable after the bound scale has joined; settle then lets the first
        // queries answer.
        waitFor(() -> scale.isConnected());
        settle();
    }

    private void openGuestPanel() {
        main.findViewById(R.id.iv_main_first_left_circle).performClick();
        main.findViewById(R.id.ll_vistor).performClick();
        // The guest panel opens from the user list's guest entry.
        assertTrue(main.findViewById(R.id.ppw_mian_visitor_info).isShown());
    }

    private void pickGuest(int height, int birthYear) {
        main.findViewById(R.id.mainPattrenHeight_rl).performClick();
        pickHeight(height);
        main.findViewById(R.id.mainPattrenBirthday_rl).performClick();
        pickBirthYear(birthYear);
    }

    private void pickHeight(int height) {
        // Uses the most recent popup window the application shadow recorded, which is the one the
        // row click just opened.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WeightNumberPicker) pop.findViewById(R.id.viewMainPopu_height_np)).setValue(height);
        pop.findViewById(R.id.viewMainPopu_height_ok).performClick();
    }

    private void pickBirthYear(int year) {
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        BirthdayPicker picker = (BirthdayPicker) pw.getContentView().findViewById(R.id.bp_birthday);
        // The picker is given a 900 × 400 px layout by hand before its child 0 is set as the year
        // column.
        picker.layout(0, 0, 900, 400);
        ((WeightNumberPicker) picker.getChildAt(0)).setValue(year);
        pw.getContentView().findViewById(R.id.viewMainPopu_birthday_ok).performClick();
    }

    /** The last user-info frame (0x09) that reached the scale for this uid (last byte of the id). */
    private byte[] waitForUserInfo(int uid) throws Exception {
        // A one-slot array, so the lambda can hand back the frame it found.
        final byte[][] got = new byte[1][];
        waitFor(() -> {
            // Scans every received frame and keeps the last match. Byte 2 is the frame type, 0x09,
            // and byte 9 is the user id; comparing the signed byte with the int uid works for ids
            // 0 to 127.
            for (byte[] f : scale.getReceived()) {
                if (f[2] == 0x09 && f[9] == uid) {
                    got[0] = f;
                }
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static Calendar at(int minutesFromNow) {
        Calendar t = Calendar.getInstance();
        t.add(Calendar.MINUTE, minutesFromNow);
        return t;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static void settle() throws Exception {
        // Thirty rounds of 10 ms sleep and an idle, about 300 ms for pool threads to post back to
        // the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves Robolectric's clock so postDelayed work (the offline poll and its timeouts) runs. */
    private static void advance(long ms) throws Exception {
        // Moves in 300 ms steps, idling after each and sleeping 20 ms for pool threads. Both 4000
        // and 4200 take 14 steps and move 4200 ms; 600 takes 2 steps.
        for (long t = 0; t < ms; t += 300) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // A wall-clock limit of 20 s; past it the assertion fails with "timed out". The looper is
        // idled between checks so posted work can change the condition.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
