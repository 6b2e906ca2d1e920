/*
 * Stores and reads user profiles in the user_data table of a SQLCipher database opened through
 * ProviderUserOpenHelper, each profile identified by a numeric user_id. Every database method
 * locks the object returned by ProviderUserOpenHelper.getHelper() before opening the database, so
 * calls from different threads run one at a time, and the nested calls inside checkOrProvider
 * re-enter that same lock. checkOrProvider edits a row or picks an id for a new one; once the
 * latest id reaches 255 it looks for gaps in 1..255. To see which ids exist it uses queryIsUser
 * and queryAllUser, and it clears the chosen slot with deleteUserById. The readers either copy one
 * row into the object from CustomBean.getCuesBean() or, in queryAll, build a UserInfo list and
 * post it to a Handler through returnData, while the update methods change selected columns of an
 * existing row.
 */
package com.huawei.ch18.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.Birthday;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.util.PP;
import com.huawei.ch18.util.TransformUtil;
import com.huawei.ch18.util.UtilsBitmap;
import com.huawei.ch18.util.UtilsData;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.util.UtilsThreadPoll;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * The class has no instance fields, so queryAll, saveUser and the private birthdayToAge behave the
 * same on any instance; every other method is static.
 */
public class ProviderUserDao {
    public static final int QUERY_NO_DATA = -1;
    /** 查询所有用户 */
    public static final int QUERY_ALL = 999;

    /** 查所有用户后，通知UI返回数据 */
    public static final int ON_GOT_DATA = 1101;

