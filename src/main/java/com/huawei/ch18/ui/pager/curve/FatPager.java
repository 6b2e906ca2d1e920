/*
 * Fat-percentage curve pager: initData records user, unit and bucket and queries the fat column,
 * and loadViews draws mCurveInfo or falls back to the empty view.
 */
package com.huawei.ch18.ui.pager.curve;

import android.content.Context;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.CurveType;
import com.huawei.ch18.model.DateType;
import com.huawei.ch18.util.TrendDBUtil;

public class FatPager extends BaseCurvePager {
	public FatPager(Context context) {
		super(context);
		// Assigned after super() returns, so it is still null while initViews runs.
		mCurveType = CurveType.FAT;
	}

	@Override
	public void initViews() {
		
	}

	@Override
	public void initData(String userId, DateType logic,String unit) {
		this.userId=userId;
		this.unit=unit;
		mDateType=logic;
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
