/*
 * Sets up the Android application object and bridges scale Bluetooth events to whichever screen is
 * listening. onCreate sets the font, the static instance and the context, logs device and display
 * details, and prepares the asset and SQLCipher databases. Hook methods from the base class create
 * the weight handler, Bluetooth listener and algorithm builder, initialise storage and HTTP, and
 * pick the server URL for each build mode. Events raised by WeightDataHandle arrive at
 * btMsgCallBack, are logged, and are forwarded to the single callback set through
 * setCurrentCallBack.
 */
package com.huawei.ch18;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.belvavex.btlibrary.BaseApplication;
import com.belvavex.btlibrary.ble.IBtMessageCallBack;
import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.ble.bean.WeightBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.ble.bluetooth.IWeightMessageCallBack;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.util.AppExceptionHandler;
import com.belvavex.btlibrary.util.ULog;
import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.huawei.ch18.common.AppStateSendAuxiliary;
import com.huawei.ch18.model.ModeAppInfo;
import com.huawei.ch18.net.BTHttp;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;
import com.huawei.ch18.util.AssetsDatabaseManager;
import com.huawei.ch18.util.Conn;
import com.huawei.ch18.util.PP;
import com.huawei.ch18.util.UtilsOfficeDataHelp;
import com.huawei.ch18.util.UtilsPackage;
import com.huawei.ch18.util.UtilsSystem;

