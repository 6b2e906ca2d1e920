/*
 * Keeps the connection behaviour of BtAutoGattListener but replaces its scan with the static
 * helpers of BtScanLollipopListener. Results are adapted into the inherited legacy callback, and
 * the outcome of each start or stop sets mScanning.
 */
package com.belvavex.btlibrary.ble.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanCallback;
import android.content.Context;

import com.belvavex.btlibrary.ble.bluetooth.device.AbstractDeviceDataHandle;

/**
 * The autoConnect GATT link of BtAutoGattListener, found with the BluetoothLeScanner scan.
 */
@SuppressLint("NewApi")
public class BtScanLollipopAndAutoGattListener extends BtAutoGattListener {
    /**
     * Built after the superclass constructor returns, so it wraps whatever mLeScanCallback holds
     * then. The same object must go to both start and stop.
     */
    private final ScanCallback scanCallback = BtScanLollipopListener.forward(mLeScanCallback);

    public BtScanLollipopAndAutoGattListener(Context ctx, AbstractDeviceDataHandle deviceDataHandler) {
        super(ctx, deviceDataHandler);
    }

    @Override
    protected void scanLeDevice(boolean enable) {
        // mScanning becomes true only after a start that went through. A stop, or a start refused
        // for want of an adapter or scanner, leaves it false.
        mScanning = BtScanLollipopListener.scan(enable, scanCallback) && enable;
    }
}
