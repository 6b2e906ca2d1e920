/*
 * Declares callbacks for the measuring screen: a user-id report with an update flag, field name
 * and database helper, a fat result with weight, moisture, muscle text and algorithm builder, and
 * two argument-free signals.
 */
package com.huawei.ch18.interfaces;

import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;

/**
 *用于测量界面的
 */
public interface MeasureResultFace {
    void getUserId(boolean isUpdate,String feildName,ProviderFatOpenHelper mHelper,String userId);
    void checkMeasure();
    void getFat(float weight, float fat, float moisture, CsAlgoBuilderEx mBuilder, String muscle, ProviderFatOpenHelper mFatHelper);
    void getFatError();
}
