/*
 * Closes the three SQLCipher databases (fat, user and controversy) by getting each helper's
 * database with the PP.p() argument and closing it if it is open.
 */
package com.huawei.ch18.sqlite;

import com.huawei.ch18.util.PP;

import net.sqlcipher.database.SQLiteDatabase;

public class DbUtil {

    /**
     * 关闭数据库
     */
    public static void closeDb() {
        //关闭脂肪表数据库
        ProviderFatOpenHelper helperFat = ProviderFatOpenHelper.getHelper();
        // Getting the database opens it if it is not open yet, so after this call each database
        // ends up closed either way.
        SQLiteDatabase db1 = helperFat.getReadableDatabase(PP.p());
        if (db1 != null && db1.isOpen()) {
            db1.close();
        }

        //关闭用户表数据库
        ProviderUserOpenHelper.getHelper();
        ProviderUserOpenHelper helperUser = ProviderUserOpenHelper.getHelper();
        SQLiteDatabase db2 = helperUser.getReadableDatabase(PP.p());
        if (db2 != null && db2.isOpen()) {
            db2.close();
        }

        //关闭争议数据表数据库
        ProviderControversyOpenHelper.getHelper();
        ProviderControversyOpenHelper helperCont = ProviderControversyOpenHelper.getHelper();
        SQLiteDatabase db3 = helperCont.getReadableDatabase(PP.p());
        if (db3 != null && db3.isOpen()) {
            db3.close();
        }
    }
}
