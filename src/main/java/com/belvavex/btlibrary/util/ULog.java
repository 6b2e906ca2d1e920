/*
 * Queues log4j writes onto one background thread so callers do not wait for file output. Each of
 * the five level methods checks the static logMode first and drops the message when its level is
 * below the mode; the rest go to a Runnable that fetches the logger for the tag, configuring log4j
 * on the first fetch. The single-thread executor runs tasks in order, so messages keep their call
 * order and these methods run the one-time setup only once.
 */
package com.belvavex.btlibrary.util;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class ULog
{
    private static ExecutorService logService = Executors.newSingleThreadExecutor();
    
    /**
     * A higher mode drops more levels; MODE_PRODUCT at 6 is above every level, so it drops all
     * messages.
     */
    public final static int MODE_VERBOSE = 1;
    public final static int MODE_DEBUG = 2;
    public final static int MODE_INFO = 3;
    public final static int MODE_WARM = 4;
    public final static int MODE_ERROR = 5;
    public final static int MODE_PRODUCT = 6;
    
    public static boolean isConfigured = false;
    
    /**
     * mode
     */
    private static int logMode = MODE_INFO;
    
    
    private ULog() {}
    
    /**
     * mode
     * @param model
     */
    public static void setLogMode(int model) {
        logMode = model;
    }  
	
    /**
     * verbose
     * @param tag 
     * @param msg 
     */
    public static void v(final String tag, final String msg) {
        if(logMode <= MODE_VERBOSE) {
            logService.execute(new Runnable() {
                
                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    // Verbose messages are written at log4j DEBUG level, the same as d.
                    LOGGER.debug(msg);
                }
            });
        } 
    }
    
    
    /**
     * debug
     * @param tag 
     * @param msg
     */
    public static void d(final String tag, final String msg) {
        if(logMode <= MODE_DEBUG) {
            logService.execute(new Runnable() {

                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.debug(msg);
                }
            });
        } 
    }
    
    
    /**
     * info
     * @param tag 
     * @param msg
     */
    public static void i(final String tag, final String msg) {
        // The thread id is read here, before the hop to the executor, so it names the calling
        // thread; the prefix is built even when the message is then dropped.
        final String msgTemp = Thread.currentThread().getId()+"   ###    "+msg;
        if(logMode <= MODE_INFO) {
            logService.execute(new Runnable() {

                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.info(msgTemp);
                }
            });
        }
    }
    
    
    /**
     * warning
     * @param tag 
     */
    public static void w(final String tag, final String msg) {
        if(logMode <= MODE_WARM) {
            logService.execute(new Runnable() {

                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.warn(msg);
                }
            });
        } 
    }
    
    
    /**
     * error
     * @param tag 
     * @param msg 
     */
    public static void e(final String tag, final String msg) {
        if(logMode <= MODE_ERROR) {
            logService.execute(new Runnable() {

                @Override
                public void run() {
                    Logger LOGGER = getLogger(tag);
                    LOGGER.error(msg);
                }
            });
        }
    }
    
    
    /**
     * Configures log4j on first use and returns the logger for the tag (root logger if empty).
     */
    private static Logger getLogger(String tag) {
        if(!isConfigured) {
            Log4jConfigure.configure();
            isConfigured = true;
        }
        Logger logger;
        // Null and empty tags both map to the root logger.
        if(TextUtils.isEmpty(tag)){
            logger = Logger.getRootLogger();
        } else {
            logger = Logger.getLogger(tag);
        }
        return logger;
    }
}
