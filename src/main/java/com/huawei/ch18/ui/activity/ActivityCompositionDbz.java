/*
 * Shows the protein reading as a percentage and slides a marker image to its place on a scale.
 * initData reads the value from ModeMeasureValue.getMeasureBean(), gets a marker position from
 * MeasureStandUtils.getDbzStand, passes it to setDbzSignPos and starts the marker animation.
 * initView must run before initData, since initData writes into the views that initView looks up.
 */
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
 * 蛋白质
 *
 */
public class ActivityCompositionDbz extends BaseFragmentActivity {
	private static final String TAG = "ActivityCompositionDbz";

	private ImageView iv_compositionDbzFlags;// 蛋白质标记

	private RelativeLayout rl_compositionDbzFlags;// 图标RelativeLayout

	private TextView tv_compositionDbz_value;// 蛋白质数值

	private UtilsAnimation animation; // 动画
	/**
	 * Set only when a reading is shown, because only the branch of setDbzSignPos that places the
	 * marker subtracts from it.
	 */
	private int screenWidth;


	@Override
	protected int initLayout() {
		return R.layout.composition_dbz_layout;
	}

	protected void initView() {
		iv_compositionDbzFlags = (ImageView) findViewById(R.id.iv_compositionDbzFlags);
		rl_compositionDbzFlags = (RelativeLayout) findViewById(R.id.rl_compositionDbzFlags);

		tv_compositionDbz_value = (TextView) findViewById(R.id.tv_compositionDbz_value);
	}

	protected void initData() {
		animation = new UtilsAnimation();
		setTitleTextView(getResources().getString(R.string.measure_fat_dbz));
		setLeftTextViewBackgroup(R.drawable.view_left);
		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() { // 返回

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		ModeMeasureValue mBean = ModeMeasureValue.getMeasureBean();
		String dbz = mBean.getTagDbz();// 蛋白质

		ULog.i(TAG, "-----身体成分蛋白质值----=" + dbz);
		// Null, empty and the exact text "0.0" mean no reading. Any other text reaches
		// Float.parseFloat, which throws NumberFormatException if it is not a number.
		if (dbz != null && !dbz.equals("") && !dbz.equals("0.0")) {
			screenWidth = UtilUnit.getScreenWidth(this);// 获取屏幕宽度
			tv_compositionDbz_value.setText(dbz + "%");
			float dbzStand = MeasureStandUtils.getDbzStand(Float.parseFloat(dbz));
			setDbzSignPos(dbzStand);
			animation.getDbzLian(Float.parseFloat(dbz), iv_compositionDbzFlags);// 动画
		} else {
			setDbzSignPos(-1);
		}
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * 设置蛋白质标记位置，-1 时隐藏标记
	 */
	private void setDbzSignPos(float weightStand) {
		ULog.i(TAG, "setDbzSignPos:" + weightStand);
		if (weightStand == -1) {
			iv_compositionDbzFlags.setVisibility(View.GONE);
		} else {
			// The track end is the screen width less 50 dp. With a width of 1080 and a dip2px
			// result of 150, it is 930.
			int endWidth = screenWidth - DensityUtil.dip2px(this, 50);
			UtilsAnimation.setAdminPosition(iv_compositionDbzFlags, weightStand, endWidth);
		}

	}


}
