/*
 * Reads the screen width and height in pixels from the display metrics of the context's resources.
 */
package com.huawei.ch18.util;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class UtilUnit {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
