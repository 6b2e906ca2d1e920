/*
 * Muscle curve pager querying the jrl column; loadViews draws mCurveInfo when present, otherwise
 * the empty view.
 */
package com.huawei.ch18.ui.pager.curve;

import android.content.Context;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.CurveType;
import com.huawei.ch18.model.DateType;
import com.huawei.ch18.util.TrendDBUtil;

/**
 * 肌肉量曲线
 */
public class MusclePager extends BaseCurvePager {
	public MusclePager(Context context) {
		super(context);
		mCurveType=CurveType.MUSCLE;
	}

	@Override
	public void initViews() {
		
	}
	
	@Override
	public void initData(String userId, DateType logic,String unit) {
		this.userId=userId;
		this.unit=unit;
		mDateType=logic;
		// The handler's label and value conversions switch on the mDateType and unit assigned just
		// above, so they must be set before this query.
		TrendDBUtil.queryBodyInfoByCurveType(userId, getSqlField(mCurveType), getSqlLogic(logic), unit, curveHandler);
		
	}
	@Override
	public void loadViews() {
		ULog.i(TAG, "----loadViews---mCurveInfo　＝　"+mCurveInfo);
		if (mCurveInfo==null) {
			super.loadViews();
		}else{
			mCurveView.updateView(mCurveInfo);
		}
	}
	
}
