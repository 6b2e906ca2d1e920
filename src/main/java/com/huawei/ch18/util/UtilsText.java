/*
 * Static helpers for text validation, kg/lb conversion, rounding, dp-to-px conversion, name
 * prefixing, age and display-length counting. The conversions share one factor, 144480 / 65536 ≈
 * 2.20459 lb per kg. The String-returning conversions cut the decimal string, while the
 * float-returning ones round with Math.round. getNewName and setNewName add and remove a leading ©
 * on numeric-looking names.
 */
package com.huawei.ch18.util;

import android.content.Context;

import com.belvavex.btlibrary.util.ULog;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：关于户的工具类，请大家根据自己业务具体实现
 *
 */
public class UtilsText {
    private final static String TAG = "UtilsText";

    /**
     * 验证是不是手机号
     *
     * @param mobiles String 手机号
     * @return boolean 验证通过返回为true
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches 11-digit strings that begin with 13, with 15 whose third digit is not 4, or with
        // 18 whose third digit is 0 or 5–9; a null argument throws.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 公斤转成磅,截取保留一位小数
     */
    public static String kgTolbWhole(Object data) {
        // The String form is cut rather than rounded; for example, 10 kg gives 22.045898 and
        // returns "22.0". Values that print in E notation keep only their mantissa digits.
        float ValueLb = Float.parseFloat(String.valueOf(data)) * 144480 / 65536;
        String w = String.valueOf(ValueLb);
        return w.substring(0, w.indexOf(".") + 2);
    }

    /**
     * 磅转公斤
     */
    public static String lbTokg(Object data) {
        // The same cut applies here; for example, 22.0458984375 lb divided and multiplied back
        // gives "10.0".
        float ValueKG = Float.parseFloat(String.valueOf(data)) / 144480 * 65536;
        String kg = String.valueOf(ValueKG);
        return String.valueOf(kg.substring(0, kg.indexOf(".") + 2));
    }

    /**
     * 公斤转成磅,不改变精度
     */
    public static float originalKgTolb(Object data) {
        float num = Float.parseFloat(String.valueOf(data));
        return num * 144480 / 65536;
    }

    /**
     * 公斤转成磅,四舍五入保留一位小数
     */
    public static float originalKgTolbOneNum(Object data) {
        float num = Float.parseFloat(String.valueOf(data));
        float ValueLb = num * 144480 / 65536;
        // Rounding the tenfold value gives one decimal, half up; for example, 10 kg gives 220.459,
        // which rounds to 220 and returns 22.0.
        return Math.round(ValueLb * 10) / 10f;
    }

    /**
     * 磅转公斤,不改变精度
     */
    public static float originalLbTokg(Object data) {
        float num = Float.parseFloat(String.valueOf(data));
        return num / 144480 * 65536;
    }

    /**
     * 数字保留一位小数
     */
    public static float saveOneNum(float number) {
        return Math.round(number * 10) / 10f;
    }

    /**
     * 数字四舍五入保留整数
     */
    public static int giveNum(String data) {
        BigDecimal big = new BigDecimal(data);
        // Rounds the exact decimal string half away from zero, so "2.5" gives 3 and "-2.5" gives
        // -3; non-numeric text throws NumberFormatException.
        BigDecimal bigs = big.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bigs.intValue();
    }

    /**
     * 数字保留一位小数
     */
    public static String aData(float data) {
        return String.valueOf(saveOneNum(data));
    }

    /**
     * 功能简述: dp 转 px 功能详细描述:
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for
        // example, 3 dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据float获得精确的整数
     */
    public static String getS(float f) {
        // new BigDecimal(float) uses the float's exact binary value before rounding, so 2.5f gives
        // "3".
        return String.valueOf(new java.math.BigDecimal(f).setScale(0, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 判断是不是中文
     */
    public static boolean isChineseChar(String str) {
        boolean temp = false;
        // find() succeeds if any one character lies in U+4E00–U+9FA5, so "abc中" returns true.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            temp = true;
        }
        return temp;
    }

    /**
     * 功能简述: 转化成不带©的名字 功能详细描述:
     */
    public static String getNewName(String name) {
        ULog.i(TAG, "getNewName " + " name=" + name);
        if (name != null && !name.equals("")) {
            // Only one leading © is removed, which reverses the prefix setNewName adds; null and
            // empty input both return "".
            if (name.substring(0, 1).equals("©")) {
                return name.substring(1, name.length());
            }
            return name;
        }
        return "";
    }

    /**
     * 功能简述: 转化成带©的名字 功能详细描述:
     */
    public static String setNewName(String name) {
        name = name.trim();
        ULog.i(TAG, "setNewName " + " name=" + name);
        ULog.i(TAG, "是否为数字  isNumeric(name)=" + isNumeric(name));
        // Numeric names and names starting with 0 get the © prefix; an empty or all-blank name
        // throws StringIndexOutOfBoundsException at the second check.
        if (isNumeric(name)) {
            name = "©" + name;
        } else if (name.substring(0, 1).equals("0")) {
            name = "©" + name;
        }
        return name;
    }

    /**
     * 功能简述: 判断是不是数字 功能详细描述:
     */
    public static boolean isNumeric(String str) {
        // This first pattern only matches a single digit with an optional sign; the second accepts
        // longer runs with an optional fraction, where the dot matches any character, so "12a5"
        // passes as well as "12.5".
        Pattern pattern = Pattern.compile("^[-+]?[0-9]");
        boolean isNumber = pattern.matcher(str).matches();
        if (!isNumber) {
            isNumber = Pattern.compile("[-+]?[0-9]+(.[0-9]+)?$").matcher(str).matches();
        }
        return isNumber;
    }

    /**
     * 根据当前月日和用户输入的 月日比较
     */
    public static int getAge(int curYear, int curMonth, int curDay, int inputYear, int inputMonth, int inputDay) {
        // One year is subtracted when the birthday has not yet come in the current year; for
        // example, year 50, month 3, day 10 against birth year 20, month 3, day 11 gives 30 − 1 =
        // 29.
        int age = curYear - inputYear;
        if (curMonth < inputMonth) {
            age--;
        } else if (curMonth == inputMonth) {
            if (curDay < inputDay) {
                age--;
            }
        }
        ULog.i(TAG, "getAge---1-age=" + age);
        return age;
    }

    /**
     * 判断字符串长度
     */
    public static int length(String value) {
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为1，否则为0.5
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为1
                valueLength += 1;
            } else {
                // 其他字符长度为0.5
                valueLength += 0.5;
            }
        }
        // 进位取整
        return (int) (Math.ceil(valueLength) * 2);
    }

    /**
     * 判断字符串是否为null或空
     */
    public static boolean isEmpty(String str) {
        // The null test comes first, so the later calls never run on null.
        return str == null || str.equals("") || str.length() <= 0;
    }

}
