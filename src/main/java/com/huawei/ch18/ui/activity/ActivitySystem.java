/*
 * Runs a settings screen with three rows: device info/binding, factory reset, and scale firmware
 * update. Tapping the update row, when the BLE state is true, registers a one-shot battery
 * receiver. If the battery is above 10%, it posts message 1 to mHandler, which runs
 * startCheckOtaInfo, then updataApp(2), then update. A scale version report posts message 2, which
 * calls updataApp(1) to refresh the red-dot indicator. The shared update flag in AppStateAuxiliary
 * links these paths. When launched with "scaleUpdateType" = "1", the screen checks at once, skips
 * the confirmation dialog, and finishes when the OTA screen returns.
 */
package com.huawei.ch18.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.Manifest;
import com.huawei.ch18.R;
import com.huawei.ch18.common.AppStateAuxiliary;
import com.huawei.ch18.view.MyCustomDialog;
import com.huawei.ch18.view.MyDialogWeightError;

public class ActivitySystem extends BaseFragmentActivity{
	private RelativeLayout mSystemAbout_rl,mSystemClear_rl,mSystemUpdate_rl;
	private ImageView systemUpdateRound_iv;
	private static final String TAG = "ActivitySystem";
	
	/**
	 * Request codes for startActivityForResult; only SYSTEM_UPDATE_SCALE is acted on in
	 * onActivityResult.
	 */
	private static final int SYSTEM_CLEAR_DATA = 1001, SYSTEM_UPDATE_SCALE = 1002;

	@Override
	protected int initLayout() {
		return R.layout.view_system;
	}

	@Override
	protected void initView() {
		mSystemAbout_rl = (RelativeLayout)findViewById(R.id.systemAbout_rl);
		mSystemClear_rl = (RelativeLayout)findViewById(R.id.systemClear_rl);
		mSystemUpdate_rl = (RelativeLayout)findViewById(R.id.systemUpdate_rl);
		
		systemUpdateRound_iv = (ImageView)findViewById(R.id.systemUpdateRound_iv);

	}

	@Override
	protected void initData() {
		setTitleTextView(getResources().getString(R.string.user_setting_device_tite));
		setLeftTextViewBackgroup(R.drawable.view_left);
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_scale_scoue");
		// Registered only for "update_scale_scoue", which hides the red dot.
		registerReceiver(receiver, filter ,Manifest.permission.revice,new Handler(Looper.myLooper()));
		
		String scaleUpdateType = getIntent().getStringExtra("scaleUpdateType");
		// A caller asking for a direct scale update triggers the check right away, without waiting
		// for a tap.
		if(scaleUpdateType != null && scaleUpdateType.equals("1")){
			updataApp(2);
		}
	}

