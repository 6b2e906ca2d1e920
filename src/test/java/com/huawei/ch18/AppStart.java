package com.huawei.ch18;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.huawei.ch18.sim.UpdateServer;
import com.huawei.ch18.ui.activity.ActivityLogo;
import com.huawei.ch18.ui.activity.ActivityPermissionRequst;
import com.huawei.ch18.ui.activity.ActivityTerms;
import com.huawei.ch18.ui.activity.ActivityWelcome;
import com.huawei.ch18.util.Conn;
import com.huawei.ch18.view.MyUpdateAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric as the app's host creates the application, starts the launcher as the system
 * does, grants the permissions as a user taps "allow", and lets the app's own code navigate, with a user's taps on
 * terms and welcome. Each screen reached is reported with a screenshot under target/screens/.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        int n = 0;
        Activity screen = launch();
        report(screen, ++n);
        screen = grantPermissions(screen);
        report(screen, ++n);
        screen = leaveSplash(screen);
        report(screen, ++n);
        screen = acceptTerms(screen);
        report(screen, ++n);
        screen = finishWelcome(screen);
        report(screen, ++n);
    }

    /**
     * Points the update server setting at this machine, then starts the launcher activity: with
     * -Dch18.update=CH18_Vx.y.z at the update server stand-in offering that version, otherwise at a closed port.
     */
    static Activity launch() throws IOException {
        String offered = System.getProperty("ch18.update", "");
        if (!offered.isEmpty()) {
            UpdateServer server = UpdateServer.start(offered, new byte[64 * 1024]);
            Conn.HOTA_URL = server.getCheckUrl();
            Conn.HOTA_REPORT_URL = server.getReportUrl();
        } else {
            try (ServerSocket closed = new ServerSocket(0)) {
                Conn.HOTA_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/checkEx.action";
            }
        }
        // the phone's device id (a phone has one: the host's part)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityPermissionRequst.class);
        return Robolectric.buildActivity(ActivityPermissionRequst.class, main).setup().get();
    }

    /** The user taps "allow" on the system's permission dialog, when the app shows it. */
    static Activity grantPermissions(Activity permissionScreen) {
        ShadowActivity.PermissionsRequest request = shadowOf(permissionScreen).getLastRequestedPermission();
        if (request == null) {
            return next(permissionScreen);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        permissionScreen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return next(permissionScreen);
    }

    /**
     * Lets the splash's own timer run out (at least 3 s) while its update check finishes; when the splash offers a new
     * version, reports its update dialog and the user taps cancel.
     */
    static Activity leaveSplash(Activity splash) throws Exception {
        // the check asks the server in real time: its answer reaches the splash before the splash's clock runs on
        Field resulted = ActivityLogo.class.getDeclaredField("isResulted");
        Field finished = ActivityLogo.class.getDeclaredField("isCheckFinished");
        resulted.setAccessible(true);
        finished.setAccessible(true);
        for (int i = 0; i < 500 && !resulted.getBoolean(splash) && !finished.getBoolean(splash); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 3000 : 200));
            MyUpdateAppDialog dialog = MyUpdateAppDialog.myUpdateAppDialog;
            if (dialog != null && dialog.isShowing()) {
                report(dialog.getWindow().getDecorView(), "update dialog", "2-UpdateDialog");
                dialog.findViewById(R.id.tv_updateapp_negativeButton).performClick();
            }
            Intent intent = shadowOf(splash).peekNextStartedActivity();
            if (intent != null) {
                return next(splash);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the splash did not move on");
    }

    /** The user ticks the terms box and taps next. */
    static Activity acceptTerms(Activity terms) {
        terms.findViewById(R.id.termsSelector_cb).performClick();
        terms.findViewById(R.id.termsNext_tv).performClick();
        return next(terms);
    }

    /** The user swipes to the last guide page and taps start. */
    static Activity finishWelcome(Activity welcome) {
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.activityWelcomePager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.btn_start).performClick();
        return next(welcome);
    }

    /** Starts the activity that the given one asked the system for last, as the system would; older requests are dropped. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        while (shadowOf(from).getNextStartedActivity() != null) {
            // the permission dialog's own intent, which the host has already answered
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void report(Activity screen, int n) throws IOException {
        report(screen.getWindow().getDecorView(), screen.getClass().getName(), n + "-" + screen.getClass().getSimpleName());
    }

    private static void report(View root, String what, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + what + " -> " + file);
    }
}
