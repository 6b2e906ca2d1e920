/*
 * Holds one app-wide integer constant as a public static final field.
 */
package com.huawei.ch18.common;

public class AppField {
    /** 预设值,体重差 */
    public static final int WEIGHT_DIFFERENCE = 2;

}
