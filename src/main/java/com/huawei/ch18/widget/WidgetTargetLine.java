/*
 * Draws the target marker of a history chart. A solid horizontal baseline sits margin_bottom above
 * the bottom edge. When data has been supplied, a dashed horizontal line is drawn at the target
 * value's height, with a right-aligned caption. updateView stores max, min and target and builds
 * the caption; initNullView switches to drawing the baseline only. onDraw must call drawX_axis
 * first, because it recomputes canvasHeight and clears path1, both of which drawStraightLine
 * relies on. Sizes scale from the dp_24 dimension held in tb.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;

/*
 * 绘制历史数据界面目标曲线
 */
public class WidgetTargetLine extends View {
    private static final String TAG = "WidgetTargetLine";
    private Bitmap bitmap_point; // 当前点的外层圈
    private DisplayMetrics dm; // 手机分辨率
    private float tb; // dimen中的参数
    private Paint paint_brokenLine; // X轴线画笔
    private float interval_left_right; // X=0 离左边的间隔
    /**
     * Height of the plot area above the baseline, recomputed on every draw from the current view
     * height.
     */
    private float canvasHeight;
    private float margin_bottom;

    private Paint paint_date; // 日期画笔
    private Paint paint_time; // 时间画笔
    private Paint paint_target; // 目标画笔
    private int quxian_text_value = 0xff445568; // 时间
    private int quxian_text_data = 0xffa9acbd; // 数据

    private int quxian_line = 0xff6bc7d5; // 折线

    private float maxValue;
    private float minValue;
    private float mTarget;
    private float textSize;
    private Paint framPanint;
    private Path path;
    /**
     * When true, onDraw draws only the baseline.
     */
    private boolean drawNull = false;
    private Paint paint_dottedline;// 虚线

    private Paint mPaint;// 画笔
    private Path path1;
    private String targetText;
    public WidgetTargetLine(Context context){
        super(context);
        initViews(context);
    }

    public WidgetTargetLine(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        // 私有变量
        tb = getResources().getDimension(R.dimen.dp_24);
        /*折线 */
        paint_brokenLine = new Paint();
        paint_brokenLine.setStrokeWidth(tb * 0.1f);
        paint_brokenLine.setColor(quxian_line);
        paint_brokenLine.setAntiAlias(true);
        interval_left_right = 6 * tb;
        // The baseline sits 2.4·tb above the bottom edge, for example 57.6 px when tb is 24 px.
        margin_bottom = 8 * tb * 0.3f;
        dm = getResources().getDisplayMetrics();
        // 日期
        paint_date = new Paint();
        paint_date.setTextSize(tb + 2);
        paint_date.setStrokeWidth(6);
        paint_date.setAntiAlias(true);
        paint_date.setColor(quxian_text_value);

        // 时间
        paint_time = new Paint();
        paint_time.setAntiAlias(true);
        paint_time.setColor(quxian_text_data);

        textSize = tb - 7f;

        // 目标
        paint_target = new Paint();
        paint_target.setAntiAlias(true);
        paint_target.setTextSize(tb + 2);
        paint_target.setColor(getContext().getResources().getColor(R.color.piandi));
        paint_target.setTextAlign(Paint.Align.RIGHT);
        framPanint = new Paint();
        framPanint.setAntiAlias(true);
        framPanint.setStrokeWidth(tb * 0.1f);
        // 虚线
        paint_dottedline = new Paint();
        paint_dottedline.setStyle(Paint.Style.STROKE);
        // 目标曲线
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(dip2px(tb * 0.1f));
        mPaint.setStyle(Paint.Style.STROKE);
        path = new Path();
        paint_dottedline.setStrokeWidth(1);
        path1 = new Path();
        bitmap_point = BitmapFactory.decodeResource(getResources(), R.drawable.history_coordinates_rount);
    }

