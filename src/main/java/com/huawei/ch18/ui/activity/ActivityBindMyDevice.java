/*
 * Runs the screen for binding a scale and, when the certification type is 2, certifying it again
 * over Bluetooth. initData picks one of three layouts from the intent extras and the certification
 * type held in AppStateSendAuxiliary. The add button's confirm dialog starts a 30-second timeout
 * and connects to the saved BluetoothDevice. The Bluetooth callbacks onDiscovered,
 * onDeviceConnected and onBindSuccess lead into mCertificationHandler, which chooses each step
 * from arg1 of a message whose what is KEY_WHAT. Bind state is stored through pullDataEditor under
 * "address" and "isBind", and a successful certification of type 1 or 2 sets the shared type to 3.
 */
package com.huawei.ch18.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.common.AppStateSendAuxiliary;
import com.huawei.ch18.common.FieldNames;
import com.huawei.ch18.util.HuaweiAccountUtil;
import com.huawei.ch18.util.UtilsSystem;
import com.huawei.ch18.view.MyCustomDialog;
import com.huawei.ch18.view.MyDialogCertification;

public class ActivityBindMyDevice extends BaseFragmentActivity {
    /**
     * mBindSearchDevice_btn is a single TextView that acts as either the bind button or the unbind
     * button; initData sets its text and onClick decides which action it takes by looking at
     * isBind.
     */
    private TextView mBindSearchDevice_btn, mBindSearchDeviceMac_tv;
    private static final String TAG = "ActivityBindMyDevice";

    /**
     * Every message this screen sends to mCertificationHandler uses this what value and puts its
     * step in arg1, so one call to removeMessages(KEY_WHAT) cancels every queued step at once.
     */
    private static final int KEY_WHAT = 101;
    private static final int KEY_BLE_CERTIFICATION = 102;
    private static final int KEY_BLE_CERTIFICATION_RESULT = 103;
    private static final int KEY_BLE_CERTIFICATION_TIME_OUT = 105;
    /**
     * This arg1 step disconnects and stops scanning. onResume in type 2 sends it with a 500 ms
     * delay, and so does the timeout step.
     */
    private static final int ONRESUME_KEY_BLE_DIS_BLE = 107;
    /**
     * The certification timeout in milliseconds: 30 * 1000 = 30000. It is the delay
     * waitCertification uses before certificationRunn fires.
     */
    private static final int KEY_CERTIFICATION_TIMING = 30 * 1000;
    /**
     * MAC address of the scale being bound. It comes from the intent, is replaced by the
     * certification bind address in type 2, is compared with scanned devices in onDiscovered, and
     * is what bindDeviceAddress stores.
     */
    private String address;

    private TextView tv_certification_ts;
    private ImageView iv_certification_ts, bind_device_bind_add;

    /**
     * Raw "isBind" intent extra. onClick treats only "yes" as bound; any other value, including
     * null, takes the bind branch.
     */
    private String isBind = null;

    @Override
    protected int initLayout() {
        return R.layout.view_bind_my_device;
    }

    @Override
    protected void initView() {
        ULog.i(TAG, "------initView---= ");
        this.mBindSearchDevice_btn = (TextView) findViewById(R.id.bindSearchDeviceCancl_btn);
        this.mBindSearchDeviceMac_tv = (TextView) findViewById(R.id.bindSearchDeviceMac_tv);
        this.bind_device_bind_add = (ImageView) findViewById(R.id.bind_device_bind_add);
        tv_certification_ts =(TextView)findViewById(R.id.tv_certification_ts);
        iv_certification_ts =(ImageView)findViewById(R.id.iv_certification_ts);

    }

