/*
 * Stand-in for MobSDK's context holder (com.mob.MobSDK), which no registry serves: MobApplication
 * hands it the application context, and the ShareSDK stand-in reads it.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
