/*
 * Lets the user pick a target weight on a ruler and save it. initData registers a receiver for two
 * refresh broadcasts and sets up the ruler in initScale from the healthy range. It then asks
 * UtilsFat for the latest weights, which reach mHandler and then showHisList and targetView.
 * targetView reads the saved target from CustomBean.getCuesBean() after
 * ProviderUserDao.queryFirst. When that target is positive it restarts the ruler at it and fills
 * the gain, lose or keep advice; otherwise it compares the current weight with the healthy
 * average. The shared field unit decides whether shown and compared values are kg or lb, while the
 * save handler converts lb back to kg.
 */
package com.huawei.ch18.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.common.TargetHelp;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.MeasureStandUtils;
import com.huawei.ch18.util.UtilsFat;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.util.UtilsThreadPoll;
import com.huawei.ch18.util.UtilsUser;
import com.huawei.ch18.view.ViewFontTextView;
import com.huawei.ch18.widget.rulerview.DecimalScaleRulerView;
import com.huawei.ch18.widget.rulerview.ScaleRulerCenterView;

import java.util.List;

/**
 * 目标体重界面
 */
public class ActivityTarget extends BaseFragmentActivity {
	private static final String TAG = "ActivityTarget";

	private ScaleRulerCenterView mWeightRulerView; // 体重刻度尺
	private ViewFontTextView mTvWeight, mTvNowWeight; // 目标体重，当前体重
	private TextView mTvAdvice, mTvTarget;  //增重、减重，距离目标
	private ImageView mIvSave;

	/**
	 * Value currently under the ruler, in the display unit (kg or lb), not necessarily kg; the
	 * save handler converts it to kg when unit is not "kg".
	 */
	private float mWeight = 60f;  // 选择的体重
	/**
	 * These bounds are never changed here, so they stay at the kg limits; only the kg branch of
	 * targetView clamps against them, while the lb branch uses TargetHelp's lb limits directly.
	 */
	private float mMaxWeight = TargetHelp.KG_MAX_WEIGHT;  // 初始化最大体重值。
	private float mMinWeight = TargetHelp.KG_MIN_WEIGHT;   // 初始化最小体重值。
	/**
	 * Saved target after unit conversion and clamping; assigned only when a positive target
	 * exists.
	 */
	private float mTargetweight; // 目标体重值
	/**
	 * Latest measured weight in the display unit; it stays 0 until targetView runs, so before then
	 * the ruler listener compares the ruler value against 0.
	 */
	private float mWeightnow; // 当前体重值
	private CustomBean mInfo;
	/**
	 * Makes the save handler run once, so a second tap before finish() takes effect starts no
	 * second write.
	 */
	private boolean isSave=false;
	/**
	 * Elements 0 and 1 are read as the low and high kg bounds of the healthy range when
	 * tv_targetBest is built.
	 */
	private float beaseTarget[]; //用户最健康体重值范围数组
	/**
	 * Kept in kilograms and clamped to the kg limits in initScale; targetView converts it when the
	 * unit is lb.
	 */
	private float baseweight;//用户的最健康平均体重
	private RelativeLayout mRuturn;
	private TextView tv_targetBest;
	@Override
	protected int initLayout() {
		return R.layout.view_target;
	}

