/*
 * Pages are views inflated up front. The adapter only attaches and detaches them, so the same view
 * object comes back each time its page is shown.
 */
package com.huawei.ch18.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of already inflated views.
 */
public class MeasurePagerAdapter extends PagerAdapter {
    /**
     * Held by reference. Subclasses add to it after the constructor, and getCount reads its
     * current size.
     */
    protected List<View> mViews;

    public MeasurePagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // addView throws if the view still has a parent, which is why destroyItem removes it
        // before the page can be shown again.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
