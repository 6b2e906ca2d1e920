package com.huawei.ch18.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll container of the home page.
 */
public class MyScroView extends ScrollView {
    public MyScroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
