/*
 * Runs history, report, share, composition-tile and target screens on measurements seeded straight
 * into the database, for user 1 with a bound scale and either kg or LB stored as the unit. Screens
 * open from the view a user would tap: open takes the last started intent, pauses and stops the
 * caller, and builds the next screen fully visible; back destroys the top screen and restarts the
 * one below, so screens reload as on a device. The shown map links each live Activity to its
 * controller for these moves. Two tests start a SimulatedScale so a live weighing reaches the open
 * screens, and tearDown releases it and clears the shared double-tap time.
 */
package com.huawei.ch18.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.sim.SimulatedScale;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.ActivityHistoryData;
import com.huawei.ch18.ui.activity.ActivityHistoryReport;
import com.huawei.ch18.ui.activity.ActivityMain;
import com.huawei.ch18.ui.activity.ActivityTarget;
import com.huawei.ch18.ui.activity.ShareActivity;
import com.huawei.ch18.util.Conn;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.UtilsHealth;
import com.huawei.ch18.widget.rulerview.DecimalScaleRulerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static com.huawei.ch18.DataTestSupport.measurement;
import static com.huawei.ch18.DataTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History, report, share, composition and target screens, opened from where the app opens them, in kg and LB. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryReportJobsTest {
    private static final String MAC = "C8:B2:1E:30:8E:48";
    private Context app;
    private SimulatedScale scale;
    /**
     * Filled by startMain and open and read by open and back; screens made any other way cannot be
     * moved through their lifecycle.
     */
    private final Map<Activity, ActivityController<? extends Activity>> shown = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetDatabases();
        app = RuntimeEnvironment.getApplication();
        Conn.HOTA_URL = "";
    }

    /** The double-tap guard keeps the last tap's time app-wide, and each test's clock starts at the same time. */
    private static void resetClickGuard() throws Exception {
        Field last = DensityUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared after every test so no test inherits the last tap time another test left behind.
        resetClickGuard();
        if (scale != null) {
            DataTestSupport.release(scale);
        }
    }

    /** A bound scale (as ActivityBindMyDevice.bindDeviceAddress stores it), user 1 (a man, 170 cm, born 1990) logged in, the given unit. */
    private void user(String unit) throws Exception {
        ProviderUserDao.checkOrProvider(app, "Anna", "170", "60.0", "500", "1990-05-12", "0", null, "", "", 1, null, "2");
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("address", MAC).putString("isBind", "yes")
                .putString("login_id", "1").putString("unit", unit).commit();
    }

    /**
     * The pound unit is stored as this resource text; "kg" stands for kilograms.
     */
    private static String lb() {
        return RuntimeEnvironment.getApplication().getString(R.string.user_info_weight_unit_ft);
    }

    /** The scale in range, with the app's Bluetooth hook started afresh (the listener is a process-wide singleton). */
    private void scaleInRange() throws Exception {
        // The simulated scale answers for the bound address; the Bluetooth hook is restarted so it
        // picks up this scale.
        scale = SimulatedScale.install(MAC, "1.0.10", 1010, 4097, 3, 5);
        DataTestSupport.restartBluetooth((ApplicationHelper) app);
        Thread.sleep(100);
    }

    /** The user steps on the scale: wake, then the result; the heartbeat and the app's timers run on the moved clock. */
    private void weigh(float kg, float fat) {
        // Waits for up to 100 settle rounds for the app to connect, and fails if it never does.
        for (int i = 0; i < 100 && !scale.isConnected(); i++) {
            settle();
        }
        assertTrue(scale.isConnected());
        scale.wake();
        settle();
        scale.result(kg, fat, 500, Calendar.getInstance());
        // Twenty 300 ms steps move the clock 6 seconds on, settling after each so the heartbeat
        // and the app's timers fire and the weighing is stored and shown.
        for (int i = 0; i < 20; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
            settle();
        }
    }

    private ActivityMain startMain() {
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        shown.put(main.get(), main);
        settle();
        return main.get();
    }

    /** A screen asks for the next one; it pauses and the next starts as the system would start it. */
    private <T extends Activity> T open(Activity from) {
        // Fails with a NullPointerException if the screen started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            // The caller is paused and stopped as the system would, so its onResume runs again
            // when back restarts it.
            shown.get(from).pause().stop();
            // visible() attaches the window, so isShown and the decor-view lookups work on the new
            // screen.
            ActivityController<T> screen = Robolectric.buildActivity(type, next).setup().visible();
            shown.put(screen.get(), screen);
            settle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen closes and the one under it comes back to the front. */
    private void back(Activity screen, Activity under) {
        // The closing screen goes all the way to destroy, and the one under it is restarted, which
        // makes it reload its data.
        shown.get(screen).pause().stop().destroy();
        shown.get(under).restart().start().resume();
        settle();
    }

    private static String text(Activity a, int id) {
        // Looks up the view from the decor view, the root of the whole window.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the inner list of the i-th day row; it only reaches rows the outer list has already
     * built as children.
     */
    private static ListView day(ActivityHistoryData history, int i) {
        ListView days = (ListView) history.findViewById(R.id.lv_historyData);
        return (ListView) days.getChildAt(i).findViewById(R.id.adapterHistoryData_lv);
    }

    /** One 60 kg weighing each morning from 1 March 2024 on. */
    private static void mornings(int days) throws Exception {
        for (int d = 1; d <= days; d++) {
            // The %02d pattern gives two-digit days, 01 to 12, so the dates sort as the app
            // expects.
            measurement("1", "60.0", "20.0", "50.0", String.format("2024-03-%02d 08:00:00", d));
        }
    }

    private ActivityHistoryData openHistory() {
        ActivityMain m = startMain();
        // History is reached as a user reaches it: the trend tab, then the right-hand title
        // button.
        m.findViewById(R.id.rb_trend).performClick();
        settle();
        m.findViewById(R.id.tv_mian_trend_title_right).performClick();
        return open(m);
    }

    @Test
    public void historyGroupsDaysNewestFirstInPoundsAndDeletes() throws Exception {
        user(lb());
        // Three records on two days; the 19:30 weighing of 71 kg has fat "0".
        measurement("1", "65.0", "22.0", "50.0", "2024-03-07 08:05:00");
        measurement("1", "71.0", "0", "50.0", "2024-03-07 19:30:00");
        measurement("1", "50.0", "9.0", "50.0", "2024-03-06 09:10:00");
        ActivityHistoryData history = openHistory();
        assertEquals(2, ((ListView) history.findViewById(R.id.lv_historyData)).getAdapter().getCount());
        // Within a day the newest record comes first, so the 19:30 record leads the first day.
        View evening = day(history, 0).getChildAt(0);
        assertEquals("19:30", text(evening, R.id.adapterItemHistoryData_time_tv));
        assertEquals("2024/03/07", text(evening, R.id.adapterItemHistoryData_date_tv));
        // 71 kg × 2.2046 = 156.5 LB, shown with the LB unit; a fat of 0 shows as "--".
        assertEquals("156.5", text(evening, R.id.adapterItemHistoryWeight_value_tv));
        assertEquals("LB", text(evening, R.id.adapterItemHistoryWeight_unit_tv));
        assertEquals("--", text(evening, R.id.adapterItemHistoryFat_value_tv));
        View morning = day(history, 0).getChildAt(1);
        // 65 kg at 22% fat and 50 kg at 9% fat give different weight and fat levels for this 170
        // cm man.
        assertEquals(app.getString(R.string.measure_composition_weight_normal), text(morning, R.id.adapterItemHistoryWeight_text_value_tv));
        assertEquals(app.getString(R.string.measure_fat_pg), text(morning, R.id.adapterItemHistoryFat_text_value_tv));
        View before = day(history, 1).getChildAt(0);
        assertEquals(app.getString(R.string.measure_composition_weight_lean), text(before, R.id.adapterItemHistoryWeight_text_value_tv));
        assertEquals(app.getString(R.string.measure_fat_pd), text(before, R.id.adapterItemHistoryFat_text_value_tv));

        // A long click on the 6 March row and the dialog's positive button delete it: a toast
        // confirms, two records stay for user 1, and that day's list is empty.
        before.findViewById(R.id.adapterHistoryDataCharWeight_view_ll).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_positiveButton).performClick();
        settle();
        assertEquals(app.getString(R.string.history_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, DataTestSupport.count("fat_data", "char_user_id = ?", "1"));
        assertEquals(0, day(history, 1).getAdapter().getCount());
    }

    @Test
    public void historyWithoutRecordsShowsItsEmptyState() throws Exception {
        user("kg");
        ActivityHistoryData history = openHistory();
        // With no records the empty-state text shows, the progress bar is gone and the list
        // container is not shown.
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_historyData).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.pb_historyDataProgress).getVisibility());
        assertFalse(history.findViewById(R.id.ll_historyData).isShown());
    }

    @Test
    public void historyLoadsADayPageAtATimeAndShowsANewWeighing() throws Exception {
        user("kg");
        mornings(12);
        scaleInRange();
        ActivityHistoryData history = openHistory();
        ListView days = (ListView) history.findViewById(R.id.lv_historyData);
        // Of 12 days only the first page of 10 loads, newest (12 March) on top; an idle scroll
        // state loads the remaining 2.
        assertEquals(10, days.getAdapter().getCount());
        assertEquals("2024/03/12", text(day(history, 0).getChildAt(0), R.id.adapterItemHistoryData_date_tv));
        shadowOf(days).getOnScrollListener().onScrollStateChanged(days, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, days.getAdapter().getCount());

        // The live weighing is stored as the 13th record and appears at the top of the open
        // history without reopening it.
        weigh(61.2f, 21.0f);
        assertEquals(13, DataTestSupport.count("fat_data", "char_user_id = ?", "1"));
        assertEquals("61.2", text(day(history, 0).getChildAt(0), R.id.adapterItemHistoryWeight_value_tv));
    }

    private static String group(ActivityHistoryReport report, int i) {
        ExpandableListView groups = (ExpandableListView) report.findViewById(R.id.historyReportGroud_elv);
        // Builds the group row straight from the adapter, so groups below the visible area can be
        // read too.
        return text(groups.getExpandableListAdapter().getGroupView(i, false, null, groups), R.id.historyReportList_value_tv);
    }

    @Test
    public void reportFromHomeAdviceShowsTheLatestRecordInPoundsComparedWithTheDayBefore() throws Exception {
        user(lb());
        measurement("1", "66.0", "21.0", "50.0", "2024-03-06 08:10:00");
        measurement("1", "65.0", "20.0", "50.0", "2024-03-07 08:05:00");
        ActivityMain m = startMain();
        m.findViewById(R.id.tv_measureHteal).performClick();
        ActivityHistoryReport report = open(m);
        // The tapped advice opens the report for the newest record, 7 March.
        assertEquals("80", text(report, R.id.tv_report_scoure));
        assertEquals("30", text(report, R.id.tv_report_age));
        assertEquals(app.getString(R.string.measure_composition_weight_normal) + app.getString(R.string.history_report_xing),
                text(report, R.id.tv_report_leve));
        // 65 kg is 143.3 LB. Group 5 shows the record's third value, 50.0 kg, as 110.2 LB, and
        // group 6 shows 5.5 LB, which is 2.5 kg.
        assertEquals("143.3LB", group(report, 0));
        assertEquals("20.0%", group(report, 1));
        assertEquals("110.2LB", group(report, 5));
        assertEquals("5.5LB", group(report, 6));
        // The day before had 66 kg and 21%, so weight fell by 1 kg (2.2 LB) and fat by 1.0
        // percentage point.
        assertEquals("与1天前(2024.03.06)上午的测量相比，体重下降2.2LB，脂肪率下降1.0%。", text(report, R.id.report_tv_copare));
        assertFalse(text(report, R.id.tv_reportHealht).isEmpty());
        assertFalse(text(report, R.id.tv_reportHealht_trean).isEmpty());

        ExpandableListView groups = (ExpandableListView) report.findViewById(R.id.historyReportGroud_elv);
        View fat = groups.getExpandableListAdapter().getChildView(1, 0, true, null, groups);
        // The fat group's advice must be one of the strings in UtilsHealth.strfatNanInNormal.
        assertTrue(Arrays.asList(UtilsHealth.strfatNanInNormal).contains(text(fat, R.id.fat_report_jianyi)));
    }

    @Test
    public void reportFromAHistoryRowShowsThatWeightOnlyRecord() throws Exception {
        user("kg");
        measurement("1", "60.0", "18.0", "50.0", "2024-03-07 07:00:00");
        // The 19:30 record has no fat or third value, and as the newest it heads the day; tapping
        // it opens its report.
        measurement("1", "60.5", "0.0", "0.0", "2024-03-07 19:30:00");
        ActivityHistoryData history = openHistory();
        day(history, 0).getChildAt(0).findViewById(R.id.adapterHistoryDataCharWeight_view_ll).performClick();
        ActivityHistoryReport report = open(history);
        // Every value that needs fat shows "--", the health text is the barefoot notice, and the
        // comparison block is hidden.
        assertEquals("60.5kg", group(report, 0));
        assertEquals("--", group(report, 1));
        assertEquals("--", group(report, 5));
        assertEquals("--", text(report, R.id.tv_report_scoure));
        assertEquals("--", text(report, R.id.tv_report_age));
        assertEquals(app.getString(R.string.history_barefootmeasure_report), text(report, R.id.tv_reportHealht));
        assertEquals(View.GONE, report.findViewById(R.id.report_ll_compare).getVisibility());
    }

    @Test
    public void shareFromTheReportSavesTheImageInPicturesAndHandsItToEachPlatform() throws Exception {
        user("kg");
        measurement("1", "65.0", "20.0", "50.0", "2024-03-07 08:05:00");
        ActivityMain m = startMain();
        m.findViewById(R.id.tv_measureHteal).performClick();
        ActivityHistoryReport report = open(m);
        // With one record the report gives advice by level and hides the comparison.
        assertFalse(text(report, R.id.tv_reportHealht_trean).isEmpty()); // the first record: advice by level, no comparison
        assertEquals(View.GONE, report.findViewById(R.id.report_ll_compare).getVisibility());
        // a double tap on the share icon opens one share screen
        resetClickGuard();
        report.findViewById(R.id.mainrRightTextView_rl).performClick();
        report.findViewById(R.id.mainrRightTextView_rl).performClick();
        ShareActivity share = open(report);
        // The second tap started nothing, since the intent from the first was already taken by
        // open.
        assertNull(shadowOf(report).getNextStartedActivity());
        assertEquals("03月07日 08:05", text(share, R.id.share_tv_date));
        // Opening the share screen wrote the report image to share.png in the app's external
        // Pictures folder, and a preview shows.
        File image = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.png");
        assertTrue(image.isFile());
        assertEquals(View.VISIBLE, share.findViewById(R.id.iv_preview_share).getVisibility());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package makes that share target available, so the moment button sends the
        // image file's URI to it and reports success.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        share.findViewById(R.id.share_moment).performClick();
        settle();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(image.getPath(), ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(app.getString(R.string.share_successful), ShadowToast.getTextOfLatestToast());
        // This platform's package is not installed, so the client-unavailable toast shows.
        share.findViewById(R.id.share_weibo).performClick();
        settle();
        assertEquals(app.getString(R.string.ssdk_weibo_client_inavailable), ShadowToast.getTextOfLatestToast());
        // With the image gone, sharing fails with the plain failure toast.
        image.delete();
        share.findViewById(R.id.share_wechat).performClick();
        settle();
        assertEquals(app.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and mobile disconnected give the no-network failure instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        share.findViewById(R.id.share_wechat).performClick();
        settle();
        assertEquals(app.getString(R.string.share_failed_by_no_network), ShadowToast.getTextOfLatestToast());

        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The album insert is expected to get MediaStore image id 1, so its bytes land in this
        // buffer; the check on the second byte shows the image was written there.
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);
        share.findViewById(R.id.share_bendi).performClick();
        settle();
        assertEquals(app.getString(R.string.saved_local), ShadowToast.getTextOfLatestToast());
        assertEquals((byte) 0xD8, album.toByteArray()[1]);
    }

    @Test
    public void saveToTheAlbumThatCannotBeWrittenSaysNotSaved() throws Exception {
        user("kg");
        measurement("1", "65.0", "20.0", "50.0", "2024-03-07 08:05:00");
        ActivityMain m = startMain();
        m.findViewById(R.id.tv_measureHteal).performClick();
        ActivityHistoryReport report = open(m);
        report.findViewById(R.id.mainrRightTextView_rl).performClick();
        ShareActivity share = open(report);
        File image = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.png");
        // A directory with the image's name makes the save fail, so the saved toast must not show.
        assertTrue(image.delete() && image.mkdir()); // the storage refuses the file
        share.findViewById(R.id.share_bendi).performClick();
        settle();
        assertFalse(app.getString(R.string.saved_local).equals(ShadowToast.getTextOfLatestToast()));
        image.delete();
    }

    @Test
    public void compositionTilesFromHomeShowTheLatestRecordInPoundsAndKg() throws Exception {
        user(lb());
        measurement("1", "65.0", "20.0", "50.0", "2024-03-07 08:05:00");
        ActivityMain m = startMain();
        // Each row: the tile to tap, the value view and flag view on the screen it opens, and the
        // text expected for 65 kg, 20% fat and 50.0 as the third value in LB.
        Object[][] tiles = {{R.id.rl_measureJiu_weight, R.id.tv_compositionWeight_value, R.id.iv_compositionWeightFlags, "143.3LB"},
                {R.id.rl_measureJiu_fat, R.id.tv_compositionFat_value, R.id.iv_compositionFatFlags, "20.0%"},
                {R.id.rl_measureJiu_sf, R.id.tv_compositionSf_value, R.id.iv_compositionSfFlags, "55.0%"},
                {R.id.rl_measureJiu_jcdx, R.id.tv_compositionJcdx_value, R.id.iv_compositionJcdxFlags, "1400kcal/d"},
                {R.id.rl_measureJiu_rzzf, R.id.tv_compositionRzzf_value, R.id.iv_compositionRzzfFlags, "5.0" + app.getString(R.string.measure_leve)},
                {R.id.rl_measureJiu_jrl, R.id.tv_compositionJrl_value, R.id.iv_compositionJrlFlags, "110.2LB"},
                {R.id.rl_measureJiu_gl, R.id.tv_compositionGl_value, R.id.iv_compositionGlFlags, "5.5LB"},
                {R.id.rl_measureJiu_dbz_no, R.id.tv_compositionDbz_value, R.id.iv_compositionDbzFlags, "18.0%"},
                {R.id.rl_measureJiu_bmi_no, R.id.tv_compositionBmi_value, R.id.iv_compositionBmiFlags, "22.5"}};
        for (Object[] tile : tiles) {
            m.findViewById((Integer) tile[0]).performClick();
            Activity screen = open(m);
            assertEquals(screen.getClass().getSimpleName(), tile[3], text(screen, (Integer) tile[1]));
            // Each screen must start the flag's slide animation.
            assertTrue(screen.findViewById((Integer) tile[2]).getAnimation() instanceof TranslateAnimation);
            back(screen, m);
        }
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("unit", "kg").commit();
        // After switching to kg, the weight and the two LB tiles show 65.0, 50.0 and 2.5 kg.
        int[][] kg = {{R.id.rl_measureJiu_weight, R.id.tv_compositionWeight_value}, {R.id.rl_measureJiu_jrl, R.id.tv_compositionJrl_value},
                {R.id.rl_measureJiu_gl, R.id.tv_compositionGl_value}};
        String[] shown = {"65.0kg", "50.0kg", "2.5kg"};
        for (int i = 0; i < kg.length; i++) {
            m.findViewById(kg[i][0]).performClick();
            Activity screen = open(m);
            assertEquals(shown[i], text(screen, kg[i][1]));
            back(screen, m);
        }
    }


    /**
     * Down at from, move to to after 1 s, up at to after 2 s, all on the same horizontal line.
     */
    private static void drag(View v, float from, float to) {
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, to, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void targetFromHomeSavesAPoundTargetInKgAndSettingsShowsItInKg() throws Exception {
        user(lb());
        measurement("1", "65.0", "20.0", "50.0", "2024-03-07 08:05:00");
        ActivityMain m = startMain();
        m.findViewById(R.id.rl_measure_target_is_groud).performClick();
        ActivityTarget target = open(m);
        assertEquals("143.3LB", text(target, R.id.target_nowweight));
        assertEquals(app.getString(R.string.target_you_weight) + "  117.9LB～152.9LB", text(target, R.id.tv_targetBest));
        // The starting target is 135.4 LB, 7.9 LB under the current 143.3 LB, so the advice is to
        // lose that much.
        assertEquals("135.4LB", text(target, R.id.target_weight));
        assertEquals("减重", text(target, R.id.target_advice));
        assertEquals("要达成这个目标，你还需要减重7.9LB", text(target, R.id.target_mubiao));
        DecimalScaleRulerView ruler = (DecimalScaleRulerView) ((ViewGroup) target.findViewById(R.id.target_rulerview)).getChildAt(0);
        // A rightward drag of 30 tick widths lowers the target by 3.0 LB to 132.4, so each tick is
        // 0.1 LB.
        drag(ruler, 500, 500 + 30 * (ruler.getmItemSpacing() + ruler.getmLineWidth()));
        assertEquals("132.4LB", text(target, R.id.target_weight));
        target.findViewById(R.id.target_iv_save).performClick();
        settle();
        assertTrue(target.isFinishing());
        // Saving stores the target in kg: 132.4 / 2.2046 ≈ 60.06. queryFirst for user 1 runs
        // before the shared CustomBean's target is read.
        ProviderUserDao.queryFirst("1");
        assertEquals(60.06f, CustomBean.getCuesBean().getTarget(), 0.01f);
        back(target, m);

        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("unit", "kg").commit();
        m.findViewById(R.id.tv_mian_first_title_right).performClick();
        Activity settings = open(m);
        settings.findViewById(R.id.userSetting_target_rl).performClick();
        target = open(settings);
        // In kg the stored 60.06 shows as 60.1, and 65.0 − 60.1 leaves 4.9 kg to lose.
        assertEquals("65.0kg", text(target, R.id.target_nowweight));
        assertEquals("60.1kg", text(target, R.id.target_weight));
        assertEquals("要达成这个目标，你还需要减重4.9kg", text(target, R.id.target_mubiao));
    }

    @Test
    public void aWeighingWhileAReportIsOpenShowsAtTheTopOfHistoryOnReturn() throws Exception {
        user("kg");
        // Eleven days, so the history's first page holds 10 and the eleventh is not loaded yet.
        mornings(11);
        scaleInRange();
        ActivityHistoryData history = openHistory();
        day(history, 0).getChildAt(0).findViewById(R.id.adapterHistoryDataCharWeight_view_ll).performClick();
        ActivityHistoryReport report = open(history);
        // The weighing arrives while the report covers the history.
        weigh(60.6f, 20.5f);
        // On return the history reloads its first page: still 10 days, with the new 60.6 kg
        // weighing at the top.
        back(report, history);
        ListView days = (ListView) history.findViewById(R.id.lv_historyData);
        assertEquals(10, days.getAdapter().getCount());
        assertEquals("60.6", text(day(history, 0).getChildAt(0), R.id.adapterItemHistoryWeight_value_tv));
    }
}
