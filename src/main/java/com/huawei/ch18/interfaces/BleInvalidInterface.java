package com.huawei.ch18.interfaces;

/**
 * 年龄，脂肪率，肌率失效的回调
 */
public interface BleInvalidInterface {
    //年龄失效
    void ageInvalid();
    //体脂率失效
    void fatInvalid();
    //肌率失效
    void mousicInvalid();
}
