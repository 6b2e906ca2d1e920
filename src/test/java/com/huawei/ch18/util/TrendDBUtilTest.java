/*
 * Checks the trend and radar queries against a reset database with fixed readings for two users.
 * queryTrendInfoByLogic and queryBodyInfoByCurveType answer asynchronously through a handler, and
 * DataTestSupport.await returns the Message they send; BodyIndexAnalyzer answers directly. The
 * expected numbers show that readings with zero fat are left out of the fat and muscle values.
 */
package com.huawei.ch18.util;

import android.os.Message;

import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.model.BodyIndex;
import com.huawei.ch18.model.BodyInfo;
import com.huawei.ch18.model.BodyTrend;
import com.huawei.ch18.model.TrendData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.huawei.ch18.DataTestSupport.measurement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TrendDBUtilTest {

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetDatabases();
        // user 1: three readings in the week of Mon 2024-01-01 (one without fat), one the next Monday
        measurement("1", "70.0", "20.0", "50.0", "2024-01-01 08:00:00");
        measurement("1", "72.0", "22.0", "52.0", "2024-01-01 20:00:00");
        measurement("1", "74.0", "0.0", "0.0", "2024-01-07 09:00:00");
        measurement("1", "80.0", "30.0", "60.0", "2024-01-08 07:30:00");
        // Belongs to user 2, and no assertion for user 1 may include it.
        measurement("2", "50.0", "25.0", "40.0", "2024-01-08 07:00:00");
    }

    @Test
    public void weeklyAveragesAndChangeOfTheNewestTwoWeeks() throws Exception {
        Message msg = DataTestSupport.await(h -> TrendDBUtil.queryTrendInfoByLogic("1", "%Y-%W", "kg", h));
        assertEquals(TrendDBUtil.ON_GOT_DATA, msg.arg1);
        BodyTrend trend = (BodyTrend) msg.obj;
        // Week labels come newest first.
        assertEquals(Arrays.asList("2024-02", "2024-01"), trend.getMeasureDates());
        BodyInfo info = trend.getBodyInfo();
        assertEquals(80f, info.getWeightAverage(), 0.01f);
        // The weight change uses all three readings of week 01, including the one without fat.
        assertEquals(8f, info.getWeightChange(), 0.01f);      // 80 against (70+72+74)/3
        assertEquals(9f, info.getFatChange(), 0.01f);          // 30 against 21: the reading without fat is left out
        // 60 against (50+52)/2 = 51; the zero-muscle reading from 2024-01-07 is left out here as
        // well.
        assertEquals(9f, info.getMuscleChange(), 0.01f);
    }

    @Test
    public void dailyCurveOfOneField() throws Exception {
        Message msg = DataTestSupport.await(h -> TrendDBUtil.queryBodyInfoByCurveType("1", "fat", "%Y:%m:%d", "kg", h));
        TrendData data = (TrendData) msg.obj;
        // One value per day, newest first; 21.0 is the average of the two readings on 2024-01-01,
        // and 2024-01-07 is missing because its fat is zero.
        assertEquals(Arrays.asList("30.0", "21.0"), data.getMesaureData());
        assertEquals(Arrays.asList("2024:01:08", "2024:01:01"), data.getTimeList());
    }

    @Test
    public void noReadingsAnswersNoData() throws Exception {
        Message msg = DataTestSupport.await(h -> TrendDBUtil.queryTrendInfoByLogic("9", "%Y", "kg", h));
        // A user with no rows gets ON_QUERY_NO_DATA with no payload, rather than an empty trend.
        assertEquals(TrendDBUtil.ON_QUERY_NO_DATA, msg.arg1);
        assertNull(msg.obj);
    }

    @Test
    public void bodyIndexForTheRadarIsTheNewestReading() {
        // Reads synchronously and takes the latest row by measure time; a user with no rows gives
        // null.
        BodyIndex index = BodyIndexAnalyzer.queryBodyIndexFromDB("1");
        assertEquals("2024-01-08 07:30:00", index.getMeasureTime());
        assertEquals(80f, index.getWeight(), 0f);
        assertEquals(60f, index.getMuscleVolume(), 0f);
        assertEquals(30, index.getBodyAge());
        assertNull(BodyIndexAnalyzer.queryBodyIndexFromDB("9"));
    }
}
