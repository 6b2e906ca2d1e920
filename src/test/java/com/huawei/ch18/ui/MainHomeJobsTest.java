/*
 * Drives ActivityMain end to end against a SimulatedScale, repeating the steps the app itself
 * takes. The binding is written to shared preferences and a user is saved through ProviderUserDao.
 * Main is then built and waits until the scale reports a connection, after which readings are
 * pushed from the scale side. Timing comes from two helpers: settle sleeps in real time and drains
 * the main looper so background threads and posted work can answer, while clock also advances
 * Robolectric's system clock for the app's timed steps. setUp resets the databases and restarts
 * Bluetooth, and tearDown releases the scale.
 */
package com.huawei.ch18.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.sim.SimulatedScale;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.model.BodyIndex;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.ActivityBind;
import com.huawei.ch18.ui.activity.ActivityCompositionFat;
import com.huawei.ch18.ui.activity.ActivityHistoryData;
import com.huawei.ch18.ui.activity.ActivityHistoryReport;
import com.huawei.ch18.ui.activity.ActivityMain;
import com.huawei.ch18.ui.activity.ActivityUserInfo;
import com.huawei.ch18.ui.activity.ActivityUserSetting;
import com.huawei.ch18.util.BodyIndexAnalyzer;
import com.huawei.ch18.util.Conn;
import com.huawei.ch18.util.UtilsPackage;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.view.MyUpdateAppDialog;
import com.huawei.ch18.widget.rulerview.DecimalScaleRulerView;
import com.huawei.ch18.widget.rulerview.ScaleRulerCenterView;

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

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home, target, pop-up, trend, title and exit jobs of the main screen, run as the app opens
 * ActivityMain, with the simulated scale in range and the measurements weighed on it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeJobsTest {
    /**
     * The binding stored by bind() and the simulated scale both use this one value.
     */
    private static final String MAC = "C8:B2:1E:30:8E:48";

    /**
     * Set by each test through SimulatedScale.install and handed to DataTestSupport.release in
     * tearDown.
     */
    private SimulatedScale scale;
    private Context app;
    /**
     * Kept so that resume(), the unit test and the exit test can drive main's lifecycle after
     * openMain returns.
     */
    private ActivityController<ActivityMain> mc;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetDatabases();
        // Binding port 0 picks a free local port. The socket closes when the try block ends, so
        // HOTA_URL points at a port with nothing listening and the update request reaches no
        // server.
        try (ServerSocket closed = new ServerSocket(0)) {
            Conn.HOTA_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/checkEx.action";
        }
        app = RuntimeEnvironment.getApplication();
        // Done after the URL is set and before any test installs a scale, so every test begins
        // from a freshly restarted Bluetooth state.
        DataTestSupport.restartBluetooth((ApplicationHelper) app);
    }

    @After
    public void tearDown() throws Exception {
        DataTestSupport.release(scale);
    }

    @Test
    public void resumeRoutesByStateToBindThenCreateUserThenHome() throws Exception {
        // Installed with no binding and no user stored, so main must show the bind hint, and that
        // hint's button leads to ActivityBind.
        scale = SimulatedScale.install(MAC, "1.0.10", 1010, 4097, 3, 5);
        ActivityMain main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ppw_mian_hint_bind_device).getVisibility());
        main.findViewById(R.id.mainGuideBind_tv).performClick();
        assertEquals(ActivityBind.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Each state change is made in storage and seen only once main resumes, which is why
        // resume() follows each one.
        bind();
        resume();
        assertEquals(View.GONE, main.findViewById(R.id.ppw_mian_hint_bind_device).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ppw_mian_hint_create_user).getVisibility());
        main.findViewById(R.id.mainCreateUser_tv).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityUserInfo.class.getName(), create.getComponent().getClassName());
        assertEquals("2", create.getStringExtra("flag"));

        user(1, "Lina", 0, 168);
        resume();
        assertEquals(View.GONE, main.findViewById(R.id.ppw_mian_hint_bind_device).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ppw_mian_hint_create_user).getVisibility());
        assertEquals("Lina", text(main, R.id.iv_main_first_username));
        // With a binding and a user both stored, both hints are gone and the home content, with
        // the user's name and the target ruler, is shown.
        assertTrue(main.findViewById(R.id.main_rulerview).isShown());
    }

    @Test
    public void homeShowsTheLatestWeighingItsRecordsTilesAndReport() throws Exception {
        ActivityMain main = homeWithUser(1010);
        assertTrue(main.findViewById(R.id.ll_normal).isShown());
        // The first reading is dated a day back and the second today, so the home shows the
        // second: 69.6 kg with 22.9% fat.
        weigh(70.4f, 23.5f, 500, 1);
        weigh(69.6f, 22.9f, 505, 0);

        // The block shown before any reading hides once readings arrive.
        assertFalse(main.findViewById(R.id.ll_normal).isShown());
        assertTrue(main.findViewById(R.id.tv_measureNowWeight_value).isShown());
        assertEquals("69.6", text(main, R.id.tv_measureNowWeight_value));
        assertEquals("kg", text(main, R.id.tv_measureWeight_unit));
        assertEquals("22.9%", text(main, R.id.tv_measure_fat));
        // The scale sends only weight, fat and impedance, so BMI, muscle and score are expected as
        // the analyzer computes them for user 1 from the stored data.
        BodyIndex latest = BodyIndexAnalyzer.queryBodyIndexFromDB("1");
        assertEquals("BMI " + latest.getBmi(), text(main, R.id.tv_measureNowBmi_value));
        assertEquals(UtilsText.aData(latest.getMuscleVolume()) + "kg", text(main, R.id.tv_measure_jrl));
        assertEquals(String.valueOf(latest.getBodyScore()), text(main, R.id.tv_measureNowScore_value));
        assertEquals(R.drawable.view_measure_bottoms,
                shadowOf(main.findViewById(R.id.iv_measure_card).getBackground()).getCreatedFromResId());
        assertEquals(app.getResources().getStringArray(R.array.date_measure)[0], text(main, R.id.tv_mian_first_title_middle));
        // Two readings give two rows in the home list.
        assertEquals(2, ((ListView) main.findViewById(R.id.main_listview)).getAdapter().getCount());
        String advice = text(main, R.id.tv_measureHteal);
        // The advice line must name an amount in kg and no longer be the start prompt.
        assertTrue(advice.contains("kg") && !advice.equals(app.getString(R.string.main_measure_start)));

        main.findViewById(R.id.rl_measureJiu_fat).performClick();
        assertEquals(ActivityCompositionFat.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_measureHteal).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityHistoryReport.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("hisStyle"));
    }

    @Test
    public void homeAndTrendsShowPoundsRightAfterTheSwitch() throws Exception {
        ActivityMain main = homeWithUser(1010);
        weigh(70.0f, 23.0f, 500, 1);
        weigh(69.6f, 22.9f, 505, 0);
        String muscle = UtilsText.aData(BodyIndexAnalyzer.queryBodyIndexFromDB("1").getMuscleVolume());

        main.findViewById(R.id.tv_mian_first_title_right).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Main is paused and stopped as if settings had been launched on top of it; settings is
        // then built from the intent that main recorded.
        mc.pause().stop();
        ActivityController<ActivityUserSetting> sc = Robolectric.buildActivity(ActivityUserSetting.class, settings).setup();
        settle(10);
        ToggleButton unit = (ToggleButton) sc.get().findViewById(R.id.userSettingSwitch_btn);
        assertTrue(unit.isChecked()); // kg, the default stored on home
        // The toggle starts on kg; clicking it switches to pounds, and clock(5) gives 1.5
        // simulated seconds for the new unit to reach the scale, which must then report unit 2.
        unit.performClick();
        clock(5);
        assertEquals(2, scale.getUnit());
        // Settings is destroyed and main restarted, the path a back press from settings takes;
        // after that every weight view on main must already show pounds.
        sc.pause().stop().destroy();
        mc.restart().start().resume();
        settle(40);

        // Each expected pound value comes from UtilsText.originalKgTolbOneNum, with one decimal.
        assertEquals(String.valueOf(UtilsText.originalKgTolbOneNum(69.6f)), text(main, R.id.tv_measureNowWeight_value));
        assertEquals("LB", text(main, R.id.tv_measureWeight_unit));
        assertEquals(UtilsText.originalKgTolbOneNum(muscle) + "LB", text(main, R.id.tv_measure_jrl));
        assertEquals("LB", text(main, R.id.tv_unit_target_main));
        main.findViewById(R.id.rb_trend).performClick();
        settle(40);
        // The trend tab converts as well: its average is the latest reading in pounds, and its
        // unit label reads LB.
        assertEquals(String.valueOf(UtilsText.originalKgTolbOneNum(69.6f)), text(main, R.id.mHistoryWeightAverageOne_tv));
        assertEquals("0.9", text(main, R.id.historyWeightChangeValueOne_tv)); // 154.3 - 153.4 lb
        assertEquals("LB", text(main, R.id.mHistoryAvgOne1Unit_tv));
    }

    @Test
    public void targetChosenOnTheRulerIsSavedAndShowsWhatRemains() throws Exception {
        ActivityMain main = homeWithUser(1010);
        weigh(69.6f, 22.9f, 505, 0);
        // With no saved target, the block holding the ruler is shown.
        assertTrue(main.findViewById(R.id.rl_measure_target_no_groud).isShown());
        ScaleRulerCenterView center = (ScaleRulerCenterView) main.findViewById(R.id.main_rulerview);
        DecimalScaleRulerView ruler = (DecimalScaleRulerView) center.getChildAt(0);
        float from = Float.parseFloat(text(main, R.id.main_tv_mbtz));
        // One ruler step is the item spacing plus the line width. Dragging 20 steps toward smaller
        // x raises the value by 2.0, so each step is 0.1 kg.
        int pitch = ruler.getmItemSpacing() + ruler.getmLineWidth();
        ruler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 500 - 20 * pitch, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 500 - 20 * pitch, 10, 0));
        float target = from + 2f;
        assertEquals(String.format("%.1f", target), text(main, R.id.main_tv_mbtz));

        // Saving swaps the ruler block for the one showing what remains, the distance from the
        // latest 69.6 kg to the target; for example, a target of 71.6 leaves 2.0 kg.
        main.findViewById(R.id.iv_measureSaveTargetWeight).performClick();
        settle(10);
        assertTrue(main.findViewById(R.id.rl_measure_target_is_groud).isShown());
        String remains = UtilsText.aData(Math.abs(69.6f - target)) + "kg";
        assertTrue(text(main, R.id.tv_measureIsTarget_value).contains(remains));
        // queryFirst reloads user 1 into CustomBean, so a matching target shows that the save
        // reached the database.
        ProviderUserDao.queryFirst("1");
        assertEquals(target, CustomBean.getCuesBean().getTarget(), 0.01f);
        resume();
        assertTrue(text(main, R.id.tv_measureIsTarget_value).contains(remains)); // read back from the database
    }

    @Test
    public void radarAndBodyAgePopUpsOpenFromTheScoreAndTheAge() throws Exception {
        ActivityMain main = homeWithUser(1010);
        weigh(69.6f, 22.9f, 505, 0);
        BodyIndex latest = BodyIndexAnalyzer.queryBodyIndexFromDB("1");

        // The score tile opens a popup whose score text must match the analyzer's body score.
        main.findViewById(R.id.rl_body_score_main).performClick();
        settle(5);
        View radar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(String.valueOf(latest.getBodyScore()), ((TextView) radar.findViewById(R.id.tv_value_body_score_ppw)).getText().toString());
        // the axis names are painted white: what is behind them must not be
        assertNotEquals(Color.WHITE, ((ColorDrawable) radar.findViewById(R.id.rv_body_score_ppw).getBackground()).getColor());
        // iv_main_yiny is visible while a popup is open, and the checks below require it to be
        // gone again once the age popup's close button is clicked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_yiny).getVisibility());

        main.findViewById(R.id.rl_measureNowAge_groud).performClick();
        settle(5);
        PopupWindow age = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(String.valueOf(latest.getBodyAge()),
                ((TextView) age.getContentView().findViewById(R.id.tv_value_body_age_ppw)).getText().toString());
        age.getContentView().findViewById(R.id.iv_close_ppw_body_age).performClick();
        settle(5);
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_yiny).getVisibility());
    }

    @Test
    public void trendsByDayWeekMonthYearAfterTheEmptyStateAndTheHistoryButton() throws Exception {
        ActivityMain main = homeWithUser(1010);
        // Before any reading, the trend tab shows the no-data text and a 0.0 average.
        main.findViewById(R.id.rb_trend).performClick();
        settle(30);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_data_curve_trend).getVisibility());
        assertEquals("0.0", text(main, R.id.mHistoryWeightAverageOne_tv));

        // weighOn sends results only, at 8:00 on fixed days, so the buckets are known: the later
        // month holds 70.4, 70.0 and 69.0, and the earlier month holds 71.0.
        weighOn(2025, Calendar.FEBRUARY, 10, 71.0f, 24.0f);
        weighOn(2025, Calendar.MARCH, 3, 70.4f, 23.5f); // Monday: one week bucket with the 4th
        weighOn(2025, Calendar.MARCH, 4, 70.0f, 23.0f);
        weighOn(2025, Calendar.MARCH, 17, 69.0f, 22.0f);
        settle(20);
        ViewGroup curves = (ViewGroup) main.findViewById(R.id.vp_curve_trend);
        // Each of the three measure tabs must have drawn a curve on every page of the pager.
        for (int tab : new int[]{R.id.rb_trend_weight, R.id.rb_trend_fat, R.id.rb_trend_muscle}) {
            main.findViewById(tab).performClick();
            settle(20);
            for (int i = 0; i < curves.getChildCount(); i++) { // the curves drawn from the readings
                assertEquals(View.GONE, curves.getChildAt(i).findViewById(R.id.tv_no_data_curve_trend).getVisibility());
            }
        }
        // Day view: the latest reading is 69.0, with a change of 1.0 from the 70.0 before it.
        assertTrend(main, "69.0", "1.0", "03-17", R.id.mHistoryWeightAverageOne_tv, R.id.historyWeightChangeValueOne_tv, R.id.tv_trend_day);
        main.findViewById(R.id.historyWeek_rb).performClick();
        settle(30);
        // Week view: the week with two readings averages (70.4 + 70.0) / 2 = 70.2, and 70.2 − 69.0
        // gives the 1.2 change.
        assertTrend(main, "69.0", "1.2", app.getString(R.string.history_di) + "3" + app.getString(R.string.history_di_week),
                R.id.mHistoryWeightAverageTwo_tv, R.id.mHistoryWeightAverageChageTwo_tv, R.id.tv_trend_week);
        main.findViewById(R.id.historyMonth_rb).performClick();
        settle(30);
        // Month view: (70.4 + 70.0 + 69.0) / 3 = 69.8, and the earlier month's 71.0 minus 69.8 is
        // 1.2. The month and year labels are not checked.
        assertTrend(main, "69.8", "1.2", null, R.id.mHistoryWeightAverageThree_tv, R.id.mHistoryWeightAverageChageThree_tv, 0);
        main.findViewById(R.id.historyYear_rb).performClick();
        settle(30);
        // Year view: all four readings average 280.4 / 4 = 70.1, with a 0.0 change because only
        // one year holds data.
        assertTrend(main, "70.1", "0.0", null, R.id.mHistoryWeightAverageFour_tv, R.id.mHistoryWeightAverageChageFour_tv, 0);

        main.findViewById(R.id.tv_mian_trend_title_right).performClick();
        assertEquals(ActivityHistoryData.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleEntriesUpdateDotAndExitWithTwoBackPresses() throws Exception {
        // Passing 1000 rather than 1010 makes main raise the update dot and MyUpdateAppDialog; the
        // dialog's negative button only closes it.
        ActivityMain main = homeWithUser(1000); // Bluetooth firmware older than the app asks for
        settle(20);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mian_first_title_round).getVisibility());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof MyUpdateAppDialog && update.isShowing());
        update.findViewById(R.id.tv_updateapp_negativeButton).performClick();
        assertFalse(update.isShowing());
        // Both the title text and its surrounding layout lead to ActivityUserSetting.
        for (int entry : new int[]{R.id.tv_mian_first_title_right, R.id.ll_mian_first_title_right}) {
            main.findViewById(entry).performClick();
            assertEquals(ActivityUserSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.iv_main_first_left_circle).performClick();
        assertTrue(main.findViewById(R.id.ppw_mian_user_list).isShown());
        back(main); // closes the user list only
        assertFalse(main.findViewById(R.id.ppw_mian_user_list).isShown());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With nothing left open, a back press only shows the exit toast and main keeps running;
        // the next press finishes it.
        back(main);
        assertEquals(app.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        // Exiting sends a frame to the scale and drops the link. The loop looks through all
        // received frames for one whose byte at index 2 is 0x2c.
        settle(10);
        assertTrue(main.isFinishing());
        boolean disconnectFrame = false;
        for (byte[] f : scale.getReceived()) {
            disconnectFrame |= (f[2] & 0xff) == 0x2c;
        }
        assertTrue(disconnectFrame);
        assertFalse(scale.isConnected());
        // login_id is still stored after main is destroyed, so exiting keeps the current user.
        mc.pause().stop().destroy();
        assertEquals("1", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("login_id", null));
    }

    // ---- steps as the app takes them ----

    /** A bound scale in range with the given Bluetooth firmware, a user, and home connected to it. */
    private ActivityMain homeWithUser(int bleVersion) throws Exception {
        scale = SimulatedScale.install(MAC, "1.0.10", bleVersion, 4097, 3, 5);
        bind();
        user(1, "Lina", 0, 168);
        ActivityMain main = openMain();
        // Waits up to 250 settle rounds, at least 5 s of real sleep, for main to connect;
        // clock(10) then lets 3 simulated seconds pass for the steps that follow the connection.
        for (int i = 0; i < 250 && !scale.isConnected(); i++) {
            settle(1);
        }
        assertTrue(scale.isConnected());
        clock(10);
        return main;
    }

    /** Stores the binding as ActivityBindMyDevice.bindDeviceAddress does. */
    private void bind() {
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("address", MAC)
                .putString("isBind", "yes").commit();
    }

    /** Saves a user born 1988-05-12 as ActivityUserInfo.saveNormalUser does. */
    private void user(int id, String name, int sex, int height) {
        UserInfo u = new UserInfo();
        u.setUid(id);
        u.setNike(name);
        u.setSex(sex);
        u.setBirthday("1988年05月12日");
        u.setHeight(height);
        // The Bluetooth id is the generated MAC plus the user id in hex, so id 1 adds ":1".
        u.setBtId(UtilsPackage.genertMac(app) + ":" + Integer.toHexString(id));
        new ProviderUserDao().saveUser(u);
        // login_id and user_id both select this user as the current one for main.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("login_id", String.valueOf(id))
                .putString("user_id", String.valueOf(id)).commit();
    }

    /** The launcher path ends in ActivityMain started with no extras. */
    private ActivityMain openMain() throws Exception {
        // setup runs create, start and resume; settle(30) gives main's start-up work time to
        // finish before the tests read its views.
        mc = Robolectric.buildActivity(ActivityMain.class).setup();
        settle(30);
        return mc.get();
    }

    /** Main goes to the back (another screen in front) and comes to the front again. */
    private void resume() throws Exception {
        // The full pause-to-resume cycle reruns main's resume logic, which reads the stored
        // binding, user and target again.
        mc.pause().stop().restart().start().resume();
        settle(40);
    }

    /** The user steps on: the scale wakes, shows a live weight, then the result dated daysAgo days back. */
    private void weigh(float kg, float fat, int impedance, int daysAgo) throws Exception {
        Calendar t = Calendar.getInstance();
        // daysAgo 0 dates the reading now, and 1 dates it one day back.
        t.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Wake, live weight and result each get time to be handled before the next arrives;
        // clock(20) then gives the result 6 simulated seconds to be stored and shown.
        scale.wake();
        settle(10);
        scale.liveWeight(kg, t);
        settle(10);
        scale.result(kg, fat, impedance, t);
        clock(20);
    }

    private void weighOn(int year, int month, int day, float kg, float fat) throws Exception {
        Calendar t = Calendar.getInstance();
        t.set(year, month, day, 8, 0, 0);
        scale.result(kg, fat, 500, t);
        clock(15);
    }

    private static void assertTrend(ActivityMain main, String average, String change, String date, int avgId, int changeId, int dateId) {
        assertEquals(average, text(main, avgId));
        assertEquals(change, text(main, changeId));
        if (date != null) {
            assertEquals(date, text(main, dateId));
        }
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly, so main's own back handling runs without the framework's key
        // dispatch.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Moves Robolectric's clock in 300 ms steps, letting the app's threads answer in between. */
    private static void clock(int steps) throws Exception {
        // For example, clock(10) advances 3 s of simulated time with 20 looper drains.
        for (int i = 0; i < steps; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
            settle(2);
        }
    }

    private static void settle(int k) throws Exception {
        for (int i = 0; i < k; i++) {
            // The real sleep gives background threads time to post work; idle then runs that work
            // on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
