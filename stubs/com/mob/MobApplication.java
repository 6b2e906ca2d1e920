/*
 * Stand-in for the ShareSDK/Mob base application class (com.mob.MobApplication), which no registry serves.
 * It is a plain Application that hands its context to the MobSDK stand-in, as the SDK's base class does.
 */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