	/**
	 * Only what QUERU_TWO_NUM_DATA_WHAT with arg1 QUERU_TWO_NUM_DATA_ARGE is handled; obj must then be a List<String> of weights.
	 * Any other message is ignored.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == UtilsFat.QUERU_TWO_NUM_DATA_WHAT) {
				switch (msg.arg1) {
				case UtilsFat.QUERU_TWO_NUM_DATA_ARGE:
					List<String> dataL = (List<String>) msg.obj;
					showHisList(dataL);
					break;
				}

			}
		};
	};

	@Override
	protected void initView() {
		mWeightRulerView = (ScaleRulerCenterView) findViewById(R.id.target_rulerview);
		mTvWeight = (ViewFontTextView) findViewById(R.id.target_weight);//目标体重
		mTvNowWeight = (ViewFontTextView) findViewById(R.id.target_nowweight);//当前体重
		mTvAdvice = (TextView) findViewById(R.id.target_advice);
		mTvTarget = (TextView) findViewById(R.id.target_mubiao);
		mIvSave = (ImageView) findViewById(R.id.target_iv_save);
		mRuturn=(RelativeLayout) findViewById(R.id.targetReturn_rl);
		tv_targetBest = (TextView) findViewById(R.id.tv_targetBest);
	}

	/**
	 * 初始化数据。
	 */
	@Override
	protected void initData() {
		
		// Both actions trigger the same re-query. The receiver registered here is unregistered in
		// onDestroy, so the two calls must stay paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("target_normal_data");
		filter.addAction("target_office_data");
		registerReceiver(receiver, filter);
		// initScale must come first because showHisList and targetView read unit, baseweight and
		// beaseTarget, which it sets.
		initScale();
		String userId = getDataEditor("login_id");
		// The result is delivered to mHandler as a message, which hands the list to showHisList.
		UtilsFat.queryHistoryWeightTwoNum(userId, mHandler);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	/**
	 * Only the first entry is used, read as kg: ["68.5", …] shows 68.5kg, or its one-decimal lb
	 * conversion. With a null or empty list the advice lines are hidden and targetView still runs
	 * with 0, so the range text and ruler are still set up.
	 */
	private void showHisList(List<String> dataL){
		float weight = 0;
				
		if (dataL != null && dataL.size() >= 1) {
		   ULog.i(TAG, "有测量体重的当前体重="+mWeightnow);
		   // A non-numeric first entry makes parseFloat throw here.
		   weight = Float.parseFloat(dataL.get(0));
		   mTvAdvice.setVisibility(View.VISIBLE);
		   mTvTarget.setVisibility(View.VISIBLE);
		   if(unit.equals("kg")){
			  mTvNowWeight.setText( weight+"kg");
			}else{
			  mTvNowWeight.setText( UtilsText.originalKgTolbOneNum(Float.valueOf(weight))+"LB");
			}
		}else{
			mTvAdvice.setVisibility(View.GONE);
			mTvTarget.setVisibility(View.GONE);
			if(unit.equals("kg")){
				mTvNowWeight.setText("0.0kg");
			}else{
				mTvNowWeight.setText("0.0LB");
			}
		}
		targetView(weight);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String userId = getDataEditor("login_id");
			if (action.equals("target_normal_data")) {
				UtilsFat.queryHistoryWeightTwoNum(userId, mHandler);
			}else if(action.equals("target_office_data")) {
				UtilsFat.queryHistoryWeightTwoNum(userId, mHandler);
			}			
		}
	};

