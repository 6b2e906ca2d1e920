package com.belvavex.btlibrary.ble.bluetooth;

import com.belvavex.btlibrary.ble.common.BleFild;

/**
 * Settings of the scale link: which listener connects, the timeouts, the device-name rule and the
 * GATT UUIDs of the scale's service (0xFAA0, write 0xFAA1, notify 0xFAA2).
 */
public class BluetoothUtil {

    public enum ConnectType {
        GATT_AUTO_FALSE, GATT_AUTO_TRUE, SCAN_BLE_LOLLIPOP, SCAN_BLE_LOLLIPOP_GATT_AUTO_TRUE
    }

    private static final String SERVICE_UUID = "0000faa0-0000-1000-8000-00805f9b34fb";
    private static final String WRITE_UUID = "0000faa1-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY_UUID = "0000faa2-0000-1000-8000-00805f9b34fb";

    /** The listener the app uses: LE scan with startLeScan, direct (not auto) GATT connect. */
    public static ConnectType getConnectType() {
        return ConnectType.GATT_AUTO_FALSE;
    }

    /** Scan cycle in ms: the scan is restarted this often until stopped. */
    public static int getScanTimeout() {
        return 10 * 1000;
    }

    public static int getConnectTimeout() {
        return 10 * 1000;
    }

    /** Idle time in ms after which the idle watch disconnects. */
    public static int getNoMessageTimeout() {
        return 30 * 1000;
    }

    /** 0 (weight scale) for the scale's advertised name, -1 for any other device. */
    public static int getDeviceTypeByDeviceName(String name) {
        return BleFild.SCALE_NAME.equals(name) ? 0 : -1;
    }

    public static String getDeviceServiceUUID() {
        return SERVICE_UUID;
    }

    public static String[] getReadUUIDs() {
        return new String[]{NOTIFY_UUID};
    }

    public static String getWriteUUID() {
        return WRITE_UUID;
    }
}
