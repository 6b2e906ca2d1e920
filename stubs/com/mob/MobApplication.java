/*
 * Stand-in for the ShareSDK/Mob base application class (com.mob.MobApplication), which no registry serves.
 * It is a plain Application; the SDK's own set-up is not rebuilt.
 */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
