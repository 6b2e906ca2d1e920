/*
 * Keeps one helper for user_data.db at version 1, built from the application context on the first
 * getHelper call. The first open of the database creates the user_data table, which stores the
 * profile fields as TEXT except user_id, is_relevance and the user_icon BLOB.
 */
package com.huawei.ch18.sqlite;

import android.content.Context;

import com.huawei.ch18.ApplicationHelper;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 用户数据库（表 user_data），单例，对象本身也用作读写锁
 */
public class ProviderUserOpenHelper extends MySQLiteOpenHelper {

    private static final String DATABASE_NAME = "user_data.db";

    private static final int DATABASE_VERSION = 1;

    private static ProviderUserOpenHelper sqLiteOpenHelper = null;

    // user_id is INTEGER so that "ORDER BY +user_id" sorts 10 after 9
    public static final String SQL = "CREATE TABLE IF NOT EXISTS user_data("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, hu_id TEXT, bt_id TEXT, is_relevance INTEGER,"
            + " user_name TEXT, user_height TEXT, user_weight TEXT, user_impedance TEXT, user_birthday TEXT,"
            + " user_sex TEXT, user_icon BLOB, user_target TEXT, user_target_time TEXT, user_regist_time TEXT)";

    private ProviderUserOpenHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION, true);
    }

    /**
     * Synchronized so first calls made at the same moment still get the same instance.
     */
    public static synchronized ProviderUserOpenHelper getHelper() {
        if (sqLiteOpenHelper == null) {
            sqLiteOpenHelper = new ProviderUserOpenHelper(ApplicationHelper.getContext());
        }
        return sqLiteOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL);
    }

    /**
     * Empty, so an existing user_data table keeps its old columns when DATABASE_VERSION rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
