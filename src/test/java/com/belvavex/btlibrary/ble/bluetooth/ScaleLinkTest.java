/*
 * Runs the app's Bluetooth stack under Robolectric against SimulatedScale. setUp installs the
 * simulated scale and restarts Bluetooth. It routes every IBtMessageCallBack call into a queue as
 * an array holding the method name followed by the arguments. It then scans, connects and waits
 * for the version report. Each test drives the link through WeightDataHandle, the listener or the
 * scale. It then awaits callbacks from the queue or polls the frames the scale has received.
 */
package com.belvavex.btlibrary.ble.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.belvavex.btlibrary.ble.IBtMessageCallBack;
import com.belvavex.btlibrary.ble.bean.AlarmClockBean;
import com.belvavex.btlibrary.ble.bean.FatResultBean;
import com.belvavex.btlibrary.ble.bean.WeightBean;
import com.belvavex.btlibrary.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.sim.SimulatedScale;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.DataTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app's Bluetooth layer, joined as ApplicationHelper joins it, against the simulated scale. */
@RunWith(RobolectricTestRunner.class)
public class ScaleLinkTest {
    private static final String MAC = "C8:B2:1E:30:8E:48";
    private static final String BT_ID = "02:00:00:00:00:01:1a";

    /**
     * Callback events in arrival order, each stored as {method name, args...}. Filled from
     * whichever thread runs the callback and drained by await.
     */
    private final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    private SimulatedScale scale;
    private BlueToothMessageListener listener;
    private WeightDataHandle handle;

    @Before
    public void setUp() throws Exception {
        ApplicationHelper app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        scale = SimulatedScale.install(MAC, "1.0.10", 1010, 4097, 3, 5);
        DataTestSupport.restartBluetooth(app);
        listener = app.getBtMsgListener();
        handle = app.getWeightDataHandler();
        // The proxy records only methods declared on IBtMessageCallBack, so Object methods such as
        // hashCode are skipped. Returning null suits callbacks that return void.
        app.setCurrentCallBack((IBtMessageCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IBtMessageCallBack.class}, (proxy, m, args) -> {
                    if (m.getDeclaringClass() == IBtMessageCallBack.class) {
                        Object[] e = new Object[1 + (args == null ? 0 : args.length)];
                        e[0] = m.getName();
                        if (args != null) {
                            System.arraycopy(args, 0, e, 1, args.length);
                        }
                        events.add(e);
                    }
                    return null;
                }));
        long end = System.nanoTime() + 5_000_000_000L;
        // Waits up to 5 s for the listener's handler to be set before scanning through it.
        while (listener.mHandler == null && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        listener.startScanDevice();
        // Element 1 of an event is the callback's first argument.
        BluetoothDevice found = (BluetoothDevice) await("onDiscovered")[1];
        assertEquals(MAC, found.getAddress());
        listener.startConnectDevice(found);
        await("onDeviceConnected");
        // The version string "1.0.10" given to install must come back as the integer 1010.
        assertEquals(1010, await("onBleVersionGot")[1]);
    }

    @After
    public void tearDown() throws Exception {
        DataTestSupport.release(scale);
    }

    @Test
    public void weighingReachesScreenAsLiveWeightThenResult() throws Exception {
        Calendar t = Calendar.getInstance();
        // Calendar months count from 0, so MARCH here is expected back as month 3 below.
        t.set(2024, Calendar.MARCH, 7, 9, 5, 30);
        scale.wake();
        await("onScaleWake");
        scale.liveWeight(63.4f, t);
        WeightBean live = (WeightBean) await("onWeightMeasureResult")[1];
        assertEquals(63.4f, live.getWeight(), 0.001f);
        scale.result(63.5f, 21.3f, 480, t);
        FatResultBean r = (FatResultBean) await("onFatMeasureResult")[1];
        assertEquals(63.5f, r.getWeight(), 0.001f);
        assertEquals(21.3f, r.getFat(), 0.001f);
        assertEquals(480, r.getResistance());
        assertEquals(Arrays.asList(2024, 3, 7, 9, 5, 30),
                Arrays.asList(r.getYear(), r.getMonth(), r.getDate(), r.getHour(), r.getMinute(), r.getSecond()));
        awaitAtScale(0x2b); // result ack
        // the heartbeat re-checks every 300 ms on Robolectric's clock, which stands still unless the test moves it
        long end = System.nanoTime() + 5_000_000_000L;
        // Each pass moves the clock forward one check period, then gives the link's threads 50 ms
        // of real time to send a heartbeat. The loop stops at the first heartbeat or after 5 s.
        while (scale.getHeartbeats() == 0 && System.nanoTime() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
            Thread.sleep(50);
        }
        assertTrue(scale.getHeartbeats() > 0);
    }

