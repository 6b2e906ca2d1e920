/*
 * Shows one year's weight, fat and muscle averages and changes, with unit labels, on the
 * year-trend layout. initViews binds the views, initData saves the user and unit and starts a year
 * query whose result is handed to queryHandler, and loadViews fills the views from mTrendInfo.
 * When mTrendInfo is null, loadViews hands rendering to the base class instead.
 */
package com.huawei.ch18.ui.pager.dateChange;

import android.content.Context;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.model.DateType;
import com.huawei.ch18.util.TrendDBUtil;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.view.ViewFontTextView;

public class YearPager extends BasePager {
	private Context context;

	public YearPager(Context context) {
		super(context);
		this.context = context;
		// initData depends on this value, because getSqlLogic(mDateType) chooses the year query
		// from it.
		this.mDateType = DateType.YEAR;
	}

	@Override
	public void initViews() {
		mRootView = lf.inflate(R.layout.view_char_four, null);
		this.tvDate = (TextView) mRootView.findViewById(R.id.tv_trend_year);
		this.tvWeightAverage = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryWeightAverageFour_tv);
		this.tvFattAverage = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryFatAverageFour_tv);
		this.tvMuscleAverage = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryMuscleAverageFour_tv);
		this.tvWeightChange = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryWeightAverageChageFour_tv);
		this.tvFatChange = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryFatAverageChageFour_tv);
		// The muscle-change view uses a differently named ID from its neighbours, so renaming
		// layout IDs needs care here.
		this.tvMuscleChange = (ViewFontTextView) mRootView
				.findViewById(R.id.historyMuscleChangeValueFour_tv);
		this.tvWeightUnit = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryAvgOne4Unit_tv);
		this.tvMuscleUnit = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryAvgTwo4Unit_tv);
		this.tvWeightChangeUnit = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryCheOne4Unit_tv);
		this.tvMuscleChangeUnit = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryCheTwo4Unit_tv);
	}

	@Override
	public void initData(String userId, String unit) {
		this.userId = userId;
		// Storing the unit before the query is what lets loadViews later pick the label and the
		// conversion branch.
		this.unit = unit;
		ULog.i("BasePager", "initData userId = " + userId + " unit=" + unit);
		TrendDBUtil.queryTrendInfoByLogic(userId, getSqlLogic(mDateType), unit,
				queryHandler);
	}

	@Override
	public void loadViews() {
		// Defaulting to "kg" here stops unit.equals below from failing on a null unit.
		if (unit == null) {
			unit = "kg";
		}
		if (mTrendInfo == null) {
			super.loadViews();
		} else {
			tvWeightUnit.setText(unit);
			tvMuscleUnit.setText(unit);
			tvWeightChangeUnit.setText(unit);
			tvMuscleChangeUnit.setText(unit);

			String weightAverage = format(mTrendInfo.getWeightAverage());
			String mousicAverage = format(mTrendInfo.getMuscleAverage());
			String weightChage = format(mTrendInfo.getWeightChange());
			String mousicChage = format(mTrendInfo.getMuscleChange());
			ULog.i("BasePager", "均值开始单位转换 weightAverage="
					+ weightAverage + " mousicAverage = " + mousicAverage
					+ " weightChage=" + weightChage + " mousicChage="
					+ mousicChage + " getFatChange=" + mTrendInfo.getFatChange());

			// The comparison is case-sensitive and exact, so "lb" does not convert.
			if (unit.equals("LB")) {
				// The kg-to-lb conversion is applied to the formatted average string, and only for
				// weight and muscle.
				tvWeightAverage
						.setText(""
								+ UtilsText.originalKgTolbOneNum(weightAverage));
				tvFattAverage.setText(format(mTrendInfo.getFatAverage()));
				tvMuscleAverage.setText(""
						+ UtilsText.originalKgTolbOneNum(mousicAverage));

				tvWeightChange.setText(weightChage);
				tvFatChange.setText(format(mTrendInfo.getFatChange()));
				tvMuscleChange.setText(mousicChage);
			} else {
				tvWeightAverage.setText(weightAverage);
				tvFattAverage.setText(format(mTrendInfo.getFatAverage()));
				tvMuscleAverage.setText(mousicAverage);

				tvWeightChange.setText(weightChage);
				tvFatChange.setText(format(mTrendInfo.getFatChange()));
				tvMuscleChange.setText(mousicChage);
			}

			String year = mTrendInfo.getDate();
			if (year != null) {
				// Unlike the other pagers, the suffix is read through mContext's resources, and
				// the raw year value is shown in front of it without trimming.
				tvDate.setText(year
						+ mContext.getResources().getString(R.string.history_year));
			}
		}
	}
}
