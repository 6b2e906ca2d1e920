/*
 * Callback, taking no arguments, raised when stored data changes.
 */
package com.huawei.ch18.ui.fragment;

public interface OnDBDataChangedListener {

    void onDBDataChanged();

}
