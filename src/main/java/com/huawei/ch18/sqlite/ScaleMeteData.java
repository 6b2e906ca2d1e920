/*
 * Names the scale_data table, its columns and its content URIs. _ID is inherited from BaseColumns
 * as "_id".
 */
package com.huawei.ch18.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public class ScaleMeteData  implements BaseColumns {

    public static final String AUTHORITY = "com.huawei.health.scale";

    public static final int VERSION = 1;

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String TABLE_NAME = "scale_data";
    //称重地址
    public static final String SCALE_BIND_ADDRESS = "scale_bind_address";

    public static final String SCALE_ID = "scale_id";

    /**
     * ScaleHelper adds this column on upgrade when it is absent.
     */
    public static final String SCALE_DTTA = "scale_dtta";

    public static final String SCALE_KEY = "scale_key";

    /**
     * Resolves to the authority URI followed by /scale_data.
     */
    public static final Uri CONTENT_URI =Uri.withAppendedPath(AUTHORITY_URI,TABLE_NAME);


}
