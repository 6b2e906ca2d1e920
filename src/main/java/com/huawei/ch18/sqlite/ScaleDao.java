/*
 * Reads and writes rows of the scale_data table through the single ScaleHelper instance, opening
 * the SQLCipher database with the password from PP.p() on each call. Every method synchronizes on
 * that helper, so these database operations never overlap one another. insterData and updateData
 * run on the caller's thread, and query returns its result directly. queryFirst runs on a pooled
 * thread and hands its result to a Handler.
 */
package com.huawei.ch18.sqlite;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.huawei.ch18.model.ModelScaleData;
import com.huawei.ch18.util.PP;
import com.huawei.ch18.util.UtilsThreadPoll;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class ScaleDao {

    private static final String TAG = "ScaleDao";

    public static final int SCALE_ADRESS = 1;

    public static final int SCALE_KEY = 2;

    /**
     * queryFirst sets this as Message.what and KEY_SCALE_DATA as arg1. A receiver should match
     * both values before casting obj to ModelScaleData.
     */
    public static final int KEY_WHAT = 100;

    public static final int KEY_SCALE_DATA = 101;

    /**
     * 插入地址
     *
     * @param modelScaleData
     */
    public static void insterData(ModelScaleData modelScaleData) {
        ScaleHelper scaleHelper = ScaleHelper.getHelper();
        synchronized (scaleHelper) {
            SQLiteDatabase readableDatabase = scaleHelper.getReadableDatabase(PP.p());
            ContentValues values = new ContentValues();
            // Only the address and key are written. _id is assigned by AUTOINCREMENT, and scale_id
            // and scale_dtta stay null.
            values.put(ScaleMeteData.SCALE_BIND_ADDRESS, modelScaleData.getScaleAddress());
            values.put(ScaleMeteData.SCALE_KEY, modelScaleData.getScaleKey());
            readableDatabase.insert(ScaleMeteData.TABLE_NAME, null, values);
        }
    }

    /**
     * 查询第一个key
     *
     * @param mHandler
     */
    public static void queryFirst(final Handler mHandler) {

        // The query runs off the caller's thread, so mHandler must be non-null, and the result
        // arrives later as a message.
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            @Override
            public void run() {
                ScaleHelper scaleHelper = ScaleHelper.getHelper();
                synchronized (scaleHelper) {
                    SQLiteDatabase readableDatabase = scaleHelper.getReadableDatabase(PP.p());
                    // The highest scale_id comes first. SQLite sorts NULL lowest, so rows without
                    // a scale_id come last.
                    String sql = "select * from scale_data ORDER BY +scale_id DESC";
                    Cursor cursor = readableDatabase.rawQuery(sql, null);
                    if (cursor != null) {
                        // The object is created before the loop, so an empty table still produces
                        // a message whose object has every field null.
                        ModelScaleData modelScaleData = new ModelScaleData();
                        while (cursor.moveToNext()) {
                            String _id = cursor.getString(cursor.getColumnIndex("_id"));
                            String scaleAddress = cursor.getString(cursor.getColumnIndex(ScaleMeteData.SCALE_BIND_ADDRESS));
                            String scaleKey = cursor.getString(cursor.getColumnIndex(ScaleMeteData.SCALE_KEY));
                            String scaleDtta = cursor.getString(cursor.getColumnIndex(ScaleMeteData.SCALE_DTTA));
                            modelScaleData.set_id(_id);
                            modelScaleData.setScaleAddress(scaleAddress);
                            modelScaleData.setScaleKey(scaleKey);
                            modelScaleData.setDataK(scaleDtta);
                            // Only the first row in sort order is copied.
                            break;

                        }
                        Message message = new Message();
                        message.what = KEY_WHAT;
                        message.arg1 = KEY_SCALE_DATA;
                        message.obj = modelScaleData;
                        mHandler.sendMessage(message);
                        cursor.close();
                    }

                }

            }
        });


    }


    /**
     * 更新用户地址、key
     *
     * @param modelScaleData
     */
    public static void updateData(ModelScaleData modelScaleData) {
        ScaleHelper scaleHelper = ScaleHelper.getHelper();
        synchronized (scaleHelper) {
            SQLiteDatabase readableDatabase = scaleHelper.getReadableDatabase(PP.p());
            ContentValues values = new ContentValues();
            values.put(ScaleMeteData.SCALE_BIND_ADDRESS, modelScaleData.getScaleAddress());
            values.put(ScaleMeteData.SCALE_KEY, modelScaleData.getScaleKey());
            // Updates the row whose _id equals get_id(); if no row matches, nothing changes.
            // scale_dtta keeps its current value.
            readableDatabase.update(ScaleMeteData.TABLE_NAME, values, "_id=?", new String[]{modelScaleData.get_id()});
        }
    }

    public static String query() {
        ScaleHelper scaleHelper = ScaleHelper.getHelper();
        synchronized (scaleHelper) {
            SQLiteDatabase readableDatabase = scaleHelper.getReadableDatabase(PP.p());
            // Sorting scale_dtta in descending order puts the largest value first and NULLs last.
            // Null is therefore returned only for an empty table or when every row's value is
            // null.
            String sql = "select * from " + ScaleMeteData.TABLE_NAME + " ORDER BY " + ScaleMeteData.SCALE_DTTA + " DESC";
            Cursor cursor = readableDatabase.rawQuery(sql, null);
            String scale_dtta = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    scale_dtta = cursor.getString(cursor.getColumnIndex(ScaleMeteData.SCALE_DTTA));
                    break;
                }
                cursor.close();
            }
            return scale_dtta;
        }
    }
}
