/*
 * Holds a current and a previous reading and reports how far apart they are, either as fat or as
 * weight in a chosen unit. Callers set the public fields directly and then call getDiffExponent.
 */
package com.huawei.ch18.model;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.util.UtilsText;

/**
 * Todo 指数变化
 */
public class ExponentVariation {
    public static final int WEIGHT_TYPE = 0;
    public static final int FAT_TYPE = 1;
    public float curExponent;//当前指数
    public float preExponent;//上一次的指数
    private float diffExponent;
    public String unit = "kg";
    public int valueType = WEIGHT_TYPE;

    private static final String TAG = "ExponentVariation";

    /**
     * Returns 0 as soon as either reading is exactly 0. Fat values are compared raw. Weights are
     * first rounded to one decimal by UtilsText. Only the exact, case-sensitive unit LB converts
     * them to pounds before subtracting; any other unit, including the default kg, subtracts the
     * rounded values, e.g. 61.0 and 60.3 give about 0.7.
     */
    public float getDiffExponent() {
        if (preExponent == 0 || curExponent == 0) {
            return 0.0f;
        }
        // This local shadows the private field, so the method never writes the field.
        float diffExponent = 0;
        ULog.i(TAG, "getDiffExponent 当前指数 curExponent = " + curExponent + " 上一次的指数 preExponent=" + preExponent);
        if (valueType == FAT_TYPE) {
            diffExponent = Math.abs((curExponent - preExponent));
        } else {
            if (unit.equals("LB")) {
                //换算为磅之后再求差值
                //kg 转换为 lb，并保留一位小数

                float fCur = UtilsText.originalKgTolbOneNum(UtilsText.saveOneNum(curExponent));
                float fPre = UtilsText.originalKgTolbOneNum(UtilsText.saveOneNum(preExponent));
                ULog.i(TAG, "getDiffExponent fCur结果 = " + fCur);
                ULog.i(TAG, "getDiffExponent fPre结果 = " + fPre);
                //求出差值，并保留一位小数
                float dtmpexponent;
                // The three branches give the difference without sign, and equal values fall to
                // the last branch and give 0.
                if (fCur > fPre) {
                    dtmpexponent = fCur - fPre;
                } else if (fCur < fPre) {
                    dtmpexponent = fPre - fCur;
                } else {
                    dtmpexponent = fCur - fPre;
                }
                ULog.i(TAG, "getDiffExponent 傍结果 = " + dtmpexponent);
                diffExponent = UtilsText.saveOneNum(dtmpexponent);
            } else {
                diffExponent = Math.abs(UtilsText.saveOneNum(curExponent) - UtilsText.saveOneNum(preExponent));
            }
        }
        return diffExponent;


    }
}
