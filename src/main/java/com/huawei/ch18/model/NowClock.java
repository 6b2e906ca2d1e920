/*
 * Holds a time of week (day, hour, minute, second) and folds it into one second count that can be
 * compared. The constructor and setWeekType both shift a day number 1–6 up by one and map any
 * other value, including 0 and 7, to 1. The stored weekType therefore runs 1–7 with Sunday as 1.
 */
package com.huawei.ch18.model;

public class NowClock {
    private int hour;
    private int minute;
    private int sec;
    private int weekType;//周日为1，周一~周六为2~7

    public NowClock() {

    }

    public NowClock(int weekType, int hour, int minute, int sec) {
        this.hour = hour;
        this.minute = minute;
        this.sec = sec;
        // For example, an input of 3 is stored as 4, while 0, 7 or a negative input is stored as
        // 1. The hour, minute and second are stored unchecked.
        if (weekType < 7 && weekType > 0) {
            this.weekType = weekType + 1;
        } else {
            this.weekType = 1;
        }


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

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public int getWeekType() {
        return weekType;
    }

    //周日传入7时转换为1
    public void setWeekType(int weekT) {
        if (weekT < 7 && weekT > 0) {
            weekType = weekT + 1;
        } else {
            weekType = 1;
        }
    }

    //获取当前的时间的总秒数（含星期）
    public int getClockSec() {
        // For example, weekType 2 at 08:30:15 gives 2*86400 + 8*3600 + 30*60 + 15 = 203415
        // seconds.
        return weekType * 24 * 3600 + hour * 3600 + minute * 60 + sec;
    }

    @Override
    public String toString() {
        return "Clock{ " +
                "weekType=" + weekType +
                ", hour=" + hour +
                ", minute=" + minute +
                ", sec=" + sec +
                '}';
    }
}
