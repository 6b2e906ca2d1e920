/*
 * Plain mutable holder for one reading: the owning user id, the time split into separate integer
 * fields, and the weight. Every setter stores its value as given, with no check or derived value.
 * FatResultBean extends it with result fields.
 */
package com.belvavex.btlibrary.ble.bean;

/**
 * A live (not yet final) weight read by the scale, weight in kg.
 */
public class WeightBean {
    private int userId;
    /**
     * The time parts are separate fields, not one timestamp. Nothing keeps them consistent, so
     * callers set each one.
     */
    private int year, month, date, hour, minute, second, weekOfYear;
    private float weight;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDate() { return date; }
    public void setDate(int date) { this.date = date; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
    public int getSecond() { return second; }
    public void setSecond(int second) { this.second = second; }
    public int getWeekOfYear() { return weekOfYear; }
    public void setWeekOfYear(int weekOfYear) { this.weekOfYear = weekOfYear; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }

    @Override
    public String toString() {
        // Joins the time parts without zero padding: hour 9, minute 5 and second 3 print as 9:5:3.
        return "WeightBean{userId=" + userId + ", weight=" + weight + ", time=" + year + "-" + month + "-" + date
                + " " + hour + ":" + minute + ":" + second + ", week=" + weekOfYear + "}";
    }
}
