/*
 * Declares a single no-argument callback for getting history data after it has changed.
 */
package com.huawei.ch18.interfaces;

public interface HistyryChageCallBack {
    /**
     * 获得历史记录修改以后的数据
     */
    void getChageHistory();
}
