/*
 * Draws a radar chart: a filled background polygon, concentric level rings, spokes, a label at
 * each spoke's end and a filled shape joining the value points. onSizeChanged fixes the centre and
 * radius. onDraw recomputes the spoke angle from count and then runs the four drawing steps in
 * order, each reading the shared indexes, count and levelCount. updateView swaps in a RadarInfo's
 * list, or falls back to eight zero-valued axes; before that, eight default axes are shown.
 */
package com.huawei.ch18.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.model.RadarIndex;
import com.huawei.ch18.model.RadarInfo;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
	
	/**
	 * Must not exceed indexes.size(), because drawText and drawRegion call indexes.get(i) for
	 * every i below count.
	 */
	private int count = 8;        //设置默认为8个顶点的雷达图
	private double angle;        //多边形之间的角度
	private float radius;        //网格最大半径
	private int centerX;        //中心X坐标
	private int centerY;        //中心Y坐标
	private List<RadarIndex> indexes;
	private int bgColor;
	private int mainColor;
	private int valueColor;
	private int lineColor;
	private int textColor;
	private float textSize;
	private Paint bgMainPaint;
	private Paint mainPaint;
	private Paint linePaint;
	private Paint valuePaint;
	private Paint textPaint;
	
	// 增加设置数据级别 比如一般为5级 ex:poor,average,good,excellent,perfect
	private int levelCount = 5;
	/**
	 * Paired by index with defValue, so both arrays must keep the same length.
	 */
	private String[] defTitles = new String[] { "a", "b", "c", "d", "e", "f",
			"g", "h" };
	
	private Float[] defValue = new Float[] { 90f, 60f, 60f, 60f, 80f, 50f, 50f, 70f };
	/**
	 * drawRegion clamps values to [minValue, maxValue] and divides by maxValue, so 100 reaches the
	 * full radius.
	 */
	private float maxValue = 100;
	private float minValue = 0;
	
	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	/**
	 * Only the background paint gets its colour here. The other paints are coloured inside the
	 * draw methods on each draw.
	 */
	private void initView(Context context, AttributeSet attrs) {
		mainPaint = new Paint();
		bgMainPaint = new Paint();
		linePaint = new Paint();
		valuePaint = new Paint();
		textPaint = new Paint();
		Resources res = context.getResources();
		mainColor = res.getColor(android.R.color.white);
		bgColor = res.getColor(R.color.bg_radar_area);
		valueColor = res.getColor(R.color.bg_radar_value_area);
		lineColor = res.getColor(android.R.color.white);
		textColor = res.getColor(android.R.color.white);
		textSize = res.getDimension(R.dimen.sp_29);
		
		bgMainPaint.setColor(bgColor);
		initDefaultData();
	}
	
	private void initDefaultData() {
		count = 8;
		levelCount = 5;
		indexes = new ArrayList<RadarIndex>();
		int len = defTitles.length;
		for (int i = 0; i < len; i++) {
			indexes.add(new RadarIndex(defTitles[i], defValue[i]));
		}
	}
	
	/**
	 * Keeps eight default titles but sets every value to 0. It does not call invalidate(), so the
	 * change appears at the next redraw.
	 */
	public void drawNullView(){
		count = 8;
		levelCount = 5;
		indexes = new ArrayList<RadarIndex>();
		int len = defTitles.length;
		for (int i = 0; i < len; i++) {
			indexes.add(new RadarIndex(defTitles[i], 0f));
		}
		
	}
	
	/**
	 * Accepts a RadarInfo only if its list is non-null, non-empty and has no null entry; otherwise
	 * the zero view is used. The list reference itself is kept, so later edits by the caller show
	 * on the next draw.
	 */
	public void updateView(RadarInfo radarInfo) {
		if (radarInfo != null && radarInfo.getBodyIndexes() != null && !radarInfo.getBodyIndexes().isEmpty()) {
			boolean isNullValue = false;
			List<RadarIndex> radarIndexes = radarInfo.getBodyIndexes();
			for (RadarIndex radarIndex : radarIndexes) {
				if(radarIndex == null){
					isNullValue = true;
					break;
				}
			}
			if(!isNullValue){
				// Taken as given. A value of 0 makes drawPolygon draw no rings.
				levelCount = radarInfo.getLevelConut();
				indexes = radarIndexes;
				count = indexes.size();
				invalidate();
			}else{
				drawNullView();
			}
			
		}else{
			drawNullView();
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 80% of half the shorter side, which leaves room for labels. For example, a 600x800 view
		// gives radius 240 and centre (300, 400).
		radius = Math.min(h, w) / 2.0f * 0.8f;
		centerX = w / 2;
		centerY = h / 2;
		postInvalidate();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Angle between neighbouring spokes in radians, e.g. PI/4 for eight axes. count is at
		// least 1, because updateView only accepts non-empty lists.
		angle = Math.PI * 2 / count;
		//坐标轴雷达区域背景
		drawPolygon(canvas);
		//坐标轴分隔线
		drawLines(canvas);
		
		drawText(canvas);
		drawRegion(canvas);
	}
	
	/**
	 * 绘制中心背景
	 * @param canvas
	 */
	private void drawPolygon(Canvas canvas) {
		Path bgPath = new Path();
		float bgR = this.radius;
		
		bgPath.reset();
		
		for (int j = 0; j < count; j++) {
			if (j == 0) {//最右侧顶点
				bgPath.moveTo(centerX + bgR, centerY);
			} else {// 从第二个坐标开始
				float x = (float) (centerX + bgR * Math.cos(angle * j));//j = 1 8个顶点中第二个顶点的坐标
				float y = (float) (centerY + bgR * Math.sin(angle * j));
				bgPath.lineTo(x, y);
			}
		}
		bgPath.close();
		canvas.drawPath(bgPath, bgMainPaint);
		

		mainPaint.setColor(mainColor);
		mainPaint.setAntiAlias(true);
		mainPaint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		// Ring spacing: radius 240 with 5 levels puts rings at 48, 96, 144, 192 and 240. Screen y
		// grows downward, so increasing j walks the vertices clockwise.
		float r = this.radius / (this.levelCount);// 中心逐渐向周围扩散
		
		mainPaint.setStrokeWidth(3.0f);
		
		for (int i = 1; i <= this.levelCount; i++) {
			float curR = r * i;
			path.reset();
			for (int j = 0; j < count; j++) {
				if (j == 0) {//最右侧顶点
					path.moveTo(centerX + curR, centerY);
				} else {// 从第二个坐标开始
					float x = (float) (centerX + curR * Math.cos(angle * j));//j = 1 8个顶点中第二个顶点的坐标
					float y = (float) (centerY + curR * Math.sin(angle * j));
					path.lineTo(x, y);
				}
			}
			path.close();
			canvas.drawPath(path, mainPaint);
		}
	}
	

	private void drawLines(Canvas canvas) {
		linePaint.setColor(lineColor);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(3.0f);
		linePaint.setStyle(Paint.Style.STROKE);
		
		Path path = new Path();
		
		for (int i = 0; i < count; i++) {
			path.reset();
			path.moveTo(centerX, centerY);
			float x = (float) (centerX + this.radius * Math.cos(angle * i));
			float y = (float) (centerY + this.radius * Math.sin(angle * i));
			path.lineTo(x, y);
			linePaint.setColor(Color.WHITE);
			canvas.drawPath(path, linePaint);
		}
	}
	//绘制绘制坐标轴数据名字
	private void drawText(Canvas canvas) {
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		
		// Labels sit half a line height beyond the outer ring along each spoke.
		float fontHeight = fontMetrics.descent - fontMetrics.ascent;
		
		for (int i = 0; i < count; i++) {
			String text = indexes.get(i).getTitle();
			float dis = textPaint.measureText(text);// 字体长度
			ULog.i("AAAA", "----dis = " + dis);
			float x = (float) (centerX + (this.radius + fontHeight / 2)
					* Math.cos(angle * i));
			float y = (float) (centerY + (this.radius + fontHeight / 2)
					* Math.sin(angle * i));
			
			// Labels right of the vertical axis start at the anchor. Labels between PI/2 and 3PI/2
			// are shifted left by their measured width, so they end at the anchor.
			if (angle * i > 0 && angle * i < Math.PI / 2) {//1
				canvas.drawText(text, x, y, textPaint);
			} else if (angle * i > Math.PI * 3 / 2 && angle * i < Math.PI * 2) {//4
				canvas.drawText(text, x, y, textPaint);
			} else if (angle * i > Math.PI / 2 && angle * i < Math.PI) {//2
				canvas.drawText(text, x - dis, y, textPaint);
			} else if (angle * i > Math.PI && angle * i < Math.PI * 3 / 2) {//3
				canvas.drawText(text, x - dis, y, textPaint);
			} else {
				// 落在坐标轴上的顶点, 按所在轴调整文字位置
				int radian = (int) (angle * i / (Math.PI / 2));
				float offsetX = 0;
				float offsetY = 0;
				switch (radian) {
				case 0:
					offsetY = textSize / 2;
					ULog.i("AAAA", "--0--dis = " + dis);
					break;
				case 1:
					offsetX = -dis / 2;
					offsetY = textSize / 2;
					ULog.i("AAAA", "--1--dis = " + dis);
					break;
				case 2:
					offsetX = -dis;
					offsetY = textSize / 2;
					ULog.i("AAAA", "--2--dis = " + dis);
					break;
				// The top label is centred with no vertical offset, so its baseline lies on the
				// anchor and the text rises above it.
				case 3:
					offsetX = -dis / 2;
					ULog.i("AAAA", "--3--dis = " + dis);
					break;
				default:
					break;
				}
				canvas.drawText(text, x + offsetX, y + offsetY, textPaint);
			}
		}
	}
	
	/**
	 * @param canvas
	 */
	private void drawRegion(Canvas canvas) {
		Path path = new Path();
		valuePaint.setColor(valueColor);
		
		for (int i = 0; i < count; i++) {
			float value = indexes.get(i).getValue();
			// Clamping keeps each point inside the outer ring: 130 becomes 100 (the full radius),
			// and -5 becomes 0 (the centre).
			if (value > maxValue) {
				value = maxValue;
			}
			if (value < minValue) {
				value = minValue;
			}
			// With radius 240, a value of 60 gives percent 0.6, placing the point 144 pixels out
			// along its spoke.
			double percent = value/maxValue;
			
			float x = (float) (centerX + this.radius * Math.cos(angle * i)
					* percent);
			float y = (float) (centerY + this.radius * Math.sin(angle * i)
					* percent);
			if (i == 0) {
				path.moveTo(x, centerY);
			} else {
				path.lineTo(x, y);
			}
			canvas.drawCircle(x, y, 4, valuePaint);
		}
		// The path is stroked and then drawn again filled. Filling treats the open path as closed
		// back to its first point.
		valuePaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, valuePaint);
		valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawPath(path, valuePaint);
	}
	
	// 设置背景
	@Override
	public void setBackgroundColor(int color) {
		bgColor = color;
		invalidate();
	}

	// 设置网格颜色
	public void setMainPaintColor(int color) {
		mainColor = color;
		invalidate();
	}

	public void setLinetColor(int color) {
		lineColor = color;
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}
	
	public void setTextSize(float textSize) {
		this.textSize = textSize;
		invalidate();
	}
	
	public void setValueColor(int color) {
		valueColor = color;
		invalidate();
	}
}
