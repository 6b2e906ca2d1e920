/*
 * Connects to one BLE device in Android's autoConnect GATT mode and forwards its notifications to
 * the device data handler. The chain runs from startConnectDevice to a connected state change,
 * then to service discovery, where notifications are enabled on the first read UUID.
 * onDescriptorWrite then reports the connection, and onCharacteristicChanged hex-formats each
 * packet and passes it on. A failure closes the GATT and, while isNeedConnecting is set, restarts
 * scanning. isConnected, mBluetoothGatt and mHandler are inherited state shared with the parent
 * listener.
 */
package com.belvavex.btlibrary.ble.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.belvavex.btlibrary.ble.bluetooth.device.AbstractDeviceDataHandle;
import com.belvavex.btlibrary.util.ULog;

import java.util.Arrays;
import java.util.UUID;

@SuppressLint("NewApi")
public class BtAutoGattListener extends BlueToothMessageListener {
    private static final String TAG = "BtAutoGattListener";
    /**
     * Set before a disconnect that this class starts after a failed step; the STATE_DISCONNECTED
     * branch clears it, closes the GATT and rescans.
     */
    boolean isNeedReconnect = false;


    public BtAutoGattListener(Context ctx, AbstractDeviceDataHandle deviceDataHandlerArg) {
        super(ctx, deviceDataHandlerArg);
        mGattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
                // Any state change ends the connect attempt, so the pending connectTimeoutThread
                // run is cancelled.
                mHandler.removeCallbacks(connectTimeoutThread);
                ULog.i(TAG, "onConnectionStateChange, status:"
                        + status
                        + ",new status:"
                        + newState);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Skips discovery when the link is already marked connected, so a repeated
                        // connected event does not restart setup.
                        if (!isConnected) {
                            //status为0，为state连接，必须discovery services，否则无法和蓝牙设备通讯。
                            mBluetoothGatt.discoverServices();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (isConnected) {
                            ULog.i(TAG, "device disconnected.");
                            isConnected = false;
                            lastRssi = 0;
                            deviceDataHandler.getMsgCallBack().onDisConnected();
                        }

                        // A disconnect requested after a failed discovery or descriptor write
                        // lands here; closing releases the GATT client before a fresh scan.
                        if (isNeedReconnect) {
                            isNeedReconnect = false;
                            gatt.close();
                            if (isNeedConnecting) {
                                startScanDevice();
                            }
                        }
                    }
                } else {
                    // A non-zero status means a failed connect or a dropped link; the GATT is
                    // closed and cleared so the next startConnectDevice opens a new one.
                    ULog.e(TAG, "status is not 0. do close operate.");
                    gatt.close();
                    mBluetoothGatt = null;
                    if (isConnected) {
                        deviceDataHandler.getMsgCallBack().onDisConnected();
                    }
                    isConnected = false;
                    if (isNeedConnecting) {
                        startScanDevice();
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                ULog.w(TAG, "onServicesDiscovered received: " + status);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    // Disconnect first and let the STATE_DISCONNECTED branch close and rescan,
                    // because isNeedReconnect is now set.
                    isNeedReconnect = true;
                    gatt.disconnect();
                    return;
                }

                // Marked connected before notifications are on, so onCharacteristicChanged accepts
                // data from this point.
                isConnected = true;

                if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                    ULog.e(TAG, "BluetoothAdapter not initialized");
                    return;
                }
                // Only the service with BluetoothUtil's UUID is used; if it is absent, the link is
                // dropped and closed, and no rescan is started here.
                btService = mBluetoothGatt.getService(UUID.fromString(BluetoothUtil.getDeviceServiceUUID()));
                if (btService == null) {
                    ULog.e(TAG, "service is null.");
                    isConnected = false;
                    gatt.disconnect();
                    gatt.close();
                    return;
                }

                deviceReadNotifyUUIDs = BluetoothUtil.getReadUUIDs();
                // Subscribe to changes for characteristic
                BluetoothGattCharacteristic characteristic = btService.getCharacteristic(UUID.fromString(deviceReadNotifyUUIDs[0]));
                if (characteristic != null) {
                    mBluetoothGatt.setCharacteristicNotification(characteristic, true);

                    // The standard Client Characteristic Configuration descriptor; writing
                    // ENABLE_NOTIFICATION_VALUE to it makes the device send notifications.
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    if (descriptor != null) {
                        ULog.i(TAG, "mBluetoothGatt.writeDescriptor.");
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        mBluetoothGatt.writeDescriptor(descriptor);
                    } else {
                        // With no descriptor written, no onDescriptorWrite follows, so
                        // onDeviceConnected is not raised on this path.
                        ULog.e(TAG, "descriptor is null.");
                        // 连接成功之后读取服务特征
                        mBluetoothGatt.readCharacteristic(characteristic);
                    }
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor gattDescriptor, int status) {
                ULog.i(TAG, "onDescriptorWrite, status:" + status);

                if (status != BluetoothGatt.GATT_SUCCESS) {
                    ULog.i(TAG, "onDescriptorWrite, status not 0, do disconnect.");
                    // Same recovery as a failed discovery: disconnect and let the state callback
                    // close and rescan.
                    isNeedReconnect = true;
                    gatt.disconnect();
                } else {

                    // Raised only once notifications are enabled; the follow-up read waits for
                    // this callback because Android GATT runs one request at a time.
                    deviceDataHandler.getMsgCallBack().onDeviceConnected();
                    connectTotal++;
                    ULog.i(TAG, "device connected times." + connectTotal + ",isConnected:" + isConnected);
                    // 连接成功之后读取服务特征
                    gatt.readCharacteristic(gattDescriptor.getCharacteristic());
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic, int status) {
                ULog.i(TAG, "onCharacteristicRead");
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    ULog.i("TAG", Arrays.toString(characteristic.getValue()));
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {
                // Records when the device last sent data.
                currMutualTime = System.currentTimeMillis();
                ULog.i("onCharacteristicChanged---------", "isConnected:" + isConnected);
                if (!isConnected) {
                    ULog.e(TAG, "device not connected, return from onCharacteristicChanged.");
                    return;
                }

                // Each byte is masked to 0..255 and printed without padding, so 0x0A becomes "a"
                // and -1 becomes "ff".
                StringBuilder dataSb = new StringBuilder();
                int len = characteristic.getValue().length;
                for (int i = 0; i < len; i++) {
                    dataSb.append(Integer.toHexString(characteristic.getValue()[i] & 0xFF));
                    dataSb.append(" ");
                }

                ULog.i(TAG, "receive device data:" + dataSb.toString());
                deviceDataHandler.handlerData(characteristic.getValue(), dataSb.toString());
            }
        };
    }

    @Override
    public void startConnectDevice(BluetoothDevice currentDevice) {
        // Setting isNeedConnecting makes later failures rescan instead of giving up.
        isNeedConnecting = true;
        currConnectDevice = currentDevice;
        deviceDataHandler.setDeviceAddress(currentDevice.getAddress());

        // Connect with autoConnect enabled.
        if (!isConnected) {
            // With autoConnect true, Android connects whenever the device becomes available
            // instead of failing after a short direct attempt; the call is skipped while the link
            // is marked connected.
            mBluetoothGatt = currConnectDevice.connectGatt(mContext, true, mGattCallback);
            refreshDeviceCache(mBluetoothGatt);
        }
    }
}
