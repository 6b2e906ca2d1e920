/*
 * Builds default user values and prepares a user bean before sending it to the scale through
 * WeightDataHandle. filterUserInfo fills a missing mac and btId, writing a generated btId to the
 * user store. It temporarily replaces zero weight and impedance with defaults, sends the bean,
 * then restores the zeros. The KEY_ constants only choose which log line describes the send. The
 * other helpers supply a default birthday, a default height, a list of height labels, and the
 * midpoint of a target weight range.
 */
package com.huawei.ch18.util;

import android.content.Context;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.sqlite.ProviderUserDao;

/**
 * 构造用户，并增加筛选，部分字段补充等
 */
public class UtilsUser {
    private static final String TAG = "UtilsUser";

    /**
     * These keys must stay distinct, because they are case labels in filterUserInfo's switch.
     */
    public static final int KEY_UPDATE_USER_INFO = 1;

    public static final int KEY_MEASURE_USER_INFO = 2;

    public static final int KEY_ADD_USER_INFO = 3;

    public static final int KEY_PATTREN_TO_USER_INFO = 4;

    public static final int KEY_SELECTOR_USER_INFO = 5;

    public static final int KEY_CONNECT_USER_INFO = 6;

    /**
     * 获取正常人的出生年份
     */
    public static String getNormalBirthday() {
        // Treats UtilsData.getDate(102) as a year number and returns the year 30 earlier as
        // "<year>-01-01"; a non-numeric result throws NumberFormatException.
        return (Integer.parseInt(UtilsData.getDate(102)) - 30) + "-01-01";
    }

    public static String getNormalHeight() {
        return "170";
    }

    /**
     * 人体功能的身高
     */
    public static String[] getHeightValue(Context context) {
        // 121 slots hold the heights 100 through 220 inclusive, with index i − 100 mapping 100 to
        // 0 and 220 to 120.
        String[] strHeight = new String[121];
        for (int i = 100; i <= 220; i++) {
            strHeight[i - 100] = String.valueOf(i) + " " + context.getResources().getString(R.string.user_info_height_unit);
        }
        return strHeight;
    }

    /**
     * 计算 用户控制体重的平均值
     * 不管用户单位设置是什么单位，这里都粗略转换成kg
     */
    public static float avgTargetWeight(float[] bease, String unit) {
        float lastData;
        // bease needs at least two entries, the minimum at index 0 and the maximum at index 1; a
        // shorter array throws.
        float min = bease[0];
        float max = bease[1];
        if (unit == null) {
            unit = "kg";
        }
        if (unit.equals("kg")) {
            min = UtilsText.saveOneNum(min);
            max = UtilsText.saveOneNum(max);
            // This is the midpoint of the bounds after rounding them; for example, 50.0 and 61.0
            // kg give 55.5.
            max = min + (max - min) / 2;
            lastData = Math.round(max * 10) / 10f;
        } else {
            min = UtilsText.originalKgTolbOneNum(min);
            max = UtilsText.originalKgTolbOneNum(max);
            max = min + (max - min) / 2;
            // For other units, the midpoint is taken in pounds rounded to one decimal and
            // converted back to kg without rounding, so the result is in kg either way; for
            // example, 50 and 60 kg give 110.2 and 132.3 lb, then 121.25, which is about 55.0 kg.
            lastData = UtilsText.originalLbTokg(max);
        }
        return lastData;
    }


    /**
     * 显示下发用户信息 如果用户信息为空 构造默认用户
     */
    public static void filterUserInfo(CustomBean mBean, String btMac, WeightDataHandle weightDataHandle, int typeUser) {
        // 没有mac地址时使用传入的mac地址
        if (mBean.getMac() == null) {
            mBean.setMac(btMac);
        }
        boolean isUpdateWeight = false;

        // A zero weight is sent as 60 and restored to 0 after sending; unlike mac and btId, the
        // caller's bean keeps its zero.
        if (mBean.getWeight() == 0) {
            mBean.setWeight(60);
            isUpdateWeight = true;
        }
        boolean isUpdateImped = false;

        // A zero impedance is sent as 65535 and put back to 0 in the same way.
        if (mBean.getImpedance() == 0) {
            mBean.setImpedance(65535);
            isUpdateImped = true;
        }
        // 没有btId时根据手机mac和uid生成并保存
        if (mBean.getBtId() == null) {
            // The btId is the generated mac plus the uid in lowercase hex (uid 26 gives ":1a"),
            // and it is also written to the user record through ProviderUserDao.
            String btid = UtilsPackage.genertMac(ApplicationHelper.getContext()) + ":" + Integer.toHexString(mBean.getUid());
            mBean.setBtId(btid);
            UserInfo info = new UserInfo();
            info.setUid(mBean.getUid());
            info.setBtId(btid);
            ProviderUserDao.updateUserBtidToOffice(info);
        }
        // Sending happens before the restore, so weightDataHandle receives the defaulted weight
        // and impedance.
        weightDataHandle.sendUserInfo(mBean);

        // typeUser only chooses the log text, and unknown values log nothing.
        switch (typeUser) {
            case KEY_UPDATE_USER_INFO:
                ULog.i(TAG, "更新用户下发信息 = " + mBean.toString());
                break;
            case KEY_ADD_USER_INFO:
                ULog.i(TAG, "添加用户下发信息 = " + mBean.toString());
                break;
            case KEY_SELECTOR_USER_INFO:
                ULog.i(TAG, "选择用户下发信息 = " + mBean.toString());
                break;
            case KEY_PATTREN_TO_USER_INFO:
                ULog.i(TAG, "访客转用户下发信息 = " + mBean.toString());
                break;
            case KEY_MEASURE_USER_INFO:
                ULog.i(TAG, "测量完用户下发信息 = " + mBean.toString());
                break;
            case KEY_CONNECT_USER_INFO:
                ULog.i(TAG, "连上秤用户下发信息 = " + mBean.toString());
                break;
            default:
                break;
        }
        if (isUpdateWeight) {
            mBean.setWeight(0);
        }
        if (isUpdateImped) {
            mBean.setImpedance(0);
        }

        ULog.i(TAG, "改回的用户信息 体重=" + mBean.getWeight());
        ULog.i(TAG, "改回的用户信息 阻抗=" + mBean.getImpedance());
        ULog.i(TAG, "改回的用户信息 年龄=" + mBean.getAge());
    }
}
