/*
 * Shows a title bar with a back button and one page of text, whose title and text come from the
 * two resource fields.
 */
package com.huawei.ch18.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.huawei.ch18.R;

/**
 * Health tips screen (健康科普), opened from user settings: title bar with back and the tips text.
 */
public class ActivitySystemSc extends BaseFragmentActivity {
    private TextView a_system_page_tv;
    /**
     * Protected so a subclass such as ActivitySystemBBs can replace them in an instance
     * initializer, which runs before onCreate calls initData.
     */
    protected int titleRes = R.string.a_system_sc;
    protected int contentRes = R.string.a_system_sc_content;

    @Override
    protected int initLayout() {
        return R.layout.a_activity_system_page;
    }

    @Override
    protected void initView() {
        a_system_page_tv = (TextView) findViewById(R.id.a_system_page_tv);
    }

    @Override
    protected void initData() {
        setLeftTextViewBackgroup(R.drawable.view_left);
        setTitleTextView(getResources().getString(titleRes));
        a_system_page_tv.setText(contentRes);
    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