	@Override
	protected void bindEvent() {
		mSystemAbout_rl.setOnClickListener(this);
		mSystemClear_rl.setOnClickListener(this);
		mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mSystemUpdate_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				boolean isBleState = AppStateAuxiliary.getInstant().getBleObjectState();
				// When the BLE state is false, tapping the update row does nothing.
				if(isBleState){
					
					IntentFilter battFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
					// BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
					// battery state to battReceiver right away.
					registerReceiver(battReceiver, battFilter);
					sendBroadcast(new Intent("ACTION_BATTERY_CHANGED"));
				}
				
			}
		});
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("update_scale_scoue")) {
				systemUpdateRound_iv.setVisibility(View.GONE);
			}else if(action.equals("android.intent.action.BATTERY_CHANGED")){
				int current = intent.getExtras().getInt("level");
				int total = intent.getExtras().getInt("scale");
				int percent = current*100/total;
				
				ULog.i(TAG, "当前手机电量 percent="+percent);
				// Ten percent or less blocks the update with a toast; otherwise message 1 starts
				// the OTA check.
				if(percent <= 10){
					UToast.ShowShort(ActivitySystem.this, getResources().getString(R.string.phone_low_batter));
				}else {
					
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
					
				}
			
			}
		}
		
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		
		systemUpdateRound_iv.setVisibility(View.GONE);
		if (AppStateAuxiliary.getInstant().isViersionUpdate()) {
			systemUpdateRound_iv.setVisibility(View.VISIBLE);
		}
	}
	// One-shot battery check before starting a firmware update
	private BroadcastReceiver battReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("android.intent.action.BATTERY_CHANGED")){
				
				// Unregisters on the first delivery, so each tap yields one check; later battery
				// changes do not start another.
				unregisterReceiver(battReceiver);
				int current = intent.getExtras().getInt("level");
				int total = intent.getExtras().getInt("scale");
				int percent = current*100/total;
				
				ULog.i(TAG, "当前手机电量 percent="+percent);
				// Example: level 10 of scale 100 gives 10 and shows the toast, while level 11
				// gives 11 and posts message 1.
				if(percent <= 10){
					UToast.ShowShort(ActivitySystem.this, getResources().getString(R.string.phone_low_batter));
				}else {
					
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			
			}
		}
		
	};
	
	
	/**
	 * Needs the BLE state to be true. If the shared update flag is false, only shows "already
	 * newest". In AUTO_TEST mode it skips the dialog and opens the OTA screen with type 2;
	 * otherwise it goes through updataApp(2).
	 */
	private void startCheckOtaInfo(){
		
		boolean isBleState = AppStateAuxiliary.getInstant().getBleObjectState();
		if(isBleState){
			
			if(!AppStateAuxiliary.getInstant().isViersionUpdate()){
				Toast.makeText(ActivitySystem.this, getResources().getString(R.string.update_scale_is_new),
						Toast.LENGTH_LONG).show();
				ULog.i(TAG, "升级固件 红点未显示，吐司提示已是最新版本");
			}else{
				
				if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST)
				{
					update(2);
				}
				else
				{
					ULog.i(TAG, "---点了升级固件按钮-----=");
					updataApp(2);
				}
			}
		}
	}
	
	// Returns {needsUpdate, type}; type 1 = scale, 2 = BLE, 3 = both, -1 = none
	private String[] isNeedOta(){
		boolean isNeedUpdate = false;
		int type = -1;
		// Versions are stored as decimal strings and compared as integers; an empty or missing
		// value is skipped. Example: scale "4096" with BLE "1010" gives {true, 1}, and scale
		// "4096" with BLE "1009" gives {true, 3}. No scale version with BLE "1000" gives {true,
		// 2}.
		String otaScaleVer = getDataEditor("scaleVer");
		if(otaScaleVer != null && !otaScaleVer.equals("")){
			
			if(Integer.parseInt(otaScaleVer) < 4097){
				isNeedUpdate = true;
				type = 1;
			}
		}
		
		String otaBleVer = getDataEditor("bleVer");
		if(otaBleVer != null && !otaBleVer.equals("")){
			
			if(Integer.parseInt(otaBleVer) < 1010){
				if (isNeedUpdate)
				{
					type = 3;
				}
				else
				{
					isNeedUpdate = true;
					type = 2;
				}
			}
		}
		
		// Packed as strings, so callers parse them back with Boolean.parseBoolean and
		// Integer.parseInt.
		String[] strOta = new String[2];
		strOta[0] = String.valueOf(isNeedUpdate);
		strOta[1] = String.valueOf(type);
		
		return strOta;
	}
	
	
	/**
	 * goType 1 only shows or hides the red dot. goType 2 acts on the result: it opens the OTA
	 * screen directly for a "scaleUpdateType" = "1" launch, or asks for confirmation first. Either
	 * way, the shared update flag is set from isNeedOta so that onResume and startCheckOtaInfo see
	 * it.
	 */
	private void updataApp(int goType){
		String[] strOta = isNeedOta();
		boolean isNeedUpdate = Boolean.parseBoolean(strOta[0]);
		int typeTemp = Integer.parseInt(strOta[1]);
		if(isNeedUpdate){
			ULog.i(TAG, "----检查需要升级----");
			AppStateAuxiliary.getInstant().setViersionUpdate(true);
			switch (goType) {
			case 1:
				systemUpdateRound_iv.setVisibility(View.VISIBLE);
				break;
			case 2:
				
				String scaleUpdateType = getIntent().getStringExtra("scaleUpdateType");
				if(scaleUpdateType != null && scaleUpdateType.equals("1")){
					update(typeTemp);
				}else{
					MyCustomDialog.Builder builder = new MyCustomDialog.Builder(ActivitySystem.this);
					builder.setMessage(getResources().getString(R.string.system_update_gu));
					builder.setDeleteType(3, 0);
					builder.setPositiveButton(getResources().getString(R.string.system_clear_ok), new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							
							// The BLE state and the versions are checked again on confirm, because
							// they may have changed while the dialog was open.
							boolean isBleState = AppStateAuxiliary.getInstant().getBleObjectState();
							if(isBleState){
								
								String[] strStartOta = isNeedOta();
								boolean isStartNeedUpdate = Boolean.parseBoolean(strStartOta[0]);
								if(isStartNeedUpdate && AppStateAuxiliary.getInstant().isViersionUpdate()){
									
									int startType = Integer.parseInt(strStartOta[1]);
									update(startType);
								}else{
									UToast.ShowShort(ActivitySystem.this, getString(R.string.update_scale_is_new));
								}
							}
						}
					});
					builder.setNegativeButton(getResources().getString(R.string.system_clear_cancl),
	                        new android.content.DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                                dialog.dismiss();
	                            }
	                        });
					builder.create().show();	
				}
			
				break;
			}
		}else {
			// No update is needed, so the shared flag is cleared; a user-initiated check (goType
			// 2) also gets the "already newest" toast.
			AppStateAuxiliary.getInstant().setViersionUpdate(false);
			switch (goType) {
			case 1:
				systemUpdateRound_iv.setVisibility(View.GONE);
				break;
			case 2:
				UToast.ShowShort(ActivitySystem.this, getResources().getString(R.string.update_scale_is_new));
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only receiver is unregistered here; battReceiver removes itself when it first receives a
		// broadcast.
		unregisterReceiver(receiver);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.systemAbout_rl:
			String address = getDataEditor("address");
			// No stored address opens the bind flow; otherwise the device screen opens with the
			// address and "isBind" = "yes".
			if(address==null||address.equals("")){
				startActivity(new Intent(this, ActivityBind.class));
			}else{
				Intent intent=new Intent(this, ActivityBindMyDevice.class);
				intent.putExtra("isBind", "yes");
				intent.putExtra("settingBind", "1");
				intent.putExtra("address", address);
				startActivity(new Intent(intent));
			}
			
            break;
		case R.id.systemClear_rl:
			ULog.i(TAG, "----点了恢复出厂设置按钮---");
            final BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
            // A factory reset requires a listener and a connected scale; each failing case shows a
            // toast and breaks out of the switch.
            if (btMessageListener == null)
            {
            	Toast.makeText(this,getResources().getString(R.string.scanning_device_please),1).show();
            	ULog.i(TAG, "----恢复出厂设置------btMessageListener为null");
                break;
            }
            else if(!btMessageListener.getConnectState())
            {
            	Toast.makeText(this,getResources().getString(R.string.scanning_device_please),1).show();
            	ULog.i(TAG, "----恢复出厂设置------未连接秤");
            	break;
            }
			MyDialogWeightError.Builder builder = new MyDialogWeightError.Builder(ActivitySystem.this);
			builder.setDeleteType(2);
			builder.setPositiveButton(getResources().getString(R.string.system_clear_ok), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The connection is checked again on confirm, since it may drop while the
					// dialog is showing.
					if(!btMessageListener.getConnectState()){
						dialog.dismiss();
						Toast.makeText(ActivitySystem.this,getResources().getString(R.string.scanning_device_please),Toast.LENGTH_LONG).show();
						ULog.i(TAG, "----恢复出厂设置------未连接秤");
					}else {
						dialog.dismiss();
		            	ULog.i(TAG, "----开始跳转到恢复出厂设置界面---");
						Intent intent = new Intent(ActivitySystem.this,ActivityUpdataApp.class); 
						intent.putExtra("adminType", "3");
						startActivityForResult(intent, SYSTEM_CLEAR_DATA);
						
					}
					
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.system_clear_cancl),
	                new android.content.DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                    }
	                });
			builder.create().show();
			
			break;
		
		}
	}
	
	/**
	 * Opens the OTA screen with the type from isNeedOta (1, 2 or 3), or with 2 in AUTO_TEST mode;
	 * the result returns to onActivityResult under SYSTEM_UPDATE_SCALE.
	 */
	private void update(int type){
		

		ULog.i(TAG, "跳到OTA升级界面");
		Intent intent = new Intent(ActivitySystem.this, ActivityUpdateOta.class);
		intent.putExtra("type",type);
		startActivityForResult(intent, SYSTEM_UPDATE_SCALE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For a direct-update launch, the screen closes after the OTA screen returns, whatever the
		// resultCode.
		if(requestCode == SYSTEM_UPDATE_SCALE){
			String scaleUpdateType = getIntent().getStringExtra("scaleUpdateType");
			if(scaleUpdateType != null && scaleUpdateType.equals("1")){
				finish();
			}
		}
	}
	@Override
	public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer,
				int arithmeticVer) {
	    super.onGotScaleVersion(bleVer, scaleVer, coefficientVer, arithmeticVer);
	    
	    // Message 2 makes mHandler call updataApp(1), which refreshes the red dot from the stored
	    // versions on the handler's looper thread.
	    Message msg = new Message();
		msg.what = 2;
		mHandler.sendMessage(msg);
            
	}
	
	/**
	 * Built with the no-arg constructor, so it is bound to the looper of the thread that creates
	 * the activity. Message 1 runs the OTA check and message 2 refreshes the red dot.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				startCheckOtaInfo();
				break;
			case 2:
			    updataApp(1);
				break;
			}
		}
		
	};
}
