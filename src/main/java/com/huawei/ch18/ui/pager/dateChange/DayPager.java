/*
 * Day summary header: inflates view_char_one, queries with the per-day pattern and fills the
 * header from mTrendInfo. Weight and muscle averages are shown in pounds when the info's unit is
 * LB, fat values always as percentages, and the date label is reformatted and replaced by the
 * localized today string for the current day. Without mTrendInfo it falls back to the zero display
 * of BasePager.
 */
package com.huawei.ch18.ui.pager.dateChange;

import android.content.Context;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.model.DateType;
import com.huawei.ch18.util.TrendDBUtil;
import com.huawei.ch18.util.UtilsData;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.view.ViewFontTextView;

public class DayPager extends BasePager {
	
	private Context context;

	public DayPager(Context context) {
		super(context);
		this.context=context;
		// Set after super(), so initViews, which runs inside super(), cannot read it; the query
		// and the handler's WEEK check use it.
		mDateType=DateType.DAY;
		
	}
	
	/**
	 * 初始化表头中显示数值的控件
	 */
	@Override
	public void initViews() {
		// Binds every view that BasePager.loadViews writes to; any left unbound would make that
		// call throw NullPointerException.
		mRootView = lf.inflate(R.layout.view_char_one,null);
		tvWeightAverage=(ViewFontTextView) mRootView.findViewById(R.id.mHistoryWeightAverageOne_tv);
		tvFattAverage=(ViewFontTextView) mRootView.findViewById(R.id.mHistoryFatAverageOne_tv);
		tvMuscleAverage=(ViewFontTextView) mRootView.findViewById(R.id.mHistoryMousicAverageOne_tv);
		
		tvWeightChange=(ViewFontTextView) mRootView.findViewById(R.id.historyWeightChangeValueOne_tv);
		tvFatChange=(ViewFontTextView) mRootView.findViewById(R.id.historyFatChangeValueOne_tv);
		tvMuscleChange=(ViewFontTextView) mRootView.findViewById(R.id.historyMuscleChangeValueOne_tv);
		tvDate=(TextView) mRootView.findViewById(R.id.tv_trend_day);
		tvWeightUnit=(ViewFontTextView) mRootView.findViewById(R.id.mHistoryAvgOne1Unit_tv);
		tvMuscleUnit=(ViewFontTextView) mRootView.findViewById(R.id.mHistoryAvgTwo1Unit_tv);
		tvWeightChangeUnit=(ViewFontTextView) mRootView.findViewById(R.id.mHistoryCheOne1Unit_tv);
		tvMuscleChangeUnit=(ViewFontTextView) mRootView.findViewById(R.id.mHistoryCheTwo1Unit_tv);
	}

	/*
	 * 加载数据
	 */
	@Override
	public void initData(String userId, String unit) {
		this.userId = userId;
		this.unit=unit;
		ULog.i(TAG, "initData userId = "+userId+" unit="+unit);
		//查询数据库
		TrendDBUtil.queryTrendInfoByLogic(userId, getSqlLogic(mDateType), unit, queryHandler);
		
	}
	
	/**
	 * 填充表头数据
	 */
	@Override
	public void loadViews() {
		
		// Defaults unit so BasePager.loadViews can compare it without a null check.
		if (unit == null) {
			unit="kg";
		}
		
		if (mTrendInfo==null) {
			super.loadViews();
		}else{
			String bodyInfoUnit = mTrendInfo.getUnit();
			// A null unit on the info falls back to the pager unit, which is non-null by this
			// point.
			if (bodyInfoUnit == null) {
				bodyInfoUnit = unit;
			}
			tvWeightUnit.setText(bodyInfoUnit);
			tvMuscleUnit.setText(bodyInfoUnit);
			tvWeightChangeUnit.setText(bodyInfoUnit);
			tvMuscleChangeUnit.setText(bodyInfoUnit);
			String weightAverage = format(mTrendInfo.getWeightAverage());
			String mousicAverage = format(mTrendInfo.getMuscleAverage());
			String weightChage = format(mTrendInfo.getWeightChange());
			String mousicChage = format(mTrendInfo.getMuscleChange());
			ULog.i(
					TAG,
					"均值开始单位转换 weightAverage="
							+ weightAverage 
							+ " mousicAverage = "
							+ mousicAverage + " weightChage="
							+ weightChage + " mousicChage="
							+ mousicChage+" getFatChange="+mTrendInfo.getFatChange());
			// Exact, case-sensitive match: any other unit text takes the kilogram branch. Only the
			// two averages pass through the kg-to-pound conversion; change values and fat are
			// shown as formatted.
			if (bodyInfoUnit.equals("LB")) {
				// 当前是lb
				tvWeightAverage.setText(""
						+ UtilsText.originalKgTolbOneNum(weightAverage));
				tvFattAverage.setText(format(mTrendInfo.getFatAverage()));
				tvMuscleAverage.setText(""
						+ UtilsText.originalKgTolbOneNum(mousicAverage));

				tvWeightChange.setText(weightChage);
				tvFatChange.setText(format(mTrendInfo.getFatChange()));
				tvMuscleChange.setText(mousicChage);
			} else {
				// 当前为kg
				tvWeightAverage.setText(weightAverage);
				tvFattAverage.setText(format(mTrendInfo.getFatAverage()));
				tvMuscleAverage.setText(mousicAverage);

				tvWeightChange.setText(weightChage);
				tvFatChange.setText(format(mTrendInfo.getFatChange()));
				tvMuscleChange.setText(mousicChage);
			}
			String day = mTrendInfo.getDate();
			ULog.i(TAG, "---day---"+day);
			// Drops everything up to the first colon and turns the remaining colons into dashes,
			// so YYYY:MM:DD becomes MM-DD before being compared with UtilsData.getDate(12). A null
			// date leaves tvDate unchanged.
			if (day!=null) {
				day = day.substring(day.indexOf(":") + 1, day.length()).replace(
						":", "-");
				if (day.equals(UtilsData.getDate(12))) {
					String time = mContext.getResources().getString(R.string.today);
					tvDate.setText(time);
				} else {
					tvDate.setText(day);
				}
			}
			
			
		}
		
	}
}
