/*
 * Flashes firmware to a connected scale over Bluetooth: the scale firmware for intent "type" 1 or
 * any other value, the BLE module firmware for type 2. initData splits the chosen asset into
 * 16-byte packets with a running CRC-8 and, if connected, sends an upgrade request carrying the
 * packet count and CRC. The handle's callbacks then drive the exchange in order: two SHA-256
 * blocks, the first packet, and then each response sends the next packet or resends the same one.
 * Callbacks post to mHanlder, which draws progress, reports the result and closes. connectRunn
 * closes the screen if no progress comes within 3 s, updateRunn if progress stalls for 8 s.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.common.AppStateAuxiliary;
import com.huawei.ch18.common.FieldNames;
import com.huawei.ch18.util.HuaweiAccountUtil;
import com.huawei.ch18.util.PP;
import com.huawei.ch18.util.UtilsScale;
import com.huawei.ch18.view.ViewUpdateProgress;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityUpdateOta extends BaseFragmentActivity {

    private static final String TAG = "ActivityUpdateOta";
    /**
     * Which firmware is being flashed; on success it picks which stored version key gets updated.
     */
    enum EnumUpgradeType {
        OTA_SCALE, OTA_BLE
    } 
    private EnumUpgradeType currUpgradeType;
    /**
     * Start time used only for the duration logged in onUpgradeResult.
     */
    private long upgrateStart = 0;

    /**
     * Asset file names: index 0 is the scale firmware, index 1 the BLE firmware.
     */
    private String[] otaUpdateFilesArr;
    /**
     * Filled in initData and sent, in order, through sendSha256PkgOne and sendSha256PkgTwo for the
     * matching firmware type.
     */
    private byte[] firstOtaByte;
    private byte[] secondOtaByte;
    private byte[] firstBleByte;
    private byte[] secondBleByte;

    private int otaType = WeightDataHandle.OTA_TYPE_SCALE;
    /**
     * firmwarePro is the latest percent, nowPro the percent already drawn, and ProSize the total
     * packet count that percents are taken from.
     */
    private int firmwarePro = 0;
    private int nowPro = 0;
    private int ProSize = 0;
    
    /**
     * Packet count of each file; only one is non-zero, because initData passes a single file name.
     */
    private int otaPkgLen1 = 0;
    private int otaPkgLen2 = 0;
    

    
    
    private int pkgLen;
    private byte otaCheckCrc8_1 = 0;
    private byte otaCheckCrc8_2 = 0;
    /**
     * Every packet in send order, the first file's packets before the second's.
     */
    private List<byte[]> otaByteList;
    /**
     * Index in otaByteList of the first packet sent after the SHA-256 blocks; reset to 0 when a
     * result arrives.
     */
    private int firstPkgDataIdx = 0;

    private boolean isUpgradeOtaAndBle = false;

    
    private TextView updateFirmware_version;
    private ViewUpdateProgress firmwareProgressView;
    
	private Handler mHanlder;
    /**
     * Milliseconds: the wait for the first progress message, and the longest gap allowed between
     * progress messages.
     */
    public static final int KEY_CONNECT_OTA_TIMW=3000;
    public static final int KEY_UPDATE_OTA_TIME=8000;
    @Override
    protected int initLayout() {

        return R.layout.activity_update_ota;
    }

    @Override
    protected void initView() {
        
    	setTitleTextView(getResources().getString(R.string.admin_app_gj_update));
    	updateFirmware_version=(TextView) findViewById(R.id.updateFirmware_version);
    	firmwareProgressView=(ViewUpdateProgress) findViewById(R.id.firmwareProgressView);
    	firmwareProgressView.beginContinue(true);
        firmwareProgressView.setInterpolator(new AccelerateInterpolator());
        firmwareProgressView.setmValue(0);
    }
    
	@Override
    protected void initData() {
    	// Stops the office data helper's pending runnable and timeout before the upgrade starts.
    	if (ApplicationHelper.instance.officeDataHelp.mHandler!=null) {
    		ApplicationHelper.instance.officeDataHelp.mHandler.removeCallbacks(ApplicationHelper.instance.officeDataHelp.whereRunn);
    		ApplicationHelper.instance.officeDataHelp.stopTimeOutData();
			
		}
        otaUpdateFilesArr= FieldNames.otaUpdateFilesArr;

        firstOtaByte= HuaweiAccountUtil.stringToByte(PP.xor(FieldNames.a));
        secondOtaByte=HuaweiAccountUtil.stringToByte(PP.xor(FieldNames.b));
        firstBleByte=HuaweiAccountUtil.stringToByte(PP.xor(FieldNames.c));
        secondBleByte=HuaweiAccountUtil.stringToByte(PP.xor(FieldNames.d));

        // Because the file name goes in the first or second argument, the packet count and CRC
        // land in the "1" or "2" fields that the request below reads.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
        	currUpgradeType=EnumUpgradeType.OTA_SCALE;
        	otaType = WeightDataHandle.OTA_TYPE_SCALE;
        	setScaleOtaByte(otaUpdateFilesArr[type-1], "");
        } else if (type == 2){
        	currUpgradeType=EnumUpgradeType.OTA_BLE;
        	otaType = WeightDataHandle.OTA_TYPE_BLE;
        	setScaleOtaByte("",otaUpdateFilesArr[type-1] );
        }else {
        	currUpgradeType=EnumUpgradeType.OTA_SCALE;
        	otaType = WeightDataHandle.OTA_TYPE_SCALE;
        	setScaleOtaByte(otaUpdateFilesArr[0], "");
        }

        // weightDataHandle is inherited; the send calls below and the callbacks further down all
        // use this handle.
        weightDataHandle =((ApplicationHelper)this.getApplicationContext()).getWeightDataHandler();
        
        mHanlder=new Handler(){

			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
					case UtilsScale.SCALE_VERSION://获取OTA版本号
						String versionStr=(String) msg.obj;
						if (versionStr!=null&&!versionStr.equals("")) {
							updateFirmware_version.setText(versionStr);
						}
						break;
					// Progress: for example, ProSize 200 and packet "49" give 24%. If 20% was
					// already drawn, the view advances by 4. The percent only ever grows.
					case 1:
						mHanlder.removeCallbacks(connectRunn);
						mHanlder.removeCallbacks(updateRunn);
						// Each progress message cancels the connect timeout and restarts the 8 s
						// stall timeout.
						mHanlder.postDelayed(updateRunn, KEY_UPDATE_OTA_TIME);
						float currPro=Float.parseFloat((String)msg.obj);
						ULog.i(TAG, "固件的大小"+ProSize);
						ULog.i(TAG, "OTA升级进度"+currPro);
						firmwarePro=(int) (((currPro/ProSize) * 100));
						if (firmwarePro>nowPro) {
							ULog.i(TAG, "百分比"+firmwarePro);
							firmwareProgressView.setmValue(firmwarePro-nowPro);
							nowPro=firmwarePro;
						}
						break;
					// arg1 0 means success. Disconnecting and rescanning reconnects to the scale
					// after the upgrade, and the broadcast fires only on success.
					case 2:
						Toast.makeText(ActivityUpdateOta.this, msg.arg1 == 0 ?"恭喜你，秤固件升级成功！":"固件升级失败",Toast.LENGTH_LONG).show();
						BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
						if(btMessageListener != null){
							btMessageListener.disConnectAndStopScan();
							btMessageListener.startScanDevice();
						}
						ULog.i(TAG,msg.arg1 == 0 ? "恭喜你，秤固件升级成功！":"固件升级失败" );
						if(msg.arg1 == 0){//升级成功固件数据重新获取接口
							sendBroadcast(new Intent("update_scale_scoue"));
						}
						mHanlder.removeCallbacks(updateRunn);
						finish();
						break;
					case 3://电量过低
						ULog.i(TAG, "----OTA升级电量过低----");
						Toast.makeText(ActivityUpdateOta.this,getResources().getString(R.string.admin_device_dl_low), Toast.LENGTH_LONG).show();
						AppStateAuxiliary.getInstant().setViersionUpdate(false);
						finish();
						break;
					default:
						break;
				}
			}
        	
        };
    	// Reads the stored scale version. The SCALE_VERSION case above shows any non-empty version
    	// string sent to this handler.
    	String otaVer=getDataEditor("scaleVer");
        UtilsScale.getVealeVersion(mHanlder, otaVer);
        BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
        if(btMessageListener != null && btMessageListener.getConnectState()){
            ULog.i(TAG,"OTA已连秤");
            // Type 2 sends the second file's count and CRC; every other type sends the first
            // file's.
            if (type == 2){
            	weightDataHandle.sendOTAUpdateRequestNew(otaType, otaPkgLen2, otaCheckCrc8_2);
            }
            else {
            	weightDataHandle.sendOTAUpdateRequestNew(otaType, otaPkgLen1, otaCheckCrc8_1);
			}
        }else {
        	// With no connection no request goes out, and connectRunn closes the screen 3 s later.
        	ULog.i(TAG,"OTA未连秤");
        	Toast.makeText(ActivityUpdateOta.this, "请先激活并连接上秤",Toast.LENGTH_LONG).show();
		}
        
        // Posted in every case; the first progress message cancels it.
        mHanlder.postDelayed(connectRunn, KEY_CONNECT_OTA_TIMW);
    }
	/**
	 * Closes the screen with a notice when no progress message arrives within
	 * KEY_CONNECT_OTA_TIMW.
	 */
	private Runnable connectRunn=new Runnable() {
		
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ULog.i(TAG, "----OTA "+KEY_CONNECT_OTA_TIMW/1000+"秒后未连接秤--销毁Activity--");
					UToast.ShowShort(ActivityUpdateOta.this, getResources().getString(R.string.admin_guj_sub));
					finish();
				}
			});
			
			
		}
	};
    /**
     * Closes the screen when KEY_UPDATE_OTA_TIME passes with no new progress message.
     */
    private Runnable updateRunn=new Runnable() {
		
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ULog.i(TAG, "----OTA "+KEY_CONNECT_OTA_TIMW/1000+"秒后未连接秤--销毁Activity--");
					UToast.ShowShort(ActivityUpdateOta.this, getResources().getString(R.string.admin_sj_sub));
					finish();
				}
			});
		}
	}; 

    @Override
    protected void bindEvent() {
       
    	mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    
    /**
     * An empty or null name skips that file. A 1000-byte file gives 63 packets: 62 full and one
     * with 8 bytes plus padding. Any short read is padded, not only the last. An IOException keeps
     * the packets read so far.
     */
    private void  setScaleOtaByte(String sc1,String scB){
        otaPkgLen1 = 0;
        otaPkgLen2 = 0;
        otaCheckCrc8_1 = 0;
        otaCheckCrc8_2 = 0;
        otaByteList = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        InputStream input = null;
        try {
            byte[] tmpArr = new byte[16];
            byte[] ar;
            int i = 0;
            if(sc1!=null&&!sc1.equals("")){
            	input=assetManager.open(sc1);
            	while ((i = input.read(tmpArr)) != -1) {
            		// The clone is required because tmpArr is reused on every read. Without it,
            		// all list entries would share one buffer. A short last read is padded with 0xff,
            		// as sendOTAPackage pads it, so no bytes of the previous chunk go out or into the CRC.
            		Arrays.fill(tmpArr, i, tmpArr.length, (byte) 0xff);
            		ar = tmpArr.clone();
            		otaCheckCrc8_1 = getCrc8Check(ar, otaCheckCrc8_1);
            		otaByteList.add(ar);
            		otaPkgLen1++;
            	}
            	try {
            		input.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
            if (scB!=null&&!scB.equals("")) {
            	input=assetManager.open(scB);
            	 while ((i = input.read(tmpArr)) != -1) {
                     Arrays.fill(tmpArr, i, tmpArr.length, (byte) 0xff);
                     ar = tmpArr.clone();
                     otaCheckCrc8_2 = getCrc8Check(ar, otaCheckCrc8_2);
                     otaByteList.add(ar);
                     otaPkgLen2++;
                 }
			}

        } catch (IOException e) {
             e.printStackTrace();
        } 
        finally{
        	if (input!=null) {
       		 try {
           		 input.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
        }
        // The total covers both files and sets the progress denominator.
        pkgLen = otaByteList.size();
        ProSize=pkgLen;
    }

    /**
     * CRC-8 with polynomial 0x07, top bit first, no final XOR. Passing crc in chains it across
     * packets. For example, byte 0x01 from crc 0 gives 0x07.
     */
    private byte getCrc8Check(byte[] bytes, byte crc){

        int i;
        for(int k = 0, len = bytes.length; k < len; k++){
            crc = (byte) (bytes[k] ^ crc);
            for (i = 0; i < 8; i++) {
                // The byte is sign-extended to an int, but masking with 0x80 still leaves only 0
                // or 128, so this tests the top bit.
                if ((crc & 0x80) > 0) {
                    crc = (byte) (crc << 1);
                    crc = (byte) (crc ^ 0x07);
                } else {
                    crc = (byte) (crc << 1);
                }
            }
        }

        return crc;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean isKey=true;
		// Back is consumed with a notice so the upgrade cannot be left by that key; in auto-test
		// mode it is handled normally.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&(AppConfig.mode!=AppConfig.AppMode.AUTO_TEST)) {
			UToast.ShowShort(ActivityUpdateOta.this, getResources().getString(R.string.system_update_please));
		}else {
			isKey= super.onKeyDown(keyCode, event);
		}
		
		return isKey;
    }

    @Override
    public void onOtaUpgradeReady(boolean isSuccess) {
        int type = getIntent().getIntExtra("type", 1);
        upgrateStart = System.currentTimeMillis();
        if (type == 2){
            // The first SHA-256 block matches the type: the BLE block for type 2, the scale block
            // otherwise.
            weightDataHandle.sendSha256PkgOne(firstBleByte);
        } else {
        	weightDataHandle.sendSha256PkgOne(firstOtaByte);
        }
    }


    @Override
    public void onReceiveSha256PkgOne() {
        super.onReceiveSha256PkgOne();
        if ( getIntent().getIntExtra("type", 1) == 2 ) {
            weightDataHandle.sendSha256PkgTwo(secondBleByte);
        } else {
        	weightDataHandle.sendSha256PkgTwo(secondOtaByte);
        }
    }

    @Override
    public void onReceiveSha256PkgTwo() {
        super.onReceiveSha256PkgTwo();
        // Restarts the timer so the logged duration covers only the packet transfer.
        upgrateStart = System.currentTimeMillis();
        // The first packet is sent with device packet number 0.
        weightDataHandle.sendOTAPackage(otaByteList.get(firstPkgDataIdx), 0x0000);
    }

    @Override
    public void onUpgradeResponse(int pkgIdx, boolean isSuc) {

        int mPkgIdx = pkgIdx;
        //第二个文件的包号从0开始，需加上第一个文件的包数
        if( pkgLen > otaPkgLen1 && firstPkgDataIdx == otaPkgLen1 ){
            mPkgIdx = otaPkgLen1 +pkgIdx;
        }
        
        //更新进度
        Message msg=mHanlder.obtainMessage();
        msg.obj=String.valueOf(mPkgIdx);
        msg.what=1;
        // The string in obj is what the progress case parses as a float.
        msg.arg1=mPkgIdx;
        mHanlder.sendMessage(msg);

        //发送下一包
        if (mPkgIdx + 1 < otaByteList.size()){
            if (isSuc) {
                weightDataHandle.sendOTAPackage(otaByteList.get(mPkgIdx + 1), pkgIdx+1);
            } else {
                weightDataHandle.sendOTAPackage(otaByteList.get(mPkgIdx), pkgIdx);
            }
        }
    }

    @Override
    public void onUpgradeResult(int result, int type) {

        // Resets the packet start index so a later upgrade starts from the first packet.
        firstPkgDataIdx = 0;
        ULog.i("upgrade type is : " + currUpgradeType +" times:", (System.currentTimeMillis()-upgrateStart)+"ms");
        weightDataHandle.sendOtaFinishCmd();
        
        //升级失败或者成功后更新界面（延后断开，让结束指令先写到秤上：写入要在100ms后才发生）
        Message msg=mHanlder.obtainMessage();
        msg.what=2;
        msg.arg1=result;
        mHanlder.sendMessageDelayed(msg, 300);
        
        //升级完毕
        AppStateAuxiliary.getInstant().setViersionUpdate(false);
        
        //更新本地版本
        if (result == 0 && currUpgradeType==EnumUpgradeType.OTA_BLE) {
        	ULog.i(TAG, "update local bleVer:1010");
			pullDataEditor("bleVer",String.valueOf(FieldNames.OTA_BLE_VERSION));
		} else if (result == 0 && currUpgradeType==EnumUpgradeType.OTA_SCALE) {
			ULog.i(TAG, "update local scaleVer:4097");
			pullDataEditor("scaleVer",String.valueOf(FieldNames.OTA_SCALE_VERSION));
		}
    }

    @Override
    public void onLowPower() {
        // Routed through mHanlder so the notice and finish run in the handler's order.
        Message msg=mHanlder.obtainMessage();
        msg.what=3;
        msg.obj=getResources().getString(R.string.admin_device_dl_low);
        mHanlder.sendMessage(msg);
    }

    @Override
    public void onBluetoothClosed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the stall timeout, clears the upgrade flag and closes, because no more
                // packets can be sent.
                mHanlder.removeCallbacks(updateRunn);
                AppStateAuxiliary.getInstant().setViersionUpdate(false);
                finish();
            }
        });
    }
}
