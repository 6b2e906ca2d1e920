/*
 * Process-wide singleton that checks whether the Bluetooth link is usable before an action, and
 * keeps a version-update flag that starts false. getBleObjectState reads the listener from
 * ApplicationHelper.instance on each call, so its answer reflects the current connection.
 */
package com.huawei.ch18.common;

import android.widget.Toast;

import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;

public class AppStateAuxiliary {

    private static final String TAG = "BaseStateAuxiliary";

    private static AppStateAuxiliary baseStateAuxiliary;
    private boolean isViersionUpdate;

    private AppStateAuxiliary() {

    }

    /**
     * Creates the instance on the first call. Because the method itself is synchronized,
     * concurrent first callers all receive the same object.
     */
    public static synchronized AppStateAuxiliary getInstant(){
        if (baseStateAuxiliary == null){

            synchronized (AppStateAuxiliary.class){
                if (baseStateAuxiliary == null){

                    baseStateAuxiliary = new AppStateAuxiliary();
                }
            }
        }
        return baseStateAuxiliary;
    }

    public boolean getBleObjectState() {


        boolean isBleState =true;
        //检查蓝牙设备是否已连接
        BlueToothMessageListener btMessageListener = ApplicationHelper.instance
                .getBtMsgListener();
        // A missing listener and a disconnected one are handled alike: the user sees a long toast
        // and the method returns false. Toast needs a thread with a Looper, normally the UI
        // thread.
        if (null == btMessageListener || !btMessageListener.getConnectState()) {
            Toast.makeText(ApplicationHelper.getContext(),
                    ApplicationHelper.getContext().getResources().getString(R.string.scanning_device_please), Toast.LENGTH_LONG).show();
            ULog.i(TAG, "升级固件 btMessageListener为null");
            isBleState =false;

        }

        return isBleState;
    }

    public boolean isViersionUpdate() {
        return isViersionUpdate;
    }

    public void setViersionUpdate(boolean viersionUpdate) {
        isViersionUpdate = viersionUpdate;
    }

}
