/*
 * Checks the wording of the report's comparison line and the level and marker values for the fat
 * and weight bands, for one user stored in a freshly reset database. setUp creates that user,
 * selects it with queryFirst and runs MeasureStandUtils.init before any standard is read, so the
 * band edges come from this user's data. compare renders trendChange into a throwaway TextView and
 * returns its text.
 */
package com.huawei.ch18.util;

import android.content.Context;
import android.widget.TextView;

import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.sqlite.ProviderUserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.huawei.ch18.DataTestSupport.measurement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the history, report and composition screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HistoryReportRulesTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetDatabases();
        app = RuntimeEnvironment.getApplication();
        // a man, 170 cm, born 1990 (under 40)
        ProviderUserDao.checkOrProvider(app, "Anna", "170", "60.0", "500", "1990-05-12", "0", null, "", "", 1, null, "2");
        // The user is selected before init, so that init computes its standards from this user.
        ProviderUserDao.queryFirst("1");
        MeasureStandUtils.init();
    }

    private String compare(String unit, String time, float weight, float fat) {
        TextView tv = new TextView(app);
        // The weight and fat arguments are the new reading, and time is when it was taken; the
        // text is matched against the stored history of user "1".
        UtilsHealth.trendChange(unit, "1", time, weight, fat, 50f, tv);
        return tv.getText().toString();
    }

    @Test
    public void aReportIsComparedWithTheLastEarlierDayAtTheSameTimeOfDayOrElseTheLastOne() throws Exception {
        measurement("1", "61.0", "19.0", "50.0", "2024-03-06 20:00:00");
        measurement("1", "60.0", "18.0", "50.0", "2024-03-07 07:00:00");
        // This reading has zero fat, so the comparisons below skip it even when it is the latest
        // one.
        measurement("1", "60.5", "0.0", "0.0", "2024-03-07 19:30:00"); // weight only: never compared
        // At 08:00 the morning reading of the day before is chosen: weight 60.0 to 59.0 is down
        // 1.0 kg and fat 18.0 to 17.5 is down 0.5%.
        assertEquals("与1天前(2024.03.07)上午的测量相比，体重下降1.0kg，脂肪率下降0.5%。",
                compare("kg", "2024-03-08 08:00:00", 59.0f, 17.5f));
        // At 05:00 the expected text picks the evening reading two days back (61.0 kg, 19.0%), so
        // weight is unchanged and fat is up 1.0%.
        assertEquals("与2天前(2024.03.06)晚上的测量相比，体重没有变化，脂肪率上升1.0%。",
                compare(app.getString(R.string.user_info_weight_unit_ft), "2024-03-08 05:00:00", 61.0f, 20.0f));
        // At 14:00 the text has no part-of-day label and uses the 07:00 reading: 60.0 to 61.0 kg
        // is 1 kg, shown as 2.2 LB.
        assertEquals("与1天前(2024.03.07)的测量相比，体重上升2.2LB，脂肪率没有变化。",
                compare(app.getString(R.string.user_info_weight_unit_ft), "2024-03-08 14:00:00", 61.0f, 18.0f));
    }

    @Test
    public void fatLevelAndMarkerAgreeAtTheBandEdges() {
        String[] levels = {app.getString(R.string.measure_fat_pd), app.getString(R.string.measure_fat_bz),
                app.getString(R.string.measure_fat_pg), app.getString(R.string.measure_fat_g)};
        float[] edges = MeasureStandUtils.getFatPercentTagVals();
        // At each lower edge, both the level text and the marker must switch to the higher band;
        // for example, band 2's edge gives levels[2] and marker 0.5. Just below the edge, the
        // level is the lower band and the marker is below that band's start.
        for (int band = 1; band <= 3; band++) {
            float edge = edges[band - 1];
            assertEquals(levels[band], MeasureStandUtils.fatRefeLeve(app, edge));
            assertEquals(band * 0.25f, MeasureStandUtils.getFatPercentStand(edge), 1e-6f);
            assertEquals(levels[band - 1], MeasureStandUtils.fatRefeLeve(app, edge - 0.1f));
            assertTrue(MeasureStandUtils.getFatPercentStand(edge - 0.1f) < band * 0.25f);
        }
        float[] weights = MeasureStandUtils.getRefeWeightTagVals();
        // Weight follows the same rule: edge 0 gives the normal level at marker 0.25, and edge 2
        // gives the chubby level at 0.75.
        assertEquals(app.getString(R.string.measure_composition_weight_normal), UtilsFat.getWeightLeve(app, weights[0], weights));
        assertEquals(0.25f, MeasureStandUtils.getWeightPercentStand(weights[0], weights), 1e-6f);
        assertEquals(app.getString(R.string.measure_composition_weight_chubby), UtilsFat.getWeightLeve(app, weights[2], weights));
        assertEquals(0.75f, MeasureStandUtils.getWeightPercentStand(weights[2], weights), 1e-6f);
    }
}
