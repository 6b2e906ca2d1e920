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
 * 内脏脂肪
 *
 */
public class ActivityCompositionRzzf extends BaseFragmentActivity {
	private static final String TAG = "ActivityCompositionRzzf";

	private ImageView iv_compositionRzzfFlags;// 内脏脂肪标记

	private RelativeLayout rl_compositionRzzfFlags;// 图标RelativeLayout

	private TextView tv_compositionRzzf_value;// 内脏脂肪数值

	private UtilsAnimation animation; // 动画
	/**
	 * Set only when a level is shown, right before the position call that reads it.
	 */
	private int screenWidth;

	@Override
	protected int initLayout() {
		return R.layout.composition_rzzf_layout;
	}

	protected void initView() {
		iv_compositionRzzfFlags = (ImageView) findViewById(R.id.iv_compositionRzzfFlags);
		rl_compositionRzzfFlags = (RelativeLayout) findViewById(R.id.rl_compositionRzzfFlags);

		tv_compositionRzzf_value = (TextView) findViewById(R.id.tv_compositionRzzf_value);
	}

	protected void initData() {
		animation = new UtilsAnimation();
		setTitleTextView(getResources().getString(R.string.measure_fat_visceral));
		setLeftTextViewBackgroup(R.drawable.view_left);
		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		ModeMeasureValue mBean = ModeMeasureValue.getMeasureBean();
		String rzzf = mBean.getTagRzzf();// 内脏脂肪等级

		ULog.i(TAG, "-----身体成分内脏脂肪值--1--=" + rzzf);
		// Null, empty and exactly "0.0" mean no level. Any other text that is not numeric makes
		// Float.parseFloat throw.
		if (rzzf != null && !rzzf.equals("") && !rzzf.equals("0.0")) {
			screenWidth = UtilUnit.getScreenWidth(this);// 获取屏幕宽度
			tv_compositionRzzf_value.setText(rzzf + getResources().getString(R.string.measure_leve));
			float tagStand = MeasureStandUtils.getFatLevelStand(Float.parseFloat(rzzf));// 获取内脏脂肪百分比标记位置
			setNzzfdjSignPos(tagStand);
			animation.getRzzfLian(Float.parseFloat(rzzf), iv_compositionRzzfFlags);// 动画
		} else {
			setNzzfdjSignPos(-1);
		}
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * 设置内脏脂肪等级标记位置，-1 时隐藏标记
	 */
	private void setNzzfdjSignPos(float weightStand) {
		ULog.i(TAG, "setNzzfdjSignPos:" + weightStand);
		// This is an exact float compare with the -1 sentinel, which hides the marker.
		if (weightStand == -1) {
			iv_compositionRzzfFlags.setVisibility(View.GONE);
		} else {
			// The marker's track ends 50 dp short of the screen width. With a width of 720 and a
			// dip2px result of 100, endWidth is 620.
			int endWidth = screenWidth - DensityUtil.dip2px(this, 50);
			UtilsAnimation.setAdminPosition(iv_compositionRzzfFlags, weightStand, endWidth);
		}

	}

}
