/*
 * Serializable holder for one alarm: an id, an hour and minute, an int array of week days, an
 * on/off status and a second flag. Serialization works because every field is a primitive or an
 * int array.
 */
package com.huawei.ch18.model;

import java.io.Serializable;

/**
 * 闹钟（编号、时分、重复的星期、开关、是否懒人闹钟）
 */
public class ModeClock implements Serializable {

    private int id;
    private int hour;
    private int minute;
    /**
     * getWeek and setWeek hand over the array itself, so changing one of its elements changes this
     * clock.
     */
    private int[] week;
    private boolean status;
    private boolean lanClock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int[] getWeek() {
        return week;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isLanClock() {
        return lanClock;
    }

    /**
     * The setter is named setIsLanClock, while the getter is isLanClock.
     */
    public void setIsLanClock(boolean lanClock) {
        this.lanClock = lanClock;
    }
}
