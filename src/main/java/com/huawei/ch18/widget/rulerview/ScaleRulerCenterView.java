/*
 * Overlays a DecimalScaleRulerView with a row of five red marker lines that mark the ruler's
 * centre and drop out near the ends of its range. initView stacks the ruler and an inflated
 * LinearLayout. setParam then builds the five lines at the ruler's tick pitch and passes the sizes
 * on to the ruler. initViewParam gives the ruler its range and keeps min and max for
 * hideCenterLine, which the wrapped value listener calls on every change.
 */
package com.huawei.ch18.widget.rulerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.ch18.R;

public class ScaleRulerCenterView extends RelativeLayout {
    /**
     * Marker line width in pixels, read only when setParam builds the lines, so a later
     * setCenterLineWidth call does not resize lines already added.
     */
    private int centerLineWidth = getResDimen(R.dimen.dp_6);
    private int centerItemSpacing;
    private static final int CENTER_LINE_COUNT = 5;
    private LinearLayout centerView;
    private DecimalScaleRulerView rulerView;
    private float maxValue;
    private float minValue;

    public ScaleRulerCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        rulerView = new DecimalScaleRulerView(context);
        centerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_rule_center_scale, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        centerView.setLayoutParams(lp);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rulerView.setLayoutParams(params);
        // The ruler is added first, so the marker row is drawn above it.
        addView(rulerView);
        addView(centerView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setValueChangeListener(DecimalScaleRulerView.OnValueChangeListener onValueChangeListener) {
        // The caller's listener is wrapped so that line visibility is updated before the caller
        // sees each new value.
        rulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                hideCenterLine(value);
                onValueChangeListener.onValueChange(value);
            }
        });
    }

    /**
     * 左右边界
     *
     * @param value current ruler value
     */
    public void hideCenterLine(float value) {
        // Does nothing while the row has two or fewer children; setParam adds the five lines this
        // method toggles.
        if (centerView.getChildCount() > 2) {
            View view0 = centerView.getChildAt(0);
            View view1 = centerView.getChildAt(1);

            View view3 = centerView.getChildAt(3);
            View view4 = centerView.getChildAt(4);
            // Left pair: at or below min both outer-left lines hide. In [min+0.1, min+0.2) only
            // the outermost hides, so with min 30 a value of 30.15 shows view1. Values between min
            // and min+0.1 fall to the else branch and show both.
            if (value <= minValue) {
                view0.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.INVISIBLE);
            } else if (value >= (minValue + 0.1f) && value < (minValue + 0.2f)) {
                view0.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.VISIBLE);
            } else {
                view0.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            }

            // Mirrors the left side: at or above max both right lines hide, and within 0.2 below
            // max only view4 hides.
            if (value >= maxValue) {
                view4.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
            } else if (value < maxValue && value > (maxValue - 0.2f)) {
                view4.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
            } else {
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setParam(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight, int textSize) {
        this.centerItemSpacing = itemSpacing;
        int space = rulerView.getmItemSpacing();
        int width = rulerView.getmLineWidth();
        // A positive itemSpacing overrides the ruler's current spacing; zero or less keeps the
        // ruler's own.
        if (itemSpacing > 0) {
            space = itemSpacing;
        }

        // 中间线的设置
        if (centerLineWidth <= 0 || centerLineWidth > 100) {
            // Widths outside 1..100 px fall back to the dp_5 dimension.
            centerLineWidth = getResDimen(R.dimen.dp_5);
        }
        int textMarginTop = getResDimen(R.dimen.dp_10);
        int marginTop = getResDimen(R.dimen.dp_44);
        getResDimen(R.dimen.dp_3);
        // The middle line spans the ruler's tallest tick plus its top margin.
        int lineH = maxLineHeight + marginTop;
        int lineY = getResDimen(R.dimen.dp_12);
        int color = getResColor(R.color.bg_red_s);
        int middleIndex = CENTER_LINE_COUNT / 2;
        int margin = space / 2 + width / 2 - centerLineWidth / 2;
        // Each call appends five more lines and keeps any added earlier.
        for (int index = 0; index < CENTER_LINE_COUNT; index++) {
            View line = new View(getContext());
            LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(centerLineWidth,
                (lineH - lineY * Math.abs(index - 2)));
            lineparams.setMarginEnd(margin);
            lineparams.setMarginStart(margin);
            line.setLayoutParams(lineparams);
            line.setBackgroundColor(color);
            // Moving a line down by exactly the height it lost keeps every bottom level at lineH.
            // Example: index 0 is 2×lineY shorter and starts 2×lineY lower.
            line.setY(Math.abs(index - 2) * lineY);
            centerView.addView(line);
        }
        rulerView.setParam(itemSpacing, maxLineHeight, middleLineHeight, minLineHeight, textMarginTop, textSize,
            marginTop);
        requestLayout();
    }

    /**
     * initial parameters
     *
     * @param defaultValue default value
     * @param minValue     minimum value including
     * @param maxValue     maximum value including
     * @param spanValue    span value
     */
    public void initViewParam(float defaultValue, float minValue, float maxValue, int spanValue) {
        // hideCenterLine compares against these bounds, which stay 0 until this is called.
        this.maxValue = maxValue;
        this.minValue = minValue;
        rulerView.updataView(defaultValue, minValue, maxValue, spanValue);
    }

    private int getResDimen(int resDimen) {
        return (int) getResources().getDimension(resDimen);
    }

    private int getResColor(int resColor) {
        return getResources().getColor(resColor);
    }

    /**
     * 设置中间线的粗细
     *
     * @param centerLineWidth px
     */
    public void setCenterLineWidth(int centerLineWidth) {
        // Call this before setParam, which is where the width is applied.
        this.centerLineWidth = centerLineWidth;
    }


}
