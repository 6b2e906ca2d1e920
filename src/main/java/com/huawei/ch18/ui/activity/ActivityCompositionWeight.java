/*
 * Shows the weight reading from the shared measurement bean against three reference weights on a
 * scale screen. initData reads the reference values in kg from MeasureStandUtils and the saved
 * "unit" preference, then writes the three labels either converted to pounds or rounded to one
 * decimal. It shows the reading in the same unit, places the arrow by the band
 * getWeightPercentStand computes from the reading and those references, and passes both to
 * UtilsAnimation for the image. With no reading the arrow is hidden. bindEvent makes the back
 * button close the screen.
 */
package com.huawei.ch18.ui.activity;

import android.view.View;
import android.widget.ImageView;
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
 * 重量动画png中是有三个标签
 */
public class ActivityCompositionWeight extends BaseFragmentActivity {
    private static final String TAG = "ActivityCompositionWeight";
    private ImageView iv_compositionWeightFlags;
    private TextView tv_weightTag_one;
    private TextView tv_weightTag_two;
    private TextView tv_weightTag_three;
    private TextView tv_compositionWeight_value;
    private int screenWidth;
    private UtilsAnimation animation;

    @Override
    protected int initLayout() {
        return R.layout.composition_weight_layout;
    }

    @Override
    protected void initView() {
        iv_compositionWeightFlags= (ImageView) findViewById(R.id.iv_compositionWeightFlags);
        tv_weightTag_one= (TextView) findViewById(R.id.tv_compositionWeightTag_one);
        // The field names are crossed with the view ids. Because weightTwo is written to
        // tv_weightTag_three below, the view with id ..._two still shows the second reference
        // value and ..._three the third.
        tv_weightTag_three= (TextView) findViewById(R.id.tv_compositionWeightTag_two);
        tv_weightTag_two= (TextView) findViewById(R.id.tv_compositionWeightTag_three);
        tv_compositionWeight_value= (TextView) findViewById(R.id.tv_compositionWeight_value);
    }

    @Override
    protected void initData() {
        animation=new UtilsAnimation();
        setTitleTextView(getResources().getString(R.string.history_weight));
        setLeftTextViewBackgroup(R.drawable.view_left);
        ModeMeasureValue mBean=ModeMeasureValue.getMeasureBean();
        String weight=mBean.getTagWeight();
        ULog.i(TAG,"-----身体成分体重值--1--="+weight);
        // The reference values stay in kg here; they are converted only for display and go
        // unconverted into the band and animation calls, which compare them with the kg reading.
        float[] weightStandVals=MeasureStandUtils.getRefeWeightTagVals();//原始kg
        String weightOne=weightStandVals[0]+"";
        String weightTwo=weightStandVals[1]+"";
        String weightThree=weightStandVals[2]+"";
        // The preference is compared with the pound label from resources; any other value takes
        // the one-decimal kg path.
        String unit=getDataEditor("unit");
            if(unit.equals(getResources().getString(R.string.user_info_weight_unit_ft))){
                tv_weightTag_one.setText(UtilsText.originalKgTolbOneNum(weightOne)+"");
                tv_weightTag_three.setText(UtilsText.originalKgTolbOneNum(weightTwo)+"");
                tv_weightTag_two.setText(UtilsText.originalKgTolbOneNum(weightThree)+"");
            }else{
                tv_weightTag_one.setText(UtilsText.saveOneNum(Float.parseFloat(weightOne))+"");
                tv_weightTag_three.setText(UtilsText.saveOneNum(Float.parseFloat(weightTwo))+"");
                tv_weightTag_two.setText(UtilsText.saveOneNum(Float.parseFloat(weightThree))+"");
            }
        // Only null or empty counts as no reading here, so "0.0" is still parsed and placed on the
        // scale.
        if(weight != null && !weight.equals("")){
            if(unit.equals(getResources().getString(R.string.user_info_weight_unit_ft))){
                // The stored reading is in kg, so the pound case converts it and appends the pound
                // label while the kg case shows the stored string as is.
                tv_compositionWeight_value.setText(UtilsText.originalKgTolbOneNum(weight)+getResources().getString(R.string.user_info_weight_unit_ft));
            }else{
                tv_compositionWeight_value.setText(weight+"kg");
            }
            ULog.i(TAG,"-----身体成分体重值----="+weight);
            // screenWidth is set only when a reading exists, the only case where setWeightSignPos
            // uses it.
            screenWidth= UtilUnit.getScreenWidth(this);
            setWeightSignPos(MeasureStandUtils.getWeightPercentStand(Float.parseFloat(weight),weightStandVals));
            animation.getWeightLian(Float.parseFloat(weight) ,weightStandVals, iv_compositionWeightFlags);//图片变化
        }else{
            setWeightSignPos(-1);
        }
    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 计算小箭头位置
     */
    private void setWeightSignPos(float position){
        // -1 hides the arrow; other positions are laid out over the screen width minus 50dp, the
        // same track the water screen uses.
        ULog.i(TAG,"setWeightSignPos:"+position);
        if(position == -1){
            iv_compositionWeightFlags.setVisibility(View.GONE);
        }else{
            int windowWidth=screenWidth- DensityUtil.dip2px(this,50);
            UtilsAnimation.setAdminPosition(iv_compositionWeightFlags,position,windowWidth);
        }
    }


}
