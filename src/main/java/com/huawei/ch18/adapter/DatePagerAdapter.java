package com.huawei.ch18.adapter;

import android.view.View;

import com.huawei.ch18.ui.pager.dateChange.BasePager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager whose pages are the root views of the given BasePagers.
 */
public class DatePagerAdapter extends MeasurePagerAdapter {

    public DatePagerAdapter(List<BasePager> pagers) {
        super(new ArrayList<View>());
        for (BasePager pager : pagers) {
            mViews.add(pager.mRootView);
        }
    }
}
