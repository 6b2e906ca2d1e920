/*
 * Robolectric tests of the main screen: how it opens on a fresh install, how it shows a stored
 * user with a bound scale across its three tabs, how two home widgets draw after being detached
 * and re-attached, and how the weight ruler turns drags into values. Each test starts from empty
 * databases. Screens are opened through startMain, which waits until the app's background queries
 * have posted their answers. The ruler test builds its view directly, without an activity.
 */
package com.huawei.ch18.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.ActivityMain;
import com.huawei.ch18.ui.fragment.FragmentFatChar;
import com.huawei.ch18.ui.fragment.FragmentMeasure;
import com.huawei.ch18.ui.fragment.FragmentMeasureModel;
import com.huawei.ch18.widget.WidgetHalfProgressBar;
import com.huawei.ch18.widget.WidgetSmallRound;
import com.huawei.ch18.widget.rulerview.DecimalScaleRulerView;
import com.huawei.ch18.widget.rulerview.ScaleRulerCenterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetDatabases();
    }

    /**
     * Builds ActivityMain through create, start and resume, then calls settle so asynchronous
     * loads have filled the views before a test reads them.
     */
    private static ActivityMain startMain() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        settle();
        return main;
    }

    /** Lets the app's pool-thread queries answer on the main looper. */
    private static void settle() throws Exception {
        // Fifty rounds of a 10 ms sleep and a main-looper idle, about half a second in all. The
        // sleep lets pool threads finish, and the idle runs whatever they posted back; one idle
        // alone could run before any result arrives.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void freshInstallOpensMainWithHomeTab() throws Exception {
        ActivityMain main = startMain();
        // Tag "0" is the home tab's fragment. On a fresh install it is the one shown, and the
        // bind-device hint is shown over it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof FragmentMeasure);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_first).getVisibility());
        assertTrue(main.findViewById(R.id.main_rulerview).isShown());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ppw_mian_hint_bind_device).getVisibility());
    }

    @Test
    public void withBoundScaleAndUserMainShowsUserAndAllThreeTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderUserDao.checkOrProvider(app, "Anna", "170", "60.0", "500", "1990-05-12", "0", null, "", "", 1,
                null, "2");
        DataTestSupport.measurement("1", "62.5", "20.0", "45.0", "2024-01-01 08:00:00");
        // A stored "address" and "login_id" are what this test sets to stand for a bound scale and
        // a chosen current user; with them the bind and create-user hints are expected to be
        // hidden.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("address", "AA:BB:CC:DD:EE:FF")
                .putString("login_id", "1").commit();
        ActivityMain main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.ppw_mian_hint_bind_device).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ppw_mian_hint_create_user).getVisibility());
        assertEquals("Anna", ((TextView) main.findViewById(R.id.iv_main_first_username)).getText().toString());
        assertEquals("62.5", ((TextView) main.findViewById(R.id.tv_measureNowWeight_value)).getText().toString());
        // One measurement was stored, so the home list holds one row.
        assertEquals(1, ((ListView) main.findViewById(R.id.main_listview)).getAdapter().getCount());
        main.findViewById(R.id.iv_main_first_left_circle).performClick();
        assertTrue(main.findViewById(R.id.ppw_mian_user_list).isShown());
        assertEquals(1, ((ListView) main.findViewById(R.id.mainShadow_list)).getAdapter().getCount());
        main.findViewById(R.id.iv_cancl_main_ppw).performClick();

        main.findViewById(R.id.rb_measure).performClick();
        // The tab click commits its fragment change through the main looper, so the looper is
        // idled before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof FragmentMeasureModel);
        assertTrue(main.findViewById(R.id.mainMeasureModel_pager).isShown());

        main.findViewById(R.id.rb_trend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof FragmentFatChar);
        assertTrue(main.findViewById(R.id.vp_curve_trend).isShown());
        assertTrue(main.findViewById(R.id.rl_main_trend).isShown());
        // The trend tab loads its history asynchronously, so the test settles again. With the
        // single 62.5 record, the average is 62.5.
        settle();
        assertEquals("62.5", ((TextView) main.findViewById(R.id.mHistoryWeightAverageOne_tv)).getText().toString());
    }

    @Test
    public void homeRingAndScoreDotDrawAfterBeingTakenOutAndPutBack() throws Exception {
        ActivityMain main = startMain();
        WidgetHalfProgressBar ring = (WidgetHalfProgressBar) main.findViewById(R.id.main_progress);
        WidgetSmallRound dot = (WidgetSmallRound) main.findViewById(R.id.v_measureNowScore_round);
        for (View v : new View[]{ring, dot}) { // as a pager or a list does with its views
            ViewGroup parent = (ViewGroup) v.getParent();
            int at = parent.indexOfChild(v);
            parent.removeView(v);
            parent.addView(v, at);
        }
        ring.setProgress(50);
        dot.setRoundType(1);
        // The test has no assertion here. It passes if both draw calls finish without throwing
        // after the views were detached and re-attached.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        dot.draw(canvas);
    }

    @Test
    public void rulerReportsTenthsUnderTheCentreAndStopsAtItsEnds() {
        ScaleRulerCenterView rulerCenter = new ScaleRulerCenterView(RuntimeEnvironment.getApplication(), null);
        rulerCenter.setParam(30, 40, 40, 40, 24);
        // The test expects the ruler to start at 50 and to reach 10 as its lowest value.
        rulerCenter.initViewParam(50f, 10f, 150f, 1);
        DecimalScaleRulerView ruler = (DecimalScaleRulerView) rulerCenter.getChildAt(0);
        final List<Float> values = new ArrayList<>();
        rulerCenter.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                values.add(value);
            }
        });
        // One pitch is the distance from one mark to the next. Dragging left by 3 pitches moves 3
        // tenths, so 50 becomes 50.3.
        int pitch = ruler.getmItemSpacing() + ruler.getmLineWidth();
        drag(ruler, 500, 500 - 3 * pitch);
        assertEquals(50.3f, values.get(values.size() - 1), 0.001f);
        // A 100000 px drag to the right goes far past the low end, so the last reported value must
        // be clamped to 10.
        drag(ruler, 0, 100000);
        assertEquals(10f, values.get(values.size() - 1), 0.001f);
    }

    /**
     * Sends down, move and up at a fixed y of 10 px, with the event times one second apart,
     * straight to the view's onTouchEvent.
     */
    private static void drag(View v, float from, float to) {
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, to, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, to, 10, 0));
    }
}
