/*
 * Sets up log4j file logging through LogConfigurator, writing to external storage when it is
 * mounted and to the app's internal files directory otherwise. Files roll over at 2 MB with up to
 * five backups, flush on every write, and keep DEBUG and above in a tab-separated date, level,
 * category and message pattern. Any failure is written to logcat and the configurator is marked
 * for reset instead of being rethrown.
 */
package com.belvavex.btlibrary.util;

import android.os.Environment;
import android.util.Log;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;

public class Log4jConfigure {

    private static final String TAG = "Log4jConfigure";
    private static final int MAX_FILE_SIZE = 1024 * 1024 * 2;
    private static final String PACKAGE_NAME = "com.huawei.ch18";
    private static final String DEFAULT_LOG_DIR = "/huaweiCH18/Log/";
    private static final String DEFAULT_LOG_FILE_NAME = "app.log";

    
    public static void configure(String logFileName) {
        LogConfigurator logConfigurator = new LogConfigurator();
        try {
            // Mount state is checked on each call, so two calls can pick different locations.
            if(isSdcardMounted()) {
                logConfigurator.setFileName(Environment.getExternalStorageDirectory() + DEFAULT_LOG_DIR + logFileName);
            } else {
                logConfigurator.setFileName("//data//data//" + PACKAGE_NAME + "//files" + File.separator + logFileName);
            }
            logConfigurator.setMaxBackupSize(5);
            logConfigurator.setMaxFileSize(MAX_FILE_SIZE);
            logConfigurator.setImmediateFlush(true);
            logConfigurator.setRootLevel(Level.DEBUG);
            logConfigurator.setFilePattern("%d\t%p/%c:\t%m%n");
            logConfigurator.configure();
            Log.i(TAG, "Log4j config finish");
        } catch (Throwable e) {
            // Throwable is caught, so even errors raised while configuring never reach the caller.
            logConfigurator.setResetConfiguration(true);
            Log.e(TAG, "Log4j config error, use default config. Error:" + e);
        }
    }
    
    
    public static void configure() {
        Log4jConfigure.configure(DEFAULT_LOG_FILE_NAME);
    }

    
    private static boolean isSdcardMounted() {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

}
