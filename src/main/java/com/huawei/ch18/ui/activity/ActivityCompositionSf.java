/*
 * Shows the body water reading from the shared measurement bean on a scale screen. initData fills
 * the two scale labels from MeasureStandUtils. When a reading exists, it prints the reading as a
 * percentage, places the arrow image by the band MeasureStandUtils returns, and hands the same
 * value to UtilsAnimation for the image; otherwise the arrow is hidden. The back button closes the
 * screen.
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
 * 身体成分体水分界面
 */
public class ActivityCompositionSf extends BaseFragmentActivity{
    private static final String TAG = "ActivityCompositionWeight";
    private ImageView iv_compositionSfFlags;
    private TextView tv_sfTag_one;
    private TextView tv_sfTag_two;
    private TextView tv_compositionSf_value;
    private RelativeLayout rl_compositionSfFlags;
    private int screenWidth;
    private UtilsAnimation animation;
    @Override
    protected int initLayout() {
        return R.layout.composition_sf_layout;
    }

    @Override
    protected void initView() {
        iv_compositionSfFlags= (ImageView)findViewById(R.id.iv_compositionSfFlags);
        rl_compositionSfFlags= (RelativeLayout)findViewById(R.id.rl_compositionSfFlags);
        tv_sfTag_one= (TextView) findViewById(R.id.tv_compositionSfTag_one);
        tv_sfTag_two= (TextView) findViewById(R.id.tv_compositionSfTag_two);
        tv_compositionSf_value= (TextView) findViewById(R.id.tv_compositionSf_value);
    }

    @Override
    protected void initData() {
        animation=new UtilsAnimation();
        setTitleTextView(getResources().getString(R.string.measure_fat_moisture));
        setLeftTextViewBackgroup(R.drawable.view_left);
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ModeMeasureValue mBean=ModeMeasureValue.getMeasureBean();
        String sf=mBean.getTagSf();
        // The two reference values are shown as plain float text with no unit, one per scale
        // label.
        float[] waterPercentText= MeasureStandUtils.getWaterPercentTagVals();
        tv_sfTag_one.setText(""+waterPercentText[0]);
        tv_sfTag_two.setText(""+waterPercentText[1]);
        ULog.i(TAG,"-----身体成分体水分--1--="+sf);
        // An empty string or "0.0" counts as no reading, so the value is never parsed and the
        // arrow is hidden through the -1 marker.
        if(sf != null && !sf.equals("") && !sf.equals("0.0")){
            // screenWidth is filled only on this branch, which is also the only path where
            // setSflSignPos uses it.
            screenWidth= UtilUnit.getScreenWidth(this);
            tv_compositionSf_value.setText(sf+"%");//数字变化
            // The parsed percentage is mapped to a scale position first; that position decides
            // where the arrow sits.
            setSflSignPos(MeasureStandUtils.getWaterPercentStand(Float.parseFloat(sf)));
            animation.getWaterLian(Float.parseFloat(sf),iv_compositionSfFlags);//图片变化
        }else{
            setSflSignPos(-1);
        }
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * 计算小箭头位置
     */
    private void setSflSignPos(float position){
        // A position of -1 is the no-reading marker and hides the arrow. Any other value is laid
        // out over the screen width less 50dp; if dip2px gives 150 px, a 1080 px screen leaves a
        // 930 px track.
        ULog.i(TAG,"setSflSignPos:"+position);
        if(position == -1){
            iv_compositionSfFlags.setVisibility(View.GONE);
        }else{
            int windowWidth=screenWidth-DensityUtil.dip2px(this,50);
            UtilsAnimation.setAdminPosition(iv_compositionSfFlags,position,windowWidth);

        }
    }
}