	/**
	 * 为控件绑定事件
	 */
	@Override
	protected void bindEvent() {
		
		mRuturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 保存目标体重
		mIvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isSave){
					return;
				}else {
					isSave=true;
					float Weightsave; // kg 目标体重值
                    // The ruler works in the display unit, so an lb choice is converted and the
                    // stored target is kg either way.
                    if(unit.equals("kg")){
						Weightsave = mWeight;
                    }else{
						Weightsave = UtilsText.originalLbTokg(mWeight);//回传时转换为千克存储
                    }
					ULog.i(TAG, "保存的目标体重 ="+Weightsave);
					final String targetWeight = String.valueOf(Weightsave);
					// The write runs on a pool thread while the activity finishes straight away;
					// an exception is only printed, and the toast is shown without waiting for the
					// write.
					UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
						@Override
						public void run() {
							try {
								// Passes mInfo's profile fields along with the new target. mInfo
								// is assigned only in targetView, so this path needs the history
								// query to have completed.
								ProviderUserDao.checkOrProvider(ActivityTarget.this, mInfo.getNike(),
										String.valueOf(mInfo.getHeight()), String.valueOf(mInfo.getWeight()),  
									String.valueOf(mInfo.getImpedance()),mInfo.getBirthday(),
									String.valueOf(mInfo.getSex()), null, targetWeight, 
									"", mInfo.getUid(), null,"1");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					mInfo.setTarget(Weightsave);
					Toast.makeText(ActivityTarget.this, "保存成功", 0).show();
					finish();
				}
			}
		});
	}
	/**
	 * 初始化体重尺寸
	 */
	String unit;
	/**
	 * Reads unit, the healthy range and baseweight, then starts the ruler at that average within
	 * the kg or lb limits; an average below KG_MIN_WEIGHT is raised to it, one above KG_MAX_WEIGHT
	 * lowered to it. The listener keeps mWeight and the advice text following the ruler.
	 */
	private void initScale() {
		MeasureStandUtils.init();
		unit = getDataEditor("unit");
		beaseTarget = MeasureStandUtils.getWeightTagVals();
		baseweight =UtilsUser.avgTargetWeight(beaseTarget, unit);
		if(baseweight < TargetHelp.KG_MIN_WEIGHT){
			baseweight =  TargetHelp.KG_MIN_WEIGHT;
		}
		if(baseweight > TargetHelp.KG_MAX_WEIGHT){
			baseweight =  TargetHelp.KG_MAX_WEIGHT;
		}
		int itemSpacing = DensityUtil.dip2px(mContext, 10f);
		int maxLineHeight = (int) mContext.getResources().getDimension(R.dimen.dp_40);
		int middleLineHeight = (int) mContext.getResources().getDimension(R.dimen.dp_40);
		int minLineH = (int) mContext.getResources().getDimension(R.dimen.dp_40);
		int textSize = (int) mContext.getResources().getDimension(R.dimen.sp_26);// 字体大小。
		mWeightRulerView.setParam(itemSpacing, maxLineHeight, middleLineHeight, minLineH, textSize);
		if(unit.equals(getResources().getString(R.string.user_info_weight_unit))){//千克
			mTvWeight.setText(baseweight+"kg");
			mWeight = baseweight;
			mWeightRulerView.initViewParam(mWeight, TargetHelp.KG_MIN_WEIGHT, TargetHelp.KG_MAX_WEIGHT, 1);
		}else{
			// In lb mode baseweight is still taken as kg and converted to one decimal before it
			// becomes the ruler value.
			mWeight = UtilsText.originalKgTolbOneNum(baseweight);
			mTvWeight.setText(mWeight+"LB");
			mWeightRulerView.initViewParam(mWeight, TargetHelp.LB_MIN_WEIGHT, TargetHelp.LB_MAX_WEIGHT, 1);
		}
		mWeightRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override // 值改变时。
			public void onValueChange(float value) {
				if(unit.equals("kg")){
					mTvWeight.setText(String.format("%.1f", value)+"kg");
					mWeight = value;
				}else{
					mTvWeight.setText(String.format("%.1f", value)+"LB");
					mWeight = value;
				}				
				// Both values are in the display unit. For example, now 70.0 with the ruler at
				// 65.0 gives 减重 and 5.0 to lose.
				if (mWeightnow > mWeight) {
					mTvAdvice.setText("减重");
					if(unit.equals("kg")){
						mTvTarget
						.setText("要达成这个目标，你还需要减重" + String.format("%.1f", mWeightnow-mWeight) + "kg");
					}else{
						mTvTarget
						.setText("要达成这个目标，你还需要减重" + String.format("%.1f", mWeightnow-mWeight) + "LB");
					}
				} else if (mWeightnow < mWeight) {
					mTvAdvice.setText("增重");
					if(unit.equals("kg")){
						mTvTarget
						.setText("要达成这个目标，你还需要增重" + String.format("%.1f", mWeight-mWeightnow) + "kg");
					}else{
						mTvTarget
						.setText("要达成这个目标，你还需要增重" + String.format("%.1f", mWeight-mWeightnow) + "LB");
					}
				} else {
					mTvAdvice.setText("保持");
					mTvTarget
					.setText(getResources().getString(R.string.target_your_weight_good));
				}

			}
		});
	}
	/**
	 * Converts the current weight and healthy average to lb when needed and writes the
	 * healthy-range text. It then either restores the saved target onto the ruler or, with no
	 * positive target, compares the healthy average with the current weight.
	 */
	private void targetView(float fNowWeight) {
		String userId = getDataEditor("login_id");
		ProviderUserDao.queryFirst(userId);
		mInfo = CustomBean.getCuesBean();
		// 从数据库中取得 目标体重，身高 信息。
		mWeightnow = fNowWeight;
		float beasnTarget=baseweight;
		if(!unit.equals("kg")){       //设置为磅
			mWeightnow = UtilsText.originalKgTolbOneNum(fNowWeight);
			beasnTarget = UtilsText.originalKgTolbOneNum(baseweight);
		}
		
		float target = mInfo.getTarget();//当前目标体重
		ULog.d(TAG, "当前用户体重-="+mWeightnow );
		if(unit.equals("kg")){
			// The range bounds are kg values shown with one decimal; in lb mode each bound is
			// converted first.
			tv_targetBest.setText(getResources().getString(R.string.target_you_weight)+"  "+UtilsText.saveOneNum(beaseTarget[0])+getResources().getString(R.string.user_info_weight_unit)+"~"+UtilsText.saveOneNum(beaseTarget[1])+getResources().getString(R.string.user_info_weight_unit));
		}else{
			tv_targetBest.setText(getResources().getString(R.string.target_you_weight)+"  "+UtilsText.originalKgTolbOneNum(Float.valueOf(beaseTarget[0]))+getResources().getString(R.string.user_info_weight_unit_ft)+"～"+UtilsText.originalKgTolbOneNum(Float.valueOf(beaseTarget[1]))+getResources().getString(R.string.user_info_weight_unit_ft));
		}
		ULog.i(TAG, "目标体重="+target);
		// A target of 0 or less counts as none saved.
		if (target > 0) {
			 
			if(unit.equals(getResources().getString(R.string.user_info_weight_unit))){
				// The clamped value only positions the ruler and its label. mWeight then becomes
				// the unclamped target again, while mTargetweight keeps a clamped copy for the
				// advice text.
				mWeight=Float.parseFloat(UtilsText.aData(target));
				if(mWeight < mMinWeight){
					mWeight = mMinWeight;//当前体重小于10
				}
				if(mWeight > mMaxWeight){
					mWeight=mMaxWeight;//当前体重大于150
				}	
				mTvWeight.setText(mWeight+getResources().getString(R.string.user_info_weight_unit));
				mWeightRulerView.initViewParam(mWeight, mMinWeight, mMaxWeight, 1);
				//将目标体重赋值显示的数值
				mWeight = target;//千克
				mTargetweight=Float.parseFloat(UtilsText.aData(target));
				if(mTargetweight < mMinWeight){
					mTargetweight = mMinWeight;//当前目标体重小于10
				}
				if(mTargetweight > mMaxWeight){
					mTargetweight=mMaxWeight;//当前目标体重大于150
				}
			}else{
				// Mirrors the kg path with TargetHelp's lb limits. mWeight ends as the
				// originalKgTolb conversion and mTargetweight as the originalKgTolbOneNum one.
				mWeight = UtilsText.originalKgTolbOneNum(target);
				ULog.i(TAG, "原始目标体重处理后 mWeight="+mWeight);
				if(mWeight < TargetHelp.LB_MIN_WEIGHT){
					mWeight = TargetHelp.LB_MIN_WEIGHT;//当前体重小于22.0
				}
				if(mWeight > TargetHelp.LB_MAX_WEIGHT){
					mWeight=TargetHelp.LB_MAX_WEIGHT;//当前体重大于330.0
				}				
				mTvWeight.setText(mWeight+getResources().getString(R.string.user_info_weight_unit_ft));
				mWeightRulerView.initViewParam(mWeight, TargetHelp.LB_MIN_WEIGHT, TargetHelp.LB_MAX_WEIGHT, 1);
				//将目标体重赋值显示的数值
				mWeight = UtilsText.originalKgTolb(target);
				mTargetweight = UtilsText.originalKgTolbOneNum(target);
				if(mTargetweight < TargetHelp.LB_MIN_WEIGHT){
					mTargetweight = TargetHelp.LB_MIN_WEIGHT;//当前体重小于22.0
				}
				if(mTargetweight > TargetHelp.LB_MAX_WEIGHT){
					mTargetweight=TargetHelp.LB_MAX_WEIGHT;//当前体重大于330.0
				}
			}
			
			ULog.i(TAG, "包 已保存过的目标体重 = "+target);		 	

			// Same three-way choice as TargetValueText, but made with the clamped saved target;
			// for example, target 75.0 with current 70.0 gives 增重 and 5.0.
			if (mTargetweight - mWeightnow > 0) {
				mTvAdvice.setText("增重");
				if(unit.equals("kg")){
					mTvTarget
					.setText("要达成这个目标，你还需要增重" + String.format("%.1f", mTargetweight-mWeightnow) + "kg");
				}else{
					mTvTarget
					.setText("要达成这个目标，你还需要增重" + String.format("%.1f", mTargetweight-mWeightnow) + "LB");
				}
			} else if (mTargetweight - mWeightnow < 0) {
				mTvAdvice.setText("减重");
				if(unit.equals("kg")){
					mTvTarget
					.setText("要达成这个目标，你还需要减重" + String.format("%.1f", mWeightnow-mTargetweight) + "kg");
				}else{
					mTvTarget
					.setText("要达成这个目标，你还需要减重" + String.format("%.1f", mWeightnow-mTargetweight) + "LB");
				}
			} else {
				mTvAdvice.setText("保持");
				mTvTarget
				.setText(getResources().getString(R.string.target_your_weight_good));
			}
			mWeightRulerView.hideCenterLine(mWeight);
		} else {
			// With no saved target, mWeight still holds the ruler's value in the display unit,
			// which is the healthy average from initScale unless the ruler was already moved.
			if(unit.equals("kg")){
				mTvWeight.setText(mWeight+getResources().getString(R.string.user_info_weight_unit));
			}else{
				mTvWeight.setText(mWeight+getResources().getString(R.string.user_info_weight_unit_ft));
			}
			TargetValueText(beasnTarget,mWeightnow);
		}

	}
	/**
	 * The parameters shadow the fields of the same name, so the fields stay unchanged; targetView
	 * passes the healthy average as the target. Only exact float equality yields 保持.
	 */
	private void TargetValueText(float mTargetweight,float mWeightnow){
		if (mTargetweight - mWeightnow > 0) {
			mTvAdvice.setText("增重");
			if(unit.equals("kg")){
				mTvTarget
				.setText("要达成这个目标，你还需要增重" + String.format("%.1f", mTargetweight-mWeightnow) + "kg");
			}else{
				mTvTarget
				.setText("要达成这个目标，你还需要增重" + String.format("%.1f", mTargetweight-mWeightnow) + "LB");
			}
		} else if (mTargetweight - mWeightnow < 0) {
			mTvAdvice.setText("减重");
			if(unit.equals("kg")){
				mTvTarget
				.setText("要达成这个目标，你还需要减重" + String.format("%.1f", mWeightnow-mTargetweight) + "kg");
			}else{
				mTvTarget
				.setText("要达成这个目标，你还需要减重" + String.format("%.1f", mWeightnow-mTargetweight) + "LB");
			}
		} else {
			mTvAdvice.setText("保持");
			mTvTarget
			.setText(getResources().getString(R.string.target_your_weight_good));
		}
	}
}
