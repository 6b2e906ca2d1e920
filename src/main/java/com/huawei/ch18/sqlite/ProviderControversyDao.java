/*
 * Stores, lists and deletes rows of the contro_data table, one row per measurement, keyed by user
 * id, with date, time, body-measure and sex columns. Every method fetches the single
 * ProviderControversyOpenHelper and locks on that same object, so an insert, a query and a delete
 * never overlap. insert and deleteItemData run on the caller's thread. queryIdContData runs on a
 * fixed thread pool and sends its rows back as a list of string maps through the caller's Handler
 * with what = 1. The "_id" value in each map is the key that deleteItemData expects.
 */
package com.huawei.ch18.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.util.PP;
import com.huawei.ch18.util.UtilsThreadPoll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 离线争议数据管理
 */
public class ProviderControversyDao {

    /**
     * Log tag used by the query's per-row logging.
     */
    private static final String TAG = "ProviderControversyDao";
    public static final String PREFIX = "PREFIX_PLACEHOLDER", SUFFIX = "SUFFIX_PLACEHOLDER";
    public static final byte[] KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00,};

    //插入新的离线数据
    public static void insert(Context context, String id, String weight, String fat, String zk, String year, String month
            , String data, String hour, String minth, String second, String sf, String jcdx, String rzzf, String jrl, String gl, String bmi
            , String physicalAge, String scour, String dbz, String weightValue, String fatValue, String sfValue
            , String jcdxValue, String rzzfValue, String jrlValue, String glValue, String bmiValue, String dbzValue, String sex, String Time) throws Exception {
        // Locking on the helper singleton stops this write from interleaving with a query or
        // delete running on another thread.
        ProviderControversyOpenHelper helperCont = ProviderControversyOpenHelper.getHelper();
        synchronized (helperCont) {
            SQLiteDatabase db = helperCont.getReadableDatabase(PP.p());
            ULog.i("database", " open6 = " + db.isOpen());

            // Each argument after context maps to exactly one column and is stored as text as
            // given; a null argument becomes SQL NULL.
            ContentValues values = new ContentValues();
            values.put(ProviderControversyMeteData.CONTRO_ID, id);
            values.put(ProviderControversyMeteData.CONTRO_WEIGHT, weight);
            values.put(ProviderControversyMeteData.CONTRO_FAT, fat);
            values.put(ProviderControversyMeteData.CONTRO_ZK, zk);
            values.put(ProviderControversyMeteData.CONTRO_YEAR, year);
            values.put(ProviderControversyMeteData.CONTRO_MONTH, month);
            values.put(ProviderControversyMeteData.CONTRO_DATA, data);
            values.put(ProviderControversyMeteData.CONTRO_HOUR, hour);
            values.put(ProviderControversyMeteData.CONTRO_MINTH, minth);
            values.put(ProviderControversyMeteData.CONTRO_SECOND, second);

            values.put(ProviderControversyMeteData.CONTRO_SF, sf);
            values.put(ProviderControversyMeteData.CONTRO_JCDX, jcdx);
            values.put(ProviderControversyMeteData.CONTRO_RZZF, rzzf);
            values.put(ProviderControversyMeteData.CONTRO_JRL, jrl);
            values.put(ProviderControversyMeteData.CONTRO_GL, gl);
            values.put(ProviderControversyMeteData.CONTRO_BMI, bmi);

            values.put(ProviderControversyMeteData.CONTRO_PHYSICAL_AGE, physicalAge);
            values.put(ProviderControversyMeteData.CONTRO_SCOUR, scour);
            values.put(ProviderControversyMeteData.CONTRO_DBZ, dbz);

            values.put(ProviderControversyMeteData.CONTRO_WEIGHT_VALUE, weightValue);
            values.put(ProviderControversyMeteData.CONTRO_FAT_VALUE, fatValue);
            values.put(ProviderControversyMeteData.CONTRO_SF_VALUE, sfValue);
            values.put(ProviderControversyMeteData.CONTRO_JCDX_VALUE, jcdxValue);
            values.put(ProviderControversyMeteData.CONTRO_RZZF_VALUE, rzzfValue);
            values.put(ProviderControversyMeteData.CONTRO_JRL_VALUE, jrlValue);
            values.put(ProviderControversyMeteData.CONTRO_GL_VALUE, glValue);
            values.put(ProviderControversyMeteData.CONTRO_BMI_VALUE, bmiValue);
            values.put(ProviderControversyMeteData.CONTRO_DBZ_VALUE, dbzValue);

            values.put(ProviderControversyMeteData.CONTRO_SEX, sex);
            // Time is the column that queryIdContData sorts by, so rows inserted without it will
            // not sort in a meaningful order.
            values.put(ProviderControversyMeteData.CONTRO_TIME, Time);
            db.insert(ProviderControversyMeteData.TABLE_NAME, null, values);
        }
    }

    /**
     * 查找当前用户的离线数据
     *
     * @param userId   用户id
     * @param mHandler 回调
     */
    public static void queryIdContData(final String userId, final Handler mHandler) {
        // The query runs off the caller's thread, and the result arrives later as a Message on
        // whatever Looper mHandler is bound to.
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            @Override
            public void run() {
                ProviderControversyOpenHelper helperCont = ProviderControversyOpenHelper.getHelper();
                synchronized (helperCont) {
                    SQLiteDatabase db = helperCont.getReadableDatabase(PP.p());
                    ULog.i("database", " open8 = " + db.isOpen());
                    List<Map<String, String>> list;
                    // This builds "SELECT * FROM contro_data where contro_id = ? order by
                    // contro_time asc", with userId bound as a parameter rather than pasted into
                    // the SQL.
                    String sql = "SELECT * FROM " + ProviderControversyMeteData.TABLE_NAME
                            + " where " + ProviderControversyMeteData.CONTRO_ID
                            + " = ?"
                            + " order by " + ProviderControversyMeteData.CONTRO_TIME + " asc";
                    Cursor cursor = db.rawQuery(sql, new String[]{userId});

                    // A null cursor sends obj = null, while a query with no matching rows sends an
                    // empty list, so the receiver can tell the two cases apart.
                    if (cursor == null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = null;
                        mHandler.sendMessage(msg);
                    } else {
                        list = new ArrayList<Map<String, String>>();
                        // Each row becomes a map keyed by short names instead of column names, for
                        // example contro_weight maps to "weight" and contro_weightValue maps to
                        // "weightValue".
                        while (cursor.moveToNext()) {
                            Map<String, String> map = new HashMap<String, String>();
                            // "_id" is the BaseColumns row key; it is the only value
                            // deleteItemData accepts for removing this row.
                            String _id = cursor.getString(cursor.getColumnIndex("_id"));
                            String id = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_ID));
                            String weight = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_WEIGHT));
                            String fat = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_FAT));
                            String zk = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_ZK));
                            String year = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_YEAR));
                            String month = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_MONTH));
                            String data = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_DATA));
                            String hour = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_HOUR));
                            String minth = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_MINTH));
                            String second = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_SECOND));
                            String sf = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_SF));
                            String jcdx = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_JCDX));
                            String rzzf = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_RZZF));
                            String jrl = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_JRL));
                            String gl = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_GL));
                            String bmi = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_BMI));
                            String physicalAge = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_PHYSICAL_AGE));
                            String scour = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_SCOUR));
                            String dbz = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_DBZ));

                            String weightValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_WEIGHT_VALUE));
                            String fatValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_FAT_VALUE));
                            String sfValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_SF_VALUE));
                            String jcdxValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_JCDX_VALUE));
                            String rzzfValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_RZZF_VALUE));
                            String jrlValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_JRL_VALUE));
                            String glValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_GL_VALUE));
                            String bmiValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_BMI_VALUE));
                            String dbzValue = cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_DBZ_VALUE));
                            String sex= cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_SEX));
                            String time= cursor.getString(cursor.getColumnIndex(ProviderControversyMeteData.CONTRO_TIME));

                            map.put("_id", _id);
                            map.put("id", id);
                            map.put("weight", weight);
                            map.put("fat", fat);
                            map.put("zk", zk);
                            map.put("year", year);
                            map.put("month", month);
                            map.put("data", data);
                            map.put("hour", hour);
                            map.put("minth", minth);
                            map.put("second", second);


                            ULog.i(TAG,"找到一条离线数据 _id = "+_id+
                                    "id="+id+
                                    " weight="+ weight+
                                    " fat = "+fat+
                                    "rzzf="+rzzf+
                                    " jrl="+jrl+
                                    " gl="+gl);
                            map.put("sf", sf);
                            map.put("jcdx", jcdx);
                            map.put("rzzf", rzzf);
                            map.put("jrl", jrl);
                            map.put("gl", gl);
                            map.put("bmi", bmi);
                            map.put("physicalAge", physicalAge);
                            map.put("scour", scour);
                            map.put("dbz", dbz);
                            map.put("weightValue", weightValue);
                            map.put("fatValue", fatValue);
                            map.put("sfValue", sfValue);
                            map.put("jcdxValue", jcdxValue);
                            map.put("rzzfValue", rzzfValue);
                            map.put("jrlValue", jrlValue);
                            map.put("glValue", glValue);
                            map.put("bmiValue", bmiValue);
                            map.put("dbzValue", dbzValue);
                            map.put("sex", sex);
                            map.put("time", time);
                            list.add(map);
                            ULog.i("FatDao","当前用户查出来的争议数据的年龄="+physicalAge+" bmi="+bmi);
                        }
                        // Only the cursor is closed here; the database stays open for later calls
                        // on the shared helper.
                        cursor.close();
                        ULog.i("database", " close1 = " + db.isOpen());

                        // Sent with what = 1, the same as the null-cursor case, so the handler has
                        // to check obj to tell the two apart.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = list;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * 按_id删除一条数据
     */
    public static int deleteItemData(Context context, String _id) {
        // Takes the same helper lock as insert and the query, so a delete cannot run while the
        // query thread is still reading rows.
        ProviderControversyOpenHelper helperCont = ProviderControversyOpenHelper.getHelper();
        synchronized (helperCont) {
            SQLiteDatabase db = helperCont.getReadableDatabase(PP.p());
            ULog.i("database", " open9 = " + db.isOpen());
            // Returns the number of rows removed, which is 0 when no row has that _id.
            return db.delete(ProviderControversyMeteData.TABLE_NAME, "_id" + "=?", new String[]{_id});
        }
    }
}
