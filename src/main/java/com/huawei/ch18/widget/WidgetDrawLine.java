/*
 * Draws a horizontal progress bar along the top edge: a full-width line in one colour, then a
 * second line from the left on top of it whose length shrinks as progress grows. setProgress
 * defers the calculation until the view has a width, then stores the gap and redraws.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class WidgetDrawLine extends View {

    /**
     * Width in pixels not covered by the second line; 0 means the second line spans the full
     * width.
     */
    float cvsProgress;

    float cvsMaxProgress;

    Paint mPaintFirst;
    
    Paint mPaintSecond;

    public WidgetDrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cvsProgress = 0;
        this.cvsMaxProgress = 100;
        
        mPaintFirst = new Paint();
        mPaintFirst.setStrokeWidth(18.0f);
        mPaintFirst.setAntiAlias(true);
        mPaintFirst.setColor(0xffebbf04);
        
        mPaintSecond = new Paint();
        mPaintSecond.setStrokeWidth(18.0f);
        mPaintSecond.setAntiAlias(true);
        mPaintSecond.setColor(0xff7f88c9);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressView(canvas);
    }

    private void drawProgressView(Canvas canvas) {
        canvas.drawLine(0f, 0f, getWidth()*1.0f, 0f, mPaintFirst);
        // With width 300 and progress 25 of 100, cvsProgress is 225 and the second line covers 0
        // to 75.
        canvas.drawLine(0, 0, getWidth() - cvsProgress, 0, mPaintSecond);
    }

    public void setProgress(final float progress, final float maxData) {
        // add onGlobalLayoutListener
        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A view not laid out yet, e.g. in a hidden panel, keeps the listener for a
                // later layout that gives it its width.
                if (getWidth() == 0) {
                    return;
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Zero progress or a zero maximum leaves cvsProgress at 0, so the second colour
                // covers the whole bar. This branch also avoids dividing by zero.
                if (progress == 0.0f || maxData == 0.0f) {
                    cvsProgress = 0.0f;
                } else {
                    cvsMaxProgress = maxData;
                    cvsProgress = getWidth() - progress / cvsMaxProgress * getWidth();
                }
                postInvalidate();
            }
        });

    }
}