    public static final String PACKAGE_TAG = "PLACEHOLDER_PART_A";
    public static final String KEY_TEXT = "PLACEHOLDER_PART_B";
    public static final byte[] KEY_BYTES = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0
    };
    private static final String TAG = "ProviderUserDao";

    /**
     * 添加用户
     * @param name 选取或默认系统名
     * @param mFlags 区分是添加还是编辑。"1":编辑；其他:添加
     * @param userId 编辑用户ID，数据库无用户时作为插入的用户ID
     * @return 返回用户ID
     * @throws Exception
     */
    public static long checkOrProvider(Context context, String name, String height, String weight, String impedance,
            String birthday, String sex, Bitmap icon, String target, String targetTime, long userId,
            String registTime, String mFlags) throws Exception {
        // The name goes through UtilsText.setNewName and is then trimmed, and the trimmed nickName
        // is what every branch writes to user_name. The add branches overwrite userId with the id
        // actually inserted, while the edit branch returns the argument unchanged.
        name = UtilsText.setNewName(name);// 设置昵称
        String nickName = name.trim();// 去掉左右空格
        // This monitor is held for the whole method, so choosing an id and inserting it happen
        // together relative to the other methods here. queryIsUser, queryAllUser and
        // deleteUserById lock the same object, which works because Java monitors are reentrant.
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open14 = " + db.isOpen());
            // 编辑用户
            if (mFlags.equals("1")) {
                ULog.i(TAG, "更新用户");
                ContentValues values = new ContentValues();
                values.put("user_name", nickName);
                values.put("user_height", height);
                values.put("user_weight", weight);
                values.put("user_impedance", impedance);
                values.put("user_birthday", birthday);
                values.put("user_sex", sex);
                // A null registTime keeps the stored registration time. target, targetTime and
                // icon follow the same rule, so an edit can set these columns but never clear
                // them.
                if (registTime != null) {
                    values.put("user_regist_time", registTime);// 注册时间
                }
                if (icon != null && !icon.equals("")) {
                    byte[] byte1 = UtilsBitmap.Bitmap2Bytes(icon);
                    values.put("user_icon", byte1);
                }
                if (target != null && !target.equals("")) {
                    values.put("user_target", target);
                }
                if (targetTime != null && !targetTime.equals("")) {
                    values.put("user_target_time", targetTime);
                }
                // The row is matched by user_id; if no row has that id, nothing is written and
                // userId is still returned.
                db.update("user_data", values, "user_id=?", new String[] {
                    String.valueOf(userId)
                });
                ULog.i(TAG, "更新id为--=" + userId + "的用户信息------");
            } else {// 添加用户
                // queryIsUser returns at most one id, taken from the row with the highest _id. The
                // next id is therefore derived from that row, not from the largest user_id in the
                // table.
                List<Integer> queryIsUser = queryIsUser();
                if (queryIsUser.size() >= 1) {// 数据库查到存在用户
                    int queryIsUserId = queryIsUser.get(0).intValue();// 查到最新的那个用户
                    ULog.i(TAG, "----数据库已存在的最新的一个用户-----用户ID=" + queryIsUserId);
                    // Once that id is 255 or more, the search restarts from 1 and takes the
                    // smallest id no row holds. For example, with ids 1, 2, 4 and 255 present, i =
                    // 3 is chosen.
                    if (queryIsUserId >= 255) { // 用户id达到上限
                        List<Integer> queryUser = queryAllUser();
                        ULog.i(TAG, "查到的所有的用户------list.size()=" + queryUser.size());
                        int uid = 1;
                        boolean check = false;
                        // The loop stops after the first insert. If every id from 1 to 255 is
                        // taken, the i == 255 case below replaces an existing user instead.
                        for (int i = 1; i <= 255; i++) {
                            check = false;
                            for (int j = 0; j < queryUser.size(); j++) {
                                if (queryUser.get(j).intValue() == i) {
                                    check = true;
                                    break;
                                }
                            }
                            if (!check) {
                                uid = i;// 得到已有序列中空余的最小值
                                ULog.i(TAG, "找到的空余用户id-----=" + uid);
                                insertUserTo(db, String.valueOf(uid), nickName, height, weight, impedance, birthday,
                                        sex, icon, target, targetTime);
                                break;
                            } else {
                                if (i == 255) {// 全部已被占用
                                    // The replaced user is whichever id queryAllUser returned
                                    // first. Its row is deleted and the new row is inserted under
                                    // the same id.
                                    uid = queryUser.get(0).intValue();// 取第一个已有用户的ID替换掉
                                    ULog.i(TAG, "添加用户前i=255-----删除用户ID=" + uid);
                                    deleteUserById(uid);// 删除此用户信息
                                    ProviderFatDao.deleteIdToFatData(String.valueOf(uid)); // 删除此用户体脂数据
                                    insertUserTo(db, String.valueOf(uid), nickName, height, weight, impedance,
                                            birthday, sex, icon, target, targetTime);
                                }
                            }
                        }
                        // Every run of the loop inserts exactly once, either at the first free i
                        // or at i == 255, so uid here is always the id that was written.
                        userId = uid;
                    } else {
                        // The new id follows the last inserted one: if the last row has user_id 7,
                        // the new user gets 8, or the next id above it that no user holds. Any
                        // leftover row with that id is deleted first,
                        // together with its fat data, so afterwards only the new row carries it.
                        List<Integer> existIds = queryAllUser();
                        userId = queryIsUserId + 1;
                        // The scan stops at 255 even if 255 is taken. In that case the existing
                        // row 255 is the one deleted and replaced.
                        while (userId < 255 && existIds.contains((int) userId)) {
                            userId++;
                        }
                        deleteUserById((int) userId);// 删除此用户信息
                        ProviderFatDao.deleteIdToFatData(String.valueOf(userId)); // 删除此用户体脂数据
                        insertUserTo(db, String.valueOf(userId), nickName, height, weight, impedance, birthday, sex,
                                icon, target, targetTime);
                    }

                } else { // 数据库还没有用户，直接插入用户
                    // With an empty table, the caller's userId becomes the new id without any
                    // range check. The registTime argument is ignored in favour of
                    // UtilsData.getDate(113).
                    ULog.i(TAG, "----数据库不存在用户--直接插入--userId=" + userId + "-----name=" + nickName);
                    ContentValues values = new ContentValues();
                    values.put("user_name", nickName);
                    values.put("user_height", height);
                    values.put("user_weight", weight);
                    values.put("user_impedance", impedance);
                    values.put("user_birthday", birthday);
                    values.put("user_sex", sex);
                    values.put("user_regist_time", UtilsData.getDate(113));
                    values.put("user_id", String.valueOf(userId));
                    if (icon != null && !icon.equals("")) {
                        byte[] byte1 = UtilsBitmap.Bitmap2Bytes(icon);
                        values.put("user_icon", byte1);
                    }
                    // Unlike targetTime, target is written even when it is null or empty.
                    values.put("user_target", target);
                    if (targetTime != null && !targetTime.equals("")) {
                        values.put("user_target_time", targetTime);
                    }
                    db.insert("user_data", null, values);
                    ULog.i(TAG, "---插入用户成功---");
                }
            }
        }
        return userId;
    }

    /**
     * 以指定ID插入用户
     * @param sId ID
     * @param name 昵称
     * @param height 身高
     * @param weight 体重
     * @param impedance 阻抗
     * @param birthday 出生日期
     * @param sex 性别
     * @param icon 头像
     * @param target 目标
     * @param targetTime 目标时间
     * @return 插入的用户ID
     */
    private static int insertUserTo(SQLiteDatabase db, String sId, String name, String height, String weight,
            String impedance, String birthday, String sex, Bitmap icon, String target, String targetTime) {
        // sId is parsed first, so a non-numeric id throws NumberFormatException before anything is
        // written; the parsed value is also the return. The row gets the same columns as the
        // empty-table insert in checkOrProvider, with the registration time from
        // UtilsData.getDate(113).
        int uid = Integer.parseInt(sId);
        ContentValues values = new ContentValues();
        ULog.i(TAG, "插入的昵称-----=" + name);
        values.put("user_name", name);
        values.put("user_height", height);
        values.put("user_weight", weight);
        values.put("user_impedance", impedance);
        values.put("user_birthday", birthday);
        values.put("user_sex", sex);
        values.put("user_regist_time", UtilsData.getDate(113));
        values.put("user_id", sId);
        if (icon != null && !icon.equals("")) {
            byte[] byte1 = UtilsBitmap.Bitmap2Bytes(icon);
            values.put("user_icon", byte1);
        }
        values.put("user_target", target);
        if (targetTime != null && !targetTime.equals("")) {
            values.put("user_target_time", targetTime);
        }
        db.insert("user_data", null, values);
        ULog.i(TAG, "---插入用户成功---");
        return uid;
    }

    public static void deleteUserById(int id) {
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open15 = " + db.isOpen());
            // id is an int, so the quoted value holds only digits and possibly a minus sign. If no
            // row has that id, the table is unchanged.
            String delStr = "delete from user_data where user_id = '" + id + "'";
            db.execSQL(delStr);
        }
    }

    /**
     * 数据库里最近一个用户ID，没有用户时返回空列表
     * @return
     */
    public static List<Integer> queryIsUser() {
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open16 = " + db.isOpen());
            // limit 0,1 means offset 0 and one row, so the list is empty for an empty table and
            // otherwise holds exactly one id.
            String sql = "select * from user_data ORDER BY _id DESC limit 0 ,1"; // 降序 id
            List<Integer> list = new ArrayList<Integer>(); // 用来保存用户ID
            Cursor result = db.rawQuery(sql, null);
            ULog.i("main", "-----rawQuery5------");
            if (result != null) {
                while (result.moveToNext()) {
                    // 返回指定列字段的信息
                    String user_id = result.getString(result.getColumnIndex("user_id"));
                    // Integer.parseInt throws NumberFormatException on a null or non-numeric
                    // user_id, and the exception propagates to the caller; checkOrProvider
                    // declares throws Exception for this.
                    list.add(Integer.parseInt(user_id));
                }
                result.close();
            }
            return list;
        }

    }

    /**
     * 查最后一个用戶信息
     */
    public static void queryLastUser() {
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open17 = " + db.isOpen());
            // This is the same single-row query as queryIsUser, but here the row's fields go into
            // the object from CustomBean.getCuesBean() and nothing is returned.
            String sql = "select * from user_data ORDER BY _id DESC limit 0 ,1"; // 降序 id
            List<Integer> list = new ArrayList<Integer>();
            Cursor result = db.rawQuery(sql, null);
            ULog.i("main", "-----rawQuery5------");
            if (result != null) {
                while (result.moveToNext()) {
                    // 返回指定列字段的信息
                    String user_id = result.getString(result.getColumnIndex("user_id"));
                    String name = result.getString(result.getColumnIndex("user_name"));
                    String sex = result.getString(result.getColumnIndex("user_sex"));
                    String birthday = result.getString(result.getColumnIndex("user_birthday"));
                    String height = result.getString(result.getColumnIndex("user_height"));
                    String weight = result.getString(result.getColumnIndex("user_weight"));
                    String target = result.getString(result.getColumnIndex("user_target"));
                    String target_time = result.getString(result.getColumnIndex("user_target_time"));
                    byte[] icon = result.getBlob(result.getColumnIndex("user_icon"));
                    CustomBean mBean = CustomBean.getCuesBean();
                    try {
                        mBean.setUid(Integer.parseInt(user_id));
                        mBean.setNike(name);
                        // Fields are set in order inside one try block. A failed parse, such as a
                        // non-numeric weight, leaves the fields before it set and skips all the
                        // fields after it.
                        if (weight != null && !weight.equals("")) {
                            mBean.setWeight(Float.parseFloat(weight));
                        }
                        if (height != null) {
                            // Only the text before the first space is parsed, so a height stored
                            // as "170 cm" gives 170. An empty height throws and ends the try
                            // block.
                            mBean.setHeight(Integer.parseInt(height.split(" ")[0]));
                        }
                        if (sex != null) {
                            mBean.setSex(Integer.parseInt(sex));
                        }
                        if (birthday != null) {
                            mBean.setBirthday(birthday);
                            // The birth year is the first four characters of birthday, subtracted
                            // from the value parsed from UtilsData.getDate(102). Month and day are
                            // not considered. A bad birthday skips only the age.
                            try {
                                int age = Integer.parseInt(UtilsData.getDate(102)) - Integer.parseInt(birthday.substring(0,
                                        4));
                                mBean.setAge(age);
                            } catch (Exception e) {
                                ULog.i(TAG, "queryLastUser 出生日期异常 " + e.getMessage());
                            }
                        }

                        // The icon blob is decoded with UtilsBitmap.Bytes2Bimap only when present;
                        // a null blob leaves the bean's icon as it was.
                        if (icon != null) {
                            mBean.setIcon(UtilsBitmap.Bytes2Bimap(icon));
                        }

                        if (target != null && !target.isEmpty()) {
                            mBean.setTarget(Float.parseFloat(target));
                        }
                    } catch (Exception e) {
                        ULog.i(TAG, "queryLastUser 抛了异常 " + e.getMessage());
                    }
                }
                result.close();
            }
        }
    }

    /**
     * 查所有用户id
     * @return
     */
    public static List<Integer> queryAllUser() {
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open18 = " + db.isOpen());
            // There is no ORDER BY. checkOrProvider uses this list for membership checks, except
            // when every id is taken, where it replaces the first entry.
            String sql = "SELECT * from user_data";
            List<Integer> list = new ArrayList<Integer>(); // 用来保存用户ID
            Cursor result = db.rawQuery(sql, null);
            ULog.i("main", "-----rawQuery2------");
            if (result != null) {
                while (result.moveToNext()) {
                    // 返回指定列字段的信息
                    String user_id = result.getString(result.getColumnIndex("user_id"));
                    list.add(Integer.parseInt(user_id));
                }
                result.close();
            }
            return list;
        }
    }


    /**
     * 查重名
     * @param name 昵称
     * @return
     */
    public static boolean quertSysName(String name, ProviderUserOpenHelper mHelper) {
        boolean isSysName = false;
        ULog.i(TAG, "------查相同的名字-----quertSysName=" + name);
        ProviderUserOpenHelper mHelper1 = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper1) {
            SQLiteDatabase db = mHelper1.getReadableDatabase(PP.p());
            ULog.i("database", " open19 = " + db.isOpen());
            String sql = "SELECT * from user_data";
            Cursor result = db.rawQuery(sql, null);
            if (result != null) {
                while (result.moveToNext()) {
                    // 返回指定列字段的信息
                    String sqlName = result.getString(result.getColumnIndex("user_name"));
                    // String.equals makes the match exact, so case and inner spaces count. The
                    // scan stops at the first row whose user_name equals name.
                    if (sqlName.equals(name)) {
                        isSysName = true;
                        break;
                    }
                }
                result.close();
            }
            ULog.i("database", " close2 = " + db.isOpen());
            return isSysName;
        }
    }

    /**
     * 查完全重复的用户
     * @param userId 用户id
     * @param sex 性别
     * @param birthday 生日
     * @param height 身高
     * @param mHelper 数据库对象
     * @return
     */
    public static boolean quertSysInfo(String userId, int sex, String birthday, String height,
            ProviderUserOpenHelper mHelper) {
        boolean is = false;
        ULog.i(TAG, "要查相同的用户信息 sex=" + sex + " birthday = " + birthday + " height= " + height);
        ProviderUserOpenHelper mHelper1 = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper1) {
            SQLiteDatabase db = mHelper1.getReadableDatabase(PP.p());
            ULog.i("database", " open20 = " + db.isOpen());
            // substr(user_birthday,1,4) takes the first four characters, so a row matches only
            // when birthday equals them exactly, as a four-character year would. height must equal
            // the stored text, and sex is inlined as an int.
            String sql = "SELECT * from user_data where " + "substr(user_birthday,1,4) = ?"
                    + " and user_height = ?" + " and user_sex = " + sex;
            Cursor result = db.rawQuery(sql, new String[] {
                String.valueOf(birthday), String.valueOf(height)
            });
            if (result != null) {
                while (result.moveToNext()) {
                    // 返回指定列字段的信息
                    String id = result.getString(result.getColumnIndex("user_id"));
                    // For a new user (userId "-1"), any matching row counts. Otherwise a match
                    // counts only if its id differs after trimming both sides, so an edited user
                    // whose own row is stored as " 5" against userId "5" is not reported.
                    if (userId.equals("-1")) {// 添加用户，返回真
                        is = true;
                        break;
                    } else {
                        // 修改用户信息时，ID不同即为重复
                        if (!id.trim().equals(userId.trim())) {
                            is = true;
                            break;
                        }
                    }
                }
                result.close();
            }
            ULog.i("database", " close3 = " + db.isOpen());
            return is;
        }
    }

    /**
     * 查重名
     * @param userId 用户id，编辑用户
     * @param name 昵称
     * @param mHelper 数据库对象
     * @return
     */
    public static boolean quertUserSysName(int userId, String name, ProviderUserOpenHelper mHelper) {
        boolean isSysName = false;
        ProviderUserOpenHelper mHelper1 = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper1) {
            SQLiteDatabase db = mHelper1.getReadableDatabase(PP.p());
            ULog.i("database", " open21 = " + db.isOpen());
            String sql = "SELECT * FROM user_data";
            Cursor result = db.rawQuery(sql, null);
            ULog.i(TAG, "修改成员昵称 忽略本用户,查询相同的名字 当前用户ID = " + userId);
            if (result != null) {
                while (result.moveToNext()) {
                    // 返回指定列字段的信息
                    String sqlName = result.getString(result.getColumnIndex("user_name"));
                    String sqlUserId = result.getString(result.getColumnIndex("user_id"));
                    ULog.i(TAG, "修改成员昵称 忽略本用户,查询相同的名字 sqlName = " + sqlName);
                    ULog.i(TAG, "修改成员昵称 忽略本用户,查询相同的名字 sqlUserId = " + sqlUserId);
                    // The row whose parsed user_id equals userId is skipped, so keeping a user's
                    // current name is not reported as a clash. A non-numeric stored id throws
                    // NumberFormatException.
                    if (Integer.parseInt(sqlUserId) != userId) {
                        if (sqlName.equals(name)) {
                            isSysName = true;
                            break;
                        }
                    }
                }
                result.close();
            }
            ULog.i("database", " close4 = " + db.isOpen());
            return isSysName;
        }
    }

    /**
     * 按用户id查询用户，存入CustomBean
     * @param user_id 用户id
     */
    public static void queryFirst(String user_id) {

        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open23 = " + db.isOpen());
            // user_id is bound as a parameter. If no row matches, the loop body never runs and the
            // bean is left untouched.
            String sql = "select * from user_data where user_id = ?";
            Cursor c = db.rawQuery(sql, new String[] {
                String.valueOf(user_id)
            });
            if (c != null) {
                while (c.moveToNext()) {
                    String USER_ID = c.getString(c.getColumnIndex("user_id"));
                    String hUid = c.getString(c.getColumnIndex("hu_id"));
                    String bt_id = c.getString(c.getColumnIndex("bt_id"));
                    String userName = c.getString(c.getColumnIndex("user_name"));
                    String height = c.getString(c.getColumnIndex("user_height"));
                    String weight = c.getString(c.getColumnIndex("user_weight"));
                    String impedance = c.getString(c.getColumnIndex("user_impedance"));
                    String sex = c.getString(c.getColumnIndex("user_sex"));
                    String birthday = c.getString(c.getColumnIndex("user_birthday"));
                    byte[] icon = c.getBlob(c.getColumnIndex("user_icon"));
                    String target = c.getString(c.getColumnIndex("user_target"));
                    String targerTime = c.getString(c.getColumnIndex("user_target_time"));
                    ULog.i(TAG, "找到当前登录的用户  USER_ID=" + USER_ID + " hUid=" + hUid + " userName=" + userName);
                    String registTime = c.getString(c.getColumnIndex("user_regist_time"));
                    // Each matching row writes into the same object from CustomBean.getCuesBean(),
                    // so if two rows share a user_id, the last row's values win for every field it
                    // sets.
                    CustomBean info = CustomBean.getCuesBean();
                    // As in queryLastUser, a failed parse leaves earlier fields set and skips
                    // later ones; a bad birthday skips only birthday and age.
                    try {
                        if (USER_ID != null && !USER_ID.isEmpty()) {
                            info.setUid(Integer.parseInt(USER_ID));
                        }
                        if (hUid != null) {
                            info.setHuId(hUid);
                        }
                        if (bt_id != null) {
                            info.setBtId(bt_id);
                        }

                        userName = UtilsText.getNewName(userName);// 设置昵称
                        info.setNike(userName);

                        if (weight != null && !weight.isEmpty()) {
                            info.setWeight(Float.parseFloat(weight));
                        }
                        if (height != null && !height.isEmpty()) {
                            info.setHeight(Integer.parseInt(height.split(" ")[0]));
                        }
                        if (sex != null && !sex.isEmpty()) {
                            info.setSex(Integer.parseInt(sex));
                        }

                        if (impedance != null && !impedance.isEmpty()) {
                            info.setImpedance(Float.parseFloat(impedance)); // 阻抗
                        } else {
                            info.setImpedance(65535.0F);// 如果用户没有阻抗给它一个很大的值
                        }
                        try {
                            // birthday must have at least ten characters, with the year, month and
                            // day at offsets 0, 5 and 8, as in a yyyy-MM-dd string. The stored age
                            // is the year difference only, so month and day matter only for
                            // whether parsing succeeds.
                            int YYYY = Integer.parseInt(birthday.substring(0, 4)); // 出生年
                            int MM = Integer.parseInt(birthday.substring(5, 7)); // 出生月
                            int DD = Integer.parseInt(birthday.substring(8, 10)); // 出生日
                            int YYYY1 = Integer.parseInt(UtilsData.getDate(100)); // 年
                            int MM1 = Integer.parseInt(UtilsData.getDate(7)); // 月
                            int DD1 = Integer.parseInt(UtilsData.getDate(112)); // 日
                            UtilsText.getAge(YYYY1, MM1, DD1, YYYY, MM, DD);
                            info.setBirthday(birthday);
                            int userAge = YYYY1 - YYYY;
                            info.setAge(userAge);
                        } catch (Exception e) {
                            ULog.i(TAG, "查询当前登录的用户出生日期异常");
                        }
                        // A missing icon is set to null explicitly rather than left as the bean
                        // had it.
                        if (icon != null) {
                            info.setIcon(UtilsBitmap.Bytes2Bimap(icon));
                        } else {
                            info.setIcon(null);
                        }
                        if (target != null && !target.isEmpty()) {
                            info.setTarget(Float.parseFloat(target));
                        }

                        if (registTime != null && !registTime.isEmpty()) {// 注册时间
                            info.setRegistTime(registTime);
                        }
                    } catch (Exception e) {
                        ULog.i(TAG, "查询当前登录的用户报了异常");
                    }
                }
                c.close();
            }
            ULog.i(TAG, "queryFirst 1 db.isOpen()" + db.isOpen());
            ULog.i(TAG, "queryFirst 2 db.isOpen()" + db.isOpen());
        }
    }

    /**
     * 查询所有用户
     * @param mHandler 查询结果通知Handler
     */
    public synchronized void queryAll(final Handler mHandler) {
        // The synchronized modifier covers only handing the Runnable to
        // UtilsThreadPoll.addFixedThreadPoll. The query itself runs in run() under the helper
        // lock, and callers receive the result only through mHandler.
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

            @Override
            public void run() {
                ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
                synchronized (mHelper) {
                    SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
                    ULog.i("database", " open24 = " + db.isOpen());
                    // The posted list follows this descending order on user_id.
                    String sql = "select * from user_data ORDER BY +user_id DESC";
                    Cursor c = db.rawQuery(sql, null);
                    UserInfo userInfo;
                    ULog.i(TAG, "开始查询所有用户");
                    List<UserInfo> list = new ArrayList<UserInfo>();
                    if (c != null) {
                        while (c.moveToNext()) {
                            String uid = c.getString(c.getColumnIndex("user_id"));// 数据库ID
                            String hUid = c.getString(c.getColumnIndex("hu_id"));// 华为平台ID
                            String btId = c.getString(c.getColumnIndex("bt_id"));// 蓝牙ID
                            String isRelevanceStr = c.getString(c.getColumnIndex("is_relevance"));// 是否绑定
                            String userName = c.getString(c.getColumnIndex("user_name"));// 昵称
                            String height = c.getString(c.getColumnIndex("user_height")); // 身高
                            String weight = c.getString(c.getColumnIndex("user_weight"));// 体重
                            String impedance = c.getString(c.getColumnIndex("user_impedance"));// 阻抗
                            String birthday = c.getString(c.getColumnIndex("user_birthday"));// 出生日期
                            String sex = c.getString(c.getColumnIndex("user_sex"));// 性别
                            byte[] icon = c.getBlob(c.getColumnIndex("user_icon"));// 头像
                            String target = c.getString(c.getColumnIndex("user_target"));// 目标
                            String targerTime = c.getString(c.getColumnIndex("user_target_time"));// 目标时间
                            String registTime = c.getString(c.getColumnIndex("user_regist_time"));// 注册时间
                            userName = UtilsText.getNewName(userName);// 设置昵称

                            ULog.i(
                                    TAG,
                                    "queryAll uid=" + uid + ", userName=" + userName + ", sex=" + sex
                                            + ", isRelevanceStr=" + isRelevanceStr + ", weight=" + weight + ", height="
                                            + height + " btId=" + btId + " hUid=" + hUid);

                            // Numeric fields start at 0, so a missing column value leaves 0 in the
                            // UserInfo. The exception is impedance, which is set to 65535.0F below
                            // when it is empty.
                            int iHeight = 0;
                            int iSex = 0;
                            int isRelevance = 0;
                            float iWeight = 0;
                            float iImpedance = 0;
                            int iUid = 0;
                            float iTarget = 0;
                            try {
                                if (height != null && !height.isEmpty()) {
                                    iHeight = Integer.parseInt(height.split(" ")[0]);
                                }
                                if (sex != null && !sex.isEmpty()) {
                                    iSex = Integer.parseInt(sex);
                                }
                                if (isRelevanceStr != null && !isRelevanceStr.isEmpty()) {
                                    isRelevance = Integer.parseInt(isRelevanceStr);
                                }
                                // user_id has no null or empty check, so a missing uid fails here
                                // and triggers the zeroing in the catch block.
                                iUid = Integer.parseInt(uid);
                                if (impedance != null && !impedance.equals("")) {
                                    iImpedance = Float.parseFloat(impedance);
                                } else {
                                    iImpedance = 65535.0F;// 没值的给个默认值
                                }
                                if (weight != null && !weight.isEmpty()) {// 防止空指针
                                    iWeight = Float.parseFloat(weight);
                                }
                                if (target != null && !target.isEmpty()) {// 防止空指针
                                    iTarget = Float.parseFloat(target);
                                }
                            } catch (Exception e) {
                                ULog.e(TAG, "----Exception e = " + e);
                                iHeight = 0;
                                iSex = 0;
                                iUid = 0;
                                iImpedance = 0;
                                iWeight = 0;
                                iTarget = 0;
                            }
                            ULog.i(TAG, "----");
                            userInfo = new UserInfo();
                            userInfo.setUid(iUid);
                            userInfo.sethUid(hUid);
                            userInfo.setBtId(btId);
                            userInfo.setNike(userName);
                            userInfo.setHeight(iHeight);
                            userInfo.setWeight(iWeight);
                            userInfo.setImpedance(iImpedance);
                            userInfo.setSex(iSex);
                            if (icon != null) {
                                userInfo.setIcon(UtilsBitmap.Bytes2Bimap(icon));
                            } else {
                                userInfo.setIcon(null);
                            }
                            userInfo.setTarget(iTarget);
                            userInfo.setRegistTime(registTime);// 设置注册时间
                            // Only a positive is_relevance calls setRelevance(1); otherwise the
                            // UserInfo keeps its default.
                            if (isRelevance > 0) {
                                userInfo.setRelevance(1);
                            }
                            userInfo.setBirthday(birthday);
                            // A birthday shorter than ten characters makes birthdayToAge throw;
                            // the age is then left unset and the query goes on.
                            try {
                                userInfo.setAge(birthdayToAge(birthday));// 设置年龄
                            } catch (Exception e) {
                                ULog.e(TAG, "----Exception e = " + e);
                            }

                            list.add(userInfo);
                            ULog.i(TAG, "----user = " + userInfo);
                        }
                        c.close();
                    }
                    ULog.i("database", " close7 = " + db.isOpen());
                    // The list is posted even when it is empty, for example when the table has no
                    // rows or the cursor was null.
                    returnData(mHandler, ON_GOT_DATA, QUERY_ALL, list);
                }
            }
        });
    }

    /**
     * 更新用户的蓝牙id
     * @param userInfo 用户对象
     */
    public static void updateUserBtidToOffice(UserInfo userInfo) {
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ContentValues values = new ContentValues();
            // bt_id is written through String.valueOf, and only the row whose user_id equals the
            // user's uid changes.
            values.put("bt_id", String.valueOf(userInfo.getBtId()));
            db.update("user_data", values, "user_id=?", new String[] {
                String.valueOf(userInfo.getUid())
            });
            ULog.i(TAG, "更新字段为=" + userInfo.getUid() + "的用户btid");
            ULog.i("database", " close9 = " + db.isOpen());
        }
    }

    /**
     * 通知UI线程处理查询用户数据结果
     * @param mHandler 通知接口
     * @param what 返回类型
     * @param arg1 查询类型
     * @param obj 返回数据
     */
    private static void returnData(Handler mHandler, int what, int arg1, Object obj) {
        if (mHandler != null) {
            // Message.obtain takes a message from Android's global pool. A null handler skips the
            // send, so the data is dropped.
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void saveUser(UserInfo userInfo) {
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open27 = " + db.isOpen());
            // This inserts a full row with the caller's uid, hu_id, bt_id and is_relevance, and
            // stamps the registration time from UtilsData.getDate(113) rather than from userInfo.
            // It does not look up whether that user_id already exists.
            ContentValues values = new ContentValues();
            ULog.i(TAG, "saveUser 插入的昵称=" + userInfo.getNike() + ", 是否华为用户=" + userInfo.isRelevance());
            values.put("user_name", userInfo.getNike());
            values.put("user_height", userInfo.getHeight());
            values.put("user_weight", userInfo.getWeight());
            values.put("user_impedance", userInfo.getImpedance());
            values.put("user_birthday", userInfo.getBirthday());
            values.put("user_sex", userInfo.getSex());
            values.put("user_regist_time", UtilsData.getDate(113));
            values.put("user_id", userInfo.getUid());
            values.put("is_relevance", userInfo.isRelevance());
            Bitmap icon = userInfo.getIcon();
            if (icon != null && !icon.equals("")) {
                byte[] byte1 = UtilsBitmap.Bitmap2Bytes(icon);
                values.put("user_icon", byte1);
            }
            values.put("user_target", userInfo.getTarget());
            String target_time = userInfo.getTargetTime();
            if (target_time != null && !target_time.equals("")) {
                values.put("user_target_time", target_time);
            }
            values.put("hu_id", userInfo.gethUid());
            values.put("bt_id", userInfo.getBtId());
            db.insert("user_data", null, values);
            ULog.i(TAG, "saveUser 插入用户成功");
        }
    }

    public static void updateFieldToUser(UserInfo userInfo) {
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open28 = " + db.isOpen());
            ContentValues values = new ContentValues();
            int isRelevance = userInfo.isRelevance();
            // A positive is_relevance keeps hu_id from userInfo; zero or less still stores
            // is_relevance but sets hu_id to NULL.
            if (isRelevance > 0) {
                values.put("is_relevance", userInfo.isRelevance());
                values.put("hu_id", userInfo.gethUid());
            } else {
                values.put("is_relevance", userInfo.isRelevance());
                // The cast selects the put(String, String) overload; a bare null would match
                // several put overloads and would not compile.
                values.put("hu_id", (String) null);
            }
            db.update("user_data", values, "user_id=?", new String[] {
                String.valueOf(userInfo.getUid())
            });
            ULog.i(TAG, "updateFieldToUser  更新字段为=" + userInfo.getUid() + "的用户信息");
        }
    }

    public static void updateUser(UserInfo user) {
        ProviderUserOpenHelper mHelper = ProviderUserOpenHelper.getHelper();
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getReadableDatabase(PP.p());
            ULog.i("database", " open29 = " + db.isOpen());
            ContentValues values = new ContentValues();
            if (user.getNike() != null) {
                values.put("user_name", user.getNike());
            }
            // Height is always written, as text. Name and birthday are written only when non-null,
            // and the icon only when present.
            values.put("user_height", String.valueOf((user.getHeight())));
            if (user.getBirthday() != null) {
                values.put("user_birthday", String.valueOf(user.getBirthday()));
            }
            Bitmap icon = user.getIcon();
            if (icon != null && !icon.equals("")) {
                byte[] byte1 = UtilsBitmap.Bitmap2Bytes(icon);
                values.put("user_icon", byte1);
            }
            // When hu_id is set, every row sharing that hu_id is updated; otherwise the row is
            // found by user_id.
            if (user.gethUid() != null) {
                db.update("user_data", values, "hu_id=?", new String[] {
                    user.gethUid()
                });
            } else {
                db.update("user_data", values, "user_id=?", new String[] {
                    String.valueOf(user.getUid())
                });
            }
            ULog.i(TAG, "更新字段为=" + user.gethUid() + "的用户信息");
        }
    }

    /**
     * 通过出生日期取得年龄（当前年份减出生年份）
     * @param birthday
     * @return
     */
    private int birthdayToAge(String birthday) {
        // birthday needs at least ten characters, or substring throws
        // StringIndexOutOfBoundsException, which queryAll catches. A null birthday throws
        // NullPointerException and is caught the same way.
        String sYear = birthday.substring(0, 4);
        String sMonth = birthday.substring(5, 7);
        String sDay = birthday.substring(8, 10);
        int year = 0;
        int month = 0;
        int day = 0;
        try {
            year = Integer.parseInt(sYear);
            month = Integer.parseInt(sMonth);
            day = Integer.parseInt(sDay);
        } catch (Exception e) {
            year = month = day = 0;
        }

        int age = 0;
        if (year > 0 && month > 0 && day > 0) {
            TransformUtil.birthdayToAge(new Birthday(year, month, day));
        }
        // The age is the current year from UtilsData.getDate(100) minus the birth year, so for a
        // birth year 30 below the current year the result is 30, whatever the month and day.
        int currentYear = Integer.parseInt(UtilsData.getDate(100));
        age = currentYear - year;

        return age;
    }

}