    /*
     * 初始化为空界面
     */
    public void initNullView(){
        // Clearing targetText also makes drawStraightLine skip the target line, independently of
        // drawNull.
        drawNull = true;
        targetText = null;
        mTarget = 0;
        invalidate();
    }

    /*
     * 更新view
     */
    public void updateView(float max, float min, float target, String unit){
        drawNull = false;
        // Concatenating a float prints a decimal, so target 60 with unit "kg" ends the caption in
        // "60.0kg".
        targetText = getContext().getResources().getString(R.string.target) + target + unit;
        mTarget = target;
        maxValue = max;
        minValue = min;
        Paint pFont = new Paint();
        Rect rect = new Rect();
        pFont.getTextBounds(targetText, 0, targetText.trim().length(), rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c){
        drawX_axis(c); // X轴
        if (!drawNull){
            drawStraightLine(c); // 目标折线
        }
    }

    private void drawX_axis(Canvas c){
        // Computed here rather than when the size changes, so drawStraightLine has a current value
        // only after this runs earlier in the same draw pass.
        canvasHeight = getHeight() - margin_bottom;
        c.drawLine(0, canvasHeight, getWidth(), canvasHeight, paint_brokenLine);
        // Clearing the path on every frame stops target segments from accumulating across redraws.
        path1.reset();
        c.drawText("", 0, 0, paint_target);
    }

    private int dip2px(float dpValue){
        // Adding 0.5 before truncating rounds non-negative input to the nearest integer; for
        // example, 2.4 at density 3.0 gives 7.2 + 0.5, which truncates to 7.
        return (int) (dpValue * dm.density + 0.5f);
    }

    /*
     * 绘制目标曲线
     */
    public void drawStraightLine(Canvas c){
        // One tenth of the value range. A target closer than this to the maximum gets its caption
        // below the line rather than above it, so the caption stays inside the view.
        float overturn = (maxValue - minValue) / 10;
        if (targetText != null && !targetText.isEmpty()){
            // The bounds are inclusive; a target outside [min, max] draws no line and no caption.
            if (maxValue >= mTarget && mTarget >= minValue){
                float startY = 0;
                float stopY = canvasHeight;
                // Linear mapping in which min lands on the baseline and max at the top. For
                // example, max 80, min 40, target 60 and canvasHeight 200 give 200 − 20/40·200 =
                // 100.
                startY = stopY - (mTarget - minValue) / (maxValue - minValue) * canvasHeight;
                path1.moveTo(getWidth(), startY);
                path1.lineTo(0, startY);
                // Dash and gap are each 0.3·tb (7.2 px when tb is 24), and the pattern starts
                // 0.1·tb in, per the phase argument.
                float[] pattern = new float[] {
                        tb * 0.3f,
                        tb * 0.3f,
                        tb * 0.3f,
                        tb * 0.3f
                };
                PathEffect effects1 = new DashPathEffect(pattern, tb * 0.1f);
                paint_dottedline.setPathEffect(effects1);
                paint_dottedline.setColor(getContext().getResources().getColor(R.color.piandi));
                c.drawPath(path1, paint_dottedline);
                float offset;
                // A zero target still draws the dashed line but no caption.
                if (mTarget != 0){
                    // With max 80 and min 40, overturn is 4. Target 78 leaves 2 < 4, so the
                    // caption drops one text height below the line. Target 60 leaves 20, so the
                    // caption is raised by the text size minus 16 px.
                    if (maxValue - mTarget < overturn){
                        offset = paint_target.getTextSize();
                    } else{
                        offset = -paint_target.getTextSize() + 16;
                    }
                    // paint_target is right-aligned, so x = getWidth() makes the caption end at
                    // the right edge.
                    c.drawText(targetText, getWidth(), startY + offset, paint_target);
                }
                ULog.i(TAG, "--目标曲线体重 =" + mTarget);
            } else{
                path1.reset();
                c.drawText("", 0, 0, paint_target);
            }

        } else{
            path1.reset();
            c.drawText("", 0, 0, paint_target);
        }
    }
}
