/*
 * The scroll state is mOffset, the pixel distance from the first mark to the mark under the
 * centre. pitch (spacing plus line width) converts an offset to a mark index, and indexOf and
 * valueOf convert between an index and a value in tenths. Drags move the offset, fast releases
 * hand it to the Scroller that computeScroll steps, and settle snaps to a mark. Every change goes
 * through moveTo, which clamps the offset and calls the listener only when the nearest index
 * changes. updataView sets the range; before it runs, the ruler has a single mark.
 */
package com.huawei.ch18.widget.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

/**
 * Horizontal scale ruler: one line per span/10 between min and max, a long line with its value every 10 lines;
 * the value under the view's centre is reported to the listener while the user drags or flings it.
 */
public class DecimalScaleRulerView extends View {
    private int mItemSpacing = 20;
    private int mLineWidth = 4;
    private int mMaxLineHeight = 120;
    private int mMiddleLineHeight = 90;
    private int mMinLineHeight = 60;
    private int mTextMarginTop = 30;
    private int mTextSize = 60;
    private int mMarginTop = 0;
    private float mMinValue;
    private float mMaxValue = 100;
    private int mSpanValue = 1;
    /**
     * The number of steps from min to max; marks run from index 0 up to this count, inclusive.
     */
    private int mLineCount;
    private float mOffset;
    private float mLastX;
    /**
     * The last index reported, used to skip repeat callbacks. It is -1 until a value is set.
     */
    private int mLastIndex = -1;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private OnValueChangeListener mListener;

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public DecimalScaleRulerView(Context context) {
        super(context);
        mScroller = new Scroller(context);
        mLinePaint.setColor(Color.GRAY);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getmItemSpacing() {
        return mItemSpacing;
    }

    public int getmLineWidth() {
        return mLineWidth;
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public void setParam(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight,
        int textMarginTop, int textSize, int marginTop) {
        // Only a positive spacing replaces the current one; the other sizes are used as given.
        if (itemSpacing > 0) {
            mItemSpacing = itemSpacing;
        }
        mMaxLineHeight = maxLineHeight;
        mMiddleLineHeight = middleLineHeight;
        mMinLineHeight = minLineHeight;
        mTextMarginTop = textMarginTop;
        mTextSize = textSize;
        mMarginTop = marginTop;
        mTextPaint.setTextSize(textSize);
        // Lines get their 4-pixel stroke only here, so before setParam they are drawn at hairline
        // width.
        mLinePaint.setStrokeWidth(mLineWidth);
        requestLayout();
        invalidate();
    }

    /** span is the value of one line in tenths (1 = 0.1). */
    public void updataView(float defaultValue, float minValue, float maxValue, int spanValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mSpanValue = spanValue > 0 ? spanValue : 1;
        // A range of 50 to 150 with span 5, which is 0.5 per mark, gives 200 steps.
        mLineCount = Math.round((maxValue - minValue) * 10 / mSpanValue);
        mScroller.forceFinished(true);
        // The default value starts at the centre, on its nearest mark. mLastIndex is set to match,
        // so no callback fires for it.
        mOffset = indexOf(defaultValue) * pitch();
        mLastIndex = indexOf(defaultValue);
        invalidate();
    }

    private int pitch() {
        return mItemSpacing + mLineWidth;
    }

    private int indexOf(float value) {
        return Math.max(0, Math.min(mLineCount, Math.round((value - mMinValue) * 10 / mSpanValue)));
    }

    private float valueOf(int index) {
        // Rounded to one decimal to drop float error: min 50, span 5 and index 3 give 51.5.
        return Math.round((mMinValue + index * mSpanValue / 10f) * 10) / 10f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the defaults, 0 + 120 + 30 + 90 gives 240 pixels, which leaves room for the tallest
        // mark and its label.
        int height = mMarginTop + mMaxLineHeight + mTextMarginTop + mTextSize * 3 / 2;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        int pitch = pitch();
        // Only marks within half a width of the centre, plus one on each side, are drawn. For
        // example, width 400, pitch 24 and offset 480 draw indices 10 to 29.
        int first = Math.max(0, (int) ((mOffset - centerX) / pitch) - 1);
        int last = Math.min(mLineCount, (int) ((mOffset + centerX) / pitch) + 1);
        for (int i = first; i <= last; i++) {
            float x = centerX + i * pitch - mOffset;
            int h = i % 10 == 0 ? mMaxLineHeight : (i % 5 == 0 ? mMiddleLineHeight : mMinLineHeight);
            canvas.drawLine(x, mMarginTop, x, mMarginTop + h, mLinePaint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf((int) valueOf(i)), x,
                    mMarginTop + mMaxLineHeight + mTextMarginTop + mTextSize, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = event.getX();
                // Keeps a parent scroll container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset, which brings larger values to the
                // centre.
                moveTo(mOffset + mLastX - event.getX());
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int vx = (int) mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(vx) > 500) {
                    // The velocity is negated because a leftward fling must raise the offset. The
                    // fling's bounds match those that moveTo clamps to.
                    mScroller.fling((int) mOffset, 0, -vx, 0, 0, mLineCount * pitch(), 0, 0);
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame takes the scroller's position and asks for another frame until the fling
        // ends, then snaps to a mark.
        if (mScroller.computeScrollOffset()) {
            moveTo(mScroller.getCurrX());
            if (mScroller.isFinished()) {
                settle();
            } else {
                postInvalidate();
            }
        }
    }

    private void moveTo(float offset) {
        mOffset = Math.max(0, Math.min(mLineCount * pitch(), offset));
        int index = Math.round(mOffset / pitch());
        if (index != mLastIndex) {
            mLastIndex = index;
            if (mListener != null) {
                mListener.onValueChange(valueOf(index));
            }
        }
        invalidate();
    }

    private void settle() {
        // Offset 37 with pitch 24 rounds 1.54 to mark 2 and moves to 48.
        moveTo(Math.round(mOffset / pitch()) * pitch());
    }
}
