/*
 * Turns grouped trend query results into a CurveView chart of one body metric over day, week,
 * month or year buckets. A subclass fixes mCurveType, and its initData stores user, unit and
 * mDateType and starts the query with curveHandler as the callback target. CurveHandler takes the
 * TrendData through packDateData, exchangeValueByUnit and updateCurveByGotData into the shared
 * mCurveInfo, then calls loadViews to draw it or the empty view. mDateType, unit and mCurveType
 * must be set before a result is handled, since each conversion step switches on them.
 */
package com.huawei.ch18.ui.pager.curve;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.model.CurveInfo;
import com.huawei.ch18.model.CurveType;
import com.huawei.ch18.model.DateType;
import com.huawei.ch18.model.TrendData;
import com.huawei.ch18.util.TrendDBUtil;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.widget.CurveView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public  abstract  class BaseCurvePager {
	public static final String TAG = "BaseCurvePager";
	protected CurveView mCurveView;
	public Context mContext;
	protected LayoutInflater lf;
	public View mRootView;

	protected CurveInfo mCurveInfo;
	public DateType mDateType;
	protected String userId;
	protected String unit;

	/**
	 * -1 means no target line; among the shown pagers only WeightPager replaces it, and it is
	 * copied into mCurveInfo on every data update.
	 */
	protected float mTarget=-1;

	protected CurveType mCurveType;
	/**
	 * Built by the field initializer, so it exists before initViews runs; Handler() binds to the
	 * looper of the thread constructing the pager.
	 */
	protected Handler curveHandler = new CurveHandler(this);
	/**
	 * Holds the pager weakly so a queued result message does not keep the pager and its views
	 * alive; messages for a collected pager are dropped.
	 */
	private static class CurveHandler extends Handler {
		private WeakReference<BaseCurvePager> wr;

		public CurveHandler(BaseCurvePager weightPager) {
			wr = new WeakReference<BaseCurvePager>(weightPager);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseCurvePager pager = wr.get();
			if (pager == null) {
				return;
			}
			// Only what == EXPONENT_TYPE is handled. When arg1 == ON_GOT_DATA, obj carries TrendData;
			// any other arg1 clears mCurveInfo so loadViews falls back to the empty view.
			if (msg.what == TrendDBUtil.EXPONENT_TYPE) {
				if (msg.arg1 == TrendDBUtil.ON_GOT_DATA) {
					TrendData trendData = (TrendData) msg.obj;
					ULog.i(TAG, "-----handleMessage---trendData = "+trendData);
					if(trendData!=null){
		                List<String> times=pager.packDateData(pager,trendData.getTimeList());
		                List<String> values=pager.exchangeValueByUnit(pager,trendData.getMesaureData());
		                pager.updateCurveByGotData(pager,values,times);
					}
				} else {
					pager.mCurveInfo = null;
				}
				pager.loadViews();
			}
		}

	};
	public BaseCurvePager(Context context) {
		this.mContext = context;
		lf=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = lf.inflate(R.layout.pager_curve, null);
		mCurveView = (CurveView) mRootView.findViewById(R.id.cv_curve_pager);
		// Runs inside super(), before a subclass constructor assigns mCurveType, so initViews
		// cannot rely on mCurveType or on subclass fields.
		initViews();
	}
	
	/**
	 * Default draws the empty view; subclasses override it to draw mCurveInfo when it is set.
	 */
	public void loadViews(){
		queryNoDateDataCurve();
	}
	
	public abstract void initViews();
	public abstract void initData(String userId, DateType type,String unit);
	
	public String getResString(int id){
		return mContext.getResources().getString(id);
	}
	public String format(float value) {
		return String.valueOf(UtilsText.saveOneNum(value));
	}
	/**
	 * Maps the bucket to a strftime-style grouping pattern, e.g. WEEK gives year plus week number;
	 * a type without a case gives an empty string, and a null type throws NullPointerException.
	 */
	protected String getSqlLogic(DateType type) {
		String logic = "";
		switch (type) {
		case DAY:
			logic = sqlLogic[0];
			break;
		case WEEK:
			logic = sqlLogic[1];
			break;
		case MONTH:
			logic = sqlLogic[2];
			break;
		case YEAR:
			logic = sqlLogic[3];
			break;
		default:
			break;
		}

		return logic;
	}

	private static final String sqlLogic[] = new String[] {
			"%Y:%m:%d",
			"%Y-%W",
			"%Y-%m", // 以月为查询单位
			"%Y", // 以年为单位从每年1月开始
	};

	/**
	 * Column the query aggregates for the metric: weight, fat, or jrl for MUSCLE; other types give
	 * an empty string.
	 */
	protected String getSqlField(CurveType type){
		String field = "";
		switch (type) {
		case WEIGHT:
			field=sqlType[0];
			break;
		case FAT:
			field=sqlType[1];
			break;
		case MUSCLE:
			field="jrl";
			break;
		default:
			break;
		}
		return field;
	}
	
	private static final String sqlType[] = new String[] {
		"weight",
		"fat",
		"mousic",
	};
	

	/**
	 * 对日期做统一处理
	 * @param pager
	 * @param dates
	 * @return 
	 */
	private List<String> packDateData(BaseCurvePager pager, List<String> dates) {
		List<String> list = new ArrayList<String>();
		for (String fat_time : dates) {
			String time = getPackDate(pager,fat_time);
			list.add(time);
		}
		return list;
	}
	
	private String getPackDate(BaseCurvePager pager,String fat_time) {
		String time="";
		switch (pager.mDateType) {
		case DAY:
			Long curentTime = System.currentTimeMillis(); 
			// Same layout as the DAY pattern %Y:%m:%d, so the bucket for the current day compares
			// equal as a plain string.
			SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");;
			String data =  format.format(new Date(curentTime));
			if (data.equals(fat_time)) {
				time="today";
			}else{
				
				ULog.i(TAG, "getPackDate fat_time ="+fat_time);
				// Drops the first five characters, the year and separator: YYYY:MM:DD becomes
				// MM:DD, then MM-DD. Input shorter than five characters gives an empty label, and
				// the remainder must hold at least two colon-separated parts.
				if (fat_time.length()>=5) {
					fat_time = fat_time.substring(5, fat_time.length());
					String[] split = fat_time.split(":");
					time=split[0]+"-"+split[1];
				}
			}
			
			
			break;
		case WEEK:
			time=fat_time;
			break;
		case MONTH:
			// YYYY-MM from the %Y-%m pattern becomes MM; the localized month suffix is appended
			// later.
			if (fat_time.length()>=5) {
				time = fat_time.substring(5, fat_time.length());
			}
			
			break;
		case YEAR:
			time=fat_time;
			break;
		default:
			break;
		}
		return time;
		
	}
	
	
	/**
	 * 根据当前单位转换曲线数值
	 * @param pager
	 * @param valueList
	 * @return 
	 */
	private List<String> exchangeValueByUnit(BaseCurvePager pager, List<String> valueList) {
		String value = "";
		List<String> list = new ArrayList<String>();
		for (String val : valueList) {
			ULog.i(TAG, "画布开始单位转换 val="+val);
			
			if (pager.mCurveType != CurveType.FAT) {
				//1、 保留一位小数
				float va = UtilsText.saveOneNum(Float.parseFloat(val));
				//获取单位 根据单位做统一单位的转换
				if("kg".equals(pager.unit)){	
					value=""+va;
				}else{
					//当前是lb
					value=""+UtilsText.originalKgTolbOneNum(va);
				}
			} else {
				value = "" + UtilsText.saveOneNum(Float.parseFloat(val));
			}
			list.add(value);

		}
		return list;
		
	}
	
	
	
	/**
	 * values and timeList are parallel lists from one TrendData. Null or empty values show the
	 * empty view and leave mCurveInfo untouched; otherwise the axis labels are rebuilt per date
	 * type.
	 */
	private void updateCurveByGotData(BaseCurvePager pager,List<String> values, List<String> timeList) {
		if (values != null && !values.isEmpty()) {
			List<String> yList = null;
			switch (pager.mDateType) {
			case DAY:
				// The dates come newest first, so only the first label can be "today". The
				// localized string replaces it, so timeList keeps its length.
				String todayString = timeList.get(0);
				if ("today".equals(todayString)) {
					timeList.set(0, mContext.getResources()
							.getString(R.string.today));
				}
				yList=timeList;
				break;
			case WEEK:
				// Labels count down by position: with 3 entries the first is numbered 3 and the
				// last 1.
				List<String> tList = new ArrayList<String>();
				int length = timeList.size();
				for (int i = 0; i < length; i++) {
					String time = pager.getResString(R.string.history_di)
							+ (length - i)
							+ pager.getResString(R.string.history_di_week);
					tList.add(time);
				}
				yList=tList;
				break;
			case MONTH:
				String month = pager.getResString(R.string.user_info_birthday_month);
				int monthLength = timeList.size();
				List<String> mList= new ArrayList<String>();
				for(int i=0;i<monthLength;i++){
					mList.add(timeList.get(i)+month);
				}
				yList=mList;
				break;
			case YEAR:
				String year = pager.getResString(R.string.user_info_birthday_year);
				int yearlength = timeList.size();
				List<String> yearList= new ArrayList<String>();
				for(int i=0;i<yearlength;i++){
					yearList.add(timeList.get(i)+year);
				}
				yList=yearList;
				break;
			default:
				break;
			}
			String unit2;
			// Fat values are percentages, so the curve unit ignores the kg/lb setting.
			if (pager.mCurveType == CurveType.FAT) {
				unit2 = "%";
			} else {
				unit2=unit;
			}
			if (mCurveInfo==null) {
				mCurveInfo = new CurveInfo(values,yList,unit2,mTarget);
			}else{
				mCurveInfo.setValues(values);
				mCurveInfo.setDates(yList);
				mCurveInfo.setUnit(unit2);
				mCurveInfo.setTarget(mTarget);
			}
			
			
		}else{
			queryNoDateDataCurve();
		}
	}
	
	
	
	/*
	 * 没有数据时显示空视图
	 */
	private void queryNoDateDataCurve() {
		mCurveView.initNullView();
	}
	
	private void gotDataCurve() {
	}
	
}
