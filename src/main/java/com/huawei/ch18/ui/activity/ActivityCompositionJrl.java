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
 * 肌肉量
 *
 */
public class ActivityCompositionJrl extends BaseFragmentActivity {
	private static final String TAG = "ActivityCompositionJrl";

	private ImageView iv_compositionJrlFlags;// 肌肉量标记

	private RelativeLayout rl_compositionJrlFlags;// 图标RelativeLayout

	private TextView tv_compositionJrl_value;// 肌肉量数值
	private TextView tv_compositionJrlTag_one, tv_compositionJrlTag_two;// 肌肉量标签
	private UtilsAnimation animation; // 动画
	private int screenWidth;


	@Override
	protected int initLayout() {
		return R.layout.composition_jrl_layout;
	}

	protected void initView() {
		iv_compositionJrlFlags = (ImageView) findViewById(R.id.iv_compositionJrlFlags);
		rl_compositionJrlFlags = (RelativeLayout) findViewById(R.id.rl_compositionJrlFlags);
		// 肌肉量
		tv_compositionJrlTag_one = (TextView) findViewById(R.id.tv_compositionJrlTag_one);
		tv_compositionJrlTag_two = (TextView) findViewById(R.id.tv_compositionJrlTag_two);

		tv_compositionJrl_value = (TextView) findViewById(R.id.tv_compositionJrl_value);

	}

	protected void initData() {
		animation = new UtilsAnimation();
		setTitleTextView(getResources().getString(R.string.measure_fat_muscle));
		setLeftTextViewBackgroup(R.drawable.view_left);
		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		ModeMeasureValue mBean = ModeMeasureValue.getMeasureBean();
		String jrl = mBean.getTagJrl();// 肌肉量

		float[] muscleVal = MeasureStandUtils.getRefeMuscleTagVals();
		// Floats become text with Java formatting, so 38.0f gives "38.0". The kg labels show this
		// text without rounding.
		String jrlOne = muscleVal[0]+"";
		String jrlTwo = muscleVal[1]+"";

		// Read once and reused for the reading below. A null value would make unit.equals throw.
		String unit = getDataEditor("unit");
		if(unit.equals(getResources().getString(R.string.user_info_weight_unit_ft))){
			tv_compositionJrlTag_one.setText(UtilsText.originalKgTolbOneNum(jrlOne)+"");
			tv_compositionJrlTag_two.setText(UtilsText.originalKgTolbOneNum(jrlTwo)+"");
		}else{
			tv_compositionJrlTag_one.setText(jrlOne + "");
			tv_compositionJrlTag_two.setText(jrlTwo + "");
		}

		ULog.i(TAG, "-----身体成分肌肉量值----=" + jrl);

		// Null, empty and exactly "0.0" mean no reading. Any other text must parse as a float.
		if (jrl != null && !jrl.equals("") && !jrl.equals("0.0")) {
			// Assigned before setJrlSignPos, whose visible branch subtracts 50 dp from it.
			screenWidth = UtilUnit.getScreenWidth(this);// 获取屏幕宽度
			float jrlStand = MeasureStandUtils.getMuscleStand(Float.parseFloat(jrl));// 获取肌肉量百分比标记位置
			setJrlSignPos(jrlStand);
			if(unit.equals(getResources().getString(R.string.user_info_weight_unit_ft))){
				// The conversion takes the raw kg string. The kg branch appends "kg" to the stored
				// text as it is.
				tv_compositionJrl_value.setText(UtilsText.originalKgTolbOneNum(jrl) + getResources().getString(R.string.user_info_weight_unit_ft));
			}else{
				tv_compositionJrl_value.setText(jrl + "kg");
			}

			animation.getMuscleLian(Float.parseFloat(jrl), iv_compositionJrlFlags);// 动画

		} else {
			setJrlSignPos(-1);
		}
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * 设置肌肉量标记位置，-1 时隐藏标记
	 */
	private void setJrlSignPos(float jrlStand) {
		ULog.i(TAG, "setJrlSignPos:" + jrlStand);
		// -1 is the hide sentinel. Any other value is handed to setAdminPosition together with the
		// track end.
		if (jrlStand == -1) {
			iv_compositionJrlFlags.setVisibility(View.GONE);
		} else {
			int endWidth = screenWidth - DensityUtil.dip2px(this, 50);
			UtilsAnimation.setAdminPosition(iv_compositionJrlFlags, jrlStand, endWidth);
		}

	}

}
