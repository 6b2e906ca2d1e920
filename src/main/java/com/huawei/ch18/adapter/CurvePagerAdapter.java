package com.huawei.ch18.adapter;

import android.view.View;

import com.huawei.ch18.ui.pager.curve.BaseCurvePager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager whose pages are the root views of the given BaseCurvePagers.
 */
public class CurvePagerAdapter extends MeasurePagerAdapter {

    public CurvePagerAdapter(List<BaseCurvePager> pagers) {
        super(new ArrayList<View>());
        for (BaseCurvePager pager : pagers) {
            mViews.add(pager.mRootView);
        }
    }
}
