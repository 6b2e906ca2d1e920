/*
 * Relays the system's screen-on, screen-off and user-present broadcasts to a single listener
 * through a receiver registered on the stored context. begin sets the listener and registers the
 * receiver. unregisterListener must then be called on the same object to stop delivery.
 */
package com.huawei.ch18.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on/off and unlock to a ScreenStateListener while registered.
 */
public class ScreenListener {
    private Context mContext;
    private ScreenStateListener mListener;
    /**
     * Broadcasts reach this receiver on the main thread. begin sets mListener before it registers
     * the receiver, so the listener is already set whenever this runs.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mListener.onUserPresent();
            }
        }
    };

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public ScreenListener(Context context) {
        mContext = context;
    }

    public void begin(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so call
     * this only after begin.
     */
    public void unregisterListener() {
        mContext.unregisterReceiver(mReceiver);
    }
}