    @Test
    public void offlineRecordsArriveThenDone() throws Exception {
        Calendar t = Calendar.getInstance();
        t.set(2024, Calendar.JANUARY, 2, 8, 0, 0);
        // Two records belong to BT_ID: the second is one day later and flagged as suspected. A
        // third record belongs to another ID. Requesting BT_ID must bring back only the first two,
        // in order, with the later one dated 3.
        scale.addRecord(BT_ID, 70.2f, 18.5f, 500, t, false);
        t.add(Calendar.DAY_OF_MONTH, 1);
        scale.addRecord(BT_ID, 69.8f, 18.1f, 505, t, true);
        scale.addRecord("02:00:00:00:00:01:1b", 55.0f, 25.0f, 600, t, false);
        handle.sendGetRecord(BT_ID);
        FatResultBean first = (FatResultBean) await("onReceiveHistoryRecord")[1];
        FatResultBean second = (FatResultBean) await("onReceiveHistoryRecord")[1];
        await("onHistoryUploadDone");
        assertEquals(70.2f, first.getWeight(), 0.001f);
        assertFalse(first.isSuspectedData());
        assertEquals(18.1f, second.getFat(), 0.001f);
        assertEquals(3, second.getDate());
        assertTrue(second.isSuspectedData());
        long end = System.nanoTime() + 3_000_000_000L;
        // Polls for up to 3 s because removal on the scale follows acknowledgements that may land
        // after the done callback. Only the other ID's record should remain.
        while (scale.getRecordCount() != 1 && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, scale.getRecordCount()); // acknowledged records leave the scale
    }

    @Test
    public void unitSetReachesScale() throws Exception {
        handle.sendSetUnit(WeightDataHandle.WeightUnit.UNIT_POWND);
        assertEquals(WeightDataHandle.WeightUnit.UNIT_POWND, await("onUnitSet")[1]);
        // Pounds show on the scale as unit 2.
        assertEquals(2, scale.getUnit());
    }

    @Test
    public void clockSetToAGivenDateStaysWithItsWeekday() throws Exception {
        handle.sendSyncSystemClock2(2020, 1, 2, 3, 4, 5); // a Thursday
        // subList(1, 8) skips the method name and compares seven arguments. Month 1 is reported
        // back unchanged, and the last value is the weekday number 4.
        assertEquals(Arrays.asList(2020, 1, 2, 3, 4, 5, 4), Arrays.asList(await("onGotScaleClock")).subList(1, 8));
        byte[] set = null;
        // Keeps the last received frame whose byte 2 is 0x08, taken as the clock-set frame, and
        // checks that its byte 10 carries the same weekday.
        for (byte[] f : scale.getReceived()) {
            if ((f[2] & 0xff) == 0x08) {
                set = f;
            }
        }
        assertEquals(4, set[10]);
    }

    @Test
    public void alarmSlotRoundTrips() throws Exception {
        AlarmClockBean set = new AlarmClockBean();
        set.setNo(2);
        set.setHour(7);
        set.setMinute(30);
        set.setOnOff(true);
        // Seven repeat flags, with the first, third and fifth on. They must come back unchanged.
        set.setWeekRepeat(new int[]{1, 0, 1, 0, 1, 0, 0});
        handle.sendSetAlarmClock(set);
        await("onSetClockAck");
        handle.sendGetAlarmClockByNo(2);
        AlarmClockBean got = (AlarmClockBean) await("onGotAlarm")[1];
        assertEquals(2, got.getNo());
        assertEquals(7, got.getHour());
        assertEquals(30, got.getMinute());
        assertTrue(got.isOnOff());
        // The loon state was never set, so it must read back false.
        assertFalse(got.isLoonState());
        assertArrayEquals(new int[]{1, 0, 1, 0, 1, 0, 0}, got.getWeekRepeatNum());
    }

    @Test
    public void linkLossWithAnErrorStatusReportsTheDisconnect() throws Exception {
        BluetoothGatt gatt = listener.mBluetoothGatt;
        // Calls the GATT callback directly with status 8 and the disconnected state. A non-zero
        // status must still produce onDisConnected.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED); // supervision timeout
        await("onDisConnected");
    }

