/*
 * Shows the BMI stored in ModeMeasureValue's measure bean as text and places a marker along a bar.
 * initData parses the value, turns it into a position with MeasureStandUtils.getBmiPercentStand
 * and passes that to setWeightSignPos. UtilsAnimation.getBmiLain also receives the BMI and the
 * marker image. Without a BMI the marker is hidden.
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

public class ActivityCompositionBmi extends BaseFragmentActivity {

    private static final String TAG = "ActivityCompositionBmi";
    private ImageView iv_compositionBmiFlags;
    private UtilsAnimation animation;
    private RelativeLayout rl_compositionBmiFlags;
    private int screenWidth;
    private TextView tv_compositionBmi_value;



    @Override
    protected int initLayout() {
        return R.layout.composition_bmi_layout;
    }

    @Override
    protected void initView() {
        iv_compositionBmiFlags = (ImageView) findViewById(R.id.iv_compositionBmiFlags);
        rl_compositionBmiFlags = (RelativeLayout) findViewById(R.id.rl_compositionBmiFlags);

        tv_compositionBmi_value = (TextView) findViewById(R.id.tv_compositionBmi_value);

    }

    @Override
    protected void initData() {
        animation = new UtilsAnimation();
        setTitleTextView(getResources().getString(R.string.measure_fat_bmi));
        setLeftTextViewBackgroup(R.drawable.view_left);
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ModeMeasureValue mBean = ModeMeasureValue.getMeasureBean();
        // A null or empty BMI only hides the marker. Any other value has to parse with
        // Float.parseFloat; for example "22.5" becomes 22.5f and is used for both the position and
        // getBmiLain.
        String bmi = mBean.getTagBmi();
        if (bmi != null && !bmi.equals("")) {
            // screenWidth is set only in this branch, which is the only path where
            // setWeightSignPos reads it.
            screenWidth = UtilUnit.getScreenWidth(this);
            tv_compositionBmi_value.setText(bmi);
            setWeightSignPos(MeasureStandUtils.getBmiPercentStand(Float.parseFloat(bmi)));

            animation.getBmiLain(Float.parseFloat(bmi), iv_compositionBmiFlags);
        } else {
            setWeightSignPos(-1); // 未设置时隐藏标记点
        }
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * 按照bmi比例来设置标识位置
     * @param percent
     */
    private void setWeightSignPos(float percent) {
        ULog.i(TAG, "setWeightSignPos:"+percent);
        // -1 means no value and hides the marker. Any other percent is placed by setAdminPosition
        // within windowWidth, which is screenWidth minus 50 dp converted to pixels by
        // DensityUtil.dip2px.
        if (percent == -1) {
            iv_compositionBmiFlags.setVisibility(View.GONE);
        } else {
            int windowWidth = screenWidth - DensityUtil.dip2px(this, 50);
            UtilsAnimation.setAdminPosition(iv_compositionBmiFlags, percent, windowWidth);
        }
    }
}
