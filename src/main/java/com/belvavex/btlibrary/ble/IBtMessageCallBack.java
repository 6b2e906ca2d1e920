/*
 * Callback interface through which the Bluetooth layer reports adapter on and off, scanning,
 * connection, binding and authentication, scale measurements, history records, clock and alarm
 * data, unit and version info, and upgrade progress. In BtAutoGattListener, onDeviceConnected
 * follows a successful write of the notification descriptor, and onDisConnected follows the loss
 * of a device that was marked connected. Both are called from BluetoothGattCallback methods, which
 * Android runs off the main thread, so any UI work in an implementation needs a switch to the main
 * thread.
 */
package com.belvavex.btlibrary.ble;

import android.bluetooth.BluetoothDevice;

import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.ble.bean.WeightBean;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;

public interface IBtMessageCallBack {
    /**
     * Bluetooth is turned on
     */
    void onBluetoothOpened();

    /**
     * Bluetooth is turned off
     */
    void onBluetoothClosed();

    /**
     * Bluetooth device discovered
     *
     * @param device Discovered device
     */
    void onDiscovered(BluetoothDevice device);

    /**
     * Bluetooth device is connected
     */
    void onDeviceConnected();

    /**
     * Bluetooth device is disconnected
     */
    void onDisConnected();

    void onBindSuccess();


    void onClearBindUser();

    void onAuthSuccess();

    void onAuthFailed();

    void onReceiveSha256PkgOne();

    void onReceiveSha256PkgTwo();

    void onWeightOverLoad();

    void onWeightMeasureResult(WeightBean tWeightBean);

    void onFatMeasureResult(FatResultBean fatResultBean);

    void onFatMeasureError(int errorCode);

    void onReceiveHistoryRecord(FatResultBean fatResultBean);

    void onHistoryUploadDone();

    void onGotLastRecordEmpty();

    void onGotAlarm(AlarmClockBean alarmClockBean);

    void onGotScaleClock(int year, int month, int day, int hour, int min, int second, int week);

    void onGotScaleVersion(int bleVersionL, int bleVersionH, int dataVersionL, int dataVersionH);

    void onSetClockAck();

    void onScaleSleep();

    void onScaleWake();

    void onLowPower();

    void onUnitSet(WeightDataHandle.WeightUnit weightUnit);

    void onBleVersionGot(int bleversion);

    void onUpgradeResponse(int ack, boolean isPermited);

    void onUpgradeResult(int ack, int pkgIndex);

    void onOtaUpgradeReady(boolean isReady);

    void onListUpdate();

}
