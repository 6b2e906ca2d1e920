package com.huawei.ch18;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.sim.SimulatedScale;
import com.belvavex.btlibrary.util.EncryptUtilNew;
import com.huawei.ch18.sqlite.MySQLiteOpenHelper;
import com.huawei.ch18.sqlite.ProviderControversyOpenHelper;
import com.huawei.ch18.sqlite.ProviderFatDao;
import com.huawei.ch18.sqlite.ProviderFatOpenHelper;
import com.huawei.ch18.sqlite.ProviderUserOpenHelper;

import com.huawei.ch18.util.PP;

import net.sqlcipher.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test plumbing: fresh database helpers per test, and waiting for the app's Handler answers. */
public final class DataTestSupport {

    private DataTestSupport() {
    }

    /**
     * The helpers are app-wide singletons; each Robolectric test has its own files, so start them anew. The user
     * loaded from them (CustomBean, also a singleton) starts empty too, as in a new process.
     */
    public static void resetDatabases() throws Exception {
        for (Class<?> c : new Class<?>[]{ProviderFatOpenHelper.class, ProviderUserOpenHelper.class,
                ProviderControversyOpenHelper.class}) {
            Field f = c.getDeclaredField("sqLiteOpenHelper");
            f.setAccessible(true);
            f.set(null, null);
        }
        CustomBean.getCuesBean().clearData();
    }

    /** The app's Bluetooth hook is a process-wide singleton: start it afresh for this test's application. */
    public static void restartBluetooth(ApplicationHelper app) throws Exception {
        if (app.getBtMsgListener() != null) {
            stopBluetooth();
        }
        startBluetooth(app);
    }

    /**
     * Starts the app's Bluetooth hook as the application does at its start, and waits until it can scan. The frame
     * key that an earlier test's scale agreed on (EncryptUtilNew, process-wide) starts empty, as in a new process.
     */
    public static void startBluetooth(ApplicationHelper app) throws Exception {
        EncryptUtilNew.setKeyBytes(new byte[16]);
        Method init = ApplicationHelper.class.getDeclaredMethod("initBluetoothListener");
        init.setAccessible(true);
        init.invoke(app);
        awaitHandler(app.getBtMsgListener());
    }

    /** Takes the scale out of range (its thread ends) and ends the app's Bluetooth hook: nothing reaches the next test. */
    public static void release(SimulatedScale scale) throws Exception {
        if (scale != null) {
            scale.remove();
        }
        stopBluetooth();
    }

    /**
     * Ends the app's Bluetooth hook as the process would, so that nothing of it reaches the next test (its adapter
     * is static): a scan cycle still running re-posts itself, so the scan is stopped again after it and the thread ends.
     * The hook the app finds at start may be an earlier test's, registered with that test's context.
     */
    public static void stopBluetooth() throws Exception {
        BlueToothMessageListener listener = ((ApplicationHelper) RuntimeEnvironment.getApplication()).getBtMsgListener();
        Handler handler = awaitHandler(listener);
        listener.stopScanDevice();
        CountDownLatch cycleDone = new CountDownLatch(1);
        if (handler.getLooper().getThread().isAlive() && handler.postAtFrontOfQueue(cycleDone::countDown)) {
            assertTrue(cycleDone.await(5, TimeUnit.SECONDS));
        }
        listener.stopScanDevice();
        try {
            listener.setListenerBluetoothState(false);
        } catch (IllegalArgumentException registeredWithAnEarlierContext) {
            // that context is gone with its test
        }
        listener.release();
        handler.getLooper().quit();
    }

    /** The listener makes its handler on a helper thread: its scan and stopBluetooth need it. */
    private static Handler awaitHandler(BlueToothMessageListener listener) throws Exception {
        Field handler = BlueToothMessageListener.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        for (int i = 0; i < 500 && handler.get(listener) == null; i++) {
            Thread.sleep(10);
        }
        return (Handler) handler.get(listener);
    }

    /** Inserts a measurement the way the app stores one (level texts are plain markers here). */
    public static void measurement(String uid, String weight, String fat, String jrl, String time) throws Exception {
        ProviderFatDao.insert(null, uid, weight, fat, "55.0", "1400", "5.0", jrl, "2.5", "22.0", "30", "",
                "0", "80", "18.0", time, "w", "f", "sf", "jcdx", "rzzf", "jrl", "gl", "bmi", "dbz", "1");
    }

    /** Number of rows of a table of the fat or controversy database. */
    public static int count(String table, String where, String... args) {
        MySQLiteOpenHelper helper = "contro_data".equals(table) ? ProviderControversyOpenHelper.getHelper()
                : ProviderFatOpenHelper.getHelper();
        Cursor c = helper.getReadableDatabase(PP.p()).rawQuery("select count(*) from " + table + " where " + where, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** Lets the app's pool threads post back and the main looper run what they posted. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs an asynchronous query and returns the Message its Handler received. */
    public static Message await(Query query) throws Exception {
        final Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        };
        query.run(handler);
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (got[0] == null) {
            throw new AssertionError("no answer from the query");
        }
        return got[0];
    }

    public interface Query {
        void run(Handler handler) throws Exception;
    }
}
