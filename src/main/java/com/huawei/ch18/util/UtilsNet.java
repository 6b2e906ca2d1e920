/*
 * Answers two connectivity questions through ConnectivityManager, but only after init() has set a
 * static flag; before that, both checks return false without querying the system service.
 * isNetworkConnected reads the mobile NetworkInfo. Depending on whether that info is missing and
 * on its subtype, it judges the active network either by isAvailable or by isConnected. isNet234G
 * returns true only when mobile info exists and has a non-zero subtype.
 */
package com.huawei.ch18.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvavex.btlibrary.util.ULog;

/**
 * 联网相关的工具类
 *
 */
public class UtilsNet {
    private static final String TAG = "UtilsNet";

    /**
     * Process-wide switch that init() sets once; it is never cleared in this class, so after one
     * init() call every later check queries the system.
     */
    private static boolean isInitialized = false;

    public static void init() {
        isInitialized = true;
    }

    /**
     * 判断网络状态(Wifi或者wap)
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isOk = false;
        if (isInitialized) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without a mobile network type gets null here, and the check falls back to
            // the active network alone.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            ULog.i(TAG, "--------info---------" + info);
            // When there is no mobile network info at all, the result follows whether the active
            // network is connected.
            if (info == null) {
                NetworkInfo active = cm.getActiveNetworkInfo();
                isOk = active != null && active.isConnected();
            } else {
                // 0代表没有移动网络类型，非0代表移动网络
                int type = info.getSubtype();
                ULog.i(TAG, "--------type---------" + type);
                // Subtype 0 judges the active network by isAvailable, which can be true before it
                // is connected; a null active network leaves the result false.
                if (type == 0) {
                    NetworkInfo infos = cm.getActiveNetworkInfo();
                    if (infos != null) {
                        ULog.i(TAG, "--------infos.isAvailable()---------" + infos.isAvailable());
                        isOk = infos.isAvailable();
                    }
                } else {
                    // A non-zero subtype follows whether the active network is connected.
                    NetworkInfo active = cm.getActiveNetworkInfo();
                    isOk = active != null && active.isConnected();
                }
            }
        }
        return isOk;
    }

    /**
     * 判断是否为2/3/4G网络
     * <p>
     * return true: 是2/3/4G网络
     * return false: 不是2/3/4G网络
     */
    public static boolean isNet234G(Context context) {
        boolean isOk = false;
        if (isInitialized) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            ULog.i(TAG, "--------info---------" + info);
            if (info != null) {
                // 0代表没有移动网络类型，非0代表移动网络
                int type = info.getSubtype();
                ULog.i(TAG, "--------type---------" + type);
                // Only the subtype decides the result; the mobile connection's connected state is
                // not read.
                if (type != 0) {
                    isOk = true;
                }
            }
        }
        return isOk;
    }

}
