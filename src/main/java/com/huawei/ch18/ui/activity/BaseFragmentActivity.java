package com.huawei.ch18.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.IBtMessageCallBack;
import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.ble.bean.UnitBean;
import com.belvavex.btlibrary.ble.bean.WeightBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.common.AppStateSendAuxiliary;
import com.huawei.ch18.sqlite.ProviderControversyDao;
import com.huawei.ch18.util.HuaweiAccountUtil;
import com.huawei.ch18.util.UtilsFat;
import com.huawei.ch18.util.UtilsOfficeDataHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every screen: layout template (initLayout → initView → initData → bindEvent), the shared
 * title bar, the "user" preference store, a stack of open screens, and the link to the scale: the
 * screen in front receives the Bluetooth events (IBtMessageCallBack) from ApplicationHelper.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, IBtMessageCallBack {

    private static final String TAG = "BaseFragmentActivity";
    private static final List<Activity> activityStack = new ArrayList<Activity>();

    protected Context mContext;
    protected WeightDataHandle weightDataHandle;
    /** Visitor mode (measuring without a stored user). */
    protected boolean isLoginPattren = false;
    protected View mLeftTextView_rl;
    protected TextView mTitltTextView;
    protected RelativeLayout mActionbarRelativeLayout;
    private View mLeftTextView;
    private final Handler mBaseHandler = new BaseHandler();

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindEvent();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activityStack.add(this);
        weightDataHandle = app().getWeightDataHandler();
        setContentView(initLayout());
        // Screens without the shared title bar leave these null.
        mActionbarRelativeLayout = (RelativeLayout) findViewById(R.id.mainActionbarRrelativeLayout);
        mLeftTextView_rl = findViewById(R.id.mainLeftTextView_rl);
        mLeftTextView = findViewById(R.id.mainLeftTextView);
        mTitltTextView = (TextView) findViewById(R.id.mainTitleTextView);
        initView();
        initData();
        bindEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        app().setCurrentCallBack(this);
        AppStateSendAuxiliary.getInstant().setActivityName(getClass().getName());
        // A bound scale is looked for again; onDiscovered connects it.
        String address = getDataEditor("address");
        BlueToothMessageListener btListener = app().getBtMsgListener();
        if (address != null && !address.equals("") && btListener != null) {
            btListener.startScanDevice();
        }
    }

    @Override
    protected void onDestroy() {
        activityStack.remove(this);
        super.onDestroy();
    }

    private ApplicationHelper app() {
        return (ApplicationHelper) getApplication();
    }

    public void setTitleTextView(String title) {
        mTitltTextView.setText(title);
    }

    public void setLeftTextView(String text) {
        ((TextView) mLeftTextView).setText(text);
    }

    /** The left text takes the title's size, for screens that show their name on the left. */
    public void setLeftTextSize() {
        ((TextView) mLeftTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitltTextView.getTextSize());
    }

    public void setLeftTextViewBackgroup(int resId) {
        mLeftTextView.setBackgroundResource(resId);
    }

    public String getDataEditor(String key) {
        return getSharedPreferences("user", Context.MODE_PRIVATE).getString(key, null);
    }

    public void pullDataEditor(String key, String value) {
        getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Finishes the most recently opened screen that is still open. */
    public void removeTopActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.remove(activityStack.size() - 1).finish();
        }
    }

    /** Finishes every open screen; a screen started just before is not open yet and stays. */
    public void stopApp() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
    }

    public void clearTask() {
        activityStack.clear();
    }

    /**
     * Offers the user's disputed offline readings one at a time (UtilsFat.errorShow); after keep or
     * discard, errorShow sends what 2 and the next one is shown.
     */
    public void showError(String userId) {
        if (userId != null) {
            ProviderControversyDao.queryIdContData(userId, mBaseHandler);
        }
    }

    /** A fat reading with too little muscle mass for an adult asks for a bare-foot measurement. */
    public void dealMeasurePrompt(float fat, float jrl) {
        UtilsOfficeDataHelp.TimeOutCallBack callBack = app().officeDataHelp.timeOutCallBack;
        if (fat > 0 && jrl <= 20 && CustomBean.getCuesBean().getAge() >= 18 && callBack != null) {
            callBack.jrLinvalidData();
        }
    }

    private class BaseHandler extends Handler {
        BaseHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<Map<String, String>> list = (List<Map<String, String>>) msg.obj;
                if (list != null && !list.isEmpty() && !isFinishing()) {
                    UtilsFat.errorShow(BaseFragmentActivity.this, this, unit(), list.get(0), list.size());
                }
            } else if (msg.what == 2) {
                showError((String) msg.obj);
            }
        }
    }

    private String unit() {
        String unit = getDataEditor("unit");
        return unit == null ? "kg" : unit;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    // ---- IBtMessageCallBack: called on Bluetooth threads ----

    @Override
    public void onBluetoothOpened() {
    }

    @Override
    public void onBluetoothClosed() {
    }

    /** Connects the bound scale (pref "address") when the scan finds it. */
    @Override
    public void onDiscovered(BluetoothDevice device) {
        String address = getDataEditor("address");
        BlueToothMessageListener btListener = app().getBtMsgListener();
        if (device != null && address != null && address.equals(device.getAddress()) && btListener != null) {
            btListener.stopScanDevice();
            AppStateSendAuxiliary.getInstant().setBluetoothDevice(device);
            btListener.startConnectDevice(device);
        }
    }

    /**
     * Asks the scale's version, sets its clock, authenticates with the stored certification tag
     * (the one bound in ActivityBindMyDevice), then starts the offline-record polling.
     */
    @Override
    public void onDeviceConnected() {
        final WeightDataHandle handle = weightDataHandle;
        if (handle == null) {
            return;
        }
        handle.sendGetVersion();
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handle.sendSyncSystemClock();
            }
        }, 600);
        final String tag = getDataEditor("share_certification_tag");
        if (tag != null) {
            mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handle.sendAuthCmd(HuaweiAccountUtil.String2Bytes(tag));
                }
            }, 1200);
        }
        UtilsOfficeDataHelp help = app().officeDataHelp;
        help.mHandler.removeCallbacks(help.whereRunn);
        help.mHandler.postDelayed(help.whereRunn, 3000);
    }

    @Override
    public void onDisConnected() {
        UtilsOfficeDataHelp help = app().officeDataHelp;
        help.mHandler.removeCallbacks(help.whereRunn);
        help.stopTimeOutData();
        app().isHaveData = false;
    }

    @Override
    public void onBindSuccess() {
    }

    @Override
    public void onClearBindUser() {
    }

    @Override
    public void onAuthSuccess() {
        AppStateSendAuxiliary.getInstant().getCertificationState(true);
        AppStateSendAuxiliary.getInstant().sendCertificationState();
    }

    @Override
    public void onAuthFailed() {
        AppStateSendAuxiliary.getInstant().getCertificationState(false);
        AppStateSendAuxiliary.getInstant().sendCertificationState();
    }

    @Override
    public void onReceiveSha256PkgOne() {
    }

    @Override
    public void onReceiveSha256PkgTwo() {
    }

    @Override
    public void onWeightOverLoad() {
    }

    @Override
    public void onWeightMeasureResult(WeightBean tWeightBean) {
    }

    /** A logged-in user's reading is computed and stored; visitor readings are ActivityMain's. */
    @Override
    public void onFatMeasureResult(FatResultBean fatResultBean) {
        if (!isLoginPattren && CustomBean.getCuesBean().getUid() > 0 && fatResultBean.getWeight() != 0) {
            UtilsFat.getUserMeasureFatValue(this, this, fatResultBean, app().mBuilderEx, unit());
        }
    }

    @Override
    public void onFatMeasureError(int errorCode) {
    }

    /**
     * One stored reading for the user asked in whereGetOfficeData. A 1.5 s quiet time after the
     * last one ends the download (UtilsOfficeDataHelp.officeDataRunn).
     */
    @Override
    public void onReceiveHistoryRecord(FatResultBean fatResultBean) {
        ApplicationHelper app = app();
        app.officeDataHelp.stopTimeOutData();
        if (app.userGeiHisId == null || app.userGeiHisId.equals("-1")) {
            return;
        }
        String time = String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", fatResultBean.getYear(),
                fatResultBean.getMonth(), fatResultBean.getDate(), fatResultBean.getHour(),
                fatResultBean.getMinute(), fatResultBean.getSecond());
        UtilsFat.asOfflineFatValue(this, app.mBuilderEx, fatResultBean, unit(), time, app.userGeiHisId);
        app.isOfficeData = true;
        app.officeDataHelp.stopOfficeTimeOutData();
        app.officeDataHelp.startOfficeTimeOutData();
    }

    @Override
    public void onHistoryUploadDone() {
        ApplicationHelper app = app();
        app.officeDataHelp.stopTimeOutData();
        app.officeDataHelp.stopOfficeTimeOutData();
        // as the stopped timers would: the next poll of UtilsOfficeDataHelp asks the scale again
        app.isHaveData = false;
        if (app.isOfficeData) {
            showError(app.userGeiHisId);
        }
        if (app.officeDataHelp.timeOutCallBack != null) {
            app.officeDataHelp.timeOutCallBack.officeDataCallBack();
        }
    }

    @Override
    public void onGotLastRecordEmpty() {
        app().officeDataHelp.stopTimeOutData();
    }

    @Override
    public void onGotAlarm(AlarmClockBean alarmClockBean) {
    }

    @Override
    public void onGotScaleClock(int year, int month, int day, int hour, int min, int second, int week) {
    }

    /** Stores the versions that UtilsScale.checkOta and the system screens read. */
    @Override
    public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer) {
        ULog.i(TAG, "scale version ble=" + bleVer + " scale=" + scaleVer);
        pullDataEditor("bleVer", String.valueOf(bleVer));
        pullDataEditor("scaleVer", String.valueOf(scaleVer));
    }

    @Override
    public void onSetClockAck() {
    }

    @Override
    public void onScaleSleep() {
    }

    @Override
    public void onScaleWake() {
    }

    @Override
    public void onLowPower() {
    }

    /** The scale's unit (also one changed on the scale) becomes the app's unit, as the settings switch stores it. */
    @Override
    public void onUnitSet(WeightDataHandle.WeightUnit weightUnit) {
        String unit = weightUnit == WeightDataHandle.WeightUnit.UNIT_KG ? "kg" : getString(R.string.user_info_weight_unit_ft);
        UnitBean.unitChage ^= !unit.equals(unit());
        UnitBean.unit = unit;
        pullDataEditor("unit", unit);
    }

    @Override
    public void onBleVersionGot(int bleversion) {
    }

    @Override
    public void onUpgradeResponse(int ack, boolean isPermited) {
    }

    @Override
    public void onUpgradeResult(int ack, int pkgIndex) {
    }

    @Override
    public void onOtaUpgradeReady(boolean isReady) {
    }

    @Override
    public void onListUpdate() {
    }
}
