/*
 * Shows a trend chart built from an inflated layout that holds a scrolling curve, a Y-axis label
 * column, a target line and a no-data text. updateView drops every value that is not a positive
 * number, along with its date, derives a rounded value range padded by 5 on each side, and hands
 * the points to the curve. It then clamps the target to the unit's limits, draws the target line
 * only when the target lies within the range, and builds three Y-axis labels for the top, middle
 * and bottom. A null CurveInfo, or one with no usable values, switches every part to the empty
 * state and shows the no-data text.
 */
package com.huawei.ch18.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.common.TargetHelp;
import com.huawei.ch18.common.WeightUnit;
import com.huawei.ch18.model.CurveInfo;
import com.huawei.ch18.model.CurveYText;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.UtilsText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: curve view
 */
public class CurveView extends LinearLayout {
    public static final String TAG = "CurveView";

    // target line
    private WidgetTargetLine lineTarget;

    // Y axis'unit
    private WidgetUnit lineY;

    private TextView tvNoData;

    private CurvePathView curve;

    // current content
    private CurveInfo curCurveInfo;

    /**
     * Constructor
     */
    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates without a parent and adds the result as this layout's child, keeping references to
     * the four parts.
     */
    private void initView(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.curve_trend_fragment, null);
        lineTarget = (WidgetTargetLine) mView.findViewById(R.id.wtl_curve_trend);
        lineY = (WidgetUnit) mView.findViewById(R.id.wu_y_curve_trend);
        curve = (CurvePathView) mView.findViewById(R.id.wl_curve_trend);
        tvNoData = (TextView) mView.findViewById(R.id.tv_no_data_curve_trend);
        addView(mView);
    }

    /**
     * Clears the curve, the axis and the target line, and shows the no-data text.
     */
    public void initNullView() {
        curve.initNullView();
        lineY.initNullView();
        lineTarget.initNullView();

        tvNoData.setVisibility(View.VISIBLE);
    }

    /**
     * @param curveInfo the curve content, or null for no data
     */
    public void updateView(CurveInfo curveInfo) {
        this.curCurveInfo = curveInfo;
        if (null == this.curCurveInfo) {
            initNullView();
        } else {
            tvNoData.setVisibility(View.GONE);

            List<String> cList = curCurveInfo.getValues();
            List<String> dList = curveInfo.getDates();
            String unit = curCurveInfo.getUnit();
            float target = curCurveInfo.getTarget();

            List<String> cListTemp = new ArrayList<String>();
            int size = cList.size();
            int i;
            int removed = 0;
            float valF;
            // Keeps each value above zero and removes the date at the same position, shifted back
            // by the removals so far. With values 70, 0, abc, 71 and dates d0 to d3, index 1
            // removes d1 and index 2 removes position 1 again (d2), leaving 70, 71 with d0, d3.
            for (i = 0; i < size; i++) {
                String weight = cList.get(i);
                valF = 0.0f;
                // Unparsable text stays 0.0 and is dropped like a zero.
                try {
                    valF = Float.parseFloat(weight);
                } catch (Exception e) {
                    // catch the exception from UI string, and not need .
                }

                if (valF > 0.0f) {
                    cListTemp.add(weight);
                } else {
                    ULog.i(TAG, "---updateView----valF = " + valF);
                    // earlier removals shift the remaining dates
                    dList.remove(i - removed);
                    removed++;
                }

            }
            if (cListTemp.isEmpty()) {
                initNullView();
            } else {

                // The range uses values rounded to whole numbers: 70.4 and 72.6 become 70 and 73,
                // then 65 and 78 after padding.
                int minValue = Math.round(Float.parseFloat(cListTemp.get(0)));

                int maxValue = Math.round(Float.parseFloat(cListTemp.get(0)));

                for (i = 0; i < cListTemp.size(); i++) {
                    int resultS = Math.round(Float.parseFloat(cListTemp.get(i)));
                    minValue = Math.min(resultS, minValue);
                    maxValue = Math.max(resultS, maxValue);
                }

                int space = 5;
                maxValue = maxValue + space;
                minValue = minValue - space;

                // Low values would otherwise push the bottom below zero; for example, 3 padded to
                // -2 becomes 0. After this step max minus min is still at least 5, so the scaling
                // below never divides by zero.
                if (minValue < 0) {
                    minValue = 0;
                }

                curve.updateView(cListTemp, dList, maxValue, minValue);

                // target is out of bound
                target = Float.parseFloat(UtilsText.aData(target));
                if (target > 0.0f) {
                    if (WeightUnit.KG.toString().equals(unit)) {
                        if (target < TargetHelp.KG_MIN_WEIGHT) {
                            target = TargetHelp.KG_MIN_WEIGHT;
                        }
                        if (target > TargetHelp.KG_MAX_WEIGHT) {
                            target = TargetHelp.KG_MAX_WEIGHT;
                        }
                    } else if (WeightUnit.LB.toString().equals(unit)) {
                        if (target < TargetHelp.LB_MIN_WEIGHT) {
                            target = TargetHelp.LB_MIN_WEIGHT;
                        }
                        if (target > TargetHelp.LB_MAX_WEIGHT) {
                            target = TargetHelp.LB_MAX_WEIGHT;
                        }
                    }
                }

                // Integer division halves the range: with 65 and 78, the middle label is 78 - 6 =
                // 72.
                float value = maxValue - (maxValue - minValue) / 2;

                String minV = "" + new BigDecimal(minValue).setScale(0, BigDecimal.ROUND_HALF_UP);
                String maxV =
                        String.valueOf(new BigDecimal(maxValue).setScale(0, BigDecimal.ROUND_HALF_UP));
                String oddValue = UtilsText.getS(value);
                ULog.w(TAG, "-----updateView-----minValue = " + minValue + ", maxValue = " + maxValue
                        + ", target = " + target);
                String unit1 = "";
                if (WeightUnit.KG.toString().equals(unit)) {
                    unit1 = getContext().getString(R.string.user_info_weight_unit);
                } else if (WeightUnit.LB.toString().equals(unit)) {
                    unit1 = getContext().getString(R.string.user_info_weight_unit_ft);
                }

                // The target line is shown only when the target lies within the labelled range,
                // inclusive at both ends.
                if (target >= Float.parseFloat(minV) && target <= Float.parseFloat(maxV)) {
                    lineTarget.updateView(maxValue, minValue, target, unit1);
                } else {
                    lineTarget.initNullView();
                }

                // Uses the measured height, so the labels are placed correctly only after this
                // view has been measured.
                float height = getMeasuredHeight() - curve.getMarginBottom();
                float lastBottom = height;
                float lastTop = DensityUtil.dip2px(getContext(), 10f);
                Float oddValueTemp =
                        Float.parseFloat(UtilsText.getS(maxValue - (maxValue - minValue) / 2));
                Paint pFont = new Paint();
                Rect rect = new Rect();
                // Height of the first character of the middle value's text, used to push that
                // label down by one text line.
                pFont.getTextBounds(String.valueOf(value), 0, 1, rect);
                // Maps the middle value to a y offset: with 65 to 78 and height 400, 72 sits at
                // 400 - 7/13 * 400 ≈ 184.6, plus the text height.
                float lastEvenValue =
                        height - ((oddValueTemp - minValue) / (maxValue - minValue)) * height
                                + rect.height();

                List<CurveYText> textYList = new ArrayList<CurveYText>();
                textYList.add(new CurveYText(maxV, lastTop));
                textYList.add(new CurveYText(oddValue, lastEvenValue));

                CurveYText cvText;

                // Weight units join the bottom label and the unit text with a "\b" character; any
                // other unit shows the number with a percent sign.
                if (WeightUnit.KG.toString().equals(unit) || WeightUnit.LB.toString().equals(unit)) {
                    cvText = new CurveYText(minV + "\b" + unit1, lastBottom);
                } else {
                    unit1 = "%";
                    cvText = new CurveYText(minV + unit1, lastBottom);
                }
                textYList.add(cvText);
                lineY.updateView(textYList);
            }
        }

    }
}
