/*
 * Adds an encrypt switch to the SQLCipher open helper. Subclasses choose it in the constructor,
 * and the readable-database call then either forwards the caller's password or replaces it with an
 * empty string.
 */
package com.huawei.ch18.sqlite;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 数据库帮助类的基类：encrypt 为 true 时用调用方给的密码打开（SQLCipher），否则用空密码（不加密）
 */
public abstract class MySQLiteOpenHelper extends SQLiteOpenHelper {

    private final boolean encrypt;

    public MySQLiteOpenHelper(Context context, String name, int version, boolean encrypt) {
        super(context, name, version);
        this.encrypt = encrypt;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        // The caller's password is ignored when encrypt is false.
        return super.getReadableDatabase(encrypt ? password : "");
    }
}
