package com.huawei.ch18.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.ch18.ui.pager.dateChange.BasePager;

import java.util.List;

/**
 * Pager whose pages are the root views of the given BasePagers.
 */
public class DatePagerAdapter extends PagerAdapter {
    private List<BasePager> mPagers;

    public DatePagerAdapter(List<BasePager> pagers) {
        this.mPagers = pagers;
    }

    @Override
    public int getCount() {
        return mPagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPagers.get(position).mRootView;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
