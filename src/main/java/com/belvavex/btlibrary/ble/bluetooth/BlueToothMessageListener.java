/*
 * Keeps one shared Bluetooth LE session: it scans for matching devices, connects over GATT,
 * subscribes to notifications, writes frames and reacts to the adapter being switched on or off,
 * handing results to an AbstractDeviceDataHandle and its message callback. getInstance picks the
 * variant from BluetoothUtil.getConnectType and registers the adapter-state receiver. A typical
 * path is startScanDevice, then onLeScan reporting onDiscovered, then the app calling
 * startConnectDevice, then discovery in onServicesDiscovered, onDescriptorWrite reporting
 * onDeviceConnected, and onCharacteristicChanged passing data to handlerData. Flags such as
 * isConnected, deviceConnectState and isNeedConnecting are shared between callers, the GATT
 * callback thread, the receiver and the private HandlerThread.
 */
package com.belvavex.btlibrary.ble.bluetooth;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.belvavex.btlibrary.ble.bluetooth.device.AbstractDeviceDataHandle;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.util.ULog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class BlueToothMessageListener {

	private static String TAG = "BlueToothMessageListener";

	protected HandlerThread handlerThread;
	/**
	 * Stays null until the helper thread started in the constructor builds it. Several methods use
	 * it without a null check, so they need it to be set first.
	 */
	protected Handler mHandler;
	protected BluetoothGatt mBluetoothGatt;
	protected boolean mScanning = false;
	/**
	 * Guards startScanDevice so only one scanningThread loop is queued at a time. stopScanDevice
	 * clears it.
	 */
	protected boolean isScanningRunning = false;
	/**
	 * Becomes true only once the configured service is found in onServicesDiscovered.
	 * writeToDevice and onCharacteristicChanged drop their work while it is false.
	 */
	protected boolean isConnected = false;
	/**
	 * Set by startConnectDevice and cleared by disConnectDevice. While it is true, every
	 * disconnect path in mGattCallback starts scanning again.
	 */
	protected boolean isNeedConnecting = false;
	/**
	 * Read once at construction. It is the delay before scanningThread reposts itself.
	 */
	protected int scanTimeout = BluetoothUtil.getScanTimeout();
	protected Context mContext;
	/**
	 * Counts successful descriptor writes since the last disConnectDevice. It is only logged.
	 */
	protected int connectTotal = 0;

	/**
	 * Set from the advertised name in onLeScan. A value of -1 marks a device that is not a target.
	 */
	protected int currDeviceType = -1;
	protected BluetoothDevice currConnectDevice = null;
	protected int lastRssi = 0;

	/**
	 * Time of the last notification or write attempt. dataMutualThread measures idleness against
	 * it.
	 */
	protected long currMutualTime = 0;

	protected String[] deviceReadNotifyUUIDs = null;
	/**
	 * Filled in onServicesDiscovered. writeToDevice looks the write characteristic up in it.
	 */
	protected BluetoothGattService btService = null;

	/**
	 * Mirrors the last newState from onConnectionStateChange. Scanning and onLeScan only act while
	 * it is STATE_DISCONNECTED.
	 */
	protected int deviceConnectState = BluetoothProfile.STATE_DISCONNECTED;

	protected AbstractDeviceDataHandle deviceDataHandler;

	protected UUID[] uuids = new UUID[] { UUID.fromString("0000faa0-0000-1000-8000-00805f9b34fb") };

	/**
	 * The adapter and its address are static and are filled once, when getInstance first creates
	 * an instance.
	 */
	static	BluetoothAdapter mBluetoothAdapter;

	static String blueToothMac = "";

	/**
	 * The constructor returns before mHandler exists: a separate thread polls every 10 ms until
	 * the HandlerThread has a Looper, then builds the Handler on it.
	 */
	protected BlueToothMessageListener(Context ctx,
			AbstractDeviceDataHandle deviceDataHandler) {
		this.mContext = ctx;
		this.deviceDataHandler = deviceDataHandler;

		handlerThread = new HandlerThread("BluetoothMessageListener");
		handlerThread.start();
		new Thread() {
			public void run() {
				while (handlerThread.getLooper() == null) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				mHandler = new Handler(handlerThread.getLooper());
			}
		}.start();
	}

	static BlueToothMessageListener instance = null;

	/**
	 * The first call decides everything. Later calls ignore both arguments and return the same
	 * object until release clears it. An unrecognised connect type falls back to this base class.
	 */
	public static BlueToothMessageListener getInstance(Context ctx,
			AbstractDeviceDataHandle deviceDataHandler) {

		if (BlueToothMessageListener.instance == null) {

			if (BluetoothUtil.getConnectType() ==  BluetoothUtil.ConnectType. GATT_AUTO_FALSE) {
				instance = new BlueToothMessageListener(ctx, deviceDataHandler);
			} else if (BluetoothUtil.getConnectType() == BluetoothUtil.ConnectType.GATT_AUTO_TRUE) {

				instance = new BtAutoGattListener(ctx, deviceDataHandler);
			} else if (BluetoothUtil.getConnectType() == BluetoothUtil.ConnectType.SCAN_BLE_LOLLIPOP) {
				instance = new BtScanLollipopListener(ctx, deviceDataHandler);
			} else if (BluetoothUtil.getConnectType() == BluetoothUtil.ConnectType.SCAN_BLE_LOLLIPOP_GATT_AUTO_TRUE) {
				instance = new BtScanLollipopAndAutoGattListener(ctx, deviceDataHandler);
			} else {
				instance = new BlueToothMessageListener(ctx, deviceDataHandler);
			}

			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null) {
				blueToothMac = mBluetoothAdapter.getAddress();
			}

			// Registering here means onReceive runs on the Looper of the thread that first called
			// getInstance.
			instance.setListenerBluetoothState(true);
		}

		return BlueToothMessageListener.instance;
	}

	/**
	 * Returns 0 on every path, so the caller learns nothing from the result. A scan loop starts
	 * only when the adapter is on, mHandler exists, no loop is running and no device is connecting
	 * or connected.
	 */
	public int startScanDevice() {
		if (mBluetoothAdapter == null || (!mBluetoothAdapter.isEnabled()) || mHandler == null) {
			ULog.e(TAG, "startScanDevice error. bluetoothAdapter not enabled.");
			return 0;
		}

		ULog.i(TAG, "startScanDevice. isScanningRunning:" + isScanningRunning);
		if (!isScanningRunning) {
			if (this.deviceConnectState == BluetoothProfile.STATE_DISCONNECTED) {
				isScanningRunning = true;
				// Removing before posting keeps at most one copy of the self-reposting loop in the
				// queue.
				mHandler.removeCallbacks(scanningThread);
				mHandler.post(scanningThread);
			} else {
				ULog.e(TAG, "is already connected devices.don't do scan operate.");
			}
		} else {
			ULog.e(TAG, "is already scan devices.don't scan again.");
		}

		return 0;
	}
	
	// 停止搜索设备
	public void stopScanDevice() {
		ULog.i(TAG, "do stopScanDevice.");
		// Clearing the flag and removing the pending repost ends the loop, and startScanDevice can
		// then start it again.
		isScanningRunning = false;
		scanLeDevice( false);
		if (mHandler != null) {
			mHandler.removeCallbacks(scanningThread);
		}
	}

	public boolean getConnectState() {
		// Besides returning isConnected, it schedules adapter.enable() 500 ms later when Bluetooth
		// is off, unless the receiver has seen STATE_TURNING_ON since the last state change. It
		// needs both mBluetoothAdapter and mHandler to be non-null.
		if(!mBluetoothAdapter.isEnabled()){
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isOpenBluetoothing) {
						mBluetoothAdapter.enable();

					}
				}
			},500);
		}
		return isConnected;
	}
	
	public String getTelBlueToothMac() {
		// Returns the local adapter address cached at creation, or "" if there was no adapter.
		return blueToothMac;
	}
	
	public String getConnectDeviceMac() {
		if (currConnectDevice != null)
			return currConnectDevice.getAddress();
		else
			return "";
	}

	public void startConnectDevice(BluetoothDevice device) {

		ULog.i(TAG, "do startConnectDevice. isConnected:" + isConnected);
		// The target device and isNeedConnecting are always recorded, even when already connected,
		// but a new GATT connection is opened only while isConnected is false.
		isNeedConnecting = true;
		currConnectDevice = device;
		deviceDataHandler.setDeviceAddress(device.getAddress());
		if (!isConnected) {
			mHandler.removeCallbacks(connectTimeoutThread);
			// The first onConnectionStateChange removes this timeout, so it fires only if no state
			// callback arrives within getConnectTimeout.
			mHandler.postDelayed(connectTimeoutThread, BluetoothUtil.getConnectTimeout());
			deviceConnectState = BluetoothProfile.STATE_CONNECTING;
			// With autoConnect false, Android makes one direct connection attempt. The result
			// arrives in mGattCallback.onConnectionStateChange.
			mBluetoothGatt = currConnectDevice.connectGatt(mContext, false,
					mGattCallback);
			refreshDeviceCache(mBluetoothGatt);
		}
	}

	/**
	 * isNeedConnecting is cleared first so the later STATE_DISCONNECTED callback does not start a
	 * new scan. deviceDataHandler must be a WeightDataHandle here, or the cast throws. The
	 * disconnect frame goes out while the link is still up: writes are dropped once isConnected is
	 * false, and the app's writeData writes about 100 ms later on its own thread, so this waits for it.
	 */
	public void disConnectDevice() {
		isNeedConnecting = false;
		deviceDataHandler.sendDisconnectBt();
		if (isConnected) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		isConnected = false;
		connectTotal = 0;
		deviceConnectState = BluetoothProfile.STATE_DISCONNECTED;
		((WeightDataHandle) deviceDataHandler).stopConnHeartbeat();
		// Only disconnect is called here. The STATE_DISCONNECTED callback then closes the client,
		// and because isNeedConnecting is already false, it does not rescan.
		if (mBluetoothGatt != null) {
			ULog.i(TAG, "mBluetoothGatt.disconnect()");
			mBluetoothGatt.disconnect();

		}
	}

	// 重启蓝牙

	public void restartBluetooth() {
		// Returns right away. A background thread checks every 500 ms until the adapter reports
		// STATE_OFF and then enables it, and the later STATE_ON broadcast makes the receiver call
		// startScanDevice.
		if (mBluetoothAdapter != null) {
			ULog.i(TAG, "do restartBluetooth.");
			mBluetoothAdapter.disable();
			new Thread(new Runnable() {
				@Override
				public void run() {
					do {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} while (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF);

					mBluetoothAdapter.enable();
				}
			}).start();
		}

	}

	// 得到ble设备是否已经开启
	public boolean getLeDevicEnabled() {
		return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
	}

	/**
	 * Each run stops the scan, blocks the handler thread for 1 s, starts it again and reposts
	 * itself. The cycle is therefore about scanTimeout + 1000 ms: with scanTimeout 10000, a fresh
	 * scan begins roughly every 11 s.
	 */
	protected Runnable scanningThread = new Runnable() {
		@Override
		public void run() {
			scanLeDevice(false);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			scanLeDevice(true);
			mHandler.postDelayed(this, scanTimeout);
		}
	};

	/**
	 * Only logs when it fires. Nothing is torn down or retried here.
	 */
	protected Runnable connectTimeoutThread = new Runnable() {
		@Override
		public void run() {
			ULog.e(TAG, "connect device timeout. do restart device bluetooth.");
		}
	};

	// 开始或结束搜索
	protected void scanLeDevice(final boolean enable) {
		// Start and stop both do nothing while the adapter is missing or off. Exceptions from the
		// platform scan calls are logged and swallowed.
		if ((mBluetoothAdapter == null) || (!mBluetoothAdapter.isEnabled())) {
			ULog.e(TAG, "mBluetoothAdapter is null, or mBluetoothAdapter is not ebabled.");
			return;
		}

		if (enable) {
			ULog.d(TAG, "begin to scan bluetooth devices...");
			mScanning = true;
			try {
				mBluetoothAdapter.startLeScan(mLeScanCallback);
			} catch (Exception e) {
				ULog.e(TAG, "startLeScan error." + e.getMessage());
			}
		} else {
			ULog.d(TAG, "stop to scan bluetooth devices.");
			mScanning = false;
			try {
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
			} catch (Exception e) {
				ULog.e(TAG, "stopLeScan error." + e.getMessage());
			}
		}
	}
	
	// 搜索到的蓝牙数据处理
	protected BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		// Debounce state kept across every scan, because this single callback object is reused.
		private long lastScanTime = 0;
		private String lastDeviceMac = "";

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			ULog.i(TAG, "BluetoothDevice  name=" + device.getName() + " address=" + device.getAddress() + " rssi="
					+ rssi);
			String name = device.getName();
			currDeviceType = BluetoothUtil.getDeviceTypeByDeviceName(name);

			if (currDeviceType > -1) {
				// While a connection is in progress or up, matches are ignored so the app is not
				// offered a second device.
				if (deviceConnectState != BluetoothProfile.STATE_DISCONNECTED) {
					ULog.e(TAG, "deviceConnectState is：" + deviceConnectState);
					return;
				}

				// The same MAC seen within 1000 ms of its last sighting is skipped, and the
				// timestamp is refreshed. Sightings at 0, 400 and 800 ms report once, while 0 and
				// 1200 ms report twice.
				if (lastDeviceMac.equals(device.getAddress()) && (System.currentTimeMillis() - lastScanTime) < 1000) {
					ULog.i(TAG, "scan same device. address:" + lastDeviceMac);
					lastDeviceMac = device.getAddress();
					lastScanTime = System.currentTimeMillis();
					return;
				}
				lastDeviceMac = device.getAddress();
				lastScanTime = System.currentTimeMillis();
				lastRssi = rssi;

				ULog.i(TAG, "found target device!");
				// The app decides what to do with the device; connecting happens only if it calls
				// startConnectDevice.
				deviceDataHandler.getMsgCallBack().onDiscovered(device);
			}
		}
	};

	protected BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		// Every state change cancels the connect timeout and records newState before branching on
		// status.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			mHandler.removeCallbacks(connectTimeoutThread);

			ULog.i(TAG, "onConnectionStateChange, status:" + status + ",new status:" + newState);
			deviceConnectState = newState;

			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					try {
						// Discovery starts 600 ms after the link comes up, and this callback
						// thread is blocked meanwhile.
						Thread.sleep(600);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ULog.i(TAG, "start to discoverServices.");
					mBluetoothGatt.discoverServices();

				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					((WeightDataHandle) deviceDataHandler).stopConnHeartbeat();
					ULog.i(TAG, "mBluetoothGatt.close()");
					gatt.close();

					if (isConnected) {
						ULog.i(TAG, "device disconnected.");
						isConnected = false;
						lastRssi = 0;
					}

					deviceDataHandler.getMsgCallBack().onDisConnected();
					// Rescanning happens only if the app still wants a connection.
					if (isNeedConnecting) {
						startScanDevice();
					}
				}

			} else {
				// On a non-zero status, the client is closed and the field cleared, the app is
				// told it is disconnected, and the callback thread waits 2 s before any rescan.
				ULog.e(TAG, "status is not 0. do close operate.");
				gatt.close();

				((WeightDataHandle) deviceDataHandler).stopConnHeartbeat();
				mBluetoothGatt = null;
				isConnected = false;
				deviceDataHandler.getMsgCallBack().onDisConnected();
				if (isNeedConnecting) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					startScanDevice();
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			ULog.i(TAG, "onServicesDiscovered");
			if (status == BluetoothGatt.GATT_SUCCESS) {
				BluetoothAdapter bluetoothAdapter = mBluetoothAdapter;
				if (bluetoothAdapter == null) {
					ULog.e(TAG, "BluetoothAdapter not initialized");
					return;
				}

				List<BluetoothGattService> gattServices = gatt.getServices();
				for (BluetoothGattService bgs : gattServices) {
					ULog.i(TAG, "service uuid:" + bgs.getUuid().toString());
				}

				// The service UUID comes from BluetoothUtil. If the service is absent, the link is
				// torn down as if it had disconnected, and scanning restarts when wanted.
				btService = gatt.getService(UUID.fromString(BluetoothUtil.getDeviceServiceUUID()));

				if (null == btService) {
					ULog.e(TAG, "service is null.");
					isConnected = false;
					gatt.disconnect();
					gatt.close();
					deviceConnectState = BluetoothProfile.STATE_DISCONNECTED;
					deviceDataHandler.getMsgCallBack().onDisConnected();
					if (isNeedConnecting) {
						startScanDevice();
					}
					return;
				}

				// isConnected turns true before notifications are enabled, so writes work from
				// here on, while onDeviceConnected is only reported later from onDescriptorWrite.
				isConnected = true;
				deviceReadNotifyUUIDs = BluetoothUtil.getReadUUIDs();
				BluetoothGattCharacteristic notifyCharacteristic = btService
						.getCharacteristic(UUID.fromString(deviceReadNotifyUUIDs[0]));
				if (notifyCharacteristic != null) {
					mBluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);

					// 0x2902 is the standard Client Characteristic Configuration Descriptor.
					// setCharacteristicNotification only enables local delivery, and writing
					// ENABLE_NOTIFICATION_VALUE here asks the peripheral to send notifications.
					// The outcome arrives in onDescriptorWrite.
					BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(
							UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
					if (descriptor != null) {
						ULog.i(TAG, "mBluetoothGatt.writeDescriptor.");
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						mBluetoothGatt.writeDescriptor(descriptor);
					} else {
						ULog.e(TAG, "descriptor is null.");
					}
				}
			}

			else {
				ULog.w(TAG, "onServicesDiscovered received: " + status);

			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor gattDescriptor, int status) { 			
			ULog.i(TAG, "onDescriptorWrite, status:" + status);
			// A failed subscription only triggers disconnect. The resulting state callback does
			// the close, the report and any rescan.
			if (status != BluetoothGatt.GATT_SUCCESS) {
				ULog.i(TAG, "onDescriptorWrite, status not 0, do disconnect.");
				gatt.disconnect();
				return;
			}

				// Reaching here means notifications are enabled, which this class reports as the
				// device being connected.
				deviceDataHandler.getMsgCallBack().onDeviceConnected();
				connectTotal++;
				ULog.i(TAG, "device connected times." + connectTotal +",isConnected:" + isConnected);
			// Reads the Firmware Revision String (0x2A26) from the Device Information service
			// (0x180A). The read is skipped when the device does not expose that service.
			BluetoothGattService deviceInfoService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
			if (deviceInfoService == null) {
				ULog.e(TAG, "device information service not found.");
				return;
			}
			BluetoothGattCharacteristic bleFirmwareCharacteristic = deviceInfoService
					.getCharacteristic(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"));
			mBluetoothGatt.readCharacteristic(bleFirmwareCharacteristic);

		}


		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			ULog.i(TAG, "onCharacteristicRead");
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (characteristic.getUuid().toString().equals("00002a26-0000-1000-8000-00805f9b34fb")) {
					String bleFirmwareVer = new String(characteristic.getValue());
					ULog.i(TAG, "bleFirmwareVer is : " + bleFirmwareVer);
					// Surrounding spaces and null bytes are trimmed and dots stripped before parsing,
					// so "1.2.3" becomes 123. A value that still does not parse is logged only.
					bleFirmwareVer = bleFirmwareVer.trim().replaceAll("\\.", "");
					try {
						((IWeightMessageCallBack) deviceDataHandler.getMsgCallBack())
								.onBleVersionGot(Integer.parseInt(bleFirmwareVer));
					} catch (NumberFormatException e) {
						ULog.e(TAG, "bleFirmwareVer not a number: " + bleFirmwareVer);
					}
				}
				// Logs the raw bytes of every successful read under the literal tag "TAG".
				ULog.i("TAG", Arrays.toString(characteristic.getValue()));

			}

		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// The idle timestamp is refreshed before the isConnected check, so even a dropped
			// notification counts as activity for dataMutualThread.
			currMutualTime = System.currentTimeMillis();
			ULog.i("onCharacteristicChanged---------", "isConnected:" + isConnected);

			if (!isConnected) {
				ULog.e(TAG, "device not connected, return from onCharacteristicChanged.");
				return;
			}



			if (characteristic.getValue() != null) {
				StringBuilder dataSb = new StringBuilder();
				// Each byte is masked with 0xff and written as lowercase hex without padding,
				// followed by a space. For example, bytes 0x0A, 0xFF become "a ff ". The raw bytes
				// and this string both go to handlerData.
				for (int i = 0, len = characteristic.getValue().length; i < len; i++) {
					dataSb.append(Integer.toHexString(characteristic.getValue()[i] & 0xff) + " ");
				}
				ULog.i(TAG, "receive device data:" + dataSb.toString());
				deviceDataHandler.handlerData(characteristic.getValue(), dataSb.toString());
			}

		}
	};

	/**
	 * Lock that serialises writeToDevice calls from different threads.
	 */
	Object obj = new Object();

	private long currWriteDataTime = 0;

	// 根据携带的数据传送数据

	public void writeToDevice(byte[] bb) {
		synchronized (obj) {

			// Every attempt refreshes the idle timestamp, even when the write is dropped by the
			// checks below.
			currMutualTime = System.currentTimeMillis();
			if (!isConnected) {
				ULog.e(TAG, "device not connected, return from writeToDevice.");
				return;
			}

			if (btService == null) {
				ULog.e(TAG, "write service not found!");
				return;
			}

			BluetoothGattCharacteristic writeCharacteristic = btService
					.getCharacteristic(UUID.fromString(BluetoothUtil.getWriteUUID()));
			if (writeCharacteristic == null) {
				ULog.e(TAG, "write characteristic not found!");
				return;
			}

			if (mBluetoothGatt == null) {
				ULog.e(TAG, "mBluetoothGatt is null");
				return;
			}

			// The previous write type is only logged. Every write is sent without response.
			int writeType = writeCharacteristic.getWriteType();
			ULog.d(TAG, "writeType=" + writeType);

			writeCharacteristic.setValue(bb);
			writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			boolean status = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
			ULog.d(TAG, "writeToDevice() - status=" + status);
			// If writeCharacteristic returns false, one retry follows after 100 ms while still
			// holding the lock. The retry result is only logged, and the caller is not told.
			if (!status) { // 如果发送消息失败，尝试100毫秒后重发

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				status = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
				ULog.d(TAG, "writeToDevice() again - status=" + status);
			}
		}
	}

	private void disabledServiceDestript() {
		// Writes DISABLE_NOTIFICATION_VALUE to the 0x2902 descriptor of the first read
		// characteristic. deviceReadNotifyUUIDs must already be set, which happens once the
		// service is found.
		if (null != btService) {
			ULog.i(TAG, "do disabledServiceDestript");
			BluetoothGattCharacteristic notifyCharacteristic = btService
					.getCharacteristic(UUID.fromString(deviceReadNotifyUUIDs[0]));
			if (notifyCharacteristic != null && null != mBluetoothGatt) {
				mBluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);

				BluetoothGattDescriptor descriptor = notifyCharacteristic
						.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
				if (descriptor != null) {
					ULog.i(TAG, "mBluetoothGatt.writeDescriptor DISABLE_NOTIFICATION_VALUE.");
					descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
					mBluetoothGatt.writeDescriptor(descriptor);
				} else {
					ULog.e(TAG, "descriptor is null.");
				}
			}
		}
	}

	/**
	 * A watchdog on the handler thread checks every 500 ms. Once the time since currMutualTime
	 * exceeds getNoMessageTimeout, it unregisters the state receiver, disconnects, stops scanning,
	 * waits 1 s and stops reposting. With a 30000 ms timeout, the first check more than 30 s after
	 * the last activity tears the session down.
	 */
	protected Runnable dataMutualThread = new Runnable() {

		@Override
		public void run() {
			ULog.i(TAG, "dataMutualThread." + Thread.currentThread().getName());
			if (System.currentTimeMillis() - currMutualTime > BluetoothUtil.getNoMessageTimeout()) {
				ULog.i(TAG, "do delayDisconnectAndStopScan");
				// After this, adapter on/off broadcasts go unseen until
				// setListenerBluetoothState(true) is called again.
				setListenerBluetoothState(false);

				disConnectAndStopScan();

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				ULog.i(TAG, "do releaseDevice for huaweihealth sdk.");


			} else {
				mHandler.postDelayed(this, 500);
			}
		}
	};

	/**
	 * Tracks registration so the receiver is never registered twice, and unregisterReceiver is
	 * never called for a receiver that is not registered, which Android rejects with an exception.
	 */
	protected boolean isListeneredBleState = false;

	protected boolean healthScanDeviced = false;

	public void setListenerBluetoothState(boolean isSet) {

		if (isSet) {
			// Only ACTION_STATE_CHANGED is listened for, and delivery is restricted to senders
			// holding the given permission.
			if (!isListeneredBleState) {
				isListeneredBleState = true;

				mContext.registerReceiver(mReceiver, makeBleStateFilter(),android.Manifest.permission.BIND_APPWIDGET
						,new Handler(Looper.myLooper()));
			}
		} else {
			if (isListeneredBleState) {
				isListeneredBleState = false;
				mContext.unregisterReceiver(mReceiver);
			}
		}
	}

	public void disConnectAndStopScan() {
		ULog.i(TAG, "disConnectAndStopScan");

		// The order is cancel the timeout, disconnect (which may block 300 ms), then stop
		// scanning.
		mHandler.removeCallbacks(connectTimeoutThread);
		disConnectDevice();
		stopScanDevice();
	}

	public void delayDisconnectAndStopScan() {
		((WeightDataHandle) deviceDataHandler).stopConnHeartbeat();
		cancelBackgroundedNow();
		mHandler.removeCallbacks(dataMutualThread);
		mHandler.post(dataMutualThread);
	}

	public void cancelDelayDisConnectAndStopScan() {
		ULog.i(TAG, "do cancelDelayDisConnectAndStopScan");
		// The watchdog is cancelled only while the app is in the foreground; in the background it
		// keeps running.
		if (isForeground(mContext)) {
			mHandler.removeCallbacks(dataMutualThread);
		}
	}


	public void refreshDeviceCache() {
		// mBluetoothGatt must be non-null. The link is disconnected, the cache hook is called and
		// the client is closed, in that order.
		mBluetoothGatt.disconnect();
		refreshDeviceCache(mBluetoothGatt);
		mBluetoothGatt.close();
	}

	/**
	 * True only between a STATE_TURNING_ON broadcast and the next state broadcast. getConnectState
	 * reads it to avoid enabling twice.
	 */
	protected boolean isOpenBluetoothing = false;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing extra yields 0, which matches no branch below, so nothing happens.
				int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);


				// Reset on every broadcast so only TURNING_ON leaves it set.
				isOpenBluetoothing = false;
				if (blueState == BluetoothAdapter.STATE_TURNING_ON) {
					ULog.i("BLE state receiver", "STATE_TURNING_ON");
					isOpenBluetoothing = true;
				} else if (blueState == BluetoothAdapter.STATE_ON) {
					ULog.i("BLE state receiver", "STATE_ON");
					deviceDataHandler.getMsgCallBack().onBluetoothOpened();
					// startScanDevice may still decline, for example when mHandler is not ready or
					// a scan loop is already queued.
					startScanDevice();
				} else if (blueState == BluetoothAdapter.STATE_TURNING_OFF) {
					ULog.i("BLE state receiver", "STATE_TURNING_OFF");
					stopScanDevice();
					// The disconnect frame is sent and the receiver's thread waits 1 s before the
					// client is disconnected and closed. The flags are then reset directly, and
					// isNeedConnecting is left as it was.
					deviceDataHandler.sendDisconnectBt();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (null != mBluetoothGatt) {
						mBluetoothGatt.disconnect();
						refreshDeviceCache(mBluetoothGatt);
						mBluetoothGatt.close();
					}
					isConnected = false;
					mScanning = false;
					deviceConnectState = BluetoothProfile.STATE_DISCONNECTED;

				} else if (blueState == BluetoothAdapter.STATE_OFF) {
					ULog.i("BLE state receiver", "STATE_OFF");
					stopScanDevice();
					deviceDataHandler.getMsgCallBack().onBluetoothClosed();
				}
			}
		}
	};

	// 刷新设备缓存的扩展点，此处为空实现
	protected void refreshDeviceCache(BluetoothGatt gatt) {
	}

	private IntentFilter makeBleStateFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		return intentFilter;
	}


	/**
	 * After 3 s, appBackgrounded checks whether the app is in the foreground and starts the idle
	 * watchdog if it is not.
	 */
	public void delayBackgrounded() {
		ULog.i(TAG, "delayBackgrounded.");
		mHandler.postDelayed(appBackgrounded, 3000l);
	}

	public void cancelBackgrounded() {
		ULog.i(TAG, "cancelBackgrounded.");
		// The removal itself is delayed 2 s. Calling delayBackgrounded at 0 and this at 0 removes
		// the 3000 ms check in time, but calling this at 1500 ms removes it at 3500 ms, after the
		// check has already run.
		mHandler.postDelayed(cancelAppBackgrounded, 2000l);
	}
	public void cancelBackgroundedNow() {
		ULog.i(TAG, "cancelBackgrounded now.");
		// Unlike cancelBackgrounded, this removes the pending background check immediately.
		mHandler.removeCallbacks(appBackgrounded);
	}


	Runnable appBackgrounded = new Runnable() {
		@Override
		public void run() {
			if (!isForeground(mContext)) {
				ULog.i(TAG, "appBackgrounded appBackgrounded.");
				delayDisconnectAndStopScan();
			} else {
				ULog.i(TAG, "appBackgrounded cancel, app is Foreground.");
			}
		}
	};

	Runnable cancelAppBackgrounded = new  Runnable() {
		@Override
		public void run() {
			ULog.i(TAG, "appBackgrounded cancelAppBackgrounded.");
			mHandler.removeCallbacks(appBackgrounded);
		}
	};

	public void release() {
		// All queued handler work is dropped, the receiver is unregistered and the thread quits.
		// The next getInstance then builds a new object, and this one must not be used again,
		// since its handler and data handler are gone.
		mHandler.removeCallbacksAndMessages(null);
		setListenerBluetoothState(false);
		handlerThread.quit();

		deviceDataHandler = null;
		instance = null;
	}

	/**
	 * 判断app 是否在前台运行

	 * @param context context对象

	 * @return fasle代表在后台运行
	 */
	public boolean isForeground(Context context) {

		if (context != null) {

			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			// Looks only at the most recent task and compares its top activity's package with the
			// context's own. A null context or an empty task list counts as background.
			List<ActivityManager.RunningTaskInfo> rtInfos = am.getRunningTasks(1);
			if (rtInfos != null&&!rtInfos.isEmpty()) {
				ComponentName cn = rtInfos.get(0).topActivity;

				String currentPackageName = cn.getPackageName();

				if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
					return true;

				}

			}

		}

		return false;
	}
}
