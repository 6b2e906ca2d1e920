/*
 * Gives read-only SQLite handles for database files bundled in assets, copying each one once into
 * the app's database directory. initManager must run before getManager, which otherwise returns
 * null. The single instance then caches one handle per name, and getDatabase is synchronized so
 * that only one caller at a time copies or opens a file.
 */
package com.huawei.ch18.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvavex.btlibrary.util.ULog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开 assets 目录下的只读数据库：第一次使用时复制到应用的 databases 目录，之后直接打开
 */
public class AssetsDatabaseManager {

    private static final String TAG = "AssetsDatabaseManager";

    private static AssetsDatabaseManager mInstance = null;

    private final Context context;

    /**
     * Keyed by asset file name. An entry stays in the map after its handle is closed and is
     * reopened on the next getDatabase.
     */
    private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    public static void initManager(Context context) {
        mInstance = new AssetsDatabaseManager(context);
    }

    public static AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /**
     * 返回已打开的数据库；复制或打开失败时返回 null
     */
    public synchronized SQLiteDatabase getDatabase(String dbName) {
        SQLiteDatabase db = databases.get(dbName);
        // A closed cached handle falls through to here and is reopened from the file already on
        // disk, without copying again.
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = context.getDatabasePath(dbName);
        try {
            // An existing file is opened as it is; only a missing file starts the copy from
            // assets.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                InputStream in = context.getAssets().open(dbName);
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            ULog.e(TAG, "打开数据库失败 " + dbName + " " + e);
            // Deleting the file means a partial copy, or a file that cannot be opened, is copied
            // again from assets on the next call.
            file.delete();
            return null;
        }
        databases.put(dbName, db);
        return db;
    }
}
