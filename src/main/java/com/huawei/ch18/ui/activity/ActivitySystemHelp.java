/*
 * Help screen that only supplies its layout and adds nothing in the other three hooks.
 */
package com.huawei.ch18.ui.activity;

import com.huawei.ch18.R;

/**
 * 帮助
 */
public class ActivitySystemHelp extends BaseFragmentActivity {

    @Override
    protected int initLayout() {
        return R.layout.view_system_help;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

}
