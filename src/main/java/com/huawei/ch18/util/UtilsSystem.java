/*
 * Returns the phone's device identifier from TelephonyManager.getDeviceId, which requires the
 * READ_PHONE_STATE permission.
 */
package com.huawei.ch18.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 功能描述：关于户的工具类，请大家根据自己业务具体实现
 */
public class UtilsSystem {

    /**
     * 获取手机设备号
     */
    public static String getDeviceId(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getDeviceId();
    }


}
