/*
 * Immutable year, month and day, stored as given with no range check or calendar arithmetic.
 */
package com.huawei.ch18.model;

/**
 * 出生日期（年、月、日）
 */
public class Birthday {

    private final int year;
    private final int month;
    private final int day;

    public Birthday(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
