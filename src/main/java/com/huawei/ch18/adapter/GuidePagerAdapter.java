package com.huawei.ch18.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the welcome guide: one prepared view per page.
 */
public class GuidePagerAdapter extends MeasurePagerAdapter {

    public GuidePagerAdapter(List<View> viewList) {
        super(viewList);
    }
}
