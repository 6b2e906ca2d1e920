/*
 * Draws one filled segment across the view's width and moves it when the index changes.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underline indicator: the width is cut into sectionCount parts and the part at index is filled.
 */
public class WidgetLineIndicatier extends View {
    private int mSectionCount = 1;
    private int mIndex;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WidgetLineIndicatier(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x62, 0xc1, 0xd2));
    }

    public void setSectionCount(int sectionCount) {
        // Kept at 1 or more so that onDraw never divides the width by zero.
        mSectionCount = Math.max(1, sectionCount);
        invalidate();
    }

    public void setIndex(int index) {
        mIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float section = getWidth() / (float) mSectionCount;
        // With width 300, 3 sections and index 1, this fills x from 100 to 200. An index outside 0
        // to count-1 draws outside the view.
        canvas.drawRect(section * mIndex, 0, section * (mIndex + 1), getHeight(), mPaint);
    }
}
