/*
 * Builds today's calendar date as a Birthday and turns a birthday into a whole-year age.
 * getCurDate formats the current time and slices the year, month and day out of fixed positions.
 * birthdayToAge calls it and returns 0 when no current date can be built.
 */
package com.huawei.ch18.util;

import com.huawei.ch18.model.Birthday;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransformUtil {

    /**
     * 获取当前的日期
     * @return
     */
    public static Birthday getCurDate(){
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        Date curDate= new Date(System.currentTimeMillis());
        String str= formatter.format(curDate);
        StringBuffer sb=new StringBuffer(str);
        // Positions 0-3, 5-6 and 8-9 of the yyyy-MM-dd prefix hold the four-digit year, the month
        // and the day; the time after index 10 is ignored.
        String yearStr=sb.substring(0,4);
        String monthStr=sb.substring(5,7);
        String dayStr=sb.substring(8,10);
        Birthday birthday = null;
        int curYear;
        int curMonth;
        int curDay;
        try {
            curYear = Integer.parseInt(yearStr);
            curMonth = Integer.parseInt(monthStr);
            curDay = Integer.parseInt(dayStr);
        } catch (Exception e) {
            curYear = 0;
            curMonth = 0;
            curDay = 0;
        }

        // All three parts must be positive; a failed parse sets them to 0, so null is returned.
        if ((curYear > 0 & curMonth > 0 & curDay > 0) == true) {
            birthday = new Birthday(curYear, curMonth, curDay);
        }
        return birthday;
    }

    /**
     * 生日转为年龄
     * @return
     */
    public static int birthdayToAge(Birthday birthday){
        int age = 0;
        Birthday curBirthday = getCurDate();
        if (curBirthday == null) {
            return age;
        }
        age = curBirthday.getYear() - birthday.getYear();
        // One is subtracted if this year's birthday has not come yet: for a birthday on month 6,
        // day 15 and today on month 6, day 10, the year difference drops by one.
        if(curBirthday.getMonth() < birthday.getMonth()){
            --age;
        }else if (curBirthday.getMonth() == birthday.getMonth()){
            if(curBirthday.getDay() < birthday.getDay()){
                --age;
            }
        }
        return age;
    }

}
