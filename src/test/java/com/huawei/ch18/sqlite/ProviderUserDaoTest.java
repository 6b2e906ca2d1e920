/*
 * Checks ProviderUserDao's id allocation and row handling against freshly reset tables. Members
 * are added or changed through checkOrProvider, saved with saveUser or deleted, then read back
 * with queryAllUser or with queryAll, which posts its list to a Handler whose Message
 * DataTestSupport.await returns. On an empty table the id passed in is used; after that ids count
 * on from the last inserted one, skip ids still held, and after 255 restart at the smallest free
 * id.
 */
package com.huawei.ch18.sqlite;

import android.os.Message;

import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProviderUserDaoTest {

    @Before
    public void setUp() throws Exception {
        // The expected ids depend on which ids are taken, so every test begins with empty tables.
        DataTestSupport.resetDatabases();
    }

    /**
     * Adds a member with fixed body values and returns the id it got; the final "2" is the adding
     * case, while "1" changes an existing member.
     */
    private static long add(String name, long userId) throws Exception {
        return ProviderUserDao.checkOrProvider(RuntimeEnvironment.getApplication(), name, "170", "60.0", "500",
                "1990-05-12", "0", null, "", "", userId, null, "2");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void addEditDeleteAndListTheFamily() throws Exception {
        assertEquals(1, add("Anna", 1));
        // Bert gets 2, counted on from Anna's 1. Carl counts on from Bert's 2, so he gets 3.
        assertEquals(2, add("Bert", 1));
        assertEquals(3, add("Carl", 1));
        // With "1" and id 1 this changes Anna's row in place: after 2 is deleted only two users
        // remain, and one is Anne with the new height and sex.
        ProviderUserDao.checkOrProvider(RuntimeEnvironment.getApplication(), "Anne", "165", "58.5", "480",
                "1991-01-02", "1", null, "", "", 1, null, "1");
        ProviderUserDao.deleteUserById(2);

        // The list arrives with the higher id first, 3 before 1.
        Message msg = DataTestSupport.await(h -> new ProviderUserDao().queryAll(h));
        assertEquals(ProviderUserDao.ON_GOT_DATA, msg.what);
        List<UserInfo> users = (List<UserInfo>) msg.obj;
        assertEquals(2, users.size());
        assertEquals(3, users.get(0).getUid());
        assertEquals("Anne", users.get(1).getNike());
        assertEquals(165, users.get(1).getHeight());
        assertEquals(1, users.get(1).getSex());
    }

    @Test
    public void afterId255TheSmallestFreeIdIsReusedAndTheNextCountsOnFromIt() throws Exception {
        add("Anna", 255);
        // Anna's 255 came from the empty table, so it is the last inserted id. Bert's 9 is
        // therefore not used, and he gets the smallest free id, 1.
        add("Bert", 9);           // table not empty: last id 255 -> smallest free id
        DataTestSupport.measurement("2", "70.0", "20.0", "50.0", "2024-01-01 08:00:00");
        add("Carl", 1);           // last inserted 1 -> 2, whose old records are removed first

        assertEquals(Arrays.asList(255, 1, 2), ProviderUserDao.queryAllUser());
        assertEquals(0, DataTestSupport.count("fat_data", "char_user_id = ?", "2"));
    }

    @Test
    public void anAddAfterAReusedIdPassesOverIdsThatUsersStillHold() throws Exception {
        add("Anna", 1);
        add("Bert", 1);           // 2
        ProviderUserDao.deleteUserById(1);
        UserInfo cleo = new UserInfo();
        cleo.setUid(255);         // a member saved by the family screen
        cleo.setNike("Cleo");
        // Saving Cleo with id 255 makes 255 the last inserted id, so Dora's add wraps to the
        // smallest free id, 1.
        new ProviderUserDao().saveUser(cleo);
        assertEquals(1, add("Dora", 1)); // last inserted 255 -> smallest free id
        DataTestSupport.measurement("2", "70.0", "20.0", "50.0", "2024-01-01 08:00:00");

        assertEquals(3, add("Emil", 1)); // 2 is still Bert's
        assertEquals(Arrays.asList(2, 255, 1, 3), ProviderUserDao.queryAllUser());
        // Bert's measurement survives because id 2 was passed over, not reused.
        assertEquals(1, DataTestSupport.count("fat_data", "char_user_id = ?", "2"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aMemberWithoutABirthdayStillListsTheFamily() throws Exception {
        add("Anna", 1);
        UserInfo bert = new UserInfo();
        bert.setUid(2);
        bert.setNike("Bert");
        bert.setHeight(180);
        // Bert has no birthday; the list must still come back with both members, Bert's id 2
        // first.
        new ProviderUserDao().saveUser(bert);

        List<UserInfo> users = (List<UserInfo>) DataTestSupport.await(h -> new ProviderUserDao().queryAll(h)).obj;
        assertEquals(Arrays.asList("Bert", "Anna"), Arrays.asList(users.get(0).getNike(), users.get(1).getNike()));
    }
}
