/*
 * Keeps one helper for fat_data.db at version 1. The first getHelper call builds it from the
 * application context, and the first open of the database runs SQL to create the fat_data table.
 */
package com.huawei.ch18.sqlite;

import android.content.Context;

import com.huawei.ch18.ApplicationHelper;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 体脂测量数据库（表 fat_data），单例，对象本身也用作读写锁
 */
public class ProviderFatOpenHelper extends MySQLiteOpenHelper {

    private static final String DATABASE_NAME = "fat_data.db";

    private static final int DATABASE_VERSION = 1;

    private static ProviderFatOpenHelper sqLiteOpenHelper = null;

    /**
     * The column names are the keys that ProviderFatDao.insert writes. Every measurement column is
     * TEXT, so numbers are stored and compared as strings.
     */
    public static final String SQL = "CREATE TABLE IF NOT EXISTS " + ProviderFatDao.TABLE_NAME + "("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, char_user_id TEXT, char_weight TEXT, char_fat TEXT,"
            + " char_sf TEXT, char_jcdx TEXT, char_rzzf TEXT, char_jrl TEXT, char_gl TEXT, char_bmi TEXT,"
            + " char_physacil_age TEXT, char_age TEXT, char_sex TEXT, char_scour TEXT, char_dbz TEXT, fat_time TEXT,"
            + " weightValue TEXT, fatValue TEXT, sfValue TEXT, jcdxValue TEXT, rzzfValue TEXT, jrlValue TEXT,"
            + " glValue TEXT, bmiValue TEXT, physcailValue TEXT, flag TEXT)";

    private ProviderFatOpenHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION, true);
    }

    /**
     * Synchronized so two threads making the first call at once cannot build two helpers, which
     * would mean two locks.
     */
    public static synchronized ProviderFatOpenHelper getHelper() {
        if (sqLiteOpenHelper == null) {
            sqLiteOpenHelper = new ProviderFatOpenHelper(ApplicationHelper.getContext());
        }
        return sqLiteOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL);
    }

    /**
     * Nothing runs on an upgrade, and CREATE TABLE IF NOT EXISTS leaves an existing table alone,
     * so a column added to SQL appears only in newly created databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
