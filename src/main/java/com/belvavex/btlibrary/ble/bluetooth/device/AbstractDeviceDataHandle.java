/*
 * Base for per-device handlers that take raw bytes through handlerData and write bytes back
 * through the callback given at construction. Subclasses share a duplicate filter keyed on the
 * last message and its arrival time, a colon-separated device address kept both as text and as six
 * parsed bytes, and an encryption flag that starts as true.
 */
package com.belvavex.btlibrary.ble.bluetooth.device;

import com.belvavex.btlibrary.ble.bluetooth.IBlueToothMessageCallBack;
import com.belvavex.btlibrary.util.ULog;

public abstract class AbstractDeviceDataHandle {
	
	protected String TAG = "AbstractDeviceDataHandle";
	protected int deviceType = -1;
	
	protected long lastReceiveDataMillis = 0;
	protected String  lastReceiveData = "";
	
	protected IBlueToothMessageCallBack msgCallBack;
	private String deviceAddress = "";
	
	private byte[] deviceAddressBytes = new byte[6];

	private boolean isDataEncrypt = true;
	
	public AbstractDeviceDataHandle(IBlueToothMessageCallBack callBack){
		this.msgCallBack = callBack;
	}
	
	/**
	 * to check whether the coming data are duplicate ,in case of repetition of message
	 */
	protected boolean isTheSameData(String msg){
		// A message counts as a repeat only when it equals the stored one and arrives under 200 ms
		// after the previous call; the timestamp is refreshed on every call, so identical messages
		// arriving 150 ms apart keep being rejected, while a different message replaces the stored
		// one.
		if(System.currentTimeMillis() - lastReceiveDataMillis < 200 && msg.equals(lastReceiveData)){
			lastReceiveDataMillis = System.currentTimeMillis();
			ULog.i(TAG, "接收到重复消息内容!");
			return true;
		}else{
			lastReceiveDataMillis = System.currentTimeMillis();
			lastReceiveData = msg;
		}
		return false;
	}

	public abstract void handlerData(byte datas[], String address);
	
	
	
	public void sendDisconnectBt(){
		
	}
	
	/**
	 * send data to device
	 */
	protected void sendDataToDevice(byte data[]){
		ULog.d(TAG, "send data to device, data is : " + bytestoString(data));
		msgCallBack.writeData(data);
	}

	public IBlueToothMessageCallBack getMsgCallBack() {
		return msgCallBack;
	}

	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
		if(deviceAddress != null && !deviceAddress.equals("")){
			// Each colon-separated part is parsed as hex into one byte, e.g. "0A:1B" gives 0x0A,
			// 0x1B; the address is expected to have at most six parts, and a null or empty address
			// leaves the earlier bytes as they were.
			String temp[] = deviceAddress.split(":");
			for(int i = 0; i < temp.length; i++){
				deviceAddressBytes[i] = (byte)Integer.parseInt(temp[i], 16);
			}
		}
	}

	public byte[] getDeviceAddressBytes() {
		// Returns the field itself, so changes a caller makes to the array are seen by this
		// handler.
		return deviceAddressBytes;
	}
	
	public void setIsDataEncrypt(Boolean isDataEncrypt){
		this.isDataEncrypt = isDataEncrypt;
	}

	public boolean isDataEncrypt(){
		return isDataEncrypt;
	}
	
	protected String bytestoString(byte[] bytes){
		StringBuilder sb = new StringBuilder();
		for(byte b: bytes){
			// Each byte is masked to unsigned and written as hex without zero padding, e.g. {0x05,
			// 0xFF} gives "5,ff"; the substring then drops the trailing comma, so the array must
			// not be empty.
			sb.append(Integer.toHexString(b & 0xFF)).append(",");
		}
		return sb.substring(0, sb.length() - 1);
	}
}
