/*
 * Overrides the inherited scan with the BluetoothLeScanner scan. forward adapts each ScanResult
 * into a call on the legacy LeScanCallback, and scan starts or stops the scanner on the static
 * adapter. Both helpers are static and package-visible, so BtScanLollipopAndAutoGattListener
 * reuses them with its own wrapper.
 */
package com.belvavex.btlibrary.ble.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.belvavex.btlibrary.ble.bluetooth.device.AbstractDeviceDataHandle;

/**
 * Scans with BluetoothLeScanner (API 21+) instead of startLeScan; hits go to the same scan filter.
 */
@SuppressLint("NewApi")
public class BtScanLollipopListener extends BlueToothMessageListener {
    /**
     * Kept in a field because stopScan has to receive the same ScanCallback object that startScan
     * was given.
     */
    private final ScanCallback scanCallback = forward(mLeScanCallback);

    public BtScanLollipopListener(Context ctx, AbstractDeviceDataHandle deviceDataHandler) {
        super(ctx, deviceDataHandler);
    }

    @Override
    protected void scanLeDevice(boolean enable) {
        // True only after a start that went through; a stop or a refused call gives false.
        mScanning = scan(enable, scanCallback) && enable;
    }

    /**
     * Only onScanResult is overridden, so batch results and scan failures fall to ScanCallback's
     * default methods.
     */
    static ScanCallback forward(final BluetoothAdapter.LeScanCallback callback) {
        return new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Passes on the device, the RSSI and the raw advertisement bytes. When the result
                // carries no scan record, the callback gets null bytes.
                callback.onLeScan(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            }
        };
    }

    /**
     * Returns false without touching the scanner when the adapter is missing or off, or when
     * getBluetoothLeScanner gives null. Otherwise it starts or stops the scan and returns true.
     * True means only that the call was made.
     */
    static boolean scan(boolean enable, ScanCallback callback) {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return false;
        }
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        if (enable) {
            scanner.startScan(callback);
        } else {
            scanner.stopScan(callback);
        }
        return true;
    }
}
