/*
 * Receives axis labels and values from a query, or a no-data notice.
 */
package com.huawei.ch18.ui.fragment;

import java.util.List;

public interface OnDBQueryResult {

    void onGotData(List<String> xAxis, List<String> dataList);

    void onQueryNoData();

}
