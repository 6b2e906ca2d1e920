/*
 * Defines the table name, the column strings and the content URIs for the contro_data measurement
 * table. ProviderControversyDao builds its inserts, queries and deletes from these constants, so
 * each value must match the column name in the existing table.
 */
package com.huawei.ch18.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Implementing BaseColumns provides _ID ("_id"), which the DAO reads and uses as the row key for
 * deletion.
 */
public class ProviderControversyMeteData implements BaseColumns {

    /**
     * Also used as the path segment of CONTENT_URI. The column CONTRO_DATA has the same string
     * "contro_data".
     */
    public static final String TABLE_NAME = "contro_data";//数据库表名

    public static final int VERSION = 1;

    public static final String AUTHORITY = "com.huawei.contro.fat";

    public static final Uri AUTHORITY_URI = Uri.parse("content://"+AUTHORITY);

    public static final String CONTRO_ID = "contro_id";

    public static final String CONTRO_WEIGHT = "contro_weight";

    public static final String CONTRO_FAT = "contro_fat";

    public static final String CONTRO_ZK = "contro_zk";

    public static final String CONTRO_YEAR = "contro_year";

    public static final String CONTRO_MONTH = "contro_month";

    /**
     * Same string as TABLE_NAME, so this column shares its name with the table.
     */
    public static final String CONTRO_DATA = "contro_data";

    public static final String CONTRO_HOUR = "contro_hour";

    public static final String CONTRO_MINTH = "contro_minth";

    public static final String CONTRO_SECOND = "contro_second";

    //水分
    public static final String CONTRO_SF = "contro_sf";

    public static final String CONTRO_JCDX = "contro_jcdx";

    public static final String CONTRO_RZZF = "contro_rzzf";

    public static final String CONTRO_JRL = "contro_jrl";

    public static final String CONTRO_GL = "contro_gl";

    //Bmi
    public static final String CONTRO_BMI = "contro_bmi";

    //Age
    public static final String CONTRO_AGE = "contro_age";

    public static final String CONTRO_SCOUR = "contro_scour";

    //身体年龄
    public static final String CONTRO_PHYSICAL_AGE = "contro_physical_age";

    public static final String CONTRO_DBZ = "contro_dbz";

    //身体体重值
    public static final String CONTRO_WEIGHT_VALUE = "contro_weightValue";

    //身体脂肪值
    public static final String CONTRO_FAT_VALUE = "contro_fatValue";

    //身体水分值
    public static final String CONTRO_SF_VALUE = "contro_sfValue";

    public static final String CONTRO_JCDX_VALUE = "contro_jcdxValue";

    public static final String CONTRO_RZZF_VALUE = "contro_rzzfValue";

    public static final String CONTRO_JRL_VALUE = "contro_jrlValue";

    public static final String CONTRO_GL_VALUE = "contro_glValue";

    //身体Bmi值
    public static final String CONTRO_BMI_VALUE = "contro_bmiValue";

    /**
     * The stored column name is "contro_dblValue", which does not follow the constant's name, so
     * code should always refer to it through this constant.
     */
    public static final String CONTRO_DBZ_VALUE = "contro_dblValue";

    //身体性别
    public static final String CONTRO_SEX = "contro_sex";

    //数据存储时间
    public static final String CONTRO_TIME = "contro_time";

    /**
     * Results in AUTHORITY_URI with "/contro_data" appended.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ProviderControversyMeteData.TABLE_NAME);

}
