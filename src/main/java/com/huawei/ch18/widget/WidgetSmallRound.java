/*
 * Builds four filled-circle drawables while the view is inflated and draws exactly one of them,
 * offset by one sixth of the view's width and height. InitResources reads colours, sizes and an
 * optional low-state drawable from the styled attributes. It then fills each state drawable that
 * is still null with a circle bitmap thumbSize pixels square. onDraw passes through
 * drawProgressView to drawRound, which picks the drawable from type. setRoundType changes that
 * choice and schedules a redraw. The state drawables are created only during construction, so
 * nothing here rebuilds them if sizes or colours change later.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.ch18.R;

public class WidgetSmallRound extends View {
    /** 背景颜色 */
    int backgroundColor;
    /** 前景颜色 */
    int progressColor;
    /** 画笔 */
    Paint mPaint;
    /** 布局宽度 */
    float layoutWidth;

    /** 文字颜色 */
    int textColor;
    /** 文字大小 */
    float textSize;
    /** 最大值 */
    int max;

    /** 当前值 */
    int progress = 0;

    /** 拇指滑块 */
    Drawable thumbNormal;
    /**
     * Drawn when type is 1. It comes from attribute index 7 when the layout supplies one;
     * otherwise it is built as a circle.
     */
    Drawable thumbLow;
    /**
     * Drawn for any type other than 0, 1 or 2, including negative values.
     */
    Drawable thumbHigh;
    /**
     * Drawn when type is 2. Like thumbHigh, it is never read from attributes, so it is always a
     * generated circle.
     */
    Drawable thumbMiddle;

    /** 圆大小 */
    int thumbSize;

    /**
     * This is the only constructor declared, so the view can only be created with an AttributeSet,
     * as layout inflation does. All four drawables are ready once it returns.
     */
    public WidgetSmallRound(Context context, AttributeSet attrs){
        super(context, attrs);
        InitResources(context, attrs);
    };

    /**
     * Chooses the drawable in drawRound: 0 normal, 1 low, 2 middle, anything else high. The
     * default 0 shows the normal circle until setRoundType is called.
     */
    int type;

    /**
     * 初始化控制View的一些资源
     * 
     * @param context
     * @param attrs
     */
    private void InitResources(Context context, AttributeSet attrs){
        // 获取资源文件参数
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.windows);
        // 获得背景颜色
        backgroundColor = mTypedArray.getColor(0, 0xFF62C1D2);
        // 获得进度颜色
        progressColor = mTypedArray.getColor(1, 0xFF62C1D2);

        // 布局宽度
        layoutWidth = mTypedArray.getDimension(2, 7);
        // 文字颜色
        textColor = mTypedArray.getColor(3, 0xFFADA1DE);
        // 文字大小
        textSize = mTypedArray.getDimension(4, 50);
        // 进度条最大值
        max = mTypedArray.getInt(5, 100);
        // 初始进度值
        progress = mTypedArray.getInt(6, 0);
        // 拇指滑块
        thumbLow = mTypedArray.getDrawable(7);
        Resources resources = getResources();
        try{
            // Index 8 is read as a plain integer pixel count, with the dp_33 dimension truncated
            // to int as the fallback. Any exception is swallowed, leaving thumbSize at its
            // previous value.
            thumbSize = mTypedArray.getInt(8, (int) resources.getDimension(R.dimen.dp_33));
        } catch (Exception e){
            // 忽略
        }
        // Every index must be read before this call; the TypedArray may not be touched afterwards.
        mTypedArray.recycle();

        // thumbNormal is never assigned from attributes, so this block runs on every construction.
        // It paints with the progressColor read from index 1, because it runs before the later
        // blocks reassign that field.
        if (thumbNormal == null){
            // 正常
            // 建立对应的bitmap
            Bitmap bitmapCircleNormal = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
            // 建立对应bitmap的画布
            Canvas cas = new Canvas(bitmapCircleNormal);
            // 建立画笔
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(progressColor);
            // 绘图
            int radius = thumbSize / 2;
            // The 4 px inset keeps the circle inside the bitmap. For example, thumbSize 33 gives
            // centre (16,16) and radius 12, so the circle spans 4 to 28 on each axis.
            int r = radius - 4;
            cas.drawCircle(radius, radius, r, paint);
            // 转换为drawable
            thumbNormal = new BitmapDrawable(getResources(), bitmapCircleNormal);
        }
        // Built only when attribute index 7 supplied no drawable.
        if (thumbLow == null){
            // 过低
            // 建立对应的bitmap
            Bitmap bitmapCircleLow = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
            // 建立对应bitmap的画布
            Canvas cas = new Canvas(bitmapCircleLow);
            // 建立画笔
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            // The progressColor field itself is reassigned here, not just the paint. After
            // construction it therefore holds the colour from the last block that ran, so
            // reordering these blocks changes its final value.
            progressColor = 0xFFE2017D;
            paint.setColor(progressColor);
            // 绘图
            int radius = thumbSize / 2;
            int r = radius - 4;
            cas.drawCircle(radius, radius, r, paint);
            // 转换为drawable
            thumbLow = new BitmapDrawable(getResources(), bitmapCircleLow);
        }
        if (thumbMiddle == null){
            // 中等
            // 建立对应的bitmap
            Bitmap bitmapCircleMiddle = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
            // 建立对应bitmap的画布
            Canvas cas = new Canvas(bitmapCircleMiddle);
            // 建立画笔
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            progressColor = 0xFFEBBF04;
            paint.setColor(progressColor);
            // 绘图
            int radius = thumbSize / 2;
            int r = radius - 4;
            cas.drawCircle(radius, radius, r, paint);
            // 转换为drawable
            thumbMiddle = new BitmapDrawable(getResources(), bitmapCircleMiddle);
        }
        // Always runs, since thumbHigh is never set from attributes.
        if (thumbHigh == null){
            // 偏高
            // 建立对应的bitmap
            Bitmap bitmapCircleHigh = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
            // 建立对应bitmap的画布
            Canvas cas = new Canvas(bitmapCircleHigh);
            // 建立画笔
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            progressColor = 0xFFB4ED04;
            paint.setColor(progressColor);
            // 绘图
            int radius = thumbSize / 2;
            int r = radius - 4;
            cas.drawCircle(radius, radius, r, paint);
            // 转换为drawable
            thumbHigh = new BitmapDrawable(getResources(), bitmapCircleHigh);
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 设置画笔为抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        drawProgressView(canvas);
    }

    private void drawProgressView(Canvas canvas){
        // 画圆点
        drawRound(canvas);
    }

    private void drawRound(Canvas canvas){
        // These offsets place the drawable's top-left corner; for example, a 120×60 view
        // translates by (20,10). Bounds stay 0..thumbSize, so the drawable is never scaled to the
        // view size.
        float width = getWidth() / 6.0f;
        float height = getHeight() / 6.0f;
        // Every branch sets the same bounds and translation, so type changes only which drawable
        // appears, not where it appears.
        if (type == 0){
            // 使用图形绘制进度
            thumbNormal.setBounds(0, 0, thumbSize, thumbSize);
            canvas.translate(width, height);
            thumbNormal.draw(canvas);
        } else if (type == 1){
            // 使用图形绘制进度
            thumbLow.setBounds(0, 0, thumbSize, thumbSize);
            canvas.translate(width, height);
            thumbLow.draw(canvas);
        } else if (type == 2){
            // 使用图形绘制进度
            thumbMiddle.setBounds(0, 0, thumbSize, thumbSize);
            canvas.translate(width, height);
            thumbMiddle.draw(canvas);
        } else{
            // 使用图形绘制进度
            thumbHigh.setBounds(0, 0, thumbSize, thumbSize);
            canvas.translate(width, height);
            thumbHigh.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // Only the low, middle and high thumbs drop their callback here. All four are kept, as
        // nothing rebuilds them for a later attach.
        if (thumbLow != null){
            thumbLow.setCallback(null);
        }
        if (thumbMiddle != null){
            thumbMiddle.setCallback(null);
        }
        if (thumbHigh != null){
            thumbHigh.setCallback(null);
        }
    }

    public void setRoundType(int roundType){
        type = roundType;
        // postInvalidate queues the redraw through the view's message queue, so this may be called
        // off the UI thread; the new type shows on the next onDraw. There is no range check, so
        // values outside 0..2 show the high drawable.
        postInvalidate();
    }
}
