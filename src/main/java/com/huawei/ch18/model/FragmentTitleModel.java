/*
 * Pairs a title View with the BaseFragment it belongs to, so the two can be passed and looked up
 * together.
 */
package com.huawei.ch18.model;

import android.view.View;

import com.huawei.ch18.ui.fragment.BaseFragment;

public class FragmentTitleModel {
    private View mTitle;
    private BaseFragment mFragment;

    /**
     * Leaves both references null until the setters run.
     */
    public FragmentTitleModel() { }

    public FragmentTitleModel(View mTitle, BaseFragment mFragment) {
        this.mTitle      = mTitle     ;
        this.mFragment   = mFragment  ;
    }


    public View getmTitle() {
        return mTitle;
    }

    public void setmTitle(View mTitle) {
        this.mTitle = mTitle;
    }

    public BaseFragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(BaseFragment mFragment) {
        this.mFragment = mFragment;
    }
}
