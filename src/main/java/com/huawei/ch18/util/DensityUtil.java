/*
 * Converts dp to pixels through UtilsText and debounces clicks using one shared timestamp.
 */
package com.huawei.ch18.util;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class DensityUtil {

    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        return UtilsText.dip2px(context, dpValue);
    }

    /**
     * 500ms内的再次点击视为重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Every call updates the timestamp, so steady taps 400 ms apart all count as fast.
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
