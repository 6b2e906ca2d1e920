/*
 * Opens the clock, device-settings, OTA, about, law and help activities under Robolectric, some of
 * them against a simulated scale reached through the app's own Bluetooth listener. Tests that talk
 * to the scale call connectScale first; it installs the scale, restarts the app's Bluetooth,
 * records the name of every callback into the shared events queue, then scans and connects. await
 * consumes that queue, while waitFor runs the main looper until a condition holds. Each activity
 * is built on its own, so a result from one screen is handed to the next by calling
 * onActivityResult directly, and tearDown releases the scale if a test installed one.
 */
package com.huawei.ch18.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.IBtMessageCallBack;
import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.sim.SimulatedScale;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.net.UtilsUpdateInfoServiceNew;
import com.huawei.ch18.ui.activity.ActivityClock;
import com.huawei.ch18.ui.activity.ActivityClockCreate;
import com.huawei.ch18.ui.activity.ActivitySystem;
import com.huawei.ch18.ui.activity.ActivitySystemAbout;
import com.huawei.ch18.ui.activity.ActivitySystemAboutLaw;
import com.huawei.ch18.ui.activity.ActivitySystemHelp;
import com.huawei.ch18.ui.activity.ActivityTrenmContent;
import com.huawei.ch18.ui.activity.ActivityUpdataApp;
import com.huawei.ch18.ui.activity.ActivityUpdateOta;
import com.huawei.ch18.util.Conn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Clock, device settings, OTA, law and help screens, opened as the app opens them (the app update: UpdateJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class SystemScreensTest {
    /**
     * Names of the callback methods the app invoked, in arrival order; the queue lives for the
     * whole test, so await skips any earlier entries until it finds the one it wants.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    private ApplicationHelper app;
    /**
     * Set only by connectScale; it stays null in tests that never connect, and tearDown relies on
     * that.
     */
    private SimulatedScale scale;

    @Before
    public void setUp() {
        app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        // These are static fields, so they are reset before each test and a value set elsewhere in
        // the same run cannot carry into these tests.
        Conn.HOTA_URL = "";
        Conn.HOTA_REPORT_URL = "";
        UtilsUpdateInfoServiceNew.updateInfo = null;
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that called connectScale have a scale to release.
        if (scale != null) {
            DataTestSupport.release(scale);
        }
    }

    @Test
    public void clockListsScaleAlarmsAndAddsACreatedOne() throws Exception {
        ActivityClock clock = openClockWithAlarm(1, 7, 30);
        ListView list = (ListView) clock.findViewById(R.id.clockList_lv);
        View row = list.getAdapter().getView(0, null, list);
        // The seeded alarm was 7:30, which the row shows zero-padded as "07:30".
        assertEquals("07:30", ((TextView) row.findViewById(R.id.clockItemTime_tv)).getText().toString());
        // The seeded alarm repeats on all seven weekdays, and the expected label is the single
        // "every day" text rather than a list of days.
        assertEquals("每天", ((TextView) row.findViewById(R.id.clockItemSelectorTime_tv)).getText().toString());

        clock.findViewById(R.id.clockAdd).performClick();
        Intent add = shadowOf(clock).getNextStartedActivity();
        // Slot 1 holds the seeded alarm, so the slots handed to the create screen are the other
        // four: 0, 2, 3 and 4.
        assertEquals(Arrays.asList(0, 2, 3, 4), add.getIntegerArrayListExtra("infoList"));
        // The create screen is built from the captured intent, because Robolectric does not start
        // it by itself.
        ActivityClockCreate create = Robolectric.buildActivity(ActivityClockCreate.class, add).setup().get();
        ((NumberPicker) create.findViewById(R.id.c2_clock_hour_np)).setValue(6);
        ((NumberPicker) create.findViewById(R.id.c2_clock_minute_np)).setValue(45);
        create.findViewById(R.id.c2_clock_save_tv).performClick();
        // Saving must set CREATE_CLOCK_CODE as the result; the clock list below uses that code to
        // decide that a row was added.
        assertEquals(ActivityClock.CREATE_CLOCK_CODE, shadowOf(create).getResultCode());
        // The new 6:45 alarm must reach the scale in slot 0, the first slot in the list above.
        waitFor(() -> scale.getAlarm(0)[0] == 6 && scale.getAlarm(0)[1] == 45);
        // The result is passed to the list screen by hand because the two activities were built
        // separately; afterwards the list shows the seeded alarm plus the new one.
        clock.onActivityResult(1, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void deletingTheOnlyClockEmptiesItsSlotAndShowsNoClock() throws Exception {
        ActivityClock clock = openClockWithAlarm(2, 22, 5);
        ListView list = (ListView) clock.findViewById(R.id.clockList_lv);
        // Tapping the row of the only alarm opens the create screen in edit mode for that alarm.
        list.getAdapter().getView(0, null, list).findViewById(R.id.clockItem_rl).performClick();
        Intent edit = shadowOf(clock).getNextStartedActivity();
        assertEquals(ActivityClock.KEY_EDIT_CLOCK, edit.getStringExtra(ActivityClock.KEY_CLOCK));
        ActivityClockCreate create = Robolectric.buildActivity(ActivityClockCreate.class, edit).setup().get();
        create.findViewById(R.id.c2_clock_delete_tv).performClick();
        assertEquals(ActivityClock.DELETE_CLOCK_CODE, shadowOf(create).getResultCode());
        // The test waits until the scale reports 0xff as the first byte of slot 2, the slot the
        // deleted alarm was in.
        waitFor(() -> scale.getAlarm(2)[0] == 0xff);
        clock.onActivityResult(2, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // With its only alarm gone, the list screen must show its "no clock" image.
        assertEquals(View.VISIBLE, clock.findViewById(R.id.iv_clock_no).getVisibility());
    }

    @Test
    public void factoryResetFromDeviceSettingsClearsTheScale() throws Exception {
        connectScale();
        ActivitySystem system = Robolectric.buildActivity(ActivitySystem.class).setup().get();
        system.findViewById(R.id.systemClear_rl).performClick();
        // Factory reset asks for confirmation in a dialog first; the positive button is what
        // starts the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.weight_error_positiveButton).performClick();
        Intent reset = shadowOf(system).getNextStartedActivity();
        // The reset is handed to ActivityUpdataApp with adminType "3", and that screen only sends
        // a command and closes.
        assertEquals("3", reset.getStringExtra("adminType"));
        ActivityUpdataApp updata = Robolectric.buildActivity(ActivityUpdataApp.class, reset).setup().get();
        // The screen must finish straight away in setup, without waiting for any user input.
        assertTrue(updata.isFinishing());
        // The reset counts as done once the scale has received a frame longer than two bytes whose
        // third byte is 0x29.
        waitFor(() -> scale.getReceived().stream().anyMatch(f -> f.length > 2 && f[2] == 0x29));
    }

    @Test
    public void oldScaleFirmwareGoesStraightToOtaWhichStartsTheUpgrade() throws Exception {
        // The stored versions are set before the settings screen is built, so it reads them when
        // it opens.
        user().edit().putString("scaleVer", "4096").putString("bleVer", "1010").commit();
        ActivitySystem system = Robolectric.buildActivity(ActivitySystem.class,
                new Intent().putExtra("scaleUpdateType", "1")).setup().get();
        // With scaleUpdateType "1" the settings screen opens the OTA screen at once, with no tap
        // needed, and passes type 1.
        Intent ota = shadowOf(system).getNextStartedActivity();
        assertEquals(ActivityUpdateOta.class.getName(), ota.getComponent().getClassName());
        assertEquals(1, ota.getIntExtra("type", 0));

        connectScale();
        // scaleVer is written again after connecting, so the OTA screen reads 4096 whatever value
        // the connection left in the preferences.
        user().edit().putString("scaleVer", "4096").commit();
        Robolectric.buildActivity(ActivityUpdateOta.class, ota).setup();
        // request: MCU type 2, the 256-byte scale image in assets = 16 packets (LE), then both SHA-256 halves and data
        waitFor(() -> scale.getReceived().stream().anyMatch(f -> (f[0] & 0xff) == 0xdd));
        // findFirst().get() throws if no such frame arrived, and that failure stands in for an
        // assertion.
        byte[] request = scale.getReceived().stream().filter(f -> f[0] == (byte) 0xdb && f[2] == 0x0d).findFirst().get();
        // The & 0xff makes the count bytes unsigned; 0x10, 0x00 is 16 written low byte first.
        assertEquals(Arrays.asList(2, 0x10, 0x00), Arrays.asList((int) request[3], request[4] & 0xff, request[5] & 0xff));
    }

    @Test
    public void lawRowsOpenTheirDocumentsAndHelpOpens() {
        ActivitySystemAbout about = Robolectric.buildActivity(ActivitySystemAbout.class).setup().get();
        about.findViewById(R.id.systemAboutLaw_rl).performClick();
        Intent lawIntent = shadowOf(about).getNextStartedActivity();
        Activity law = Robolectric.buildActivity(ActivitySystemAboutLaw.class, lawIntent).setup().get();
        assertEquals(law.getString(R.string.system_about_law),
                ((TextView) law.findViewById(R.id.mainTitleTextView)).getText().toString());
        // Each law row opens the same content screen, and the row is identified only by its
        // contentType extra, "6" for this one.
        law.findViewById(R.id.rl_lbs_license).performClick();
        Intent doc = shadowOf(law).getNextStartedActivity();
        assertEquals(ActivityTrenmContent.class.getName(), doc.getComponent().getClassName());
        assertEquals("6", doc.getStringExtra("contentType"));
        Activity help = Robolectric.buildActivity(ActivitySystemHelp.class).setup().get();
        // The help screen only needs to open with its action bar visible.
        assertTrue(help.findViewById(R.id.mainActionbarRrelativeLayout).isShown());
    }

    // ---- helpers ----

    private ActivityClock openClockWithAlarm(int no, int hour, int minute) throws Exception {
        // Seeds one alarm on the scale through the app's own handler, waits for the scale's ack,
        // then opens the list screen and waits for its progress bar to go, which shows the alarms
        // have been read back. The single-row assert holds because connectScale installs a fresh
        // scale with no other alarms.
        connectScale();
        AlarmClockBean bean = new AlarmClockBean();
        bean.setNo(no);
        bean.setHour(hour);
        bean.setMinute(minute);
        bean.setWeekRepeat(new int[]{1, 1, 1, 1, 1, 1, 1});
        bean.setOnOff(true);
        app.getWeightDataHandler().sendSetAlarmClock(bean);
        await("onSetClockAck");
        final ActivityClock clock = Robolectric.buildActivity(ActivityClock.class).setup().get();
        waitFor(() -> clock.findViewById(R.id.pb_clockProgress).getVisibility() == View.GONE);
        assertEquals(1, ((ListView) clock.findViewById(R.id.clockList_lv)).getAdapter().getCount());
        return clock;
    }

    /** The app's own Bluetooth hook, started afresh, connected to the simulated scale. */
    private void connectScale() throws Exception {
        // A fresh simulated scale is installed on each call, and restartBluetooth then makes the
        // app's Bluetooth code start over against it.
        scale = SimulatedScale.install("C8:B2:1E:30:8E:48", "1.0.10", 1010, 4097, 3, 5);
        DataTestSupport.restartBluetooth(app);
        // A one-element array, because the lambda below can only write into an effectively final
        // variable; it holds the device from onDiscovered for the connect call.
        final BluetoothDevice[] found = new BluetoothDevice[1];
        // The proxy implements every IBtMessageCallBack method the same way: it logs the method
        // name and returns null, and onDiscovered additionally keeps the device.
        app.setCurrentCallBack((IBtMessageCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IBtMessageCallBack.class}, (proxy, m, args) -> {
                    if (m.getName().equals("onDiscovered")) {
                        found[0] = (BluetoothDevice) args[0];
                    }
                    events.add(m.getName());
                    return null;
                }));
        BlueToothMessageListener listener = app.getBtMsgListener();
        // The listener's private mHandler is read by reflection, and scanning is started only once
        // it is non-null.
        java.lang.reflect.Field handler = BlueToothMessageListener.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        waitFor(() -> handler.get(listener) != null);
        listener.startScanDevice();
        await("onDiscovered");
        listener.startConnectDevice(found[0]);
        // The connection counts as ready when the app reports the scale's BLE version, not merely
        // when the link comes up.
        await("onBleVersionGot");
    }

    /**
     * Polls with the time still left out of a five-second budget and throws away names that don't
     * match. If the time runs out, poll returns null, the loop stops, and assertEquals fails with
     * that null.
     */
    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        String e;
        do {
            e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        } while (e != null && !e.equals(event));
        assertEquals(event, e);
    }

    /**
     * Each pass runs the tasks queued on the main looper before it checks, so results that
     * background threads post to handlers get delivered. It sleeps 10 ms between passes and fails
     * with "timed out" after 20 seconds.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * The "user" preferences file, where the screens read scaleVer and bleVer.
     */
    private android.content.SharedPreferences user() {
        return app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