    @Test
    public void firmwareStringWithATrailingNullByteGivesItsVersion() throws Exception {
        // Gets the characteristic by its service and characteristic UUIDs from the connected GATT.
        // The test then writes a version string ending in a null character into it and reads it
        // through the link.
        BluetoothGattCharacteristic firmware = listener.mBluetoothGatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"))
                .getCharacteristic(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"));
        firmware.setValue("1.0.11\0");
        listener.mBluetoothGatt.readCharacteristic(firmware);
        // The trailing null must not upset parsing, so "1.0.11" gives 1011 in the same way that
        // "1.0.10" gave 1010 in setUp.
        assertEquals(1011, await("onBleVersionGot")[1]);
    }

    @Test
    public void frameWithBadLengthIsDropped() throws Exception {
        scale.sendRaw(new byte[]{(byte) 0xbd, 0x02, 0x00}); // wake, but length says 2 payload bytes
        scale.sleep();
        // Unlike await, poll fails if any other event comes first, so a callback from the
        // malformed frame would break the test.
        assertEquals("onScaleSleep", events.poll(5, TimeUnit.SECONDS)[0]);
    }

    @Test
    public void formerEmptySendersReachScale() throws Exception {
        scale.wake(); // as on a real scale, which only talks once woken
        await("onScaleWake");
        // Each sender must reach the scale with the code at the same position in codes. For
        // example, the fifth sender, sendGetVersion, must arrive as 0x1e.
        List<Runnable> senders = new ArrayList<>();
        senders.add(() -> handle.sendSetUnit(WeightDataHandle.WeightUnit.UNIT_KG));
        senders.add(handle::sendDeleteAllAlarmClock);
        senders.add(handle::sendGetRecord);
        senders.add(handle::sendGetRecordAck);
        senders.add(handle::sendGetVersion);
        senders.add(handle::sendOtaFinishCmd);
        senders.add(handle::sendGetScaleClock);
        senders.add(handle::sendGetUserListMark);
        senders.add(handle::sendDelAllUser);
        senders.add(handle::sendGetLastRecord);
        senders.add(handle::sendFatResultAck);
        senders.add(handle::sendHeartBeatCmd);
        senders.add(handle::sendDisconnectBt);
        int[] codes = {0x1a, 0x1b, 0x1c, 0x1d, 0x1e, 0x1f, 0x22, 0x23, 0x29, 0x2a, 0x2b, 0x2d, 0x2c};
        for (int i = 0; i < codes.length; i++) {
            senders.get(i).run();
            awaitAtScale(codes[i]);
        }
    }

    @Test
    public void otaSendsWholeImageThenFinish() throws Exception {
        byte[] image = new byte[1250]; // 79 packets, the last one short
        int crc = 0;
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 31 + 7);
        }
        for (int i = 0; i < (image.length + 15) / 16 * 16; i++) { // CRC-8 (0x07) over the FF-padded packets
            // Positions 1250 to 1263 count as 0xff, which matches the padding of the short last
            // packet.
            crc ^= i < image.length ? image[i] & 0xff : 0xff;
            for (int b = 0; b < 8; b++) {
                // The CRC shifts the top bit out first. When that bit is set, the value is
                // shifted, XORed with 0x07 and masked to 8 bits.
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xff : crc << 1 & 0xff;
            }
        }
        // (1250 + 15) / 16 = 79, the packet count that is also sent in the request.
        int n = (image.length + 15) / 16;
        handle.sendOTAUpdateRequestNew(WeightDataHandle.OTA_TYPE_SCALE, n, crc);
        await("onOtaUpgradeReady");
        // The two hash halves are sent and acknowledged in turn before any packet goes out.
        handle.sendSha256PkgOne(new byte[16]);
        await("onReceiveSha256PkgOne");
        handle.sendSha256PkgTwo(new byte[16]);
        await("onReceiveSha256PkgTwo");
        for (int idx = 0; idx < n; idx++) { // as ActivityUpdateOta: each good ack sends the next packet
            // Index 78 is the short packet and holds only bytes 1248 and 1249.
            handle.sendOTAPackage(Arrays.copyOfRange(image, idx * 16, Math.min(image.length, idx * 16 + 16)), idx);
            Object[] ack = await("onUpgradeResponse");
            // The ack's two arguments are the packet index and a success flag.
            assertEquals(idx, ack[1]);
            assertTrue((Boolean) ack[2]);
        }
        assertEquals(0, await("onUpgradeResult")[1]); // the scale's CRC of what it took matches
        handle.sendOtaFinishCmd();
        awaitAtScale(0x1f);
        java.io.ByteArrayOutputStream got = new java.io.ByteArrayOutputStream();
        for (byte[] f : scale.getReceived()) {
            // Takes data frames whose first byte is 0xdd and whose little-endian index in bytes 2
            // and 3 equals the number of packets gathered so far. This counts each packet once, in
            // order, even if it was resent.
            if ((f[0] & 0xff) == 0xdd && ((f[2] & 0xff) | (f[3] & 0xff) << 8) == got.size() / 16) { // index in turn
                got.write(f, 4, 16);
            }
        }
        // 79 packets of 16 bytes give 1264 bytes. Only the first 1250 must match the image; the
        // rest is padding.
        assertEquals(n * 16, got.size());
        assertArrayEquals(image, Arrays.copyOf(got.toByteArray(), image.length));
    }

    /**
     * Other events taken while waiting are discarded, so an event that arrived before the awaited
     * one cannot be awaited later. A single 10 s deadline covers the whole wait.
     */
    private Object[] await(String event) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        // poll waits only for the time left, so the loop ends with null once the deadline passes.
        for (Object[] e; (e = events.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS)) != null; ) {
            if (e[0].equals(event)) {
                return e;
            }
        }
        fail("no " + event);
        return null;
    }

    /**
     * Passes as soon as any frame the scale has received so far has this command in byte 2. It
     * rechecks every 20 ms for up to 5 s.
     */
    private void awaitAtScale(int cmd) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (System.nanoTime() < end) {
            for (byte[] f : scale.getReceived()) {
                if ((f[2] & 0xff) == cmd) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        fail("scale got no command " + Integer.toHexString(cmd));
    }
}
