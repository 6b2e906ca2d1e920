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
import com.huawei.ch18.util.UtilsText;

/**
 * 基础代谢
 */
public class ActivityCompositionJcdx extends BaseFragmentActivity {
	private static final String TAG = "ActivityCompositionWeight";

	private ImageView iv_compositionJcdxFlags;// 基础代谢标记

	private RelativeLayout rl_compositionJcdxFlags;// 图标RelativeLayout

	private TextView tv_compositionJcdx_value;// 基础代谢数值
	private TextView tv_jcdxTag_one, tv_jcdxTag_two;// 基础代谢标签

	private UtilsAnimation animation; // 动画
	private int screenWidth;


	@Override
	protected int initLayout() {
		return R.layout.composition_jcdx_layout;
	}

	protected void initView() {
		iv_compositionJcdxFlags = (ImageView) findViewById(R.id.iv_compositionJcdxFlags);
		rl_compositionJcdxFlags = (RelativeLayout) findViewById(R.id.rl_compositionJcdxFlags);
		// 基础代谢
		tv_jcdxTag_one = (TextView) findViewById(R.id.tv_jcdxTag_one);
		tv_jcdxTag_two = (TextView) findViewById(R.id.tv_jcdxTag_two);

		tv_compositionJcdx_value = (TextView) findViewById(R.id.tv_compositionJcdx_value);

	}

	protected void initData() {
		animation = new UtilsAnimation();
		setTitleTextView(getResources().getString(R.string.measure_fat_basis));
		setLeftTextViewBackgroup(R.drawable.view_left);
		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		ModeMeasureValue mBean = ModeMeasureValue.getMeasureBean();
		String jcdx = mBean.getTagJcdx();// 基础代谢
		String weight = mBean.getTagWeight();// 当前体重
		// 基础代谢
		float[] bmrText = MeasureStandUtils.getBMRTagVals();
		// The int cast drops the fraction, so 1523.8f shows as "1523".
		tv_jcdxTag_one.setText(((int) bmrText[0]) + "");//标准值
		tv_jcdxTag_two.setText(((int) bmrText[1]) + "");

		ULog.i(TAG, "-----身体成分基础代谢值--1--=" + jcdx);

		// The weight only needs to be non-null and non-empty, while the reading must also differ
		// from "0.0". Both values go to Float.parseFloat below.
		if (weight != null && !weight.equals("") && jcdx != null && !jcdx.equals("") && !jcdx.equals("0.0")) {

			// The reading is replaced by the text of UtilsText.giveNum's result. That rewritten
			// text is what gets parsed, positioned and displayed.
			jcdx = String.valueOf(UtilsText.giveNum(jcdx));

			screenWidth = UtilUnit.getScreenWidth(ActivityCompositionJcdx.this);// 获取屏幕宽度
			float clGl = MeasureStandUtils.getBMRStand(Float.parseFloat(jcdx), Float.parseFloat(weight));
			setJcdxlSignPos(clGl);
			tv_compositionJcdx_value.setText(jcdx + "kcal/d");
			animation.getBmrLian(Float.parseFloat(jcdx), Float.parseFloat(weight),
					iv_compositionJcdxFlags);// 动画

		} else {
			setJcdxlSignPos(-1);
		}
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * 设置基础代谢标记位置，-1 时隐藏标记
	 */
	private void setJcdxlSignPos(float weightStand) {
		ULog.i(TAG, "setJcdxlSignPos:" + weightStand);
		if (weightStand == -1) {
			iv_compositionJcdxFlags.setVisibility(View.GONE);
		} else {
			// The track end is the screen width minus 50 dp, so it is 1080 - 150 = 930 when dip2px
			// returns 150.
			int endWidth = screenWidth - DensityUtil.dip2px(this, 50);
			UtilsAnimation.setAdminPosition(iv_compositionJcdxFlags, weightStand, endWidth);
		}

	}


}
