/*
 * Searches over Bluetooth for a device named "CH18" and opens the bind screen for the first match.
 * Each onResume starts a scan through the app's BlueToothMessageListener and posts bleRunn for 30
 * seconds later. A match cancels nothing but launches ActivityBindMyDevice with the MAC address.
 * The timeout, or Bluetooth being closed, opens ActivityBindError instead. onPause removes the
 * timeout and stops scanning. isGotoBindView limits discovery to one launch per scan, and in
 * AUTO_TEST mode a fixed address is sent after SCAN_TIME without real discovery.
 */
package com.huawei.ch18.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.common.AppStateSendAuxiliary;
import com.huawei.ch18.util.DensityUtil;

/**
 * 绑定设备
 */
public class ActivityBind extends BaseFragmentActivity {
    private static final String TAG = "ActivityBind";
    private ImageView mBindDevice;
    /**
     * Reset to true at each scan start and cleared on the UI thread when the bind screen is
     * launched.
     */
    private boolean isGotoBindView = true ;
    private static final int AUTO_TEST = 9999;
    /**
     * 3000 ms, used only as the delay before the auto-test launch.
     */
    private static final int SCAN_TIME = 3 * 1000;
    private Handler mHandler = new Handler();
    private TextView bindDevice_ts;
    public static final int BIND_ERROR = 1002 ;
    /**
     * Used only in AUTO_TEST mode; it opens ActivityBindMyDevice with a hard-coded address and
     * "no" for isBind, as a real discovery would.
     */
    private Handler mAutoTestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(AUTO_TEST == msg.what){
                Intent intent = new Intent(ActivityBind.this,ActivityBindMyDevice.class);
                intent.putExtra("address", "C8:B2:1E:30:8E:48");
                intent.putExtra("isBind", "no");
                startActivity(intent);
            }
        }
    } ;

    /**
     * Timeout action: stops scanning through delayDisconnectAndStopScan and opens the error page
     * for result.
     */
    Runnable bleRunn = new Runnable() {
        @Override
        public void run() {
            ULog.i(TAG,"未找到相应的蓝牙设备");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlueToothMessageListener ms = ApplicationHelper.instance.getBtMsgListener();
                    if(ms != null){
                        ms.delayDisconnectAndStopScan();
                    }
                    Intent intent = new Intent(ActivityBind.this, ActivityBindError.class);
                    startActivityForResult(intent, BIND_ERROR);
                }
            });
        }
    } ;

    @Override
    protected int initLayout() {
        return R.layout.view_bind;
    }

    @Override
    protected void initView() {
        mBindDevice = (ImageView) findViewById(R.id.bindDevice);
        bindDevice_ts = (TextView) findViewById(R.id.bindDevice_ts);

    }

    @Override
    protected void initData() {
        mTitltTextView.setTextColor(getResources().getColor(R.color.main_measure_jiu));
        setTitleTextView(getResources().getString(R.string.device_activation));
        setLeftTextViewBackgroup(R.drawable.view_left);
        ApplicationHelper apps = (ApplicationHelper) getApplication();
        apps.isBindSearch = true;

        // These are absolute pixel deltas: x stays at 1, and y moves from 1 to 30 dp in pixels.
        // With 1000 ms, INFINITE and REVERSE, the hint text bobs down and back forever.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 1, 1, DensityUtil.dip2px(ApplicationHelper.getContext(), 30));
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        bindDevice_ts.setAnimation(translateAnimation);
        ApplicationHelper.instance.isBindSearch = true ;
        if (AppConfig.mode == AppConfig.AppMode.AUTO_TEST) {
            Message msg = Message.obtain();
            msg.what = AUTO_TEST;
            mAutoTestHandler.sendMessageDelayed(msg, SCAN_TIME);
        }
    }

    @Override
    protected void bindEvent() {
        mBindDevice.setOnClickListener(this);
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ULog.i(TAG ,"isCertificationStartDevice 未认证 正常扫描");
        // Each resume restarts the scan and the 30 s timeout, so returning from ActivityBindError
        // retries the search.
        isCertificationStartDevice() ;
    }

    @Override
    protected void onPause() {
        ULog.i(TAG, "------onPause---= ");
        super.onPause();
        // The pending timeout is removed so the error page cannot open while this screen is
        // paused.
        mHandler.removeCallbacks(bleRunn);
        BlueToothMessageListener ms = ApplicationHelper.instance.getBtMsgListener();
        if (ms != null) {
            ms.stopScanDevice();
        }
    }

    private void isCertificationStartDevice() {
            // 开始扫描，30秒内未找到设备则进入绑定失败页面
            isGotoBindView = true;
            BlueToothMessageListener ms = ApplicationHelper.instance.getBtMsgListener();
            if (ms != null) {
                ms.startScanDevice();
            }
            // Removing first keeps at most one timeout pending, even if this runs twice without a
            // pause in between.
            mHandler.removeCallbacks(bleRunn);
            mHandler.postDelayed(bleRunn, 30 * 1000);
    }

    @Override
    public void onDiscovered(final BluetoothDevice device) {
        String deviceName  = device.getName();
        final String mac   = device.getAddress();
        ULog.i(TAG, "onDiscovered 搜索到的蓝牙名称 deviceName=" + deviceName);
        // Names are compared case-insensitively against "CH18"; unnamed or other devices are
        // ignored.
        if (deviceName != null && deviceName.equalsIgnoreCase("CH18")) {//找到了设备
            String address = mac;
            if(address != null ) {
                if(isGotoBindView) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isGotoBindView = false;
                            // The found BluetoothDevice is put in the AppStateSendAuxiliary
                            // singleton; only its address travels in the Intent.
                            AppStateSendAuxiliary.getInstant().setBluetoothDevice(device);
                            Intent intent = new Intent(ActivityBind.this, ActivityBindMyDevice.class);
                            intent.putExtra("address", mac);
                            intent.putExtra("isBind", "no");
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBluetoothClosed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The timeout is removed so the error page is not opened a second time when it
                    // fires.
                    mHandler.removeCallbacks(bleRunn);
                    Intent intent = new Intent(ActivityBind.this, ActivityBindError.class);
                    startActivityForResult(intent, BIND_ERROR);
                }
            });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
