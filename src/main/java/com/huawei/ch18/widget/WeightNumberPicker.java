/*
 * Extends NumberPicker with a label suffix applied through a formatter, wheel wrapping, and an
 * optional ring drawn over the wheel. Its own value listener wraps the platform one, so callers
 * also receive the picker's inner text field.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Number wheel of the birthday and height pickers: a NumberPicker whose values can carry a label
 * (e.g. "1990年"), wrap around (setCircle), and show a ring around the chosen value (setShowRound).
 */
public class WeightNumberPicker extends NumberPicker {
    /**
     * On by default, so the ring shows until setShowRound(false) is called.
     */
    private boolean showRound = true;
    private final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnValueChangeListener {
        void onValueChange(WeightNumberPicker picker, int oldVal, int newVal, EditText editText);
    }

    public WeightNumberPicker(Context context) {
        this(context, null);
    }

    public WeightNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(3);
        roundPaint.setColor(0xFF1E88E5);
    }

    public void setShowRound(boolean showRound) {
        this.showRound = showRound;
        invalidate();
    }

    public void setLabel(final String label) {
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                // With the label "cm", the value 170 shows as "170cm"; a null label shows the bare
                // number.
                return label == null ? String.valueOf(value) : value + label;
            }
        });
    }

    public void setCircle(boolean circle) {
        setWrapSelectorWheel(circle);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // This overloads the platform method of the same name rather than overriding it. A null
        // listener clears the platform callback.
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(WeightNumberPicker.this, oldVal, newVal, inputText());
            }
        });
    }

    /**
     * Returns the first EditText child, which is the platform picker's input field, or null if
     * there is none.
     */
    private EditText inputText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRound) {
            // A 300 by 150 view gets a ring of radius 25 at its centre. The ring is drawn after
            // the wheel, so it sits on top.
            float r = Math.min(getWidth(), getHeight()) / 6f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, roundPaint);
        }
    }
}
