/*
 * Declares five callbacks: one passes a CustomBean with a click flag, and the other four take no
 * arguments.
 */
package com.huawei.ch18.interfaces;

import com.belvavex.btlibrary.ble.bean.CustomBean;

public interface MeasureModelCall {
    void getUserBean(CustomBean mBean, boolean isBlueClick);
    void getDisnncondr();
    void getMeassure();
    void getBleError();
    void getSaid();
}
