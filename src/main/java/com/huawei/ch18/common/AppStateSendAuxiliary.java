/*
 * Process-wide singleton that collects the login id, the bound device address and the
 * certification result. It pushes each one into an AppState and then through AppContext to the
 * listener. Callers first call initAppState, then store a value with the matching getX(value)
 * method and publish it with the matching sendX method; without initAppState every send does
 * nothing. It also keeps loose session data: the current Bluetooth device, the activity name, the
 * sleep and certification flags and a fallback bind address.
 */
package com.huawei.ch18.common;

import android.bluetooth.BluetoothDevice;

import com.belvavex.btlibrary.util.ULog;

public class AppStateSendAuxiliary {

    private static final String TAG = "BaseStateAuxiliary";

    private static AppStateSendAuxiliary baseStateAuxiliary;

    public String activityName;
    private BluetoothDevice bluetoothDevice;
    public AppContext appContext;
    public AppState appState;
    private int userLoginId;
    private String bindAddress;
    private boolean isCertification;
    //称是否睡眠
    private boolean isScaleSleep = false;
    public boolean IS_SCALE_SLEEP = true;
    public boolean NO_SCALE_SLEEP = false;
    //是否发送过认证
    private boolean isSendCertification = false;
    public boolean IS_SEND_CERTIFICATION = true;
    public boolean NO_SEND_CERTIFICATION = false;
    public boolean isScreenCertification = true;
    //显示认证的类型
    public int app_certificationType = 0;
    //未绑定时保存的设备地址
    private String certificationBindAddress = "";

    private AppStateSendAuxiliary() {

    }

    public static synchronized AppStateSendAuxiliary getInstant() {
        if (baseStateAuxiliary == null) {

            synchronized (AppStateSendAuxiliary.class) {
                if (baseStateAuxiliary == null) {

                    baseStateAuxiliary = new AppStateSendAuxiliary();
                }
            }
        }
        return baseStateAuxiliary;
    }

    /**
     * Replaces any earlier AppState with a fresh one that has no listener, so a listener must be
     * registered on appState again after each call. Login id -1 and empty addresses make the next
     * sends report not logged in and not bound.
     */
    public void initAppState() {

        appState = new AppState();
        appState.setBingAddress("");
        appState.setLoginState(-1);

        appContext = new AppContext(appState);
        userLoginId = -1;
        bindAddress = "";
        certificationBindAddress = "";
    }

    /**
     * Stores the id instead of reading it, and returns it unchanged. The value takes effect only
     * on the next sendLoginState.
     */
    public int getLoginUserId(int userLoginId) {
        this.userLoginId = userLoginId;
        ULog.i(TAG, "getLoginUserId 已登录的ID  userLoginId= " + this.userLoginId);
        return this.userLoginId;
    }

    /**
     * Example: getLoginUserId(5) followed by this call sets loginState to 5. AppContext then sees
     * 5 >= 0, so the listener gets isLogin.
     */
    public void sendLoginState() {
        if (appState != null &&  appContext != null) {
            appState.setLoginState(userLoginId);
            appContext.sendLoginState();
        }
    }

    /**
     * Stores the address for the next sendBingAddressState and returns it. Null is accepted and
     * later counts as unbound.
     */
    public String getBingAddress(String address) {
        this.bindAddress = address;
        ULog.i(TAG, "getBingAddress 已绑过的设备地址 bindAddress = " + this.bindAddress);
        return this.bindAddress;
    }

    public void sendBingAddressState() {
        if (appState != null && appContext != null) {
            appState.setBingAddress(bindAddress);
            appContext.sendBindAddressState();
        }
    }



    /**
     * Only stores the result. sendCertificationState must follow for the listener to receive it.
     */
    public void getCertificationState(boolean isCertification) {
        this.isCertification = isCertification;
    }

    public void sendCertificationState() {
        if (appState != null && appContext != null) {
            appState.setCertification(isCertification);
            appContext.sendIsCertificationState();
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }


    public int getCertificationType() {
        return app_certificationType;
    }

    public void setCertificationType(int certificationType) {
        this.app_certificationType = certificationType;
    }

    public boolean isEendCertification() {
        return isSendCertification;
    }

    public void setEendCertification(boolean eendCertification) {
        isSendCertification = eendCertification;
    }

    public boolean isScaleSleep() {
        return isScaleSleep;
    }

    public void setScaleSleep(boolean scaleSleep) {
        isScaleSleep = scaleSleep;
    }

    public boolean isScreenCertification() {
        return isScreenCertification;
    }

    public void setScreenCertification(boolean screenCertification) {
        isScreenCertification = screenCertification;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCertificationBindAddress() {
        return certificationBindAddress;
    }

    public void setgetCertificationBindAddress(String bindAddress) {
        this.certificationBindAddress = bindAddress;
    }
}
