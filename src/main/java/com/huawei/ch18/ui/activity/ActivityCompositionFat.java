package com.huawei.ch18.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeMeasureValue;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.MeasureStandUtils;
import com.huawei.ch18.util.UtilUnit;
import com.huawei.ch18.util.UtilsAnimation;

/**
 * 脂肪
 */
public class ActivityCompositionFat extends BaseFragmentActivity {
	private static final String TAG = "ActivityCompositionWeight";

	private ImageView iv_compositionFatFlags;// 脂肪标记

	private RelativeLayout rl_compositionFatFlags;// 图标RelativeLayout

	private TextView tv_compositionFat_value;// 脂肪数值
	private TextView tv_fatTag_one, tv_fatTag_two, tv_fatTag_three;// 脂肪标签

	private UtilsAnimation animation; // 动画
	/**
	 * Assigned only in the reading branch, before setFatSignPos needs it. Otherwise it stays 0.
	 */
	private int screenWidth;


	@Override
	protected int initLayout() {
		return R.layout.composition_fat_layout;
	}

	protected void initView() {
		iv_compositionFatFlags = (ImageView) findViewById(R.id.iv_compositionFatFlags);
		rl_compositionFatFlags = (RelativeLayout) findViewById(R.id.rl_compositionFatFlags);
		// 脂肪
		tv_fatTag_one = (TextView) findViewById(R.id.tv_compositionFatTag_one);
		tv_fatTag_two = (TextView) findViewById(R.id.tv_compositionFatTag_two);
		tv_fatTag_three = (TextView) findViewById(R.id.tv_compositionFatTag_three);

		tv_compositionFat_value = (TextView) findViewById(R.id.tv_compositionFat_value);

	}

	protected void initData() {
		animation = new UtilsAnimation();
		setTitleTextView(getResources().getString(R.string.measure_fat));
		setLeftTextViewBackgroup(R.drawable.view_left);
		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		ModeMeasureValue mBean = ModeMeasureValue.getMeasureBean();
		String fat = mBean.getTagFat();// 脂肪
		// 脂肪标签
		float[] weightStandVals = MeasureStandUtils.getFatPercentTagVals();
		// The array must hold at least three values. Each value is turned into text with Java
		// float formatting, so 25.0f shows as "25.0".
		String fatOne = weightStandVals[0]+"";
		String fatTwo = weightStandVals[1]+"";
		String fatThree = weightStandVals[2]+"";
		tv_fatTag_one.setText(fatOne + "");
		tv_fatTag_two.setText(fatTwo + "");
		tv_fatTag_three.setText(fatThree + "");

		ULog.i(TAG, "-----身体成分脂肪值----=" + fat);

		// Null, empty and exactly "0.0" count as no reading. Any other text that is not numeric
		// makes Float.parseFloat throw.
		if (fat != null && !fat.equals("") && !fat.equals("0.0")) {
			screenWidth = UtilUnit.getScreenWidth(ActivityCompositionFat.this);
			tv_compositionFat_value.setText(fat + "%");
			float weightStand = MeasureStandUtils.getFatPercentStand(Float.parseFloat(fat));// 获取脂肪百分比标记位置
			setFatSignPos(weightStand);
			animation.getFatLian(Float.parseFloat(fat), iv_compositionFatFlags);// 动画

		} else {
			setFatSignPos(-1);
		}
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * 设置脂肪标记位置，-1 时隐藏标记
	 */
	private void setFatSignPos(float weightStand) {
		ULog.i(TAG, "setFatSignPos:" + weightStand);
		// This is an exact float compare against the -1 sentinel. A position of -1 returned by
		// getFatPercentStand also hides the marker.
		if (weightStand == -1) {
			iv_compositionFatFlags.setVisibility(View.GONE);
		} else {
			int endWidth = (screenWidth - DensityUtil.dip2px(this, 50));
			UtilsAnimation.setAdminPosition(iv_compositionFatFlags, weightStand, endWidth);

		}

	}


}
