/*
 * Checks the application that Robolectric creates: that it registers itself as the static instance
 * and sets up its Bluetooth listener, weight handler and helpers, that Conn.initURL switches the
 * update servers by mode, that a refused SDK auth result reports no connection to the current
 * callback, and that UtilsHealth picks its advice from the array for the given sex, age and BMI.
 */
package com.huawei.ch18;

import com.belvavex.btlibrary.ble.IBtMessageCallBack;
import com.huawei.ch18.common.AppStateSendAuxiliary;
import com.huawei.ch18.util.AssetsDatabaseManager;
import com.huawei.ch18.util.Conn;
import com.huawei.ch18.util.UtilsHealth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationHelperTest {

    @Test
    public void startsWithItsListenersHandlerAndHelpers() {
        ApplicationHelper app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        // Robolectric creates the application before each test, so the static instance already
        // points at the same object.
        assertSame(app, ApplicationHelper.instance);
        assertSame(app.getApplicationContext(), ApplicationHelper.getContext());
        assertNotNull(app.getBtMsgListener());
        assertNotNull(app.getWeightDataHandler());
        assertNotNull(app.mBuilderEx);
        assertNotNull(app.officeDataHelp);
        assertNotNull(app.getUpdateInfo());
        assertNotNull(AppStateSendAuxiliary.getInstant().appState);
        assertNotNull(AssetsDatabaseManager.getManager().getDatabase("stand.db"));
        // On a fresh start the check URL has the same prefix that initURL(PUBLISH) sets in the
        // next test.
        assertTrue(Conn.getHotaUrl().startsWith("https://query.hota.example/"));
    }

    @Test
    public void initUrlSwitchesServersAndTestModeKeepsThem() {
        Conn.initURL(Conn.HOTA_MODEL.DEBUG);
        assertTrue(Conn.getHotaUrl().contains("hota-test"));
        assertTrue(Conn.getHotaReportUrl().endsWith("UpdateReport.action"));
        // TEST mode keeps the test servers that DEBUG chose.
        Conn.initURL(Conn.HOTA_MODEL.TEST);
        assertTrue(Conn.getHotaUrl().contains("hota-test"));
        Conn.initURL(Conn.HOTA_MODEL.PUBLISH);
        assertTrue(Conn.getHotaUrl().startsWith("https://query.hota.example/"));
    }

    @Test
    public void refusedSdkLicenceReportsNoConnection() {
        ApplicationHelper app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        final AtomicInteger connected = new AtomicInteger();
        // The proxy answers every callback method with null and only counts onDeviceConnected, so
        // any connect report would show up in the counter.
        app.setCurrentCallBack((IBtMessageCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IBtMessageCallBack.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDeviceConnected")) {
                        connected.incrementAndGet();
                    }
                    return null;
                }));
        // The raw auth result goes straight into the app's callback, with no scale involved.
        app.btMsgCallBack.onSDKAuthResult(new byte[]{0x05, (byte) 0xfa, 1, 2, 3, 4});
        assertEquals(0, connected.get());
    }

    @Test
    public void healthAdviceFollowsSexAgeAndBmi() {
        // Sex 0 draws from the strWeightNan arrays and sex 1 from the strWeightNv arrays, with the
        // age and BMI choosing which array.
        assertTrue(Arrays.asList(UtilsHealth.strWeightNanInLow).contains(UtilsHealth.getWeightHealth(0, 30, 17f)));
        assertTrue(Arrays.asList(UtilsHealth.strWeightNanOldFat).contains(UtilsHealth.getWeightHealth(0, 60, 30f)));
        assertTrue(Arrays.asList(UtilsHealth.strWeightNvInPartial).contains(UtilsHealth.getWeightHealth(1, 59, 28f)));
        // A sex value outside 0 and 1 matches no table and gives the empty string.
        assertEquals("", UtilsHealth.getWeightHealth(2, 30, 22f));
    }
}
