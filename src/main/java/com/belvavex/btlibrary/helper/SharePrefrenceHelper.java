package com.belvavex.btlibrary.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file opened by name, read and written a key at a time.
 */
public class SharePrefrenceHelper {
    private final Context context;
    private SharedPreferences sp;

    public SharePrefrenceHelper(Context context) {
        this.context = context;
    }

    public void open(String file) {
        sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
