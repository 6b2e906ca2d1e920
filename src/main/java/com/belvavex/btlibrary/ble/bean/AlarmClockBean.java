/*
 * Holds one alarm's slot number, time, weekly repeat flags, on/off state and isLoonState flag, and
 * packs them into the 13-byte command returned by buildCmdBytes. getWeekRepeat folds the on/off
 * state and the seven day flags into one bitmask for that command.
 */
package com.belvavex.btlibrary.ble.bean;

import com.belvavex.btlibrary.util.ULog;

import java.util.Arrays;

public class AlarmClockBean {
    public static final String TAG = "AlarmClockBean";
    private int no;
    private int hour;

    private int minute;

    private int[] weekRepeat;
    private int second = 0;
    private boolean onOff = false;// off:false;on:true;
    private boolean isLoonState = false;

    public boolean isLoonState() {
        return isLoonState;
    }

    public void setLoonState(boolean isLoonState) {
        this.isLoonState = isLoonState;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public int[] getWeekRepeatNum() {
        return weekRepeat;
    }

    /**
     * Precondition: weekRepeat is non-null and every entry is 0 or 1, otherwise parseInt throws
     * NumberFormatException; a length other than 7 is only logged.
     */
    public int getWeekRepeat() {
        if (weekRepeat.length != 7) {
            ULog.e(TAG, "clock weekRepeat data is wrong.");
        }
        StringBuilder weekRepeatStr = new StringBuilder();
        // onOff becomes the top bit and the days follow in reverse, so onOff=true with
        // {1,0,0,0,0,0,1} gives "11000001", which is 193.
        weekRepeatStr.append(onOff ? 1 : 0);
        for (int i = weekRepeat.length - 1; i >= 0; i--) {
            weekRepeatStr.append(weekRepeat[i]);
        }
        ULog.i(TAG, "下发的闹钟信息 周期 = " + weekRepeatStr.toString());

        return Integer.parseInt(weekRepeatStr.toString(), 2);
    }

    public void setWeekRepeat(int[] arg) {
        this.weekRepeat = arg;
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

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        // Slots run from 0 to 4; any other value, such as 7 or -1, falls back to slot 0.
        if (no < 0 || no > 4) {
            no = 0;
        }

        this.no = no;
    }

    public byte[] buildCmdBytes() {
        ULog.i(TAG, "构建第几组闹钟 =" + no);
        byte[] clockBytes = new byte[13];
        clockBytes[0] = (byte) 0xDB;
        clockBytes[1] = 10;
        clockBytes[2] = (byte) 3;
        clockBytes[3] = (byte) no;
        clockBytes[4] = 0;
        clockBytes[5] = 0;
        clockBytes[6] = 0;
        clockBytes[7] = 0;
        clockBytes[8] = (byte) hour;
        clockBytes[9] = (byte) minute;
        clockBytes[10] = (byte) second;
        // The cast keeps the low 8 bits, so 193 is stored as the byte -63.
        clockBytes[11] = (byte) getWeekRepeat();
        // 0 when isLoonState is set, 0xFF otherwise.
        clockBytes[12] = isLoonState ? 0 : (byte) -1;

        return clockBytes;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    public String toString() {
        return "获取到闹钟信息，编号：" + no
                + ",时间：" + hour
                + ",分钟：" + minute
                + ",是否打开：" + onOff
                + ",闹钟重复信息" + Arrays.toString(weekRepeat)
                + ",是否懒人闹钟:" + isLoonState;
    }
}
