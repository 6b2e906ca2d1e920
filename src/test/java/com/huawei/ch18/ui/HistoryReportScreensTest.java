/*
 * Exercises the history list, report, share, composition and target screens under Robolectric,
 * starting from reset databases that hold one user with id 1 and the kg unit. Each test seeds
 * measurements through DataTestSupport.measurement or the shared measure bean, then opens a screen
 * with open, which runs the full create-to-resume setup and makes the screen visible. It then
 * clicks views and checks the next started activity, the latest dialog or toast, or rows counted
 * in the database. ShareActivity reads the static bitmap that the report screen keeps, so the
 * share test sets ActivityHistoryReport.bitmapByView itself before opening that screen.
 */
package com.huawei.ch18.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeMeasureValue;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.ActivityCompositionBmi;
import com.huawei.ch18.ui.activity.ActivityCompositionDbz;
import com.huawei.ch18.ui.activity.ActivityCompositionFat;
import com.huawei.ch18.ui.activity.ActivityCompositionGl;
import com.huawei.ch18.ui.activity.ActivityCompositionJcdx;
import com.huawei.ch18.ui.activity.ActivityCompositionJrl;
import com.huawei.ch18.ui.activity.ActivityCompositionRzzf;
import com.huawei.ch18.ui.activity.ActivityCompositionSf;
import com.huawei.ch18.ui.activity.ActivityCompositionWeight;
import com.huawei.ch18.ui.activity.ActivityHistoryData;
import com.huawei.ch18.ui.activity.ActivityHistoryReport;
import com.huawei.ch18.ui.activity.ActivityTarget;
import com.huawei.ch18.ui.activity.ShareActivity;
import com.huawei.ch18.util.MeasureStandUtils;
import com.huawei.ch18.util.UtilsNet;
import com.mob.MobSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static com.huawei.ch18.DataTestSupport.count;
import static com.huawei.ch18.DataTestSupport.measurement;
import static com.huawei.ch18.DataTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryReportScreensTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Every test starts from empty databases, so the counts and list sizes asserted below come
        // only from the measurements that test inserts.
        DataTestSupport.resetDatabases();
        app = RuntimeEnvironment.getApplication();
        // login_id must match the user id given to the user row and to every measurement ("1").
        // Unit kg is why the composition and target texts end in kg. commit writes synchronously,
        // so the screens see both values on create.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("login_id", "1").putString("unit", "kg").commit();
        ProviderUserDao.checkOrProvider(app, "Anna", "170", "60.0", "500", "1990-05-12", "0", null, "", "", 1, null, "2");
        // Both calls run after the user row is written and before any screen opens, since the
        // screens are created only inside the tests.
        ProviderUserDao.queryFirst("1");
        MeasureStandUtils.init();
    }

    /**
     * A null intent gets a plain one for the screen; a given intent keeps its extras and only has
     * its component set. visible() attaches the window, which the row checks rely on, because
     * ListView rows exist as children only after layout.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent.setClass(app, screen))
                .setup().visible().get();
        settle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListShowsRecordsAndOpensTheReport() throws Exception {
        // Two days with one record each: the list groups by day, so its adapter holds two entries,
        // with the later day first, as the checks on child 0 show. The second record stores fat as
        // 0, which its row shows as "--".
        measurement("1", "61.5", "20.0", "40.0", "2024-03-07 08:05:00");
        measurement("1", "62.0", "0", "40.0", "2024-03-06 09:10:00");
        ActivityHistoryData a = open(ActivityHistoryData.class, null);
        // The progress bar being gone shows loading has finished before the rows are read.
        assertEquals(View.GONE, a.findViewById(R.id.pb_historyDataProgress).getVisibility());
        ListView days = (ListView) a.findViewById(R.id.lv_historyData);
        assertEquals(2, days.getAdapter().getCount());
        ListView day = (ListView) days.getChildAt(0).findViewById(R.id.adapterHistoryData_lv);
        View row = day.getChildAt(0);
        assertEquals("61.5", ((TextView) row.findViewById(R.id.adapterItemHistoryWeight_value_tv)).getText().toString());
        assertEquals("08:05", ((TextView) row.findViewById(R.id.adapterItemHistoryData_time_tv)).getText().toString());
        // the day without fat shows "--"
        View noFat = ((ListView) days.getChildAt(1).findViewById(R.id.adapterHistoryData_lv)).getChildAt(0);
        assertEquals("--", ((TextView) noFat.findViewById(R.id.adapterItemHistoryFat_value_tv)).getText().toString());

        // Tapping the weight part of a row opens the report for that record with hisStyle 2 and
        // its record id; the home screen uses hisStyle 1 instead.
        row.findViewById(R.id.adapterHistoryDataCharWeight_view_ll).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityHistoryReport.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("hisStyle"));
        assertNotNull(next.getStringExtra("reportId"));
    }

    @Test
    public void longPressDeletesTheRecord() throws Exception {
        measurement("1", "61.5", "20.0", "40.0", "2024-03-07 08:05:00");
        ActivityHistoryData a = open(ActivityHistoryData.class, null);
        ListView day = (ListView) ((ListView) a.findViewById(R.id.lv_historyData)).getChildAt(0)
                .findViewById(R.id.adapterHistoryData_lv);
        // A long press only asks for confirmation in a dialog; nothing is deleted until its
        // positive button is clicked.
        day.getChildAt(0).findViewById(R.id.adapterHistoryDataCharWeight_view_ll).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.userinfo_positiveButton).performClick();
        settle();
        // The record is gone from fat_data, a toast confirms it, and the day's inner adapter is
        // emptied in place, so the same ListView reference now counts 0.
        assertEquals(0, count("fat_data", "char_user_id = ?", "1"));
        assertEquals(app.getString(R.string.history_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, day.getAdapter().getCount());
    }

    @Test
    public void reportShowsTheRecordAndSharesIt() throws Exception {
        measurement("1", "61.5", "20.0", "40.0", "2024-03-07 08:05:00");
        // Opened with hisStyle 1 and no reportId; with a single record stored, the report can only
        // show that one.
        ActivityHistoryReport a = open(ActivityHistoryReport.class, new Intent().putExtra("hisStyle", "1"));
        assertEquals(app.getString(R.string.history_body_report), text(a, R.id.mainTitleTextView));
        ExpandableListView groups = (ExpandableListView) a.findViewById(R.id.historyReportGroud_elv);
        assertEquals(9, groups.getExpandableListAdapter().getGroupCount());
        assertTrue(text(a, R.id.tv_report_leve).endsWith(app.getString(R.string.history_report_xing)));

        // The right title button captures the report into the static bitmapByView and starts
        // ShareActivity with the record's measure time as an extra.
        a.findViewById(R.id.mainrRightTextView_rl).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("2024-03-07 08:05:00", share.getStringExtra("measureTime"));
        assertNotNull(ActivityHistoryReport.bitmapByView);
    }

    @Test
    public void shareScreenHandsTheImageToTheInstalledClient() throws Exception {
        MobSDK.init(app);
        UtilsNet.init();
        // ShareActivity takes its image from this static field, which only the report screen sets,
        // so the test fills it with a blank 100 by 200 bitmap first.
        ActivityHistoryReport.bitmapByView = android.graphics.Bitmap.createBitmap(100, 200, android.graphics.Bitmap.Config.ARGB_8888);
        ShareActivity a = open(ShareActivity.class, new Intent().putExtra("measureTime", "2024-3-7 8:05:00"));
        // The extra's unpadded month and day come out zero-padded in the label, while the hour is
        // kept as given.
        assertEquals("03月07日 8:05", text(a, R.id.share_tv_date));

        // No client package is installed yet, so this button ends in the client-unavailable toast
        // and nothing is sent.
        a.findViewById(R.id.share_qq).performClick();
        settle();
        assertEquals(app.getString(R.string.ssdk_qq_client_inavailable), ShadowToast.getTextOfLatestToast());

        // Registering the package that the second button targets lets that path go on: it starts
        // ACTION_SEND to that package, with EXTRA_STREAM pointing at a file that exists on disk.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        a.findViewById(R.id.share_wechat).performClick();
        settle();
        Intent sent = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(new File(((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        assertEquals(app.getString(R.string.share_successful), ShadowToast.getTextOfLatestToast());

        // "save locally" copies the JPEG into a new album entry (the screen's first insert: id 1)
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The shadow resolver routes writes for that URI into the buffer, which is how the test
        // sees the saved bytes; the two bytes checked below are the JPEG start-of-image marker.
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);
        a.findViewById(R.id.share_bendi).performClick();
        settle();
        assertEquals(app.getString(R.string.saved_local), ShadowToast.getTextOfLatestToast());
        assertEquals((byte) 0xFF, album.toByteArray()[0]);
        assertEquals((byte) 0xD8, album.toByteArray()[1]);
    }

    @Test
    public void compositionScreensShowTheMeasuredValues() {
        // The composition screens read their values from this shared bean rather than from the
        // database, so it is filled before any of them opens.
        ModeMeasureValue m = ModeMeasureValue.getMeasureBean();
        m.setTagWeight("61.5");
        m.setTagFat("20.0");
        m.setTagSf("55.0");
        m.setTagJcdx("1400");
        m.setTagRzzf("5.0");
        m.setTagJrl("40.0");
        m.setTagGl("2.5");
        m.setTagDbz("18.0");
        m.setTagBmi("21.3");
        // Each row lists the screen, its value view, its flag view and the expected text: the
        // value followed by the unit that screen appends, with none for BMI.
        Object[][] screens = {{ActivityCompositionWeight.class, R.id.tv_compositionWeight_value, R.id.iv_compositionWeightFlags, "61.5kg"},
                {ActivityCompositionFat.class, R.id.tv_compositionFat_value, R.id.iv_compositionFatFlags, "20.0%"},
                {ActivityCompositionSf.class, R.id.tv_compositionSf_value, R.id.iv_compositionSfFlags, "55.0%"},
                {ActivityCompositionJcdx.class, R.id.tv_compositionJcdx_value, R.id.iv_compositionJcdxFlags, "1400kcal/d"},
                {ActivityCompositionRzzf.class, R.id.tv_compositionRzzf_value, R.id.iv_compositionRzzfFlags, "5.0级"},
                {ActivityCompositionJrl.class, R.id.tv_compositionJrl_value, R.id.iv_compositionJrlFlags, "40.0kg"},
                {ActivityCompositionGl.class, R.id.tv_compositionGl_value, R.id.iv_compositionGlFlags, "2.5kg"},
                {ActivityCompositionDbz.class, R.id.tv_compositionDbz_value, R.id.iv_compositionDbzFlags, "18.0%"},
                {ActivityCompositionBmi.class, R.id.tv_compositionBmi_value, R.id.iv_compositionBmiFlags, "21.3"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) s[0], null);
            // The class name is the assertion message, so a failure names the screen.
            assertEquals(s[0].toString(), s[3], text(a, (Integer) s[1]));
            assertEquals(View.VISIBLE, a.findViewById((Integer) s[2]).getVisibility());
        }
    }

    @Test
    public void targetScreenComparesAndSavesTheTarget() throws Exception {
        // A stored 70.0 kg reading becomes the current weight, shown with the kg unit set in
        // setUp, and the advice view is made visible.
        measurement("1", "70.0", "20.0", "40.0", "2024-03-07 08:05:00");
        ActivityTarget a = open(ActivityTarget.class, null);
        assertEquals("70.0kg", text(a, R.id.target_nowweight));
        assertEquals(View.VISIBLE, a.findViewById(R.id.target_advice).getVisibility());
        assertEquals("减重", text(a, R.id.target_advice));

        // Saving finishes the activity and shows a literal toast text rather than a string
        // resource.
        a.findViewById(R.id.target_iv_save).performClick();
        settle();
        assertTrue(a.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
