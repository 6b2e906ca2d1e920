/*
 * Android application base that sets the log level and Bluetooth setup from AppConfig.mode at
 * startup, then runs database and network setup, with each step left as a hook for subclasses.
 * onCreate fixes the order: super.onCreate, then the mode dispatch (one Bluetooth init hook plus
 * one per-mode hook), then initBtDbUtils, then initBtHttp. Every hook except initBtDbUtils has an
 * empty body here.
 */
package com.belvavex.btlibrary;

import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.EncryptUtil;
import com.belvavex.btlibrary.util.ULog;
import com.mob.MobApplication;

public class BaseApplication extends MobApplication {

    @Override
    public void onCreate() {
        // MobApplication's own setup runs first, so every hook below runs after it.
        super.onCreate();
        initFunctionByAppConfig();
        // Runs after the mode hooks, so a subclass's Bluetooth listener setup happens before
        // EncryptUtil.init.
        initBtDbUtils();
        initBtHttp();
    }

    /**
     * 根据运行模式设置日志级别并调用对应的初始化逻辑。
     * 版本开关、配置集中处理
     */
    private void initFunctionByAppConfig() {
        // PRODUCT and AUTO_TEST log at MODE_PRODUCT, the rest at MODE_DEBUG. AUTO_TEST calls
        // initVirtualBLE instead of initBluetoothListener. Unlisted modes skip both.
        switch (AppConfig.mode) {
            case PRODUCT:
                ULog.setLogMode(ULog.MODE_PRODUCT);
                initBluetoothListener();
                onProductMode();
                break;
            case PRE_PRODUCT:
                ULog.setLogMode(ULog.MODE_DEBUG);
                initBluetoothListener();
                onPreproductMode();
                break;
            case DEBUG:
                ULog.setLogMode(ULog.MODE_DEBUG);
                initBluetoothListener();
                onDebugMode();
                break;
            case TEST:
                ULog.setLogMode(ULog.MODE_DEBUG);
                initBluetoothListener();
                onTestMode();
                break;
            case AUTO_TEST:
                ULog.setLogMode(ULog.MODE_PRODUCT);
                initVirtualBLE();
                break;
            default:
                break;
        }
    }

    /**
     * 运行在正式版，供子类重写
     */
    protected void onProductMode() {

    }

    /**
     * Pre-product counterpart of onProductMode, called only for PRE_PRODUCT.
     */
    protected void onPreproductMode() {

    }

    /**
     * 运行在debug包，供子类重写
     */
    protected void onDebugMode() {

    }

    /**
     * 运行在test模式，供子类重写
     */
    protected void onTestMode() {

    }

    /**
     * 初始化蓝牙监听逻辑，供子类重写
     */
    protected void initBluetoothListener() {

    }

    /**
     * 初始化蓝牙模拟，供子类重写
     */
    protected void initVirtualBLE() {

    }

    /**
     * 初始化imageLoader, 供子类实现
     */
    protected void initImageLoader() {
    }

    /**
     * 初始化数据库，供子类实现
     */
    protected void initBtDbUtils() {
        // A subclass that overrides initBtDbUtils should call super to keep this initialisation.
        EncryptUtil.init();
    }

    /**
     * 初始化网络框架
     */
    protected void initBtHttp() {

    }


}
