/*
 * Weight curve pager: initData queries the weight column and also sets mTarget, the target line
 * drawn with the curve, in the selected unit; loadViews draws mCurveInfo or the empty view.
 */
package com.huawei.ch18.ui.pager.curve;

import android.content.Context;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.model.CurveType;
import com.huawei.ch18.model.DateType;
import com.huawei.ch18.util.TrendDBUtil;
import com.huawei.ch18.util.UtilsText;

/**
 * 体重曲线
 */
public class WeightPager extends BaseCurvePager {
	public WeightPager(Context context) {
		super(context);

		mCurveType = CurveType.WEIGHT;

	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData(String userId, DateType logic, String unit) {
		ULog.i(TAG, "---initData----dateType = " + logic);
		this.userId = userId;
		this.unit = unit;
		mDateType = logic;
		TrendDBUtil.queryBodyInfoByCurveType(userId, getSqlField(mCurveType),
				getSqlLogic(logic), unit, curveHandler);

		//在此读取目标值
		CustomBean bean = CustomBean.getCuesBean();
		// With no CustomBean, mTarget keeps its previous value.
		if (bean!=null) {
			float target = bean.getTarget();
			ULog.i(TAG, "曲线目标体重  target= "+target);
			if(target>0){
				mTarget=target;
			}else{
				mTarget=-1;
			}
			
			// A positive target is converted from kilograms to pounds unless unit is exactly kg;
			// for kg it is reformatted via UtilsText.aData and parsed back. Zero or below stays
			// -1.
			if (target > 0) {
				if (!"kg".equals(unit)) {
					mTarget=UtilsText.originalKgTolbOneNum(target);
				}else{
					mTarget=Float.parseFloat(UtilsText.aData(target));
				}
			}
			
		}
		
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
