/*
 * Process-wide static flag, false until set, read and written by any caller without
 * synchronization.
 */
package com.huawei.ch18.common;

public class TrendContrastHelp {
    /** true代表有时间 */
    private static boolean isWithTime = false;

    public static boolean isWithTime() {
        return isWithTime;
    }

    public static void setWithTime(boolean withTime) {
        isWithTime = withTime;
    }

}
