/*
 * Draws the Y-axis column of a chart. A vertical line runs down the right edge and stops
 * margin_bottom above the bottom. Once updateView supplies labels, each CurveYText is also drawn
 * at its own y and right-aligned against that line. The line is drawn in every state, and
 * initNullView drops the labels so only the line remains. paint_date is shared by the line and the
 * labels, so each drawing step resets the paint settings it needs before using it.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.ch18.R;
import com.huawei.ch18.model.CurveYText;

import java.util.List;

public class WidgetUnit extends View {
    private static final String TAG = "WidgetUnit";
    private float textSize;
    private float tb;   //dp值
    private float margin_bottom;
    private Paint paint_date;       //标题 文字颜色
    private List<CurveYText> mTexts;
    private int quxian_text_data = 0xffa9acbd;
    private boolean drawNull;
    private int colorNullView;
    public WidgetUnit(Context context){
        super(context);
        initViews(context);
    }

    public WidgetUnit(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        colorNullView = getResources().getColor(R.color.curve_line);
    	tb = getResources().getDimension(R.dimen.dp_24);
        // 2.35·tb, for example 56.4 px when tb is 24 px, slightly less than the 2.4·tb margin in
        // WidgetTargetLine.
        margin_bottom = 8 * tb * 0.3f -0.05f*tb;
        paint_date = new Paint();
        paint_date.setColor(getResources().getColor(R.color.curve_line));
        paint_date.setAntiAlias(true);
    }

    public void initNullView(){
    	drawNull = true;
    	mTexts = null;
    	invalidate();
    }
    
    /*
     * 更新view
     */
    public void updateView(List<CurveYText> texts){
        mTexts = texts;
        drawNull = false;
        //标题
        textSize = tb - 2f;
        // A fresh Paint replaces the one from initViews. Its tb − 2 text size is overwritten with
        // 1.3·tb in drawStraightLine before any label is drawn.
        paint_date = new Paint();
        paint_date.setTextSize(textSize);
        paint_date.setColor(getResources().getColor(R.color.main_history_line));
        paint_date.setAntiAlias(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs unconditionally, so the edge line shows whether or not labels exist.
        drawNullView(canvas);
        if(!drawNull){
        	drawStraightLine(canvas);
        }
   }
    
    /*
     * 调用显示空界面的方法
     */
 	public void drawNullView(Canvas canvas) {
 		paint_date.setStrokeWidth(tb * 0.2f);
 		paint_date.setColor(colorNullView);
 		// The line at x = getWidth() is centred on the right edge, so only half of its 0.2·tb
 		// stroke falls inside the view.
 		canvas.drawLine(getWidth(), 0, getWidth(), getHeight()-margin_bottom, paint_date);
 	}
 	
    /*
     * 绘制Y轴刻度文字
     */
    public void drawStraightLine(Canvas c){
        if(mTexts != null && !mTexts.isEmpty()){
    		paint_date.setColor(quxian_text_data);
    		paint_date.setStrokeWidth(tb * 0.2f);
    		// Resetting the size on every draw means any shrinking that getTextXPos did in one
    		// frame starts again from 1.3·tb in the next.
    		paint_date.setTextSize(tb * 1.3f);
    		for(CurveYText text : mTexts){
    			// getTextXPos shrinks the shared paint, so every later label in the same pass is
    			// also drawn at the reduced size.
    			c.drawText(text.getText(), getTextXPos(text.getText()), text.getTextY(), paint_date);
    		}
        }
    }
    
    // 文字放不下时缩小字号，直到能右对齐显示
    private int getTextXPos(String text){
    	// This keeps labels right-aligned with a 6 px gap. Each retry shrinks the text by 2 px
    	// until x is positive or the text size cannot shrink any further.
    	int x = (int)(getWidth()-paint_date.measureText(text) - 6);
		// For example, width 40 and text 38 px wide give x = −4, so the size drops by 2 and the
		// text is measured again. The recursion depth is bounded by about half the starting text
		// size.
		if(x <= 0 && paint_date.getTextSize() > 2){
			paint_date.setTextSize(paint_date.getTextSize() - 2);
			return getTextXPos(text);
		}else{
			return x;
		}
    }
}
