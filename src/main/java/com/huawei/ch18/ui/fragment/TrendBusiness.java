/*
 * Names two kinds of trend work: curve drawing and exponent change.
 */
package com.huawei.ch18.ui.fragment;

public enum TrendBusiness {

    CURVE_DRAW,

    EXPONENT_CHANGE

}
