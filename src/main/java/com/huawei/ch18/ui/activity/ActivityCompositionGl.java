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
 * 骨量
 *
 */
public class ActivityCompositionGl extends BaseFragmentActivity {
	private static final String TAG = "ActivityCompositionGl";

	private ImageView iv_compositionGlFlags;// 骨量标记

	private RelativeLayout rl_compositionGlFlags;// 图标RelativeLayout

	private TextView tv_compositionGl_value;// 骨量数值
	private TextView tv_compositionGlTag_one, tv_compositionGlTag_two;// 骨量标签

	private UtilsAnimation animation; // 动画
	private int screenWidth;


	@Override
	protected int initLayout() {
		return R.layout.composition_gl_layout;
	}

	protected void initView() {
		iv_compositionGlFlags = (ImageView) findViewById(R.id.iv_compositionGlFlags);
		rl_compositionGlFlags = (RelativeLayout) findViewById(R.id.rl_compositionGlFlags);

		tv_compositionGlTag_one = (TextView) findViewById(R.id.tv_compositionGlTag_one);
		tv_compositionGlTag_two = (TextView) findViewById(R.id.tv_compositionGlTag_two);
		tv_compositionGl_value = (TextView) findViewById(R.id.tv_compositionGl_value);

	}

	protected void initData() {
		animation = new UtilsAnimation();
		setTitleTextView(getResources().getString(R.string.measure_fat_bone));
		setLeftTextViewBackgroup(R.drawable.view_left);
		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		ModeMeasureValue mBean = ModeMeasureValue.getMeasureBean();
		String bone = mBean.getTagGl();// 骨量
		// 骨量标签
		float boneTag[] = MeasureStandUtils.refeBoneTagVals();
		// Floats become text here, so 2.5f gives "2.5". The kg branch parses them back before
		// rounding them through UtilsText.saveOneNum.
		String bone1 = boneTag[0]+"";//标准值
		String bone2 = boneTag[1]+"";

		// The same unit text decides both the label format and the reading format below. A null
		// result would make unit.equals throw.
		String unit = getDataEditor("unit");
		if(unit.equals(getResources().getString(R.string.user_info_weight_unit_ft))){
			tv_compositionGlTag_one.setText(UtilsText.originalKgTolbOneNum(bone1)+"");
			tv_compositionGlTag_two.setText(UtilsText.originalKgTolbOneNum(bone2)+"");
		}else{
			tv_compositionGlTag_one.setText(UtilsText.saveOneNum(Float.parseFloat(bone1))+"");
			tv_compositionGlTag_two.setText(UtilsText.saveOneNum(Float.parseFloat(bone2))+"");
		}

		ULog.i(TAG, "-----身体成分骨量值--bone--=" + bone);
		ULog.i(TAG, "-----身体成分骨量值--bone1--=" + bone1);
		ULog.i(TAG, "-----身体成分骨量值--bone2--=" + bone2);
		if (bone != null && !bone.equals("") && !bone.equals("0.0")) {

			//判断单位 如果是LB 则转为LB
			if(unit.equals(getResources().getString(R.string.user_info_weight_unit_ft))){
				// In the converted unit, the raw kg string goes through originalKgTolbOneNum and
				// the unit resource text is appended. Otherwise the reading is shown as stored,
				// followed by "kg".
				tv_compositionGl_value.setText(UtilsText.originalKgTolbOneNum(bone) + getResources().getString(R.string.user_info_weight_unit_ft));
			}else{
				tv_compositionGl_value.setText(bone + "kg");
			}

			// Read only now, just before setGlSignPos, which needs it to size the track.
			screenWidth = UtilUnit.getScreenWidth(this);// 获取屏幕宽度
			float tagStand = MeasureStandUtils.getRefeBoneStand(Float.parseFloat(bone));// 骨量值
			setGlSignPos(tagStand);
			animation.getBoneLian(Float.parseFloat(bone), iv_compositionGlFlags);// 动画

		} else {
			setGlSignPos(-1);
		}
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * 设置骨量标记位置，-1 时隐藏标记
	 */
	private void setGlSignPos(float weightStand) {
		ULog.i(TAG, "setGlSignPos:" + weightStand);
		// A value of -1 hides the marker. No width is read in that case, so screenWidth may still
		// be 0.
		if (weightStand == -1) {
			iv_compositionGlFlags.setVisibility(View.GONE);
		} else {
			int endWidth = screenWidth - DensityUtil.dip2px(this, 50);
			UtilsAnimation.setAdminPosition(iv_compositionGlFlags, weightStand, endWidth);
		}

	}


}
