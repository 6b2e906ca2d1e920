/*
 * Checks scale firmware, scale Bluetooth and app versions and reports each result as a Message to
 * the caller's Handler. checkOta compares the parsed version codes with fixed thresholds on a pool
 * thread and also stores the outcome in AppStateAuxiliary. initVersion fetches version info over
 * the network and compares it with the installed version. getVealeVersion formats a version code
 * as a dotted string on the calling thread. The what codes 100–104 are the constants declared
 * here, so receivers switch on them.
 */
package com.huawei.ch18.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.common.AppStateAuxiliary;
import com.huawei.ch18.model.ModeAppInfo;
import com.huawei.ch18.net.UtilsUpdateInfoServiceNew;

import java.util.Locale;

/**
 * 功能描述：关于自己的工具类，请大家根据自己业务具体实现
 * 网络更新最新版本
 */
public class UtilsScale {
    private final static String TAG = "UtilsScale";

    // 版本号
    public final static int SCALE_VERSION = 100;

    //固件更新
    public final static int SCALE_NEED_UPDATE = 101;

    public final static int SCALE_NO_UPDATE = 102;

    //APP更新
    public final static int APP_NEED_UPDATE = 103;

    public final static int APP_NO_UPDATE = 104;

    /**
     * 检查固件是否需要升级
     */
    public static void checkOta(final Handler mHandler, final String otaVersion, final String bleVersion) {
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            public void run() {
                boolean isUpdate = false;
                int otaScaleVerCode = 0;
                // A non-numeric string makes parseInt throw inside the pool task, and then no
                // message is sent at all.
                if (otaVersion != null && !otaVersion.equals("")) {
                    otaScaleVerCode = Integer.parseInt(otaVersion);
                    // The threshold is 0x0010 * 256 + 1 = 4097, so a code of 4096 or below flags
                    // an update; 4097 itself (shown as "1.0.1" by getVealeVersion) does not.
                    if (otaScaleVerCode < 0x0010 * 16 * 16 + 1) {
                        isUpdate = true;
                        ULog.i(TAG, "秤固件需要升级");
                    }
                }
                String otaBleVer = bleVersion;
                ULog.i(TAG, " otaBleVer = " + otaBleVer);
                int otaBleVerCode = 0;
                if (otaBleVer != null && !otaBleVer.equals("")) {
                    otaBleVerCode = Integer.parseInt(otaBleVer);
                    // The threshold is 3 * 256 + 0xF2 = 1010, so Bluetooth codes up to 1009 flag
                    // an update; either check alone is enough to set isUpdate.
                    if (otaBleVerCode < 0x0003 * 16 * 16 + 0xF2) {
                        isUpdate = true;
                        ULog.i(TAG, "秤蓝牙需要升级");
                    } else {
                        if (!isUpdate) {
                            isUpdate = false;
                        }
                    }
                }
                ULog.i(TAG, "存在Share的版本号 otaScaleVerCode = "
                        + otaScaleVerCode + " otaBleVerCode= "
                        + otaBleVerCode);

                Message msg = Message.obtain();
                if (isUpdate) {
                    ULog.i(TAG, "检查需要升级 显示红点");
                    msg.what = SCALE_NEED_UPDATE;
                    // The flag is also stored in the AppStateAuxiliary singleton, so it persists
                    // beyond this one message.
                    AppStateAuxiliary.getInstant().setViersionUpdate(true);
                } else {
                    ULog.i(TAG, " 检查不需要升级,隐藏红点");
                    msg.what = SCALE_NO_UPDATE;
                    AppStateAuxiliary.getInstant().setViersionUpdate(false);
                }
                // Sent from the pool thread; the Handler delivers it on its own Looper thread.
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 联网获取APP版本信息
     */
    public void initVersion(final Handler mHandler ,final Context context) {
        // When offline, APP_NO_UPDATE is sent on the calling thread before this method returns;
        // otherwise the reply arrives later from the pool.
        if (UtilsNet.isNetworkConnected(context)) {
            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
                public void run() {
                    Message msg = Message.obtain();
                    new UtilsUpdateInfoServiceNew();
                    try {
                        ModeAppInfo mInfo = UtilsUpdateInfoServiceNew.getUdateInfo(context);
                        if (mInfo != null) {
                            String strType = mInfo.getStrType();
                            ULog.i(TAG, "请求返回的类型 strType=" + strType);
                            // A null strType throws here and is caught below, so it too ends as
                            // APP_NO_UPDATE; only type "0" is compared further.
                            if (strType.equals("0")) {
                                if (mInfo.getVersion() != null) {
                                    if (!mInfo.getVersion().equals("")) {
                                        String netVersion = mInfo.getVersion();
                                        int version = UtilsPackage.getVersion(context);
                                        // The server string is parsed as a float and compared with
                                        // the integer from UtilsPackage.getVersion; for example,
                                        // "12" against 11 needs an update, while "11.0" against 11
                                        // does not.
                                        if (Float.parseFloat(netVersion) > version) {
                                            msg.what = APP_NEED_UPDATE;// 需要更新版本
                                        } else {
                                            msg.what = APP_NO_UPDATE;// 不需要更新版本
                                        }
                                    } else {
                                        msg.what = APP_NO_UPDATE;// 不需要更新版本
                                    }
                                } else {
                                    msg.what = APP_NO_UPDATE;// 不需要更新版本
                                }
                            } else {
                                msg.what = APP_NO_UPDATE;// 不需要更新版本
                            }
                        } else {
                            msg.what = APP_NO_UPDATE;// 不需要更新版本
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ULog.i(TAG, "检测APP是否需要升级时抛了异常");
                        // Any exception, including an unparsable version, maps to APP_NO_UPDATE,
                        // so this path always sends a message.
                        msg.what = APP_NO_UPDATE;// 不需要更新版本
                    }
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            Message msg = Message.obtain();
            msg.what = APP_NO_UPDATE;// 不需要更新版本
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 获取秤的版本号
     */
    public static void getVealeVersion(final Handler mHandler, final String otaVer) {
        ULog.i(TAG, " scaleVer = " + otaVer);
        String scaleVersionStr = null;
        if (otaVer != null && !"".equals(otaVer)) {
            int scale = Integer.parseInt(otaVer);
            // Splits the code into value / 4096, the hex digit above the low byte, and the low
            // byte in decimal; for example, 4097 gives "1.0.1" and 1010 gives "0.3.242".
            scaleVersionStr = String.format(Locale.ENGLISH, "%d.%d.%d", scale/(16 * 16 * 16), (scale / (16 * 16)) % 16, scale % (16 * 16));
        }

        Message msg = Message.obtain();
        msg.what = SCALE_VERSION;
        // obj stays null when otaVer is null or empty, so a receiver of SCALE_VERSION must accept
        // a null string.
        msg.obj = scaleVersionStr;
        mHandler.sendMessage(msg);
    }
}
