/*
 * Draws a horizontally scrollable line chart of string values: a gradient-filled area under the
 * line, a value label and marker at each point, date labels along the bottom, a solid baseline and
 * a dashed vertical line at each point. The constructor takes the data, dates, value range and
 * height, creates the paints and fixes the layout width at one spacing per value plus one. Points
 * are laid out from the right edge leftward, so data.get(k) and dates.get(k) sit at x =
 * canvasLenght - spacing·(k+1). Values map to y linearly, with minValue at the baseline and
 * maxValue at the top.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.UtilsData;

import java.util.ArrayList;
import java.util.List;

public class WidgetLine  extends View {

	private final static String TAG="WidgetLine";
	private Context mContext;
   
	private List<String> data;
		
	private List<String> dates=new ArrayList<String>();
	
	private Path path;

	private float maxValue;
	private float minValue;

	private Paint paint_brokenLine;
	private Paint framPanint;
	private Paint paint_date; // 刷新数据文字画笔
	private Paint paint_time; //存储日期画笔
	private Paint paint_dottedline;//绘制虚线画笔
	private Paint paint_target; //吐下排版,数据基础数值,如5000步

	private Paint mPaint;

	private Bitmap bitmap_point;
	
	private DisplayMetrics dm;

	private Canvas preCanvas;

	private int quxian_text_value = 0xff445568;
	private int quxian_text_data = 0xffa9acbd;
	private int quxian_line = 0xff6bc7d5;
	
	/**
	 * Plot height: the y of the baseline, above the strip kept for dates.
	 */
	private float canclHeight;//画布高

	private int canvasLenght;//画布长

	private int defaultWidth;//自定义画布长度
	
	private float interval_left_right;//每个线条左右轴间距
	private float margin_bottom;//最下方预留绘制日期
	
	private float lineHight;
    private float tb;
    private float dateTextY;//日期绘制距离屏幕最底端的距离
    
	/**
	 * 请求创建折线图<br/>
	 * data:折线点上数据 date:日期 maxValue:最大值 minValue:最小值 height:容器高度 
	 */
	public WidgetLine(Context context, List<String> data,List<String> dates,float maxValue, float minValue, int height){
		super(context);
		initViews(context, data, dates, maxValue, minValue, height);
	}

	public void initViews(Context context,List<String> data,List<String> dates, float maxValue, float minValue,
			int height) {
		mContext = context;
		// tb is the base unit that spacings, strokes and text sizes derive from. For example, tb
		// 24 gives a point spacing of 192 and a bottom margin of 57.6.
		tb = getResources().getDimension(R.dimen.dp_24);
		
		paint_brokenLine=new Paint();
		paint_brokenLine.setStrokeWidth(tb*0.1f);
		paint_brokenLine.setColor(quxian_line);
		paint_brokenLine.setAntiAlias(true);
		
		interval_left_right = tb * 8;//每个线条左右轴间距
		margin_bottom = tb * 8 * 0.3f;//最下方预留绘制日期

		dateTextY=DensityUtil.dip2px(mContext, 4);//日期绘制距离屏幕最底端的距离
		dm = new DisplayMetrics();
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.data = data;
		this.dates=dates;
		lineHight=height;
		bitmap_point = BitmapFactory.decodeResource(getResources(), R.drawable.history_coordinates_rount);
		
		paint_date = new Paint();
		paint_date.setTextSize(tb + 10);
		paint_date.setStrokeWidth(6);
		paint_date.setAntiAlias(true);
		paint_date.setColor(quxian_text_value);
		
		paint_time = new Paint();
		paint_time.setAntiAlias(true);
		paint_time.setColor(quxian_text_data);
		
		paint_target = new Paint();
		paint_target.setAntiAlias(true);
		paint_target.setTextSize(tb - 7);
		paint_target.setColor(mContext.getResources().getColor(R.color.piandi));
		
		framPanint = new Paint();
		framPanint.setAntiAlias(true);
		framPanint.setStrokeWidth(tb*0.1f);
		
		paint_dottedline = new Paint();
		paint_dottedline.setStyle(Paint.Style.STROKE);
		paint_dottedline.setStrokeWidth(1);
		paint_dottedline.setAlpha(64);
		
		//创建画笔
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);	
		mPaint.setStrokeWidth(dip2px(tb*0.1f));
		mPaint.setStyle(Paint.Style.STROKE);
		
		path = new Path();
		/*
		 *单位点间距,扩大x轴数值可横向滑动
		 */
		canvasLenght = (int)(interval_left_right * (this.data.size() + 1));
		canclHeight = height - margin_bottom;
		defaultWidth = canvasLenght;
		
		// The chart fixes its own width and height, so a scrolling parent can show the full
		// length.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(canvasLenght,height);
		setLayoutParams(lp);		
	}
	
	public float getMarginBottom() {
		return margin_bottom;
	}
	
	public int getCanvasLenght(){
		return canvasLenght;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Under UNSPECIFIED the width falls back to the chart length and the height to the
		// container height. EXACTLY and AT_MOST both take the parent's size.
		int width = getMySize(defaultWidth, widthMeasureSpec);
		int height = getMySize((int) lineHight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	
	/**
	 * 根据测量模式获得当前组件宽高
	 * 
	 * @param defaultSize
	 *            　默认大小
	 * @param measureSpec
	 *            　测量模式
	 * @return 测量宽高
	 */
	private int getMySize(int defaultSize, int measureSpec) {
		int mySize = defaultSize;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		switch (mode) {
		case MeasureSpec.EXACTLY:
			mySize = size;
			break;
		case MeasureSpec.AT_MOST:
			mySize = size;
			break;
		case MeasureSpec.UNSPECIFIED:
			mySize = defaultSize;
			break;
		default:
			break;
		}
		return mySize;
	}
		
	/**
	 * The dashed lines and baseline are drawn last, so they sit over the filled area.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(data!=null&&!data.isEmpty()){
			drawBrokenLine(canvas);
			drawDate(canvas);
			drawStraightLine(canvas);
		}
	}
	
	private void drawNullView(Canvas c){
	}

	/** 
	 * 绘制点 
	 * 
	 * @param 画布 
	 * */  
	public void drawBrokenLine(Canvas c) {
		// A vertical gradient from the top to the baseline fills the area under the line.
		Shader mShader = new LinearGradient(0, 0, 0, canclHeight, new int[] {
				Color.argb(255, 106, 200, 216),
				Color.argb(255, 172, 236, 228), Color.argb(255, 246, 254, 252) },
				null, Shader.TileMode.CLAMP);

		framPanint.setShader(mShader);
		
		// After reversing and repeating the head, charList has n+1 entries and charList[i] is
		// data.get(n - i) for i ≥ 1. This lets the loops read index i - 1 down to i = 1; for
		// example, data [a, b, c] gives [c, c, b, a].
		List<String> charList = new ArrayList<String>();
		for (int i = data.size() - 1; i >= 0; i--) {
			charList.add(this.data.get(i));
		}
		
		String string = charList.get(0);
		charList.add(0, string);

		float h = maxValue - minValue;
		float canvesHeight = canclHeight;
		
		ULog.w(TAG, "-------drawBrokenLine-----------canvesHeight = "+canvesHeight);
		ULog.w(TAG, "-------drawBrokenLine-----------canclHeight = "+canclHeight);
		
		int indexCharJianB = 1;
		// This loop builds the filled area. It starts at the rightmost point (data.get(0) at
		// canvasLenght - spacing) and lines to each point leftward. At i == 2 it adds the last
		// point, drops to the baseline, runs to x = 0 and closes. With a single value, i never
		// reaches 2 and no area is drawn.
		for (int i = charList.size() - 1; i > 0; i--) {
			float x1 = (canvasLenght - interval_left_right * indexCharJianB);
			float x2 = (canvasLenght - interval_left_right * (indexCharJianB+1));
		
			float q2 = Float.parseFloat(charList.get(i));
			float q1 = Float.parseFloat(charList.get(i - 1));
			// Example: minValue 0, maxValue 100, height 400 and a value of 25 give y = 300.
			float y1 = canvesHeight * (1 - ((q2 - minValue) / h));
			float y2 = canvesHeight * (1 - ((q1 - minValue) / h));
			
			if(i == 1){
				 path.moveTo(x1, canvesHeight);
			}else if(i == charList.size() - 1){  
				 path.moveTo(x1, canvesHeight);
			}
			
			if (i < charList.size()) {
				path.lineTo(x1, y1);
			}
			
			if( i == 2){  
				path.lineTo(x2, y2);
				path.lineTo(x2, canvesHeight);
				path.lineTo(0, canvesHeight);
				path.close();
				c.drawPath(path, framPanint);
			}
			
			indexCharJianB ++;
		}
		
		/*绘制数值和坐标点*/
		int indexChar = 1;
		// A label within a tenth of the range below maxValue moves from 4 dp above its point to 12
		// dp below it, to keep it inside the top; with a range of 0–100, a value of 95 flips.
		float overturn = (maxValue - minValue) / 10;
		// Each value gets exactly one label and marker: the rightmost from the i ==
		// charList.size() - 1 branch, the others as the left neighbour x2 while i > 1.
		for (int i = charList.size() - 1; i > 0; i--) {
			float x1 = (canvasLenght - interval_left_right * indexChar);
			float x2 = (canvasLenght - interval_left_right * (indexChar+1));
			float q2 = Float.parseFloat(charList.get(i - 1));
			float q1 = Float.parseFloat(charList.get(i));
			float y1 = canvesHeight * (1 - ((q1 - minValue) / h));
			float y2 = canvesHeight * (1 - ((q2 - minValue) / h));		
			
			ULog.i(TAG, "曲线  maxValue=" + maxValue + " minValue=" + minValue+ " canvesHeight="+ canvesHeight);
			ULog.i(TAG, "曲线 secondValue = " + q2 + " firstValue = "+ q1 + " y2轴=" + y2 + " y1轴=" + y1);
			
			if (i < charList.size() && i > 1) {
				float textY = y2 -DensityUtil.dip2px(mContext, 4);
				//当刷新曲线数字接近曲线最大值时，翻转绘制位置
				if ((maxValue - q2) < overturn) {
					textY = y2+DensityUtil.dip2px(mContext, 12);//向下翻转
				}
				
				float  strwidth = paint_date.measureText(String.valueOf(q2));		
				// The label is the float's string form, such as "25.0", centred on the point's x
				// using the width of the same string.
				c.drawText("" + q2, x2 - strwidth/2, textY, paint_date);
				// The marker bitmap is centred on the point.
				c.drawBitmap(bitmap_point, (x2) - (bitmap_point.getWidth() / 2), y2 - (bitmap_point.getHeight() / 2), paint_time);
			}

			if (i == charList.size() - 1) {
				float textY = y1 - DensityUtil.dip2px(mContext, 4);
				if ((maxValue - q1) < overturn) {
					textY = y1 + DensityUtil.dip2px(mContext, 12);//向下翻转
				}
				float strwidth = paint_date.measureText(String.valueOf(q1));
				c.drawText("" + q1, (x1) - strwidth/ 2, textY , paint_date);
				c.drawBitmap(bitmap_point, (x1) - (bitmap_point.getWidth() / 2),
						y1 - (bitmap_point.getHeight() / 2), paint_time);
			}

			indexChar ++;
		}

		
	}
	
	private  int dip2px( float dpValue) {  
		
		  // Scales by dm's density and rounds to the nearest pixel by adding 0.5 before
		  // truncating.
		  float scale = dm.density;  
		  return (int) (dpValue * scale + 0.5f);  
		}

	/** 
	  * 绘制底部实线和竖向虚线 
	  * 
	  * @param 画布 
	  * */  
	 public void drawStraightLine(Canvas c){			
		    int count_line=0;

		    /*1.加载实线*/
			c.drawLine(0, canclHeight, getWidth(), canclHeight, paint_brokenLine);
			
			/*2.虚线*/
			paint_dottedline.setColor(quxian_line);		
			// count_line cycles from 0 to 3 and each of those values passes the test, so every
			// column from x = canvasLenght - spacing·i gets a dashed line from y = tb down to the
			// baseline.
			for(int i = data.size(); i > 0; i--){
			   
			   if(count_line==0||count_line==1||count_line==3||count_line==2){
			      Path path=new Path();	
			      path.moveTo(canvasLenght - interval_left_right * (i), tb*1);
			      path.lineTo(canvasLenght -  interval_left_right * (i), canclHeight);
			      // Dashes and gaps are both 0.3·tb long, with the pattern started 0.1·tb in.
			      PathEffect effects = new DashPathEffect(new float[] { tb*0.3f, tb*0.3f, tb*0.3f, tb*0.3f},tb*0.1f);
			      paint_dottedline.setPathEffect(effects);
			      c.drawPath(path, paint_dottedline); 
			   }
				
			   count_line++;
			   if(count_line>=4){
				  count_line=0; 
			   }
			}
	 }
		
	public void drawDate(Canvas c){
		
		List<String> date = dates;
	
		// Text size steps with the screen's pixel height: below 1300 gives 25, 1300–1999 gives 35,
		// and 2000 or more gives 40.
		int height = getDisplayMetrics(2);
		
		if (height < 1300) {
			paint_time.setTextSize(25);
			paint_time.setStrokeWidth(3);
		}else if (height >= 1300 && height < 2000) {
			paint_time.setTextSize(35);
			paint_time.setStrokeWidth(4);
		}else if (height >= 2000) {
			paint_time.setTextSize(40);
			paint_time.setStrokeWidth(5);
    	}

		// Date i is centred on the same column as data.get(i), with its baseline dateTextY above
		// the view's bottom. The loop follows dates.size(), not data.size().
		for (int i = 0; i < date.size(); i++ ) {
			
			 if(i==0){
					// The first date is shown as the today string when it equals
					// UtilsData.getDate(12); otherwise it is shown as given.
					if(date.get(i).equals(UtilsData.getDate(12))){
					String time = getResources().getString(R.string.today) ;
	    			float  strwidth = paint_time.measureText(time);
					c.drawText(time,canvasLenght - interval_left_right*(i+1)-strwidth/2,getHeight()-dateTextY,paint_time);
					}else{
						String data=date.get(i);
		    			float  strwidth = paint_time.measureText(data);
						c.drawText(data,canvasLenght - interval_left_right*(i+1)-strwidth/2,getHeight()-dateTextY,paint_time);
					}
			
				}else{
					
					String data=date.get(i);
	    			float  strwidth = paint_time.measureText(data);
					c.drawText(data,canvasLenght - interval_left_right*(i+1)-strwidth/2,getHeight()-dateTextY,paint_time);
					
				}
				
			}

	} 
	
	/** 
	  * 获取屏幕大小
	  * 
	  * @param 宽高属性
	  * @return 屏幕宽或高
	  * */  
	public int getDisplayMetrics(int which){

		// which 1 returns the width in pixels, 2 the height, and any other value 0.
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(metric);

        int height=0;
		if(which==1){
			height = metric.widthPixels;

		}else if(which==2){
			height = metric.heightPixels;
		
		}

		return height;
	}
	
}
