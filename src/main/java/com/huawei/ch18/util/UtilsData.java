/*
 * Date helpers that format the current time, shifted by a number of days, into various text
 * patterns, and compare or convert date strings. Most methods build a fresh Calendar and
 * SimpleDateFormat per call in the default time zone and locale; getDateFormat instead keeps one
 * "yyyy:MM:dd" formatter per thread, which IsToday uses for parsing. CompareDate parses in UTC,
 * and parse failures in CompareDate and TryDate are printed and turned into a default result
 * rather than thrown.
 */
package com.huawei.ch18.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class UtilsData {

    /**
     * Per-thread formatter, because a SimpleDateFormat instance must not be shared between
     * threads; it is created lazily by getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    /**
     * 根据日期得到星期几
     */
    public static int getWeekOfDate(Date date) {

        // Returns a Calendar day constant, 1 for Sunday through 7 for Saturday; a null date uses
        // the current time.
        int[] weekOfDays = {
                java.util.Calendar.SUNDAY,
                java.util.Calendar.MONDAY,
                java.util.Calendar.TUESDAY,
                java.util.Calendar.WEDNESDAY,
                java.util.Calendar.THURSDAY,
                java.util.Calendar.FRIDAY,
                java.util.Calendar.SATURDAY
        };
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK is 1-based, the array index is 0-based
        int w = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return weekOfDays[w];
    }

    /**
     * timetype selects both the pattern and the day offset from now; any code not listed returns
     * null. Codes 3–6, 11, 101, 103–105 and 107–109 first step back that many days, so code 3
     * gives the date three days ago as yyyy-MM-dd, while code 11 and code 101 return only the year
     * of that earlier date.
     */
    public static String getDate(int timetype) {
        Date dates = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(dates);
        String preday;

        switch (timetype) {
            case 1: //当前日期 yyyy/MM/dd
                SimpleDateFormat formatda = new SimpleDateFormat("yyyy/MM/dd");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = formatda.format(dates).toString();
                break;

            case 2: //当前年月 yyyy-MM
                SimpleDateFormat formatmm = new SimpleDateFormat("yyyy-MM");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = formatmm.format(dates).toString();
                break;
            case -1: //当前日期 yyyy年MM月dd日
                SimpleDateFormat formatmmm = new SimpleDateFormat("yyyy-MM-dd");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                String yyyy = formatmmm.format(dates).toString();
                // Splitting the yyyy-MM-dd text on "-" yields year, month and day, which are
                // rejoined with the Chinese year, month and day characters.
                String[] str1 = (yyyy + "-").split("-");
                preday = str1[0] + "年" + str1[1] + "月" + str1[2] + "日";
                break;
            case 3: //前3天
                SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd");
                c.add(Calendar.DATE, -3);
                dates = c.getTime();
                preday = format3.format(dates).toString();
                break;
            case 4: //前4天
                SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd");
                c.add(Calendar.DATE, -4);
                dates = c.getTime();
                preday = format4.format(dates).toString();
                break;

            case 5: //前5天
                SimpleDateFormat format5 = new SimpleDateFormat("yyyy-MM-dd");
                c.add(Calendar.DATE, -5);
                dates = c.getTime();
                preday = format5.format(dates).toString();
                break;
            case 6: //前6天
                SimpleDateFormat format6 = new SimpleDateFormat("yyyy-MM-dd");
                c.add(Calendar.DATE, -6);
                dates = c.getTime();
                preday = format6.format(dates).toString();
                break;
            case 7: //当前时间 月
                SimpleDateFormat formate2 = new SimpleDateFormat("MM");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = formate2.format(dates).toString();
                break;
            case 8: //当前日期 MM/dd
                SimpleDateFormat formate3 = new SimpleDateFormat("MM/dd");
                preday = formate3.format(dates).toString();
                break;
            case 9: //当前日期 MM:dd
                SimpleDateFormat formate4 = new SimpleDateFormat("MM:dd");
                preday = formate4.format(dates).toString();
                break;
            case 10:// 当前时间 HH:mm
                SimpleDateFormat format10 = new SimpleDateFormat("HH:mm");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = format10.format(dates).toString();
                break;
            case 11: //当前时间 -30 天
                SimpleDateFormat formate5 = new SimpleDateFormat("yyyy");
                c.add(Calendar.DATE, -30);
                dates = c.getTime();
                preday = formate5.format(dates).toString();
                break;
            case 12: //当前日期 MM-dd
                SimpleDateFormat formate6 = new SimpleDateFormat("MM-dd");
                preday = formate6.format(dates).toString();
                break;
            case 50: //当前时间  年月日时分秒,精确到 秒
                SimpleDateFormat formate7 = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = formate7.format(dates).toString();
                break;
            case 51: //当前时间  年月日时分秒
                SimpleDateFormat formate8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = formate8.format(dates).toString();
                break;
            case 100: // 当前日期 y
                SimpleDateFormat formate10 = new SimpleDateFormat("yyyy");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = formate10.format(dates).toString();
                break;
            case 101: // 前32天 y
                SimpleDateFormat formate11 = new SimpleDateFormat("yyyy");
                c.add(Calendar.DATE, -32);
                dates = c.getTime();
                preday = formate11.format(dates).toString();
                break;
            case 102: // 当前日期 y
                SimpleDateFormat formate12 = new SimpleDateFormat("yyyy");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = formate12.format(dates).toString();
                break;
            case 103: // 前1天
                SimpleDateFormat formate13 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                c.add(Calendar.DATE, -1);
                dates = c.getTime();
                preday = formate13.format(dates).toString();
                break;
            case 104: // 前7天
                SimpleDateFormat formate14 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                c.add(Calendar.DATE, -7);
                dates = c.getTime();
                preday = formate14.format(dates).toString();
                break;
            case 105: // 前30天
                SimpleDateFormat formate15 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                c.add(Calendar.DATE, -30);
                dates = c.getTime();
                preday = formate15.format(dates).toString();
                break;
            case 107: // 前7天
                SimpleDateFormat formate17 = new SimpleDateFormat("MM/dd");
                c.add(Calendar.DATE, -7);
                dates = c.getTime();
                preday = formate17.format(dates).toString();
                break;
            case 108: // 前30天
                SimpleDateFormat formate18 = new SimpleDateFormat("MM/dd");
                c.add(Calendar.DATE, -30);
                dates = c.getTime();
                preday = formate18.format(dates).toString();
                break;
            case 109: // 前365天
                SimpleDateFormat formate19 = new SimpleDateFormat("yyyy/MM/dd");
                c.add(Calendar.DATE, -365);
                dates = c.getTime();
                preday = formate19.format(dates).toString();
                break;
            case 110:
                SimpleDateFormat format20 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = format20.format(dates).toString();
                break;
            case 111:
                SimpleDateFormat format21 = new SimpleDateFormat("MM月dd日 HH:mm");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = format21.format(dates).toString();
                break;
            case 112:
                SimpleDateFormat format22 = new SimpleDateFormat("dd");
                c.add(Calendar.DATE, 0);
                dates = c.getTime();
                preday = format22.format(dates).toString();
                break;
            case 113:
                SimpleDateFormat format23 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Steps back one calendar year rather than 365 days, so leap years do not shift
                // the result.
                c.add(Calendar.YEAR, -1);
                dates = c.getTime();
                preday = format23.format(dates).toString();
                break;
            default:
                preday = null;
                break;
        }

        return preday;
    }

    /**
     * 获取指定天数前的年份
     */
    public static String getYearOrMongth(int timetype) {
        // Returns the four-digit year of the date timetype days before now; a negative timetype
        // moves forward instead.
        Date dates = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(dates);
        String preday;
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
        c.add(Calendar.DATE, -timetype);
        dates = c.getTime();
        preday = format2.format(dates).toString();
        return preday;
    }

    /**
     * 获取指定天数前的日期, yyyy-MM-dd 格式
     */
    public static String getYearOrDay(int timetype) {
        // Returns the date timetype days before now as yyyy-MM-dd; e.g. 0 gives today, 1 gives
        // yesterday.
        Date dates = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(dates);
        String preday;
        SimpleDateFormat formatmmm = new SimpleDateFormat("yyyy-MM-dd");
        c.add(Calendar.DATE, -timetype);
        dates = c.getTime();
        String yyyy = formatmmm.format(dates).toString();
        String[] str = (yyyy + "-").split("-");
        preday = formatmmm.format(dates).toString();
        return preday;
    }

    /**
     * 获取指定天数前的日期, yyyy年MM月dd日 格式
     */
    public static String getYearOrDays(int timetype) {
        // Same shift as getYearOrDay, but the yyyy-MM-dd text is split and rebuilt with the
        // Chinese year, month and day characters.
        Date dates = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(dates);
        String preday;
        SimpleDateFormat formatmmm = new SimpleDateFormat("yyyy-MM-dd");
        c.add(Calendar.DATE, -timetype);
        dates = c.getTime();
        String yyyy = formatmmm.format(dates).toString();
        String[] str = (yyyy + "-").split("-");
        preday = str[0] + "年" + str[1] + "月" + str[2] + "日";
        return preday;
    }

    /*获取一年天数*/
    public static int getYearDatenum(int year) {
        // Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400; a century year
        // not divisible by 400 therefore gets 365.
        int num_day;
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {//闰年 366
            num_day = 366;

        } else { // 平年 365
            num_day = 365;
        }

        return num_day;
    }

    /*获取月份天数*/
    public static int getMonthDateNum(int year, int month) {
        // month is zero-based as in Calendar.MONTH, so 1 means February. The day is set to 1 first
        // so that, when today is the 31st, setting a shorter month does not roll over into the
        // following month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        System.out.println("------------" + c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月的天数和周数-------------");
        return c.getActualMaximum(Calendar.DATE);
    }

    //判断选择的日期与今天是否相差 i 天
    public static boolean IsToday(String selectDay, int i) throws ParseException {
        // selectDay must match the "yyyy:MM:dd" pattern of getDateFormat, otherwise ParseException
        // propagates. Only year and day-of-year are compared, so time of day is ignored; with i =
        // -1 it returns true exactly when selectDay is yesterday.
        Calendar now = Calendar.getInstance();
        Date predate = new Date(
                System.currentTimeMillis());
        now.setTime(predate);
        Calendar pre = Calendar.getInstance();
        Date date = getDateFormat().parse(selectDay);
        pre.setTime(date);
        int result = 0;
        now.add(Calendar.DATE, i);// 当前日期加 i 天

        if (pre.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {// 当选择的年份等于 目标年份
            result = pre.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);// 选择的一年中的第几天 减去 目标一年中的第几天
            if (result == 0) {// 与今天相差天数等于 i
                return true;
            }
        }
        return false;
    }

    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy:MM:dd",
                    Locale.CHINA));
        }
        return DateLocal.get();
    }

    // 比较两个日期的原理就是比较两个日期对应的毫秒数
    public static long CompareDate(String date1, String date2) {
        // Both strings are parsed in UTC so daylight-saving changes cannot add or remove an hour.
        // The result is date1 minus date2 in whole days, truncated toward zero, e.g. 7 when date1
        // is a week after date2; if either string fails to parse, the difference stays 0.
        long day = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            day = d1.getTime() - d2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day / (1000 * 60 * 60 * 24);
    }

    /**
     * 转化时间格式
     */
    public static String TryDate(String dateStr) {
        // Reformats "yyyy-MM-dd HH:mm:ss" text to "yyyy.MM.dd", dropping the time; on a parse
        // failure it returns an empty string.
        SimpleDateFormat formate8 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat date = new SimpleDateFormat(
                "yyyy.MM.dd");

        Date dates = null;
        String time = "";
        try {
            dates = formate8.parse(dateStr);
            time = date.format(dates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