    @Override
    protected void initData() {
        setLeftTextViewBackgroup(R.drawable.view_left);
        // "address" and "isBind" choose the layout below. "settingBind", when present, is read
        // with Integer.parseInt into bindHome, so it has to be a decimal integer string.
        address = getIntent().getStringExtra("address");
        isBind = getIntent().getStringExtra("isBind");
        String settingbind = getIntent().getStringExtra("settingBind");
        if(settingbind != null){
            bindHome =  Integer.parseInt(settingbind);
        }

        // Type 2 takes the address from AppStateSendAuxiliary instead of the intent, shows the
        // certification hint views, hides the text button and enables the add image.
        // clearScaaleState then stores an empty address and "no", so nothing counts as bound until
        // certification succeeds.
        if(AppStateSendAuxiliary.getInstant().getCertificationType() == 2){
            String bindAddress = AppStateSendAuxiliary.getInstant().getCertificationBindAddress();
            address = bindAddress;
            setTitleTextView(getResources().getString(R.string.bind_device_title));
            this.mBindSearchDeviceMac_tv.setText("(" + address + ")");
            this.tv_certification_ts.setVisibility(View.VISIBLE);
            this.iv_certification_ts.setVisibility(View.VISIBLE);
            this.mBindSearchDevice_btn.setText(getResources().getString(R.string.bind_device_bind));
            this.mBindSearchDevice_btn.setVisibility(View.GONE);
            this.bind_device_bind_add.setVisibility(View.VISIBLE);
            bind_device_bind_add.setEnabled(true);
            clearScaaleState();
        }else if(address != null && !address.equals("")) {
            if(isBind.equals("no")){
                setTitleTextView(getResources().getString(R.string.bind_device_title));

                this.mBindSearchDevice_btn.setText(getResources().getString(R.string.bind_device_bind));
                this.mBindSearchDevice_btn.setVisibility(View.GONE);
                this.bind_device_bind_add.setVisibility(View.VISIBLE);
            }else{
                setTitleTextView(getResources().getString(R.string.bind_my_device_is));
                bind_device_bind_add.setEnabled(false);
                this.bind_device_bind_add.setVisibility(View.GONE);
                this.mBindSearchDevice_btn.setText(getResources().getString(R.string.bind_device_bind_no));
            }
            this.mBindSearchDeviceMac_tv.setText("(" + address + ")");
        }

    }

