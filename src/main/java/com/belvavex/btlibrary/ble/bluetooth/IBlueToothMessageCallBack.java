package com.belvavex.btlibrary.ble.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Transport-side events of BlueToothMessageListener, and the way frames go out to the device.
 */
public interface IBlueToothMessageCallBack {

    void writeData(byte[] data);

    void onDiscovered(BluetoothDevice device);

    void onDeviceConnected();

    void onDisConnected();

    void onBluetoothOpened();

    void onBluetoothClosed();
}
