/*
 * Draws a circular progress ring: a full background circle, a coloured arc that sweeps
 * counter-clockwise from the top, and a round thumb at the arc's end whose image is chosen by the
 * target progress. The constructor reads styled attributes and builds filled-circle thumb bitmaps
 * for any that were not supplied. setProgress stores the target and starts a background thread
 * that steps value1 from 0 up to it, calling postInvalidate after each step. onDraw then lays out
 * the oval, paints the background and paints the arc and thumb from value1. drawBackground must
 * run before drawProgress because only it sets the paint to stroke style.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.ch18.R;

public class WidgetHalfProgressBar extends View {

	Paint mPaint;
	RectF oval;
	
	Drawable thumb_double_one;
	Drawable thumb_double;
	Drawable thumb_double_di;
	Drawable thumb_double_zhong;
	Drawable thumb_double_gao;
	
	/**
	 * layout_width_float is the stroke width of both the background ring and the progress arc.
	 * thumbSize_int is the side in pixels of every thumb bitmap, and it also sets how far the ring
	 * sits inside the view.
	 */
	float layout_width_float, textSize_float;
	/**
	 * start_degree of -90 puts zero progress at the top of the circle. progress is the target set
	 * by setProgress, while value1 below is the animated value that is actually drawn.
	 */
	int background_int, progress_int, textColor_int, thumbSize_int, start_degree  = -90, max_int, progress = 0;
	private int value1 = 0;
	/**
	 * Half of the target progress; once value1 reaches it, the animation thread switches to the
	 * longer sleep.
	 */
	private int value1Ban = 0;
	private boolean isCanvesThumb = false;
	private onProgressListener monProgress;
	private boolean started = false;//线程状态
	
	public WidgetHalfProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initResources(context, attrs);
	}
	
	private void initResources(Context context, AttributeSet attrs) {
		Resources res = getResources();
		// Attributes are read by position in the styleable array, indices 0 to 8.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.windows);
		background_int = mTypedArray.getColor(0, 0xff62c1d2);
		progress_int = mTypedArray.getColor(1, 0);
		textColor_int = mTypedArray.getColor(3, 0xffada1de);
		textSize_float = mTypedArray.getDimension(4, 50);
		max_int = mTypedArray.getInt(5, 100);
		progress = mTypedArray.getInt(6, 0);
		thumb_double_di = mTypedArray.getDrawable(7);
		try {
			layout_width_float = mTypedArray.getDimension(2, (int) res.getDimension(R.dimen.dp_6));
			thumbSize_int = mTypedArray.getInt(8, (int) res.getDimension(R.dimen.dp_33));
		} catch (Exception e) {
		}
		mTypedArray.recycle();
		// thumb_double is never assigned before this point, so this block always runs and fills
		// the circle with the progress colour read from the attributes.
		if (thumb_double == null) {
			Bitmap bitmap_double = Bitmap.createBitmap(thumbSize_int, thumbSize_int, Bitmap.Config.ARGB_8888);
			Canvas cas_double = new Canvas(bitmap_double);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(progress_int);
			int center = thumbSize_int / 2;
			// The 4-pixel inset keeps the circle's edge inside the bitmap; for example, a 33-pixel
			// thumb gives centre 16 and radius 12.
			int radius = center - 4;
			cas_double.drawCircle(center, center, radius, paint);
			thumb_double = new BitmapDrawable(getResources(), bitmap_double);
		}
		
		if (thumb_double_di == null) {
			 Bitmap bitmap_double_di = Bitmap.createBitmap(thumbSize_int, thumbSize_int, Bitmap.Config.ARGB_8888);
			 Canvas cas_double_di = new Canvas(bitmap_double_di);
			 Paint paint_di = new Paint();
			 paint_di.setStyle(Paint.Style.FILL);
			 // Each fallback block below overwrites progress_int with its own fixed colour.
			 // thumb_double_zhong and thumb_double_gao are always null here, so progress_int
			 // leaves this method holding the last of these colours. The arc and thumb_double_one
			 // then use it unless drawProgressBack changes it.
			 progress_int = 0xffe2017d;
			 paint_di.setColor(progress_int); 
			 int center_di = thumbSize_int / 2;
			 int radius_di = center_di - 4;
			 cas_double_di.drawCircle(center_di, center_di, radius_di, paint_di);
			 thumb_double_di = new BitmapDrawable(getResources(), bitmap_double_di);
		}
		
		if (thumb_double_zhong == null) {
			Bitmap bitmap_double_zhong = Bitmap.createBitmap(thumbSize_int, thumbSize_int, Bitmap.Config.ARGB_8888);
			Canvas cas_double_zhong = new Canvas(bitmap_double_zhong);
			Paint paint_zhong = new Paint();
			paint_zhong.setStyle(Paint.Style.FILL);
			progress_int = 0xffebbf04;
			paint_zhong.setColor(progress_int); 
			int center_zhong = thumbSize_int / 2;
			int radius_zhong = center_zhong - 4;
			cas_double_zhong.drawCircle(center_zhong, center_zhong, radius_zhong, paint_zhong);
			thumb_double_zhong = new BitmapDrawable(getResources(), bitmap_double_zhong);
		}
		
		if (thumb_double_gao == null) {
			Bitmap bitmap_double_gao = Bitmap.createBitmap(thumbSize_int, thumbSize_int, Bitmap.Config.ARGB_8888);
			Canvas cas_double_gao = new Canvas(bitmap_double_gao);
			Paint paint_gao = new Paint();
			paint_gao.setStyle(Paint.Style.FILL);
			progress_int = 0xffb4ed04;
			paint_gao.setColor(progress_int); 
			int center_gao = thumbSize_int / 2;
			int radius_gao = center_gao - 4;
			cas_double_gao.drawCircle(center_gao, center_gao, radius_gao, paint_gao);
			thumb_double_gao = new BitmapDrawable(getResources(), bitmap_double_gao);
		}
		
		// Built with whatever colour progress_int holds after the blocks above.
		if (thumb_double_one == null) {
			Bitmap bitmap = Bitmap.createBitmap(thumbSize_int, thumbSize_int, Bitmap.Config.ARGB_8888);
			Canvas cas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(progress_int);
			int center = thumbSize_int / 2;
			int radius = center - 4;
			cas.drawCircle(center, center, radius, paint);
			thumb_double_one = new BitmapDrawable(getResources(), bitmap);
		}
		
		//创建画笔
		mPaint = new Paint();
        mPaint.setAntiAlias(true); 
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgressView(canvas);
	}

	private void drawProgressView(Canvas canvas) {
		
		// The oval must exist before either arc is drawn, and the background must come first so
		// the progress arc and thumb paint over it.
		InitOval(canvas);
		drawBackground(canvas);
		drawProgress(canvas);
	}
	
	/**
	 * Builds the ring's square bounding box once. The centre x is half the width, and the radius
	 * leaves half a thumb of margin: width 300 and thumb 33 give r = 134 and a box from 16 to 284.
	 * Because oval is cached, later size changes do not move the ring.
	 */
	private void InitOval(Canvas canvas) {
        // 圆心x坐标
        int x = this.getWidth()/2;
        // 半径
        int r=  x - thumbSize_int/2;
        int pianyi = x - r ; 
        int x_right = x + r ; 
        //圆弧的外接矩形
        if (oval == null) {
        	oval = new RectF(pianyi, pianyi, x_right, x_right);
		}
	}
	
	/**
	 * Centres the target percentage horizontally and puts the baseline half the font height
	 * (ascent to descent) below the view's vertical middle.
	 */
	private void drawProgressText(Canvas canvas) {
        mPaint.setTextSize(textSize_float);
        mPaint.setColor(textColor_int);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.FILL);        
        String progresstext = progress  + "%"; 
        //计算文本的宽度
        float textWidth = mPaint.measureText(progresstext);
        float mTextX = (this.getWidth() - textWidth) / 2;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        float mTextY = (float) (this.getHeight() / 2 + Math.ceil(fontHeight) / 2);
        canvas.drawText(progresstext, mTextX, mTextY, mPaint);
	}
	
	/**
	 * The paint style is not set here, so the arc is a stroke only because drawBackground ran
	 * first with the same paint.
	 */
	private void drawProgress(Canvas canvas) {
	    mPaint.setColor(progress_int);
        mPaint.setStrokeWidth(layout_width_float);
		
		//当前进度角度
 		float angle = 0;
 		if (max_int > 0) {
 			 // Example: value1 25 and max_int 100 give 90 degrees. A max_int of 0 or less keeps
 			 // the angle at 0.
 			 angle = (value1 / (float)max_int) * 360;
 		}
 		
 		// The negative sweep draws counter-clockwise from the top.
 		canvas.drawArc(oval, start_degree, -angle, false, mPaint); 

	       //绘制xy坐标
        //半径
        int r=  this.getWidth()/2 - thumbSize_int/2;
        //圆心
        int r1 = this.getWidth()/2;

        // With start_degree -90 these reduce to y = r1 - r·cos(angle) and x = r1 - r·sin(angle),
        // so the thumb follows the arc counter-clockwise: left edge at 90 degrees, bottom at 180.
        // Half a thumb is subtracted so the bitmap is centred on the arc.
        double cycle_round_x = ((start_degree + angle) * Math.PI) / 180;
        float pos_x = (float) (r1 + r * Math.sin(cycle_round_x) - thumbSize_int / 2);
        
        double cycle_round_xx = ((angle - start_degree) * Math.PI) / 180;
        float pos_xx = (float) ( r1 + r * Math.cos(cycle_round_xx) - thumbSize_int / 2);
        
      //绘制小圆圈
        canvas.save();
        
        // The thumb is picked by the target progress, not the animated value: 0 gives
        // thumb_double, 1–39 thumb_double_di, 40–59 thumb_double_zhong, and anything else,
        // including a negative value, thumb_double_gao.
        if (progress == 0) {
        	thumb_double.setBounds(0, 0, thumbSize_int, thumbSize_int);
            canvas.translate(pos_xx, pos_x);
            thumb_double.draw(canvas);
        }else if (progress > 0 && progress < 40) {
        	thumb_double_di.setBounds(0, 0, thumbSize_int, thumbSize_int);
            canvas.translate(pos_xx, pos_x);
            thumb_double_di.draw(canvas);
		}else if (progress >= 40 && progress < 60) {
			thumb_double_zhong.setBounds(0, 0, thumbSize_int, thumbSize_int);
            canvas.translate(pos_xx, pos_x);
            thumb_double_zhong.draw(canvas);
		}else {
			thumb_double_gao.setBounds(0, 0, thumbSize_int, thumbSize_int);
            canvas.translate(pos_xx, pos_x);
            thumb_double_gao.draw(canvas);
		}
        
        canvas.restore();
        
	}
	
	 /**
	  * Sets the arc colour; it takes effect on the next redraw.
	  */
	 public void drawProgressBack(int Progress){
		 progress_int = Progress;
	 }
	
	private void drawBackground(Canvas canvas) {
		mPaint.setStrokeWidth(layout_width_float);
        //设置样式
        mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
        //背景圆弧
        mPaint.setColor(background_int);
        // A full 360-degree sweep, so the background is a closed ring under the partial arc.
        canvas.drawArc(oval, start_degree, 360, false, mPaint);        
	}
	
	public int getProgress(){
		return progress;
	}
	
	/**
	 * Only these three thumbs drop their callback. They are kept, as nothing rebuilds them for a
	 * later attach.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (thumb_double_di != null) {
			thumb_double_di.setCallback(null);
		}
		if (thumb_double_zhong != null) {
			thumb_double_zhong.setCallback(null);
		}
		if (thumb_double_gao != null) {
			thumb_double_gao.setCallback(null);
		}
	}
	
	/**
	 * Clamps only above max_int, so a negative target passes through unchanged. Each call resets
	 * value1 to 0 and starts a new thread, so the ring re-animates from empty.
	 */
	public synchronized void setProgress(int progress){
		if (progress > max_int) {
			progress = max_int;
		}

		this.progress = progress;
		// Example: a target of 80 gives 40, the point where the step delay grows.
		value1Ban = progress / 2;
		
		started = true;
        isCanvesThumb = true;
        value1 = 0;
        
        new Thread(thread).start();	
	}
	
	/**
	 * Steps value1 by one per loop until it reaches progress, using postInvalidate because this
	 * runs off the UI thread. Steps below half the target sleep 30 ms and the rest 50 ms: a target
	 * of 80 gives 39 fast and 41 slow steps, about 3.2 s. On reaching the target it posts a last
	 * redraw and clears started; a target of 0 or less ends on the first pass.
	 */
	private Runnable thread = new Runnable() {
		public void run() {
			while (started) {
				if (value1 < progress ) {
					value1++;
					postInvalidate();
					if (value1 < value1Ban) {
						try {
							Thread.sleep(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}else{
					postInvalidate();
					started = false;
					break;
				}									
			}
		}
	};
	
	public interface onProgressListener {		
		public void onProgress(int progress);		
	}
	
}
