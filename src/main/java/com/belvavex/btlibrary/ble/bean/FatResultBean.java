package com.belvavex.btlibrary.ble.bean;

/**
 * A final measurement (live or from the scale's offline records): weight kg, fat %, impedance ohm.
 */
public class FatResultBean {
    private int userId;
    private int year, month, date, hour, minute, second, weekOfYear;
    private int resistance;
    private float weight;
    private float fat;
    private boolean suspectedData;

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
    public int getResistance() { return resistance; }
    public void setResistance(int resistance) { this.resistance = resistance; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }
    public float getFat() { return fat; }
    public void setFat(float fat) { this.fat = fat; }
    public boolean isSuspectedData() { return suspectedData; }
    public void setSuspectedData(boolean suspectedData) { this.suspectedData = suspectedData; }

    @Override
    public String toString() {
        return "FatResultBean{userId=" + userId + ", weight=" + weight + ", fat=" + fat + ", resistance=" + resistance
                + ", time=" + year + "-" + month + "-" + date + " " + hour + ":" + minute + ":" + second
                + ", week=" + weekOfYear + ", suspected=" + suspectedData + "}";
    }
}
