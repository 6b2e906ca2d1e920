/*
 * Puts itself in front of the JVM-wide default uncaught-exception handler and forwards every crash
 * to the handler that was installed before it, so existing crash behaviour is kept after the log
 * line.
 */
package com.belvavex.btlibrary.util;

import android.content.Context;
import android.util.Log;

/**
 * Crash handler: logs an uncaught exception with its thread, then hands it to the previous handler.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppExceptionHandler";
    private final Thread.UncaughtExceptionHandler previous;

    private AppExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /**
     * Reads the current default before replacing it, which keeps the old handler in the chain.
     * Calling create twice wraps the first instance, and each crash is then logged twice.
     */
    public static AppExceptionHandler create(Context context) {
        AppExceptionHandler handler = new AppExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(handler);
        return handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ULog.e(TAG, "uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(ex));
        // With no earlier handler, nothing runs after the log line.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
