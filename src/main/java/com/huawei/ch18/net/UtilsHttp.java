/*
 * Runs the update check on a new thread so the caller is not blocked. Before init, no query is
 * made and only "no_needUpdateApp" is sent. After init, UtilsUpdateInfoServiceNew supplies a
 * ModeAppInfo, and a qualifying result is saved in ApplicationHelper before "needUpdateApp" is
 * broadcast.
 */
package com.huawei.ch18.net;

import android.content.Context;
import android.content.Intent;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.model.ModeAppInfo;

/**
 * 启动时静默检查更新：需要更新时保存更新信息并发送"needUpdateApp"广播，否则发送"no_needUpdateApp"。
 */
public class UtilsHttp {
    private static final String TAG = "UtilsHttp";
    /**
     * Gates the network query: while false, checkUpdate skips the query and reports no update.
     */
    private static boolean isInitialized = false;

    public static void init() {
        isInitialized = true;
    }

    public static void checkUpdate(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String action = "no_needUpdateApp";
                try {
                    ModeAppInfo info = isInitialized ? UtilsUpdateInfoServiceNew.getUdateInfo(context) : null;
                    if (info != null && "0".equals(info.getStrType()) && info.getVersion() != null) {
                        ApplicationHelper.instance.setUpdateInfo(info);
                        action = "needUpdateApp";
                    }
                } catch (Exception e) {
                    // Any exception is logged and treated as no update, so the broadcast below
                    // still goes out.
                    ULog.i(TAG, "checkUpdate " + e.getMessage());
                }
                // Sent on every path, so a listener gets exactly one of the two actions for each
                // call.
                context.sendBroadcast(new Intent(action));
            }
        }).start();
    }
}
