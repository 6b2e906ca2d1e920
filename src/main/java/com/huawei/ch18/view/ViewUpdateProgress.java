/*
 * Draws a grey full ring, a blue arc that starts at the top, and the percent in the middle.
 * setmValue clamps its target to 0 to 100 and stores it at once as the printed number. It then
 * animates a separate drawn value toward that target, so the text jumps while the arc moves.
 */
package com.huawei.ch18.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 固件升级进度环：setmValue 在连续模式下累加（ActivityUpdateOta 只传增量），否则直接设为该值，0~100，带动画。
 */
public class ViewUpdateProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean isContinue;
    private Interpolator interpolator;
    private int mValue;
    /**
     * The position the arc is drawn at during an animation. It starts at 0 and follows the
     * animator.
     */
    private float shown;

    public ViewUpdateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(12);
    }

    public void beginContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setmValue(int value) {
        // In continuous mode, 30 added at 80 gives 110, which is clamped to 100. In direct mode,
        // -5 gives 0.
        int target = Math.max(0, Math.min(100, isContinue ? mValue + value : value));
        ValueAnimator animator = ValueAnimator.ofFloat(mValue, target);
        // The target is stored before the animation runs, so a quick second call animates from
        // this target rather than from where the arc currently is.
        mValue = target;
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the 12-pixel stroke width so the centred stroke stays inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - 12;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // Each percent is 3.6 degrees. The arc starts at -90, which is twelve o'clock, and runs
        // clockwise.
        canvas.drawArc(oval, -90, shown * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(r / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mValue + "%", getWidth() / 2f, getHeight() / 2f + r / 6, paint);
    }
}
