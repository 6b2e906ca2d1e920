/*
 * Closes the three SQLCipher databases reached through the controversy, fat and user open-helper
 * singletons. Each close method gets its helper's singleton and calls getReadableDatabase with
 * PP.p(). It closes the returned handle only when that handle is non-null and open, and closeAllDb
 * calls the three methods in that order.
 */
package com.huawei.ch18.util;

import com.huawei.ch18.sqlite.ProviderControversyOpenHelper;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;
import com.huawei.ch18.sqlite.ProviderUserOpenHelper;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 功能描述：关闭数据库的方法
 *
 */
public class UtilsDbLite {

    /**
     * 关闭所有的数据库
     */
    public static void closeAllDb() {
        // No step catches exceptions, so a failure while closing one database skips the closes
        // after it.
        closeDbControversy();
        closeDbFat();
        closeDbUser();
    }

    /**
     * 关闭争议记录库
     */
    public static void closeDbControversy() {
        ProviderControversyOpenHelper dbHelper = ProviderControversyOpenHelper.getHelper();
        // getReadableDatabase opens the database if it is not open yet, so this close path may
        // first open the file before closing it.
        SQLiteDatabase db = dbHelper.getReadableDatabase(PP.p());  // 得到可读的数据库
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * 关闭身形记录库
     */
    public static void closeDbFat() {
        ProviderFatOpenHelper dbHelper = ProviderFatOpenHelper.getHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(PP.p());  // 得到可读的数据库
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * 关闭用户记录库
     */
    public static void closeDbUser() {
        ProviderUserOpenHelper dbHelper = ProviderUserOpenHelper.getHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase(PP.p());  // 得到可读的数据库
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

}
