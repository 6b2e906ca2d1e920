/*
 * Stores and removes body-fat measurement rows in the fat_data table of the database that
 * ProviderFatOpenHelper opens. Every method takes the singleton helper, synchronizes on it, opens
 * the database with the value from PP.p() and runs one insert or delete, so these calls from
 * different threads run one after another. Values go in as strings to match the table's TEXT
 * columns. Rows are picked for deletion by user id, by _id, or not at all.
 */
package com.huawei.ch18.sqlite;

import android.content.ContentValues;
import android.content.Context;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.util.PP;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 体脂测量数据管理（表 fat_data）
 */
public class ProviderFatDao {

    private static final String TAG = "ProviderFatDao";
    public static final String TABLE_NAME = "fat_data";
    public static final byte[] c = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * 插入一条测量数据；蛋白质等级存入 physcailValue 列（读取方按此列名取）
     */
    public static void insert(Context context, String uid, String weight, String fat, String sf, String jcdx,
                              String rzzf, String jrl, String gl, String bmi, String physicalAge, String age,
                              String sex, String scour, String dbz, String time, String weightValue,
                              String fatValue, String sfValue, String jcdxValue, String rzzfValue, String jrlValue,
                              String glValue, String bmiValue, String dbzValue, String flag) throws Exception {
        // The helper is one shared instance, so locking on it makes this method and the three
        // deletes below run one at a time.
        ProviderFatOpenHelper helper = ProviderFatOpenHelper.getHelper();
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase(PP.p());
            ContentValues values = new ContentValues();
            // Each key must match a column in ProviderFatOpenHelper.SQL, or the insert fails; a
            // null argument stores SQL NULL in that column.
            values.put("char_user_id", uid);
            values.put("char_weight", weight);
            values.put("char_fat", fat);
            values.put("char_sf", sf);
            values.put("char_jcdx", jcdx);
            values.put("char_rzzf", rzzf);
            values.put("char_jrl", jrl);
            values.put("char_gl", gl);
            values.put("char_bmi", bmi);
            values.put("char_physacil_age", physicalAge);
            values.put("char_age", age);
            values.put("char_sex", sex);
            values.put("char_scour", scour);
            values.put("char_dbz", dbz);
            values.put("fat_time", time);
            values.put("weightValue", weightValue);
            values.put("fatValue", fatValue);
            values.put("sfValue", sfValue);
            values.put("jcdxValue", jcdxValue);
            values.put("rzzfValue", rzzfValue);
            values.put("jrlValue", jrlValue);
            values.put("glValue", glValue);
            values.put("bmiValue", bmiValue);
            values.put("physcailValue", dbzValue);
            values.put("flag", flag);
            // _id is left out, so AUTOINCREMENT assigns a new one, which deleteIdToData later
            // takes as a string.
            db.insert(TABLE_NAME, null, values);
            ULog.i(TAG, "插入测量数据 uid=" + uid + " 体重=" + weight + " 时间=" + time);
        }
    }

    /**
     * 删除某个用户的全部测量数据，返回删除的条数
     */
    public static int deleteIdToFatData(String uid) {
        ProviderFatOpenHelper helper = ProviderFatOpenHelper.getHelper();
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase(PP.p());
            // Removes every row whose char_user_id equals uid and returns how many there were, 0
            // when the user has none.
            return db.delete(TABLE_NAME, "char_user_id=?", new String[]{uid});
        }
    }

    /**
     * 按_id删除一条测量数据，返回删除的条数
     */
    public int deleteIdToData(Context context, String _id) {
        ProviderFatOpenHelper helper = ProviderFatOpenHelper.getHelper();
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase(PP.p());
            // The id is bound as a string, and the INTEGER affinity of _id turns it into a number
            // before comparing, so "5" matches row 5.
            return db.delete(TABLE_NAME, "_id=?", new String[]{_id});
        }
    }

    /**
     * 清空全部测量数据
     */
    public static void deleteTable(Context context) {
        ProviderFatOpenHelper helper = ProviderFatOpenHelper.getHelper();
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase(PP.p());
            // A null where clause deletes all rows, and the count of deleted rows is dropped.
            db.delete(TABLE_NAME, null, null);
        }
    }
}
