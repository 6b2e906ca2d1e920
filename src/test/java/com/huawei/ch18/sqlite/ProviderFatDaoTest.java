/*
 * Checks ProviderFatDao's three deletes on a freshly reset database: one record, then all of one
 * user's records, then the whole table.
 */
package com.huawei.ch18.sqlite;

import com.huawei.ch18.DataTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.huawei.ch18.DataTestSupport.count;
import static com.huawei.ch18.DataTestSupport.measurement;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProviderFatDaoTest {

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetDatabases();
    }

    @Test
    public void deleteOneRecordThenAUsersRecordsThenAll() throws Exception {
        // Five measurements: three for user 1 and one each for users 2 and 3.
        measurement("1", "70.0", "20.0", "50.0", "2024-01-01 08:00:00");
        measurement("1", "71.0", "21.0", "51.0", "2024-01-02 08:00:00");
        measurement("1", "72.0", "22.0", "52.0", "2024-01-03 08:00:00");
        measurement("2", "50.0", "25.0", "40.0", "2024-01-01 08:00:00");
        measurement("3", "80.0", "25.0", "60.0", "2024-01-01 08:00:00");

        // The single delete removes one of user 1's three records: the per-user delete then finds
        // two, and user 2's record is still there.
        assertEquals(1, new ProviderFatDao().deleteIdToData(RuntimeEnvironment.getApplication(), "1"));
        assertEquals(2, ProviderFatDao.deleteIdToFatData("1"));
        assertEquals(1, count("fat_data", "char_user_id = ?", "2"));
        ProviderFatDao.deleteTable(RuntimeEnvironment.getApplication());
        // After deleteTable, the always-true condition counts no rows.
        assertEquals(0, count("fat_data", "1 = 1"));
    }
}
