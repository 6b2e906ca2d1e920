/*
 * Shared base for the history summary headers showing average and change of weight, fat and muscle
 * for one date bucket. The constructor gets the inflater and calls the subclass initViews, which
 * must inflate mRootView and bind every text view; initData stores user and unit and starts a
 * query with queryHandler. TrendHandler turns the BodyTrend into mTrendInfo, stamps it with the
 * unit and a date label, then calls loadViews, whose base version resets everything to zero.
 */
package com.huawei.ch18.ui.pager.dateChange;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.common.UnitEnmu;
import com.huawei.ch18.model.BodyInfo;
import com.huawei.ch18.model.BodyTrend;
import com.huawei.ch18.model.DateType;
import com.huawei.ch18.util.TrendDBUtil;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.view.ViewFontTextView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 日历史 周历史 月历史 年历史
 * 
 */
public abstract class BasePager {
	public static final String TAG = "BasePager";
    protected ViewFontTextView tvWeightUnit,tvWeightChangeUnit,tvMuscleUnit,tvMuscleChangeUnit;
    protected ViewFontTextView tvWeightAverage,tvFattAverage,tvMuscleAverage;
    protected ViewFontTextView tvWeightChange,tvFatChange,tvMuscleChange;
    protected TextView tvDate;
    
    public View mRootView;
	public Context mContext;
	public DateType mDateType;
	
	protected String userId;
	protected LayoutInflater lf;
	protected BodyInfo mTrendInfo;
	protected String unit;
	/*
	 * 子类在此初始化界面
	 */
	public abstract void initViews();
	public abstract void initData(String userId,String unit);
	/**
	 * Built by the field initializer before initViews runs; bound to the constructing thread's
	 * looper.
	 */
	protected Handler queryHandler = new TrendHandler(this);
	/**
	 * Weak reference so a pending query message does not keep a discarded pager alive; messages
	 * for a collected pager are ignored.
	 */
	private static class TrendHandler extends Handler {
		private WeakReference<BasePager> wr;

		public TrendHandler(BasePager viewPager) {
			wr = new WeakReference<BasePager>(viewPager);
		}

		@Override
		public void handleMessage(Message msg) {
			BasePager pager = wr.get();
			if (pager == null) {
				return;
			}
			ULog.i(TAG, "-----handleMessage---msg.what = " + msg.what);
			// Only what == DATE_TYPE is handled. When arg1 == ON_GOT_DATA, obj carries BodyTrend; any
			// other arg1 clears mTrendInfo so loadViews shows zeros.
			if (msg.what == TrendDBUtil.DATE_TYPE) {
				if (msg.arg1 == TrendDBUtil.ON_GOT_DATA) {
					BodyTrend trendData = (BodyTrend) msg.obj;
					// A null BodyTrend leaves mTrendInfo as it was, so loadViews redraws the
					// previous summary.
					if (trendData != null) {
						
						pager.mTrendInfo=trendData.getBodyInfo();
						ULog.i(TAG, "------handleMessage---bodyInfo = "+pager.mTrendInfo);
						if (pager.mTrendInfo!=null) {
							// Uses the pager's unit at the time the message is handled, not when
							// the query started.
							pager.mTrendInfo.setUnit(pager.unit);

							List<String> dates = trendData.getMeasureDates();
							if (dates!=null&&!dates.isEmpty()) {
								// WEEK stores the number of dates as its label, e.g. 4 dates give
								// "4"; other types keep the first date string.
								if (DateType.WEEK==pager.mDateType) {
									pager.mTrendInfo.setDate(""+dates.size());
								}else{
									pager.mTrendInfo.setDate(dates.get(0));
								}
							}
						}
					}
				} else {
					pager.mTrendInfo = null;
				}
				pager.loadViews();
			}
		}
	}
	
    public BasePager(Context context) {
		mContext = context;
		// lf must be set before initViews, which inflates with it; mDateType and subclass fields
		// are still unassigned here.
		lf=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}
    
	/**
	 * Zero-state display. unit must be non-null here; DayPager defaults it to kg before calling
	 * this.
	 */
	public void loadViews(){
			tvWeightAverage.setText("0.0");
			tvFattAverage.setText("0.0");
			tvMuscleAverage.setText("0.0");

			tvWeightChange.setText("0.0");
			tvFatChange.setText("0.0");
			tvMuscleChange.setText("0.0");
			tvDate.setText("");
			if (unit.equals(UnitEnmu.LB.toString())) {
				tvWeightUnit.setText(UnitEnmu.LB.toString());
				tvMuscleUnit.setText(UnitEnmu.LB.toString());
				tvWeightChangeUnit.setText(UnitEnmu.LB.toString());
				tvMuscleChangeUnit.setText(UnitEnmu.LB.toString());
			}else{
				tvWeightUnit.setText(UnitEnmu.KG.toString());
				tvMuscleUnit.setText(UnitEnmu.KG.toString());
				tvWeightChangeUnit.setText(UnitEnmu.KG.toString());
				tvMuscleChangeUnit.setText(UnitEnmu.KG.toString());
			}
	}
	
	/**
	 * 得到系统资源文件中的字符串
	 * @param id
	 * @return
	 */
	public String getResString(int id){
		return mContext.getResources().getString(id);
	}
	

	public String format(float value) {
		return String.valueOf(UtilsText.saveOneNum(value));
	}
	
	/**
	 * Same bucket-to-pattern mapping as the curve pagers; an unmatched type gives an empty string.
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

}