import net.sqlcipher.database.SQLiteDatabase;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ApplicationHelper extends BaseApplication {


    private final String TAG        = "ApplicationHelper";

    public boolean      isBindSearch = false;     //是否绑定搜索页面
    public boolean      isSleep      = false;      //设备是否进入了睡眠
    public boolean      isQuryHistory      = false;     //是否开始请求历史数据
    public boolean      mFamilyQuery = false;       //是否查询家庭账号下的用户

    /**
     * Static handle to the running application; it stays null until onCreate assigns it.
     */
    public static ApplicationHelper instance;
    public ProviderFatOpenHelper    mProviderFatOpenHelper; //fat数据库
    public UtilsOfficeDataHelp officeDataHelp;
    public int unit                 = 1;
    public boolean isUpdate         = true;
    public boolean                  isAddFimaly       = false;//是否重新添加了家庭成员

    /**
     * Stays null until initBluetoothListener runs, so getWeightDataHandler returns null before
     * that point.
     */
    private WeightDataHandle weightDataHandler = null;
    private BlueToothMessageListener btMsgListener;
    public  CsAlgoBuilderEx mBuilderEx;
    /**
     * Holds the outcome of the most recent Authorize call made in onSDKAuthResult.
     */
    private boolean sdkAuthResult = false;
    /**
     * The one receiver for forwarded scale events; each forwarding method checks it for null, so
     * events arriving before any screen registers are logged and dropped.
     */
    private IBtMessageCallBack btMessageCallBack = null;

    /**
     * Static and assigned only after super.onCreate() returns, so getContext() yields null to any
     * code that calls it earlier.
     */
    private static Context mContext;         //上下文

    public static Context getContext() {
        return mContext;
    }
    public ModeAppInfo updateInfo;   //升级实体信息

    public ModeAppInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(ModeAppInfo updateInfo) {
        this.updateInfo = updateInfo;
    }
    /**
     * Public flags and ids shared across screens; this class only declares them and never reads or
     * writes them after their initial values.
     */
    public boolean isOfficeData = false;
    public boolean isHaveData = false;
    public boolean isUserTo = false;
    public String userGeiHisId = "-1";
    public String timeGeiHis = "";

    @Override
    public void onCreate() {
        // Calligraphy's default font is configured before anything else in startup.
        setTextStyle();
        // Assigned before super.onCreate() so the static instance is already set while the
        // superclass initialisation runs.
        instance = this;
        super.onCreate();

        updateInfo = new ModeAppInfo();
        // The display metrics below are gathered only for the diagnostic log line that follows.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager mWindowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        mWindowManager.getDefaultDisplay().getMetrics(metric);   //获取像素点
        float density = metric.density;     // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
        float scaledDensity = metric.scaledDensity; // 显示尺寸的缩放因子
        int heightPixels = metric.heightPixels; // 屏幕高度（像素）
        int widthPixels = metric.widthPixels;   // 屏幕宽度（像素）
        mContext = getApplicationContext();

        ULog.w(TAG,"应用名称 = " + UtilsPackage.getApplicationName(getApplicationContext()) +
                " 系统语言 = " + UtilsPackage.isZh(getApplicationContext()) +
                " 获取手机型号 = " + "" + Build.MODEL + " SDK = " + Build.VERSION.SDK +
                " = 系统版本号 = " + Build.VERSION.RELEASE +
                " APP版本号 = " + UtilsPackage.getVersion(this)  +
                " = APP版本名 = " + UtilsPackage.getVersionName(this) +
                " density = " + density +
                " densityDpi " + densityDpi +
                " scaledDensity = " +scaledDensity +
                " heightPixels = " + heightPixels +
                " widthPixels = " + widthPixels +
        " imei " + UtilsSystem.getDeviceId(mContext));

        // Uses getContext(), so it has to stay after mContext is assigned or it would receive
        // null.
        AssetsDatabaseManager.initManager(getContext());
        // SQLCipher's native libraries must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(getContext()); //sdcard数据库

        initImageLoader();
        AppStateSendAuxiliary.getInstant().initAppState();
    }

    @Override
    protected void initVirtualBLE(){
        // initBluetoothListener also creates a CsAlgoBuilderEx, so whichever hook runs last owns
        // mBuilderEx, and that instance is the one onSDKAuthResult authorises.
        mBuilderEx = new CsAlgoBuilderEx();
    }



    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_UI_HIDDEN means the app's UI is no longer visible; the null check covers the
        // case where initBluetoothListener has not yet created the listener.
        if (level == TRIM_MEMORY_UI_HIDDEN && null != btMsgListener) {
            ULog.e(TAG, "application to the background.");
            btMsgListener.delayDisconnectAndStopScan();
        }
    }

    @Override
    protected void initBluetoothListener() {

        officeDataHelp = new UtilsOfficeDataHelp();
        mBuilderEx = new CsAlgoBuilderEx();
        // The handler reports every device event to btMsgCallBack, and the listener wraps the
        // handler, which connects the device side to the forwarding adapter.
        weightDataHandler = new WeightDataHandle(btMsgCallBack);
        btMsgListener = BlueToothMessageListener.getInstance(this, weightDataHandler);
    }

    /**
     * 获取体重数据处理器。
     *
     * @return
     */
    public WeightDataHandle getWeightDataHandler() {
        return weightDataHandler;
    }

    /**
     * 获取体重消息监听器。
     *
     * @return
     */
    public BlueToothMessageListener getBtMsgListener() {
        return btMsgListener;
    }



    /**
     * 设置当前回调。
     *
     * @param callBack
     */
    public void setCurrentCallBack(IBtMessageCallBack callBack) {
        // Passing null leaves the previous callback in place, so a registered callback can only be
        // replaced, never cleared, through this method.
        if (null != callBack) {
            this.btMessageCallBack = callBack;
        }
    }


    /**
     * Adapter between WeightDataHandle and the current IBtMessageCallBack; most methods log the
     * event and forward it unchanged.
     */
    IWeightMessageCallBack btMsgCallBack = new IWeightMessageCallBack() {

        @Override
        public void onDisConnected() {
            ULog.i(TAG, "device disconnected.");
            if (null != btMessageCallBack) {
                btMessageCallBack.onDisConnected();
            }
        }

        @Override
        public void writeData(final byte[] sendData) {
            StringBuilder bytesSb = new StringBuilder();
            for (byte b : sendData) {
                // Masking with 0xFF keeps negative bytes from being sign-extended: byte -1 prints
                // as "ff" instead of "ffffffff". There is no zero padding, so 0x0A prints as "a".
                bytesSb.append(Integer.toHexString(b & 0xFF)).append(" ");
            }
            ULog.d(TAG, "write data to device : " + bytesSb);

            // Each write runs on a new thread that waits 100 ms before handing the bytes to the
            // listener. Two calls made within that window each get their own thread, and this code
            // does not order their writes.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the stack trace; the write still goes ahead
                        // without the full delay.
                        e.printStackTrace();
                    }
                    // Uses the listener created in initBluetoothListener, which must have run
                    // before the device can ask for a write.
                    btMsgListener.writeToDevice(sendData);
                }
            }.start();
        }

        @Override
        public void onDiscovered(BluetoothDevice device) {
            // getName() can return null for devices that advertise no name; string concatenation
            // then logs "null" and nothing fails.
            ULog.i(TAG, "found device, deviceName:" + device.getName() + ", mac is :" + device.getAddress());
            if (null != btMessageCallBack) {
                btMessageCallBack.onDiscovered(device);
            }
        }

        @Override
        public void onDeviceConnected() {
            ULog.i(TAG, "receive device connected.");
            if (null != btMessageCallBack) {
                btMessageCallBack.onDeviceConnected();
            }
        }

        @Override
        public void onScaleWake() {
            ULog.i(TAG, "receive device.");
            if (null != btMessageCallBack) {
                btMessageCallBack.onScaleWake();
            }
        }

        @Override
        public void onScaleSleep() {
            ULog.i(TAG, "receive device sleep.");
            if (null != btMessageCallBack) {
                btMessageCallBack.onScaleSleep();
            }
        }

        @Override
        public void onAuthFailed() {
            ULog.i(TAG, "onAuthFailed");
            if (null != btMessageCallBack) {
                btMessageCallBack.onAuthFailed();
            }
        }

        @Override
        public void onAuthSuccess() {
            ULog.i(TAG, "onAuthSuccess");
            if (null != btMessageCallBack) {
                btMessageCallBack.onAuthSuccess();
            }
        }

        @Override
        public void onBindSuccess() {
            ULog.i(TAG, "onBindSuccess");
            if (null != btMessageCallBack) {
                btMessageCallBack.onBindSuccess();
            }
        }


        @Override
        public void onReceiveSha256PkgOne() {
            ULog.i(TAG, "onReceiveSha256PkgOne");
            if (null != btMessageCallBack) {
                btMessageCallBack.onReceiveSha256PkgOne();
            }
        }

        @Override
        public void onReceiveSha256PkgTwo() {
            ULog.i(TAG, "onReceiveSha256PkgTwo");
            if (null != btMessageCallBack) {
                btMessageCallBack.onReceiveSha256PkgTwo();
            }
        }

        @Override
        public void onGotAlarm(AlarmClockBean alarmBean) {
            ULog.i(TAG, "获取到闹钟信息，：" + alarmBean.toString());
            if (null != btMessageCallBack) {
                ULog.i(TAG,"-------回传闹钟------");
                btMessageCallBack.onGotAlarm(alarmBean);
            }else{
                // Reached only when no screen has registered, so this log always shows null.
                ULog.i(TAG,"-------btMessageCallBack------" + btMessageCallBack); //为空
            }
        }

        @Override
        public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer) {
            ULog.i(TAG, "获取到秤版本信息：ble版本：" + bleVer + ",秤固件版本：" + scaleVer + ",系数固件：" + coefficientVer + ",算法固件："
                    + arithmeticVer);
            if (null != btMessageCallBack) {
                btMessageCallBack.onGotScaleVersion(bleVer, scaleVer, coefficientVer, arithmeticVer);
            }
        }

        @Override
        public void onGotScaleClock(int year, int monty, int day, int hour, int minute, int second, int week) {
            // Values are logged and forwarded as the handler passes them, without any date
            // validation or conversion.
            ULog.i(TAG, "获取到时钟信息：" + year + "-" + monty + "-" + day + " :" + hour + ":" + minute + ":" + second
                    + " 周几--=" + week);
            if (null != btMessageCallBack) {
                btMessageCallBack.onGotScaleClock(year, monty, day, hour, minute, second, week);
            }
        }


        @Override
        public void onFatMeasureResult(FatResultBean fatResultBean) {
            ULog.i(TAG, "接收到脂肪测量结果：" + fatResultBean.toString());
            if (null != btMessageCallBack) {
                btMessageCallBack.onFatMeasureResult(fatResultBean);
            }
        }

        @Override
        public void onWeightMeasureResult(WeightBean weightBean) {
            ULog.i(TAG, "接收到体重测量数据：" + weightBean.toString());
            if (null != btMessageCallBack) {
                btMessageCallBack.onWeightMeasureResult(weightBean);
            }
        }

        @Override
        public void onWeightOverLoad() {
            ULog.i(TAG, "重量过载");
            if (null != btMessageCallBack) {
                btMessageCallBack.onWeightOverLoad();
            }
        }

        // Forwarded without logging, as are onUnitSet, onBluetoothOpened, onBluetoothClosed and
        // onBleVersionGot.
        @Override
        public void onGotLastRecordEmpty() {
            if (null != btMessageCallBack) {
                btMessageCallBack.onGotLastRecordEmpty();
            }
        }

        @Override
        public void onUnitSet(WeightDataHandle.WeightUnit unit) {
            if (null != btMessageCallBack) {
                btMessageCallBack.onUnitSet(unit);
            }
        }

        @Override
        public void onReceiveHistoryRecord(FatResultBean fatResultBean) {
            ULog.i(TAG, "获取到历史数据：" + fatResultBean.toString());
            if (null != btMessageCallBack) {
                btMessageCallBack.onReceiveHistoryRecord(fatResultBean);
            }
        }

        @Override
        public void onUpgradeResponse(int pkgNo, boolean status) {
            ULog.i(TAG, "版本包更新返回：" + pkgNo);
            if (null != btMessageCallBack) {
                btMessageCallBack.onUpgradeResponse(pkgNo, status);
            }
        }

        @Override
        public void onUpgradeResult(int val, int versionCode) {
            ULog.i(TAG, "更新结果：" + val);
            if (null != btMessageCallBack) {
                btMessageCallBack.onUpgradeResult(val, versionCode);
            }
        }

        @Override
        public void onOtaUpgradeReady(boolean status) {
            ULog.i(TAG, "ota 升级已准备OK");
            if (null != btMessageCallBack) {
                btMessageCallBack.onOtaUpgradeReady(status);
            }
        }

        @Override
        public void onHistoryUploadDone() {
            ULog.i(TAG, "接收到历史完毕信号");
            if (null != btMessageCallBack) {
                btMessageCallBack.onHistoryUploadDone();
            }
        }

        @Override
        public void onListUpdate() {
            ULog.i(TAG, "onListUpdate");
            if (null != btMessageCallBack) {
                btMessageCallBack.onListUpdate();
            }
        }

        @Override
        public void onClearBindUser() {

        }

        @Override
        public void onLowPower() {
            ULog.i(TAG, "设备低电");
            if (null != btMessageCallBack) {
                btMessageCallBack.onLowPower();
            }
        }

        @Override
        public void onFatMeasureError(int val) {
            ULog.i(TAG, "脂肪测量出错");
            if (null != btMessageCallBack) {
                btMessageCallBack.onFatMeasureError(val);
            }
        }

        @Override
        public void onSetClockAck() {
            ULog.i(TAG, "设置闹钟响应消息");
            if (null != btMessageCallBack) {
                btMessageCallBack.onSetClockAck();
            }
        }

        @Override
        public void onBluetoothOpened() {
            if (null != btMessageCallBack) {
                btMessageCallBack.onBluetoothOpened();
            }
        }

        @Override
        public void onBluetoothClosed() {
            if (null != btMessageCallBack) {
                btMessageCallBack.onBluetoothClosed();
            }
        }

        @Override
        public void onBleVersionGot(int bleVersion) {
            if (null != btMessageCallBack) {
                btMessageCallBack.onBleVersionGot(bleVersion);
            }

        }

        @Override
        public void onSDKAuthResult(byte[] encryptData) {

            // Passes the encrypted payload from the scale to the algorithm SDK's Authorize and
            // keeps the boolean result in sdkAuthResult.
            sdkAuthResult = mBuilderEx.Authorize(encryptData);
            if (sdkAuthResult) {
                ULog.i(TAG, "SDK auth successful.");
                // Success is reported to the screen as onDeviceConnected, so the UI gets a
                // connected event both here and from the direct onDeviceConnected forward.
                if (null != btMessageCallBack) {
                    btMessageCallBack.onDeviceConnected();
                }
            } else {
                // Failure is only logged; the registered callback receives no event in this
                // branch.
                ULog.e(TAG, "SDK auth failed. please check the sdk or ota version.");
            }
        }
    };

    private void setTextStyle() {
        // Sets the default font for text views to the asset font under fonts/heiti.ttf and reads
        // per-view overrides from the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/heiti.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );
    }


    @Override
    protected void initBtDbUtils() {
        // The base implementation runs first, then the app's own storage helper PP is initialised.
        super.initBtDbUtils();
        PP.init();
    }

    @Override
    protected void initBtHttp() {
        // The base implementation runs first, then the app-specific BTHttp client is initialised.
        super.initBtHttp();
        BTHttp.init();
    }


    @Override
    protected void onProductMode() {
        // Production and preproduction both point Conn at the PUBLISH endpoints.
        Conn.initURL(Conn.HOTA_MODEL.PUBLISH);
    }

    @Override
    protected void onPreproductMode() {
        Conn.initURL(Conn.HOTA_MODEL.PUBLISH);
    }

    @Override
    protected void onDebugMode() {
        Conn.initURL(Conn.HOTA_MODEL.DEBUG);
        // Only debug builds install AppExceptionHandler in addition to selecting the DEBUG
        // endpoints.
        AppExceptionHandler.create(this);
    }

    @Override
    protected void onTestMode() {
        // Test builds use the TEST endpoints and add nothing else.
        Conn.initURL(Conn.HOTA_MODEL.TEST);
    }


}
