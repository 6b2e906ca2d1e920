/*
 * Declares four no-argument callbacks that an implementing class must supply.
 */
package com.huawei.ch18.interfaces;

public interface DialogShowInterface {

    void normal();

    void dimss();

    void cancel();

    void ok();


}
