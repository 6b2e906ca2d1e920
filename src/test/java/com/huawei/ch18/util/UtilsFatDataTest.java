/*
 * Covers how UtilsFat stores live and offline scale readings, sets disputed ones aside, and
 * answers history and comparison queries, plus UtilsHealth advice codes. setUp resets the
 * databases, creates user 1, selects it and runs MeasureStandUtils.init, then builds Host so the
 * dialogs have an activity to attach to. reading turns a timestamp into the date fields of a
 * FatResultBean, and measure feeds one as a live reading at 18% fat. Disputed rows are settled
 * through errorShow's dialog, whose outcome comes back on a handler.
 */
package com.huawei.ch18.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.common.TrendContrastHelp;
import com.huawei.ch18.model.ModeHistoryData;
import com.huawei.ch18.model.ModelMeasureBean;
import com.huawei.ch18.model.WeightBean;
import com.huawei.ch18.sqlite.ProviderControversyDao;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.BaseFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static com.huawei.ch18.DataTestSupport.await;
import static com.huawei.ch18.DataTestSupport.count;
import static com.huawei.ch18.DataTestSupport.measurement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsFatDataTest {

    /**
     * A minimal activity with a platform layout and empty setup hooks, used only as a host for
     * UtilsFat's dialogs.
     */
    public static class Host extends BaseFragmentActivity {
        @Override
        protected int initLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void bindEvent() {
        }
    }

    private Context ctx;
    private BaseFragmentActivity host;
    private final CsAlgoBuilderEx builder = new CsAlgoBuilderEx();
    /**
     * The current year, so the test can build dates in this year and in the previous one whenever
     * it runs.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetDatabases();
        ctx = RuntimeEnvironment.getApplication();
        ProviderUserDao.checkOrProvider(ctx, "Anna", "170", "60.0", "500", "1990-05-12", "0", null, "", "", 1, null, "2");
        ProviderUserDao.queryFirst("1");
        MeasureStandUtils.init();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** A scale reading at "yyyy-MM-dd HH:mm:ss". */
    private static FatResultBean reading(float weight, float fat, String time) {
        FatResultBean r = new FatResultBean();
        r.setWeight(weight);
        r.setFat(fat);
        // The same resistance is used for every reading, so the algorithm's body values depend
        // only on weight, fat and the user.
        r.setResistance(500);
        int[] t = new int[6];
        // Splits on dash, space or colon, so "2024-03-07 09:05:02" becomes 2024, 3, 7, 9, 5, 2;
        // fewer than six parts throws.
        String[] parts = time.split("[- :]");
        for (int i = 0; i < 6; i++) {
            t[i] = Integer.parseInt(parts[i]);
        }
        r.setYear(t[0]);
        r.setMonth(t[1]);
        r.setDate(t[2]);
        r.setHour(t[3]);
        r.setMinute(t[4]);
        r.setSecond(t[5]);
        return r;
    }

    private void measure(float weight, String time) {
        // Fat is fixed at 18%, so the tests that use it vary only weight and time.
        UtilsFat.getUserMeasureFatValue(host, ctx, reading(weight, 18f, time), builder, "kg");
    }

    @Test
    public void liveMeasurementIsStoredWithItsBodyValuesAndLevels() {
        measure(61f, "2024-03-07 09:05:02");

        List<String> row = UtilsFat.queryAHistosy(ctx, "kg", 1, "1");
        assertEquals("61.0", row.get(0));
        // Only a lower bound is checked, because the muscle value comes from the algorithm rather
        // than from the reading.
        assertTrue(Float.parseFloat(row.get(5)) > 20f);                                  // muscle from the algorithm
        assertEquals(ctx.getString(R.string.measure_fat_bz), row.get(12));                 // man of 30-odd, 18 %
        // The protein level must match what dbzXinHLeve gives for the stored protein in column 7.
        assertEquals(UtilsFat.dbzXinHLeve(ctx, Float.parseFloat(row.get(7))), row.get(18)); // protein level
        assertEquals("2024-03-07 09:05:02", row.get(20));
        assertEquals(61f, com.belvavex.btlibrary.ble.bean.CustomBean.getCuesBean().getWeight(), 0f);
    }

    @Test
    public void aJumpOfMoreThanTwoKgIsNotStoredWithoutConfirmation() {
        measure(60f, "2024-03-07 09:00:00");
        measure(62.5f, "2024-03-08 09:00:00");
        // 62.5 is 2.5 kg above the stored 60, so without confirmation it is not stored.
        assertEquals(60f, UtilsFat.queryHistoryWeight("1"), 0f);
        measure(62f, "2024-03-09 09:00:00");
        // 62 is exactly 2 kg above 60 and is stored, so only a jump of more than 2 kg is held
        // back.
        assertEquals(62f, UtilsFat.queryHistoryWeight("1"), 0f);
    }

    @Test
    public void offlineRecordsOfAnEarlierYearOrSuspectAreDisputed() {
        // now is 1 January of the current year, so it stays in the current year whatever date the
        // test runs.
        String old = (year - 1) + "-05-01 08:00:00", now = year + "-01-01 08:00:00";
        FatResultBean suspect = reading(61f, 18f, now);
        suspect.setSuspectedData(true);
        UtilsFat.asOfflineFatValue(ctx, builder, reading(61f, 18f, old), "kg", old, "1");
        UtilsFat.asOfflineFatValue(ctx, builder, suspect, "kg", now, "1");
        UtilsFat.asOfflineFatValue(ctx, builder, reading(61f, 18f, now), "kg", now, "1");

        // The last-year reading and the suspect one both go to the dispute table; only the plain
        // current-year one becomes a measurement.
        assertEquals(2, count("contro_data", "contro_id = ?", "1"));
        assertEquals(1, count("fat_data", "char_user_id = ?", "1"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void keepOneDisputedRecordAndDiscardTheOther() throws Exception {
        String old = (year - 1) + "-05-01 08:00:00";
        UtilsFat.asOfflineFatValue(ctx, builder, reading(61f, 18f, old), "kg", old, "1");
        UtilsFat.asOfflineFatValue(ctx, builder, reading(62f, 18f, old), "kg", old, "1");
        final List<Map<String, String>> rows = (List<Map<String, String>>) await(
                h -> ProviderControversyDao.queryIdContData("1", h)).obj;

        // Confirming the first disputed row posts a message whose obj is "1".
        Message kept = await(h -> {
            UtilsFat.errorShow(host, h, "kg", rows.get(0), 2);
            ShadowDialog.getLatestDialog().findViewById(R.id.offline_positiveButton).performClick();
        });
        assertEquals("1", kept.obj);
        // The negative button on the second row is expected to discard it rather than store it.
        await(h -> {
            UtilsFat.errorShow(host, h, "kg", rows.get(1), 1);
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(R.id.offline_negativeButton).performClick();
        });

        assertEquals(0, count("contro_data", "1 = 1"));
        // With both disputed rows gone, the history weight is 61, the weight of the row that was
        // kept.
        assertEquals(61f, UtilsFat.queryHistoryWeight("1"), 0f);
    }

    @Test
    public void historyDaysAndTheRecordsOfOneDay() throws Exception {
        measurement("1", "70.0", "20.0", "50.0", "2024-01-01 08:00:00");
        measurement("1", "71.0", "15.0", "51.0", "2024-01-01 19:00:00");
        measurement("1", "72.0", "22.0", "52.0", "2024-01-03 09:00:00");
        measurement("2", "50.0", "25.0", "40.0", "2024-01-05 08:00:00");

        // Dates are distinct and newest first, and user 2's day is not included.
        assertEquals(Arrays.asList("2024-01-03", "2024-01-01"), UtilsFat.queryHistoryDateList("1"));
        List<ModeHistoryData> day = UtilsFat.queryHistoryByDate(ctx, "1", "2024-01-01");
        assertEquals(2, day.size());
        // Within a day the later reading (19:00) comes first; its 15% fat shows as the
        // measure_fat_bz level rather than as a number.
        assertEquals("71.0", day.get(0).getWeight());
        assertEquals(ctx.getString(R.string.measure_fat_bz), day.get(0).getFatValue());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void newestRecordsForHomeAndTarget() throws Exception {
        measurement("1", "70.0", "20.0", "50.0", "2024-01-01 08:00:00");
        measurement("1", "71.0", "21.0", "51.0", "2024-01-02 08:00:00");
        measurement("1", "72.0", "22.0", "52.0", "2024-01-03 08:00:00");
        measurement("1", "73.0", "23.0", "53.0", "2024-01-04 08:00:00");
        measurement("2", "90.0", "25.0", "40.0", "2024-01-05 08:00:00");

        ModelMeasureBean home = (ModelMeasureBean) await(h -> UtilsFat.queryAHistosy(ctx, "1", "kg", h)).obj;
        assertEquals(73f, home.getWeight(), 0f);
        // The two newest readings, flattened to five strings each: weight, fat, muscle, a "0"
        // field and the time.
        assertEquals(Arrays.asList("73.0", "23.0", "53.0", "0", "2024-01-04 08:00:00", "72.0", "22.0", "52.0", "0",
                "2024-01-03 08:00:00"), await(h -> UtilsFat.queryHistoryWeightTwoNum("1", h)).obj);
        List<ModeHistoryData> three = (List<ModeHistoryData>) await(h -> UtilsFat.queryHistoryByDateTen("1", h)).obj;
        // The list holds three readings, newest first, so the third is 2024-01-02 and the oldest
        // reading is not included.
        assertEquals("71.0", three.get(2).getWeight());
        assertEquals(3, three.size());
    }

    @Test
    public void comparisonPrefersTheSamePartOfTheDay() throws Exception {
        measurement("1", "70.0", "20.0", "50.0", "2024-01-01 08:00:00");
        measurement("1", "71.0", "21.0", "51.0", "2024-01-02 20:00:00");
        measurement("1", "72.0", "0.0", "0.0", "2024-01-03 09:00:00");

        // At 09:30 the comparison skips the weight-only reading of 2024-01-03 and the evening one,
        // and picks the 08:00 reading; isWithTime records that a reading from the same part of the
        // day was found.
        List<WeightBean> morning = UtilsFat.queryHistoryByDate("1", "2024-01-04 09:30:00", 1);
        assertEquals("70.0", morning.get(0).getWeight());
        assertTrue(TrendContrastHelp.isWithTime());
        // At 14:00 no reading matches the part of the day, so the latest reading with fat is used
        // and isWithTime is false.
        List<WeightBean> afternoon = UtilsFat.queryHistoryByDate("1", "2024-01-04 14:00:00", 2);
        assertEquals("2024-01-02 20:00:00", afternoon.get(0).getDate());
        assertFalse(TrendContrastHelp.isWithTime());
    }

    @Test
    public void fatLevelFollowsSexAndAgeBands() {
        // For sex 0 at age 30, 10% is the lower edge of the measure_fat_bz band and 9.9% still
        // falls in the band below.
        assertEquals(ctx.getString(R.string.measure_fat_pd), UtilsFat.fatXinHLeve(ctx, 0, 9.9f, 30));
        assertEquals(ctx.getString(R.string.measure_fat_bz), UtilsFat.fatXinHLeve(ctx, 0, 10f, 30));
        assertEquals(ctx.getString(R.string.measure_fat_pg), UtilsFat.fatXinHLeve(ctx, 0, 22f, 50));
        assertEquals(ctx.getString(R.string.measure_fat_g), UtilsFat.fatXinHLeve(ctx, 1, 41f, 65));
    }

    @Test
    public void adviceTextsComeFromTheAssetDatabase() {
        // The three level strings together select advice code "20"; queryTrendHealth with kind 1
        // looks its text up in the asset database.
        String code = UtilsHealth.getWfmLeve(ctx, ctx.getString(R.string.measure_composition_weight_normal),
                ctx.getString(R.string.measure_fat_pg), ctx.getString(R.string.measure_jrl_standard));
        assertEquals("20", code);
        assertEquals("体型标准，脂肪率偏高，肌肉量标准。", UtilsHealth.queryTrendHealth(1, code));
        // A 5-day gap with a 0.2 kg weight change gives trend code "188", whose text begins with
        // the 4-to-7-days wording.
        String trend = UtilsHealth.getHomePageHealth(5, 70f, 20f, 50f, 70.2f, 20f, 50f);
        assertEquals("188", trend);
        assertTrue(UtilsHealth.queryTrendHealth(2, trend).startsWith("与4至7天前的测量相比，体重变化在"));
    }

    /** The day gap that home and the report pass to getHomePageHealth, across a spring clock change. */
    @Test
    public void dayGapAcrossTheClockChangeCountsWholeDays() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is global to the JVM, so it is restored in finally even if an assertion
        // fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // The span holds the spring switch to summer time, so it lasts 95 hours rather than
            // 96; CompareDate must still count 4 whole days, since truncating 95/24 would give 3.
            long days = UtilsData.CompareDate("2024-04-02", "2024-03-29");
            assertEquals(4, days);
            assertEquals("188", UtilsHealth.getHomePageHealth(days, 70f, 20f, 50f, 70.2f, 20f, 50f)); // the 4 to 7 days advice
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
