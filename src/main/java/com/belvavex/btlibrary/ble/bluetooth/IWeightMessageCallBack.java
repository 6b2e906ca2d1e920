package com.belvavex.btlibrary.ble.bluetooth;

import com.belvavex.btlibrary.ble.IBtMessageCallBack;

/**
 * Protocol events of WeightDataHandle: the screen-side events plus the transport ones, and the
 * raw algorithm-SDK licence frame.
 */
public interface IWeightMessageCallBack extends IBlueToothMessageCallBack, IBtMessageCallBack {

    void onSDKAuthResult(byte[] encryptData);
}
