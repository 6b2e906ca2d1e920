/*
 * Opens the encrypted scale_data.db at schema version 6 through a singleton that is created on
 * first use. A new database gets the full table from SQL. An older one is upgraded by adding the
 * scale_dtta column, but only when that column is not already present.
 */
package com.huawei.ch18.sqlite;

import android.content.Context;

import com.huawei.ch18.ApplicationHelper;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class ScaleHelper extends MySQLiteOpenHelper {

    private static final String TAG = "ScaleHelper";

    private static final String DATABASE_NAME = "scale_data.db";

    private static final int DATABASE_VERSION = 6;

    private static ScaleHelper sqLiteOpenHelper = null;

    /**
     * IF NOT EXISTS makes a rerun against an existing table do nothing.
     */
    public static final String SQL = "CREATE TABLE IF NOT EXISTS "+ScaleMeteData.TABLE_NAME+"(" +
            "" + ScaleMeteData._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "" + ScaleMeteData.SCALE_BIND_ADDRESS + " INTEGER," +
            "" + ScaleMeteData.SCALE_ID + " INTEGER," +
            "" + ScaleMeteData.SCALE_DTTA + " INTEGER," +
            "" + ScaleMeteData.SCALE_KEY + " INTEGER" +
            ")";

    private ScaleHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION, true);
    }
    public static synchronized ScaleHelper getHelper() {
        if (sqLiteOpenHelper == null) {
            sqLiteOpenHelper = new ScaleHelper(ApplicationHelper.getContext());
        }
        return sqLiteOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Checking first stops ALTER TABLE from failing with a duplicate-column error on a table
        // that already has scale_dtta, for example one that gained the column in an earlier
        // upgrade.
        if (i1 > i) {
            boolean isCheck = checkColumnExists(sqLiteDatabase, ScaleMeteData.TABLE_NAME, ScaleMeteData.SCALE_DTTA);
            if (!isCheck) {
                String sql = "alter table " + ScaleMeteData.TABLE_NAME + " add " + ScaleMeteData.SCALE_DTTA + " INTEGER";
                sqLiteDatabase.execSQL(sql);
            }

        }
    }

    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            // LIKE '%name%' matches the column name anywhere in the table's stored CREATE text.
            // This is a substring test, not an exact column lookup.
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            result = cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            // A failed query counts as the column being absent, so onUpgrade will attempt the
            // ALTER.
            result = false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return result;
    }
}
