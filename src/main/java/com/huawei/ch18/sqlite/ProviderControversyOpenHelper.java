/*
 * Lazily creates one SQLCipher helper for contro_data.db with encryption on, using the context
 * from ApplicationHelper. When the database is first created, onCreate builds its single table
 * from the COLUMNS list. The constructor is private, so getHelper is the only way to get an
 * instance.
 */
package com.huawei.ch18.sqlite;

import android.content.Context;

import com.huawei.ch18.ApplicationHelper;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 离线争议数据库（表 contro_data），单例，对象本身也用作读写锁
 */
public class ProviderControversyOpenHelper extends MySQLiteOpenHelper {

    private static final String DATABASE_NAME = "contro_data.db";

    /**
     * Created on the first getHelper call and then kept in this static field for the life of the
     * process.
     */
    private static ProviderControversyOpenHelper sqLiteOpenHelper = null;

    /**
     * 31 column names from ProviderControversyMeteData. onCreate makes each one a TEXT column, so
     * even year, hour and age values are stored as text. A name added here reaches only databases
     * created afterwards, because onCreate runs once per database file.
     */
    private static final String[] COLUMNS = {ProviderControversyMeteData.CONTRO_ID,
            ProviderControversyMeteData.CONTRO_WEIGHT, ProviderControversyMeteData.CONTRO_FAT,
            ProviderControversyMeteData.CONTRO_ZK, ProviderControversyMeteData.CONTRO_YEAR,
            ProviderControversyMeteData.CONTRO_MONTH, ProviderControversyMeteData.CONTRO_DATA,
            ProviderControversyMeteData.CONTRO_HOUR, ProviderControversyMeteData.CONTRO_MINTH,
            ProviderControversyMeteData.CONTRO_SECOND, ProviderControversyMeteData.CONTRO_SF,
            ProviderControversyMeteData.CONTRO_JCDX, ProviderControversyMeteData.CONTRO_RZZF,
            ProviderControversyMeteData.CONTRO_JRL, ProviderControversyMeteData.CONTRO_GL,
            ProviderControversyMeteData.CONTRO_BMI, ProviderControversyMeteData.CONTRO_AGE,
            ProviderControversyMeteData.CONTRO_SCOUR, ProviderControversyMeteData.CONTRO_PHYSICAL_AGE,
            ProviderControversyMeteData.CONTRO_DBZ, ProviderControversyMeteData.CONTRO_WEIGHT_VALUE,
            ProviderControversyMeteData.CONTRO_FAT_VALUE, ProviderControversyMeteData.CONTRO_SF_VALUE,
            ProviderControversyMeteData.CONTRO_JCDX_VALUE, ProviderControversyMeteData.CONTRO_RZZF_VALUE,
            ProviderControversyMeteData.CONTRO_JRL_VALUE, ProviderControversyMeteData.CONTRO_GL_VALUE,
            ProviderControversyMeteData.CONTRO_BMI_VALUE, ProviderControversyMeteData.CONTRO_DBZ_VALUE,
            ProviderControversyMeteData.CONTRO_SEX, ProviderControversyMeteData.CONTRO_TIME};

    private ProviderControversyOpenHelper(Context context) {
        // Passes encrypt true, so MySQLiteOpenHelper forwards the caller's password when opening
        // for reading.
        super(context, DATABASE_NAME, ProviderControversyMeteData.VERSION, true);
    }

    /**
     * synchronized so two threads calling at once cannot create two helpers.
     */
    public static synchronized ProviderControversyOpenHelper getHelper() {
        if (sqLiteOpenHelper == null) {
            sqLiteOpenHelper = new ProviderControversyOpenHelper(ApplicationHelper.getContext());
        }
        return sqLiteOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Builds CREATE TABLE IF NOT EXISTS <TABLE_NAME>(<_ID> INTEGER PRIMARY KEY AUTOINCREMENT,
        // <CONTRO_ID> TEXT, <CONTRO_WEIGHT> TEXT, ...), 32 columns in all. IF NOT EXISTS keeps a
        // second run from failing when the table already exists.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(ProviderControversyMeteData.TABLE_NAME)
                .append("(").append(ProviderControversyMeteData._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        sqLiteDatabase.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
