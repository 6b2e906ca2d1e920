package com.huawei.ch18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import java.util.List;

public class CurvePathView extends HorizontalScrollView {

    private WidgetLine pathView;

    /**
     * constructor
     */
    public CurvePathView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    
    /**
     * pathView exists only after the first updateView call.
     */
    public float getMarginBottom() {
        return pathView.getMarginBottom();
    }

    /**
     * Drops the chart from the scroll view but keeps pathView for reuse by updateView.
     */
    public void initNullView() {
        if (getChildCount() > 0) {
            removeAllViews();
        } 
    }

    /**
     * @param cList
     * @param dList
     * @param maxValue
     * @param minValue
     */
    public void updateView(List<String> cList, List<String> dList, float maxValue, float minValue) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // The chart view is built once and reinitialised after that. getMeasuredHeight is 0 until
        // this view has been measured.
        if (null == pathView) {
            pathView = new WidgetLine(getContext(), cList, dList, maxValue, minValue, getMeasuredHeight());
        } else {
            pathView.initViews(getContext(), cList, dList, maxValue, minValue, getMeasuredHeight());
        }

        pathView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // when data number change, scrollView will scroll to the last
            @Override
            public void onGlobalLayout() {
                // Scrolls to the right end once the chart is laid out, keeping the newest point in
                // view. A chart not laid out yet, e.g. on a hidden page, waits for a later layout.
                if (!pathView.isLaidOut()) {
                    return;
                }
                pathView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollTo(pathView.getCanvasLenght(), 0);
            }
        });
        addView(pathView);
    }
}
