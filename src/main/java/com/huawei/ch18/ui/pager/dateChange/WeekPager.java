/*
 * Shows one week's weight, fat and muscle averages and changes, with unit labels, on the
 * week-trend layout. The usual order is initViews, then initData, then loadViews. initData records
 * the user and unit and starts a trend query whose result goes to the inherited queryHandler.
 * loadViews fills the bound views from mTrendInfo, or defers to the base class when it is null.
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

public class WeekPager extends BasePager {
	private Context context;

	public WeekPager(Context context) {
		super(context);
		this.context = context;
		// Set here so that the getSqlLogic call in initData builds the week query rather than
		// another period's.
		this.mDateType = DateType.WEEK;
	}

	@Override
	public void initViews() {
		// The view_char_two layout is inflated without a parent; each field below is looked up in
		// this root, so the IDs must exist in that layout.
		mRootView = lf.inflate(R.layout.view_char_two, null);
		this.tvDate = (TextView) mRootView.findViewById(R.id.tv_trend_week);
		this.tvWeightAverage = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryWeightAverageTwo_tv);
		this.tvFattAverage = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryFatAverageTwo_tv);
		this.tvMuscleAverage = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryMuscleAverageTwo_tv);
		this.tvWeightChange = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryWeightAverageChageTwo_tv);
		this.tvFatChange = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryFatAverageChageTwo_tv);
		this.tvMuscleChange = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryMuscleAverageChageTwo_tv);
		this.tvWeightUnit = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryAvgOne2Unit_tv);
		this.tvMuscleUnit = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryAvgTwo2Unit_tv);
		this.tvWeightChangeUnit = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryCheOne2Unit_tv);
		this.tvMuscleChangeUnit = (ViewFontTextView) mRootView
				.findViewById(R.id.mHistoryCheTwo2Unit_tv);
	}

	@Override
	public void initData(String userId, String unit) {
		// The unit is kept so that loadViews can label the values and decide whether to convert
		// them once the query result arrives.
		this.userId = userId;
		this.unit = unit;
		ULog.i("BasePager", "initData userId = " + userId + " unit=" + unit);
		TrendDBUtil.queryTrendInfoByLogic(userId, getSqlLogic(mDateType), unit,
				queryHandler);
	}

	@Override
	public void loadViews() {
		// The "kg" default is written back to the field, so the label text and the branch test
		// below never see null.
		if (unit == null) {
			unit = "kg";
		}
		if (mTrendInfo == null) {
			super.loadViews();
		} else {
			// All four unit labels show the raw unit string; there is no fat unit label here.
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

			// Only the exact string "LB" converts; any other unit falls to the else branch, which
			// shows the formatted kilogram-side values unchanged.
			if (unit.equals("LB")) {
				// The average is formatted first, and that string is what gets converted; the
				// weight and muscle change values are not converted.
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

			String week = mTrendInfo.getDate();
			// Logs the raw week value before it is wrapped in text.
			ULog.i("BasePager", "---week---" + week);
			if (week != null) {
				// The raw week value goes between two resource strings, so a value of "3" appears
				// as the history_di text, then "3", then the history_di_week text.
				week = getResString(R.string.history_di) + week
						+ getResString(R.string.history_di_week);
				tvDate.setText(week);
			}
		}
	}

}
