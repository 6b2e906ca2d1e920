/*
 * Immutable countdown split into days, hours, minutes and secs. The constructor stores each part
 * as given and does no carrying, so 90 minutes stays 90.
 */
package com.huawei.ch18.model;

/**
 * 距离下一个闹钟的倒计时（天、时、分、秒）
 */
public class CutdowmTime {

    private final int days;
    private final int hours;
    private final int minutes;
    private final int secs;

    public CutdowmTime(int days, int hours, int minutes, int secs) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.secs = secs;
    }

    public int getDays() {
        return days;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSecs() {
        return secs;
    }
}
