/*
 * Reads the app's label, version code and version name, checks the device language, and builds a
 * MAC-style string from the device's Android ID.
 */
package com.huawei.ch18.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Locale;

/**
 * 应用包信息工具类
 */
public class UtilsPackage {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo gives version code 0 and a null name, which getVersionName
            // turns into an empty string.
            return new PackageInfo();
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isZh(Context context) {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    public static int getVersion(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        String name = getPackageInfo(context).versionName;
        return name == null ? "" : name;
    }

    /**
     * 由手机的ANDROID_ID生成一个MAC格式的标识
     */
    public static String genertMac(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When there is no Android ID, the hash of the package name is used instead. For example,
        // hash 0x12AB34CD gives 02:12:AB:34:CD:00; the first and last octets are fixed.
        int hash = (id == null ? context.getPackageName() : id).hashCode();
        return String.format(Locale.US, "02:%02X:%02X:%02X:%02X:00",
                (hash >> 24) & 0xff, (hash >> 16) & 0xff, (hash >> 8) & 0xff, hash & 0xff);
    }
}