    @Override
    protected void bindEvent() {
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In type 2, going back abandons certification through canclSuccessful, which
                // resets the bind state and restarts at ActivityMain. Otherwise going back only
                // finishes this screen.
                if (AppStateSendAuxiliary.getInstant().getCertificationType() == 2) {
                    canclSuccessful();
                } else {
                    ULog.i(TAG, " 已认证,点了返回键");
                    finish();
                }
            }
        });
        // Clicks go to this class's onClick, which handles R.id.bindSearchDeviceCancl_btn.
        mBindSearchDevice_btn.setOnClickListener(this);

        bind_device_bind_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final MyCustomDialog.Builder dialog = new MyCustomDialog.Builder(ActivityBindMyDevice.this);
                dialog.setMessage(getResources().getString(R.string.certification_said));
                dialog.setDeleteType(4, 1);
                dialog.setPositiveButton(mContext.getResources().getString(R.string.system_clear_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // waitCertification runs here and runs again when the
                                // KEY_BLE_CERTIFICATION message queued by connectDevice is
                                // handled; that second run first dismisses the existing wait
                                // dialog and restarts the 30 s timer. If connectDevice finds no
                                // listener or no device, only the timer started by this call is
                                // pending.
                                waitCertification();
                                connectDevice();
                            }
                        });
                dialog.setNegativeButton(mContext.getResources().getString(R.string.system_clear_cancl),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancel removes any pending timeout, so no timeout screen can
                                // appear after certification was declined.
                                mCertificationHandler.removeCallbacks(certificationRunn);
                            }
                        });
                dialog.create().show();

                // Whenever the dialog reports that it was dismissed, the pending certificationRunn
                // is removed.
                dialog.setDialogDisListener(new MyCustomDialog.Builder.DialogDisCallBack() {

                    @Override
                    public void dialogDis() {
                        mCertificationHandler.removeCallbacks(certificationRunn);
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bindSearchDeviceCancl_btn:
                // Bound case, after confirmation: clears the stored address, the bind flag and
                // both version strings, disconnects if a listener exists, opens ActivityMain with
                // searchDeviceType "2", then calls stopApp and clearTask.
                if( isBind != null && isBind.equals("yes")){
                    MyCustomDialog.Builder builder = new MyCustomDialog.Builder(ActivityBindMyDevice.this);
                    builder.setMessage(getResources().getString(
                            R.string.bind_device_delete));
                    builder.setDeleteType(2, 3);

                    builder.setPositiveButton(getResources().getString(R.string.system_clear_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ULog.i(TAG, "---do unbind curr scale operate.");
                                    dialog.dismiss();
                                    pullDataEditor("address", "");
                                    pullDataEditor("isBind", "no");
                                    pullDataEditor("bleVer", "");
                                    pullDataEditor("scaleVer", "");
                                    BlueToothMessageListener btMsgListener = ApplicationHelper.instance
                                            .getBtMsgListener();
                                    if (btMsgListener != null) {
                                        btMsgListener.disConnectAndStopScan();
                                    }
                                    Intent intent = new Intent(ActivityBindMyDevice.this, ActivityMain.class);
                                    intent.putExtra("searchDeviceType", "2");
                                    startActivity(intent);
                                    stopApp();
                                    clearTask();
                                }
                            });

                    builder.setNegativeButton(getResources().getString(R.string.system_clear_cancl),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }else{
                    // Unbound case: stores the address and "yes" at once, with no Bluetooth
                    // certification step, then calls removeTopActivity three times.
                    pullDataEditor("address", address);
                    pullDataEditor("isBind", "yes");

                    //绑定成功后关闭前面的页面
                    removeTopActivity();
                    removeTopActivity();
                    removeTopActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In type 2, every resume first removes any queued KEY_WHAT step, then queues a disconnect
        // 500 ms later. This also runs on returning from ActivityCertificationTimeOut.
        if(AppStateSendAuxiliary.getInstant().getCertificationType() == 2){
            ULog.i(TAG, "onResume 认证失效 先断开蓝牙连接");
            mCertificationHandler.removeMessages(KEY_WHAT);
            Message msgs = Message.obtain();
            msgs.arg1 = ONRESUME_KEY_BLE_DIS_BLE;
            msgs.what = KEY_WHAT;
            mCertificationHandler.sendMessageDelayed(msgs, 500);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the queued steps and the timeout runnable are removed, so neither runs after the
        // activity is destroyed.
        mCertificationHandler.removeMessages(KEY_WHAT);
        mCertificationHandler.removeCallbacks(certificationRunn);
    }

    /**
     * Parsed from the "settingBind" extra and 0 otherwise. A value of 1 makes the back key only
     * finish when bound and skip removeTopActivity when unbound.
     */
    private int bindHome = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ULog.i(TAG," keyCode="+event.getAction());
        ULog.i(TAG,"----绑定返回键------" + event.getAction());
        // Only the first back event counts (repeat count 0). In type 2, the back key abandons
        // certification.
        if (AppStateSendAuxiliary.getInstant().getCertificationType() != 2) {

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                // Reads the stored flag, not the isBind field, so a bind saved in onClick is seen
                // here. Example: bindHome 0 with "yes" stored calls removeTopActivity three times;
                // bindHome 1 with "no" stored adds nothing.
                if("yes".equals(getDataEditor("isBind"))){
                    if(bindHome == 1){
                        finish();
                    }else{
                        removeTopActivity();
                        removeTopActivity();
                        removeTopActivity();
                    }
                }else{
                    if(bindHome != 1){
                        removeTopActivity();
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            canclSuccessful();
        }
        // super.onKeyDown runs after every branch above, so the base class still handles the key
        // afterwards.
        return super.onKeyDown(keyCode, event);
    }

    private void connectDevice() {
        // Needs the device saved in AppStateSendAuxiliary, which onDiscovered sets. Scanning is
        // stopped before connecting, then KEY_BLE_CERTIFICATION is queued. If the listener or the
        // device is missing, only a log line is written.
        BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
        BluetoothDevice bluetoothDevice = AppStateSendAuxiliary.getInstant().getBluetoothDevice();
        if (btMessageListener != null && bluetoothDevice != null) {
            btMessageListener.stopScanDevice();
            btMessageListener.startConnectDevice(bluetoothDevice);
            Message msg = Message.obtain();
            msg.what = KEY_WHAT;
            msg.arg1 = KEY_BLE_CERTIFICATION;
            mCertificationHandler.sendMessage(msg);
            ULog.i(TAG, "开始认证连接秤 bluetoothDevice.getAddress() = " + bluetoothDevice.getAddress());
        } else {
            ULog.i(TAG, "connectDevice btMessageListener为null 或 bluetoothDevice为null");
        }
    }

    @Override
    public void onDeviceConnected() {
        ULog.i(TAG, " 连接成功,开始下发认证指令");
        // Stores the device id under FieldNames.SHARE_CERTIFICATION_TAG but reads it back with the
        // literal key "share_certification_tag". The bytes sent to the scale are whatever that
        // literal key holds.
        pullDataEditor(FieldNames.SHARE_CERTIFICATION_TAG, UtilsSystem.getDeviceId(getApplicationContext()));
        String userId = getDataEditor("share_certification_tag");
        ULog.i(TAG, "onDeviceConnected userId = " + userId);
        if (userId != null) {
            final byte[] byteImei = HuaweiAccountUtil.String2Bytes(userId);
            ULog.i(TAG, "onDeviceConnected byteImei = " + byteImei);
            // weightDataHandle is a base-class field. Without it no bind command is sent, and the
            // 30 s timeout is left to fire.
            if (weightDataHandle != null) {
                weightDataHandle.sendBindUserCmd(byteImei);
            } else {
                ULog.i(TAG, "onDeviceConnected byteImei null");
            }
        } else {
            ULog.i(TAG, "onDeviceConnected userId null");
        }
    }

    @Override
    public void onScaleWake() {

    }

    @Override
    public void onScaleSleep() {

    }

    @Override
    public void onBindSuccess() {
        // Called when the scale confirms the bind. The work is handed to the handler, which was
        // created with the default constructor on the thread that built this activity, so
        // bindDeviceAddress runs there.
        Message msg = Message.obtain();
        msg.arg1 = KEY_BLE_CERTIFICATION_RESULT;
        msg.what = KEY_WHAT;
        mCertificationHandler.sendMessage(msg);
    }

    private Handler mCertificationHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what KEY_WHAT is handled. An arg1 value not listed below does nothing.
            switch (msg.what) {
                case KEY_WHAT:
                    switch (msg.arg1) {
                        case KEY_BLE_CERTIFICATION: // 连接秤
                            // Closes the earlier wait dialog through its static field before
                            // waitCertification shows a new one and restarts the timer.
                            if (MyDialogCertification.myDialogCertification != null) {
                                MyDialogCertification.myDialogCertification.dismiss();
                                MyDialogCertification.myDialogCertification = null;
                            }
                            waitCertification();
                            break;
                        case KEY_BLE_CERTIFICATION_RESULT: // 返回绑定成功
                            // Success cancels the timeout and every queued step, including a
                            // pending disconnect, then disconnects directly before
                            // bindDeviceAddress stores the bind.
                            mCertificationHandler.removeCallbacks(certificationRunn);
                            mCertificationHandler.removeMessages(KEY_WHAT);
                            ULog.i(TAG, "bindDeviceAddress 返回绑定用户认证成功");
                            BlueToothMessageListener btListener = ApplicationHelper.instance.getBtMsgListener();
                            if (btListener != null) {
                                 btListener.disConnectAndStopScan();
                            }
                            bindDeviceAddress();
                            break;
                        case KEY_BLE_CERTIFICATION_TIME_OUT: // 认证超时
                            // Timeout: clears the pending steps, queues a disconnect in 500 ms,
                            // closes the wait dialog and opens ActivityCertificationTimeOut, whose
                            // initData also disconnects.
                            mCertificationHandler.removeCallbacks(certificationRunn);
                            mCertificationHandler.removeMessages(KEY_WHAT);

                            Message msgTimeOut = Message.obtain();
                            msgTimeOut.arg1 = ONRESUME_KEY_BLE_DIS_BLE;
                            msgTimeOut.what = KEY_WHAT;
                            mCertificationHandler.sendMessageDelayed(msgTimeOut, 500);

                            if (MyDialogCertification.myDialogCertification != null) {
                                MyDialogCertification.myDialogCertification.dismiss();
                                MyDialogCertification.myDialogCertification = null;
                            }
                            startActivity(new Intent(ActivityBindMyDevice.this, ActivityCertificationTimeOut.class));

                            break;
                        case ONRESUME_KEY_BLE_DIS_BLE: // 断开蓝牙连接

                            BlueToothMessageListener onResumeBtMsgListener = ApplicationHelper.instance
                                    .getBtMsgListener();
                            if (onResumeBtMsgListener != null) {
                                onResumeBtMsgListener.disConnectAndStopScan();
                            }
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void onDisConnected() {

    }

    @Override
    public void onDiscovered(BluetoothDevice device) {
        if (device != null) {
            String mac = device.getAddress();
            ULog.i(TAG, "扫描到的设备地址 mac = " + mac);

            // Only a scan result whose MAC equals address starts a connection. The device is saved
            // in AppStateSendAuxiliary so connectDevice can use it later. A null or empty address
            // ignores every result.
            if (address != null && !address.equals("") && address.equals(mac)) {
                BlueToothMessageListener btMessageListener = ApplicationHelper.instance.getBtMsgListener();
                if (btMessageListener != null && device != null) {
                    btMessageListener.stopScanDevice();
                    AppStateSendAuxiliary.getInstant().setBluetoothDevice(device);
                    btMessageListener.startConnectDevice(device);
                }
            }
        }
    }

    /**
     * Posted 30000 ms ahead by waitCertification. Unless success, cancel, dialog dismissal or
     * onDestroy removes it first, it sends KEY_BLE_CERTIFICATION_TIME_OUT.
     */
    private Runnable certificationRunn = new Runnable() {
        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.arg1 = KEY_BLE_CERTIFICATION_TIME_OUT;
            msg.what = KEY_WHAT;
            mCertificationHandler.sendMessage(msg);
        }
    };

    private void waitCertification() {
        // Removing the runnable first keeps only one timeout pending, so each call restarts the 30
        // s window instead of adding another.
        mCertificationHandler.removeCallbacks(certificationRunn);
        mCertificationHandler.postDelayed(certificationRunn, KEY_CERTIFICATION_TIMING); // 注册一个定时器，认证超时就返回
        MyDialogCertification.Builder dialog = new MyDialogCertification.Builder(this);
        dialog.setMessage(getResources().getString(R.string.certification_wait));
        dialog.create().show();
    }

    /**
     * Abandons a type-2 certification: clears the address, the bind flag and both version strings,
     * opens ActivityMain with no searchDeviceType extra, calls stopApp and clearTask, and sets the
     * type back to 1 last.
     */
    private void canclSuccessful() {
        ULog.i(TAG, "canclSuccessful 认证失效,未认证时,点了返回键");
        clearScaaleState();
        pullDataEditor("bleVer", "");
        pullDataEditor("scaleVer", "");

        Intent intent = new Intent(ActivityBindMyDevice.this, ActivityMain.class);
        startActivity(intent);
        stopApp();
        clearTask();

        // 认证类型置为 1
        AppStateSendAuxiliary.getInstant().setCertificationType(1);
    }

    /**
     * Marks no scale as bound by storing an empty address and "no". It is used both on leaving
     * type 2 and on entering type 2 in initData.
     */
    private void clearScaaleState() {
        pullDataEditor("address", "");
        pullDataEditor("isBind", "no");
    }
    /**
     * Stores this.address as bound, then branches on the type. Type 1 opens ActivityMain with
     * searchDeviceType "1" and type 2 finishes; both set the type to 3. Any other type keeps the
     * stored bind and stays on this screen.
     */
    private void bindDeviceAddress(){
        if (MyDialogCertification.myDialogCertification != null) {
            MyDialogCertification.myDialogCertification.dismiss();
            MyDialogCertification.myDialogCertification = null;
        }

        UToast.ShowShort(ActivityBindMyDevice.this, getResources().getString(
                R.string.certification_binded));

        pullDataEditor("address", ActivityBindMyDevice.this.address);
        pullDataEditor("isBind", "yes");
        ULog.i(TAG, "bindDeviceAddress 认证的类型 = " + AppStateSendAuxiliary
                .getInstant().getCertificationType());

        switch (AppStateSendAuxiliary.getInstant().getCertificationType()) {
            case 1: // 初次认证成功, 跳回首页
                ULog.i(TAG, "bindDeviceAddress 初次认证成,跳回首页");
                Intent intent = new Intent(ActivityBindMyDevice.this, ActivityMain.class);
                intent.putExtra("searchDeviceType", "1");
                startActivity(intent);
                stopApp();
                clearTask();
                AppStateSendAuxiliary.getInstant().setCertificationType(3);
                break;
            case 2: // 认证失效, 重新认证成功回到上一页面
                ULog.i(TAG, "bindDeviceAddress 认证失效, 重新认证成功，回到上一页面");
                AppStateSendAuxiliary.getInstant().setCertificationType(3);
                finish();
                break;
            default:
                break;
        }
    }
}
