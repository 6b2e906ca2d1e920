package com.belvavex.btlibrary.sim;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN DEVICE: a simulated CH18 body-fat scale for runs and tests under Robolectric. It is not
 * the vendor's firmware. It advertises as "CH18" to the app's LE scan, serves the GATT services
 * (0xFAA0 with write 0xFAA1 and notify 0xFAA2 + CCCD, and Device Information 0x180A/0x2A26), decodes
 * the frames the app writes (0xDB/0xDC/0xDD, payload XORed with the scale's MAC) and answers them
 * from its own memory (users, offline records, alarm slots, unit, clock, versions, OTA state). On
 * request it sends wake, live weights, results, sleep, low power and unit changes built from the
 * numbers it is given. It is wired through Robolectric's Bluetooth shadows, reached by reflection
 * so that this file compiles with Android APIs only.
 */
public class SimulatedScale {
    public static final String NAME = "CH18";
    public static final UUID SERVICE = UUID.fromString("0000faa0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000faa1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000faa2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    private final String mac;
    private final byte[] macBytes = new byte[6];
    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic notifyChar;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService deviceInfo = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final Handler handler;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private volatile boolean connected, subscribed, advertising = true;

    // memory of the scale
    private final byte[] aesKey = new byte[16];
    private byte[] boundToken;
    private final Map<String, byte[]> users = new LinkedHashMap<>();
    private String currentUser;
    private final List<byte[]> records = new ArrayList<>();
    private final List<byte[]> sentRecords = new ArrayList<>();
    private final int[][] alarms = new int[5][];
    private int unit = 1;
    private long clockOffset;
    private final int[] versions;
    private int[] lastResult;
    private int otaType, otaPackets, otaCrc, otaNext, otaRunningCrc;
    private final byte[][] sha = new byte[2][];
    private int otaFinished, heartbeats;
    private final List<byte[]> received = new ArrayList<>();

    /**
     * Puts the scale in range of the default adapter (switched on) with the given MAC, firmware
     * revision string ("1.0.10") and versions {ble, scale, coefficient, algorithm}.
     */
    public static SimulatedScale install(String mac, String firmware, int... versions) {
        return new SimulatedScale(mac, firmware, versions);
    }

    private SimulatedScale(String mac, String firmware, int[] versions) {
        this.mac = mac;
        this.versions = versions;
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            macBytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        for (int i = 0; i < alarms.length; i++) {
            alarms[i] = new int[]{0xff, 0xff, 0xff, 0, 0xff};
        }
        notifyChar = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic fwChar = new BluetoothGattCharacteristic(FIRMWARE, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        fwChar.setValue(firmware);
        deviceInfo.addCharacteristic(fwChar);

        HandlerThread thread = new HandlerThread("SimulatedScale");
        thread.start();
        handler = new Handler(thread.getLooper());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        call(shadow(adapter), "setEnabled", true);
        device = adapter.getRemoteDevice(mac);
        Object shadowDevice = shadow(device);
        call(shadowDevice, "setName", NAME);
        Class<?> interceptor = load("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor");
        call(shadowDevice, "setGattConnectionInterceptor", Proxy.newProxyInstance(interceptor.getClassLoader(),
                new Class<?>[]{interceptor}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("onNewGattConnection")) {
                            attach((BluetoothGatt) args[0]);
                        }
                        return null;
                    }
                }));
        radio.setDaemon(true);
        radio.start();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Takes the scale out of range for good: no more advertising or notifications. The app's callback running on
     * the scale's thread (a connection under way) ends first, so none of it reaches what runs next.
     */
    public void remove() {
        advertising = connected = false;
        radio.interrupt();
        handler.getLooper().quit();
        try {
            handler.getLooper().getThread().join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- link ----

    /** Advertises every 300 ms (real time: a Robolectric clock stands still) until removed. */
    private final Thread radio = new Thread("SimulatedScale radio") {
        @Override
        public void run() {
            while (advertising) {
                handler.post(advertise);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (advertising && !connected) {
                List<BluetoothAdapter.LeScanCallback> scanners;
                try {
                    scanners = new ArrayList<>((java.util.Set<BluetoothAdapter.LeScanCallback>)
                            call(shadow(BluetoothAdapter.getDefaultAdapter()), "getLeScanCallbacks"));
                } catch (java.util.ConcurrentModificationException e) {
                    scanners = new ArrayList<>();
                }
                byte[] name = NAME.getBytes();
                byte[] record = new byte[5 + name.length];
                record[0] = 2;
                record[1] = 0x01;
                record[2] = 0x06;
                record[3] = (byte) (name.length + 1);
                record[4] = 0x09;
                System.arraycopy(name, 0, record, 5, name.length);
                for (BluetoothAdapter.LeScanCallback scanner : scanners) {
                    scanner.onLeScan(device, -60, record);
                }
            }
        }
    };

    private void attach(BluetoothGatt newGatt) {
        Object shadowGatt = shadow(newGatt);
        call(shadowGatt, "addDiscoverableService", service);
        call(shadowGatt, "addDiscoverableService", deviceInfo);
        call(shadowGatt, "allowCharacteristicNotification", notifyChar);
        final BluetoothGattCallback app = (BluetoothGattCallback) call(shadowGatt, "getGattCallback");
        call(shadowGatt, "setGattCallback", new Link(app));
        gatt = newGatt;
        appCallback = app;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                call(shadow(gatt), "notifyConnection", mac);
            }
        });
    }

    /** Sits between the GATT client of the app and its callback: sees what reaches the scale. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState != BluetoothGatt.STATE_CONNECTED) {
                connected = subscribed = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            subscribed = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status); // the firmware revision the app read
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            final byte[] frame = c.getValue().clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFrame(frame);
                }
            });
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }
    }

    /** Sends BD, length, cmd, payload (XORed with the MAC) as a notification. */
    private void send(int cmd, int... payload) {
        final byte[] frame = new byte[3 + payload.length];
        frame[0] = (byte) 0xbd;
        frame[1] = (byte) payload.length;
        frame[2] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) (payload[i] ^ macBytes[i % 6]);
        }
        sendRaw(frame);
    }

    /** Delivers bytes as they are (also frames a faulty scale would send). */
    public void sendRaw(final byte[] frame) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected && subscribed) {
                    notifyChar.setValue(frame.clone());
                    appCallback.onCharacteristicChanged(gatt, notifyChar);
                }
            }
        });
    }

    // ---- what happens on the scale ----

    public void wake() {
        send(0x00);
    }

    public void sleep() {
        send(0x01);
    }

    public void lowPower() {
        send(0x14);
    }

    /** A measuring fault of the scale (0x15) with its code. */
    public void error(int code) {
        send(0x15, code);
    }

    /** The link drops from the scale's side (out of range); it goes on advertising. */
    public void disconnect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != null && connected) {
                    call(shadow(gatt), "notifyDisconnection", mac);
                }
            }
        });
    }

    public synchronized void changeUnitOnScale(boolean kg) {
        unit = kg ? 1 : 2;
        send(0x02, unit);
    }

    public synchronized void liveWeight(float kg, Calendar time) {
        int w = Math.round(kg * 10);
        send(0x0f, userNo(), w & 0xff, w >> 8 & 0xff, time.get(Calendar.YEAR) & 0xff, time.get(Calendar.YEAR) >> 8,
                time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE), time.get(Calendar.SECOND), weekday(time));
    }

    public synchronized void result(float kg, float fatPercent, int impedance, Calendar time) {
        lastResult = measurement(kg, fatPercent, impedance, time);
        send(0x0e, lastResult);
    }

    /** Stores an offline record for the user with this id ("x:x:x:x:x:x:x", as in user info). */
    public synchronized void addRecord(String btId, float kg, float fatPercent, int impedance, Calendar time, boolean suspect) {
        int[] m = measurement(kg, fatPercent, impedance, time);
        byte[] r = new byte[7 + m.length + 1];
        byte[] id = parseId(btId);
        System.arraycopy(id, 0, r, 0, 7);
        for (int i = 0; i < m.length; i++) {
            r[7 + i] = (byte) m[i];
        }
        r[r.length - 1] = (byte) (suspect ? 0xaa : 0x00);
        records.add(r);
    }

    private int[] measurement(float kg, float fatPercent, int impedance, Calendar t) {
        int w = Math.round(kg * 10), f = Math.round(fatPercent * 10), y = t.get(Calendar.YEAR);
        return new int[]{userNo(), w & 0xff, w >> 8 & 0xff, f & 0xff, f >> 8 & 0xff, y & 0xff, y >> 8 & 0xff,
                t.get(Calendar.MONTH) + 1, t.get(Calendar.DAY_OF_MONTH), t.get(Calendar.HOUR_OF_DAY),
                t.get(Calendar.MINUTE), t.get(Calendar.SECOND), weekday(t), impedance & 0xff, impedance >> 8 & 0xff};
    }

    private int userNo() {
        return currentUser == null ? 0 : new ArrayList<>(users.keySet()).indexOf(currentUser) + 1;
    }

    private static int weekday(Calendar t) {
        int d = t.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }

    private static byte[] parseId(String btId) {
        byte[] id = new byte[7];
        String[] p = btId == null ? new String[0] : btId.split(":");
        for (int i = 0; i < 7 && p.length == 7; i++) {
            id[i] = (byte) Integer.parseInt(p[i], 16);
        }
        return id;
    }

    // ---- frames from the app ----

    private synchronized void onFrame(byte[] raw) {
        int head = raw[0] & 0xff;
        if (head == 0xdd) {
            received.add(raw);
            otaPacket(raw);
            return;
        }
        byte[] f = head == 0xdc ? decrypt(raw) : raw.clone();
        if (head != 0xdb && head != 0xdc || f == null || f.length < 3) {
            return;
        }
        for (int i = 3; i < f.length; i++) {
            f[i] = (byte) (f[i] ^ macBytes[(i - 3) % 6]);
        }
        received.add(f);
        int cmd = f[2] & 0xff;
        switch (cmd) {
            case 0x24: // auth: key bytes of the encrypted frames are the bytes as they came over the air
                System.arraycopy(raw, 3, aesKey, 0, 7);
                send(0x26, boundToken != null && Arrays.equals(boundToken, Arrays.copyOfRange(f, 3, 10)) ? 1 : 0);
                break;
            case 0x25: // bind
                boundToken = Arrays.copyOfRange(f, 3, 10);
                send(0x27);
                break;
            case 0x09: { // user info: id[7], sex, age, height, weight x10, impedance
                if (f.length < 10) {
                    break; // not readable under this scale's key: dropped, as the scale does
                }
                String key = Arrays.toString(Arrays.copyOfRange(f, 3, 10));
                users.put(key, Arrays.copyOfRange(f, 10, f.length));
                currentUser = key;
                send(0x20);
                break;
            }
            case 0x0b: // records of one user, then done
            case 0x1c: // records of all users, then done
                for (byte[] r : records) {
                    if (cmd == 0x1c || Arrays.equals(Arrays.copyOfRange(r, 0, 7), Arrays.copyOfRange(f, 3, 10))) {
                        int[] p = new int[r.length - 7];
                        for (int i = 0; i < p.length; i++) {
                            p[i] = r[7 + i] & 0xff;
                        }
                        sentRecords.add(r);
                        send(0x10, p);
                    }
                }
                send(0x19);
                break;
            case 0x1d: // a record arrived: it leaves the scale's memory
                if (!sentRecords.isEmpty()) {
                    records.remove(sentRecords.remove(0));
                }
                break;
            case 0x06: { // alarm get
                int no = f[3] & 0xff;
                int[] a = alarms[no];
                send(0x03, no, 0, 0, 0, 0, a[0], a[1], a[2], a[3], a[4]);
                break;
            }
            case 0x03: // alarm set
                alarms[f[3] & 0xff] = new int[]{f[8] & 0xff, f[9] & 0xff, f[10] & 0xff, f[11] & 0xff, f[12] & 0xff};
                send(0x16);
                break;
            case 0x1b: // delete all alarms
                for (int i = 0; i < alarms.length; i++) {
                    alarms[i] = new int[]{0xff, 0xff, 0xff, 0, 0xff};
                }
                send(0x16);
                break;
            case 0x1a: // unit set
                unit = f[3] & 0xff;
                send(0x02, unit);
                break;
            case 0x08: { // clock set: the scale keeps the offset and reports its clock back
                Calendar c = Calendar.getInstance();
                c.set((f[3] & 0xff) | (f[4] & 0xff) << 8, (f[5] & 0xff) - 1, f[6] & 0xff, f[7] & 0xff, f[8] & 0xff, f[9] & 0xff);
                clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
                sendClock();
                break;
            }
            case 0x22: // clock get
                sendClock();
                break;
            case 0x1e: // version get
                send(0x0c, versions[0] & 0xff, versions[0] >> 8 & 0xff, versions[1] & 0xff, versions[1] >> 8 & 0xff,
                        versions[2] & 0xff, versions[2] >> 8 & 0xff, versions[3] & 0xff, versions[3] >> 8 & 0xff);
                break;
            case 0x2a: // last measurement
                if (lastResult == null) {
                    send(0x21);
                } else {
                    send(0x0e, lastResult);
                }
                break;
            case 0x23: // user list mark: number of users, then the scale's MAC
                send(0x18, users.size(), macBytes[0] & 0xff, macBytes[1] & 0xff, macBytes[2] & 0xff,
                        macBytes[3] & 0xff, macBytes[4] & 0xff, macBytes[5] & 0xff);
                break;
            case 0x29: // delete all users and their records
                users.clear();
                records.clear();
                currentUser = null;
                send(0x20);
                break;
            case 0x0d: // OTA request: type, packets (LE), CRC-8 of the data
                otaType = f[3] & 0xff;
                otaPackets = (f[4] & 0xff) | (f[5] & 0xff) << 8;
                otaCrc = f[6] & 0xff;
                otaNext = 0;
                otaRunningCrc = 0;
                sha[0] = sha[1] = null;
                send(0x17, 0);
                break;
            case 0x04:
            case 0x05: // SHA-256 halves
                sha[cmd - 4] = Arrays.copyOfRange(f, 3, 19);
                send(0x28, cmd == 0x04 ? 1 : 2);
                break;
            case 0x1f: // OTA finished
                otaFinished++;
                break;
            case 0x2d:
                heartbeats++;
                break;
            case 0x2c: // the app is about to drop the link
            case 0x2b: // result received
            default:
                break;
        }
    }

    private void sendClock() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        int y = c.get(Calendar.YEAR);
        send(0x08, y & 0xff, y >> 8, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), weekday(c));
    }

    /** DD, checksum (XOR of bytes 2..19), index (LE), 16 data bytes. */
    private void otaPacket(byte[] p) {
        int cs = 0;
        for (int i = 2; i < p.length; i++) {
            cs ^= p[i] & 0xff;
        }
        int index = (p[2] & 0xff) | (p[3] & 0xff) << 8;
        boolean ok = p.length == 20 && cs == (p[1] & 0xff) && index == otaNext && sha[1] != null;
        if (ok) {
            for (int i = 4; i < 20; i++) {
                otaRunningCrc ^= p[i] & 0xff;
                for (int b = 0; b < 8; b++) {
                    otaRunningCrc = (otaRunningCrc & 0x80) != 0 ? (otaRunningCrc << 1 ^ 0x07) & 0xff : otaRunningCrc << 1 & 0xff;
                }
            }
            otaNext++;
        }
        send(0x11, index & 0xff, index >> 8 & 0xff, ok ? 0 : 1);
        if (ok && otaNext == otaPackets) {
            send(0x12, otaRunningCrc == otaCrc ? 0 : 1, otaType);
        }
    }

    /** 0xDC frame: payload is AES-CTR (key from the auth frame, zero IV), padded (PKCS#7) by some providers. */
    private byte[] decrypt(byte[] raw) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
            byte[] plain = cipher.doFinal(raw, 3, raw.length - 3);
            // a provider that pads CTR output gives whole blocks ending in PKCS#7 padding
            int pad = plain.length % 16 != 0 || plain.length == 0 ? 0 : plain[plain.length - 1];
            if (pad < 0 || pad > 16) {
                return null;
            }
            byte[] f = new byte[3 + plain.length - pad];
            System.arraycopy(raw, 0, f, 0, 3);
            System.arraycopy(plain, 0, f, 3, f.length - 3);
            return f;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- state for runs and tests ----

    public synchronized boolean isConnected() {
        return connected && subscribed;
    }

    public synchronized int getUnit() {
        return unit;
    }

    /** {hour, minute, second, repeat (bit7 on), lazy (0 = lazy)} of a slot; 0xFF hour/minute = empty. */
    public synchronized int[] getAlarm(int no) {
        return alarms[no].clone();
    }

    public synchronized int getRecordCount() {
        return records.size();
    }

    /** Decoded frames the scale has received, oldest first. */
    public synchronized List<byte[]> getReceived() {
        return new ArrayList<>(received);
    }

    public synchronized int getHeartbeats() {
        return heartbeats;
    }

    public synchronized int getOtaFinished() {
        return otaFinished;
    }

    // ---- Robolectric shadows, by reflection ----

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, true, SimulatedScale.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("SimulatedScale runs under Robolectric only", e);
        }
    }

    private static Object shadow(Object real) {
        return call(load("org.robolectric.shadow.api.Shadow"), "extract", real);
    }

    private static Object call(Object target, String name, Object... args) {
        boolean isStatic = target instanceof Class;
        Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(isStatic ? null : target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        throw new IllegalStateException("no " + name + " on " + type);
    }
}
