/*
 * Exercises the app's update paths under Robolectric against a local update server and a simulated
 * Bluetooth scale. Before each test a fresh server announces CH18_V1.0.5 with a 20000-byte
 * package, the check and report URLs are pointed at it and the static update state is cleared;
 * tearDown stops the server and releases any scale a test connected. App-update tests drive the
 * splash, About and download screens and read the reports the server recorded. Firmware tests
 * connect the scale with a chosen firmware version and phone battery, then compare the frames it
 * received with the asset image. waitFor runs the main looper with the clock held, while advance
 * moves the clock first.
 */
package com.huawei.ch18;

import static com.huawei.ch18.BindUserJobsTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvavex.btlibrary.sim.SimulatedScale;
import com.huawei.ch18.common.AppStateAuxiliary;
import com.huawei.ch18.common.FieldNames;
import com.huawei.ch18.model.ModeAppInfo;
import com.huawei.ch18.net.UtilsUpdateInfoServiceNew;
import com.huawei.ch18.service.UpdateAppService;
import com.huawei.ch18.sim.UpdateServer;
import com.huawei.ch18.ui.activity.ActivityBind;
import com.huawei.ch18.ui.activity.ActivityBindMyDevice;
import com.huawei.ch18.ui.activity.ActivityMain;
import com.huawei.ch18.ui.activity.ActivitySystem;
import com.huawei.ch18.ui.activity.ActivitySystemAbout;
import com.huawei.ch18.ui.activity.ActivitySystemAboutLaw;
import com.huawei.ch18.ui.activity.ActivityTerms;
import com.huawei.ch18.ui.activity.ActivityTrenmContent;
import com.huawei.ch18.ui.activity.ActivityUpdataApp;
import com.huawei.ch18.ui.activity.ActivityUpdateOta;
import com.huawei.ch18.ui.activity.ActivityUserSetting;
import com.huawei.ch18.util.Conn;
import com.huawei.ch18.util.UtilsPackage;
import com.huawei.ch18.view.MyUpdateAppDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * App update (splash, About, dots, download), scale factory reset refusal, scale firmware update, device
 * screen, About and its documents, against the update server stand-in and the simulated scale.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private static final String MAC = "C8:B2:1E:30:8E:48";
    /**
     * The Robolectric application, cast so tests can read and set its update flag and update info.
     */
    private ApplicationHelper app;
    private UpdateServer server;
    /**
     * Set only by connect; tearDown releases it when non-null, so a test that removes the scale
     * clears it first.
     */
    private SimulatedScale scale;

    @Before
    public void setUp() throws Exception {
        app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        // The server answers every check with version CH18_V1.0.5 and serves a 20000-byte package;
        // the download test compares the written file's length with this size.
        server = UpdateServer.start("CH18_V1.0.5", new byte[20000]);
        Conn.HOTA_URL = server.getCheckUrl();
        Conn.HOTA_REPORT_URL = server.getReportUrl();
        // These statics can carry a check answer from one test into the next, so they are cleared
        // before every test.
        UtilsUpdateInfoServiceNew.updateInfo = null;
        MyUpdateAppDialog.myUpdateAppDialog = null;
        AppStateAuxiliary.getInstant().setViersionUpdate(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Null when no scale was connected or the test already removed it.
        if (scale != null) {
            DataTestSupport.release(scale);
        }
    }

    @Test
    public void splashOffersTheNewerAppAndMainAndSettingsShowTheDot() throws Exception {
        Activity splash = AppStart.launch();
        // Set again after launch so that the check the splash starts, once permissions are
        // granted, asks this server.
        Conn.HOTA_URL = server.getCheckUrl();
        splash = AppStart.grantPermissions(splash);
        Activity terms = AppStart.leaveSplash(splash); // the user cancels the update dialog
        assertTrue(terms instanceof ActivityTerms);
        // Cancelling the dialog still leaves the update flag set and the parsed info, version code
        // 1005 from CH18_V1.0.5, for later screens.
        assertTrue(app.isUpdate);
        assertEquals("1005", app.getUpdateInfo().getVersion());

        Activity main = AppStart.finishWelcome(AppStart.acceptTerms(terms));
        assertTrue(main instanceof ActivityMain);
        // Main shows the update dot on its title once it reads the flag; the settings screen
        // opened from the title's right control shows its own dot.
        waitFor(() -> main.findViewById(R.id.iv_mian_first_title_round).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_mian_first_title_right).performClick();
        Activity settings = Robolectric.buildActivity(ActivityUserSetting.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        waitFor(() -> settings.findViewById(R.id.iv_userSettingAppRound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aboutFindsTheNewerAppAndTheDownloadReportsAndInstallsIt() throws Exception {
        ActivitySystemAbout about = Robolectric.buildActivity(ActivitySystemAbout.class).setup().get();
        TextView state = (TextView) about.findViewById(R.id.systemAboutVersionApp_tv);
        // About runs its own check when it is set up; the status text turns into the new-version
        // string when the server's version is newer.
        waitFor(() -> about.getString(R.string.system_app_new_click).equals(state.getText().toString()));
        assertEquals(View.VISIBLE, about.findViewById(R.id.systemAboutVersionAppRound_iv).getVisibility());
        about.findViewById(R.id.systemAboutCheck_rl).performClick();
        waitFor(() -> MyUpdateAppDialog.myUpdateAppDialog != null && MyUpdateAppDialog.myUpdateAppDialog.isShowing());
        // Accepting the dialog starts the download screen with adminType 1.
        MyUpdateAppDialog.myUpdateAppDialog.findViewById(R.id.tv_updateapp_positiveButton).performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("adminType"));

        ActivityUpdataApp updata = Robolectric.buildActivity(ActivityUpdataApp.class, open).setup().get();
        // Robolectric records startService without running the service, so the test checks the
        // request and then creates the service itself, which starts the download.
        assertEquals(UpdateAppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(UpdateAppService.class).create();
        waitFor(updata::isFinishing); // the service told the app to stop
        // After the download the bar shows 100, the file on external storage has the package's
        // 20000 bytes, and an install intent typed as an APK is started.
        assertEquals(100, ((ProgressBar) updata.findViewById(R.id.c2_updata_pb)).getProgress());
        assertEquals(20000, new File(Environment.getExternalStorageDirectory(), "ch18.apk").length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reports are sent off the main thread, so the test waits for all three before reading
        // their operate types as a set, which ignores their order.
        waitFor(() -> server.getReports().size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), operateTypes());
        JSONObject log = server.getReports().get(0).getJSONObject("updateLog");
        // The first recorded report carries the app's own version, 1.0.4 (its version name is
        // CH18_V1.0.4), and the versionID the check stored.
        assertEquals("1.0.4", log.getString("clientversion"));
        assertEquals(UtilsUpdateInfoServiceNew.versionID, log.getString("versionID"));
    }

    @Test
    public void aboutLeftBeforeTheCheckAnswersShowsNoDialog() throws Exception {
        ActivityController<ActivitySystemAbout> screen = Robolectric.buildActivity(ActivitySystemAbout.class).setup();
        TextView state = (TextView) screen.get().findViewById(R.id.systemAboutVersionApp_tv);
        waitFor(() -> app.getString(R.string.system_app_new_click).equals(state.getText().toString()));
        // With the info cleared, the click makes About ask the server again instead of reusing the
        // answer it already has.
        app.setUpdateInfo(null);
        screen.get().findViewById(R.id.systemAboutCheck_rl).performClick();
        screen.pause().stop().destroy(); // the user leaves
        waitFor(() -> app.getUpdateInfo() != null); // the answer is in, its message follows at once
        // The real sleep gives the worker thread time to post its message, and idle then runs it
        // on the main looper, so the assertion sees whatever that message does after the screen is
        // gone.
        Thread.sleep(200);
        idle();
        assertNull(MyUpdateAppDialog.myUpdateAppDialog);
    }

    @Test
    public void downloadFailuresAreReportedAndShownThenReleaseTheSplash() throws Exception {
        ModeAppInfo info = new ModeAppInfo();
        info.setUrl(server.getBaseUrl() + "/packages/none.apk"); // 404
        // The download screen and the service take the URL from the app's update info.
        app.setUpdateInfo(info);
        ActivityUpdataApp updata = Robolectric.buildActivity(ActivityUpdataApp.class,
                new Intent().putExtra("adminType", "1")).setup().get();
        Robolectric.buildService(UpdateAppService.class).create();
        // The 404 makes the service report a start and a failure and makes the screen show an
        // error dialog; confirming the dialog closes the screen and sends the
        // logo_update_error_dimss broadcast.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> server.getReports().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("1", "4")), operateTypes()); // download started, failed
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_positiveButton).performClick();
        assertTrue(updata.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "logo_update_error_dimss".equals(i.getAction())));

        // The same ModeAppInfo object is still the app's update info, so clearing its URL here
        // changes what the second download screen reads.
        info.setUrl(null); // no URL: the error at once, nothing downloaded or reported
        // Kept to tell the new error dialog from the first one, which stays the latest until the
        // second appears.
        Dialog first = ShadowDialog.getLatestDialog();
        ActivityUpdataApp again = Robolectric.buildActivity(ActivityUpdataApp.class,
                new Intent().putExtra("adminType", "1")).setup().get();
        Robolectric.buildService(UpdateAppService.class).create();
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        // In this case the screen stays open behind the error, and the report count stays at the
        // two from the first run.
        assertFalse(again.isFinishing());
        assertEquals(2, server.getReports().size());
    }

    @Test
    public void aboutCheckSaysUpToDateOrServerBusy() throws Exception {
        // A server announcing the app's own version, CH18_V1.0.4, makes About say it is up to
        // date, with check type 1.
        server.stop();
        server = UpdateServer.start("CH18_V1.0.4", new byte[1]);
        Conn.HOTA_URL = server.getCheckUrl();
        ActivitySystemAbout about = Robolectric.buildActivity(ActivitySystemAbout.class).setup().get();
        about.findViewById(R.id.systemAboutCheck_rl).performClick();
        waitFor(() -> about.getString(R.string.system_app_is_newversion).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", UtilsUpdateInfoServiceNew.updateInfo.getStrType());

        // Unless both the in-memory info and the version preferences are cleared, the next click
        // would reuse the stored answer and never reach the failing URL.
        forgetCheck();
        Conn.HOTA_URL = server.getBaseUrl() + "/accessory/v2/missing.action"; // 404
        about.findViewById(R.id.systemAboutCheck_rl).performClick();
        // A 404 from the check URL gives the server-busy toast instead of the up-to-date toast.
        waitFor(() -> about.getString(R.string.update_app_system_mang).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noNetworkAboutSaysSoAndAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and a disconnected mobile network, About shows the no-network
        // toast, keeps no info and never writes requestDate, which stays 0.
        shadowOf(cm).setActiveNetworkInfo(null); // and a mobile network that is down
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        ActivitySystemAbout about = Robolectric.buildActivity(ActivitySystemAbout.class).setup().get();
        about.findViewById(R.id.systemAboutCheck_rl).performClick();
        idle();
        assertEquals(about.getString(R.string.un_work), ShadowToast.getTextOfLatestToast());
        assertNull(UtilsUpdateInfoServiceNew.updateInfo);
        assertEquals(0, app.getSharedPreferences("version", Context.MODE_PRIVATE).getLong("requestDate", 0));
    }

    @Test
    public void noMobileRadioOrMobileDataOffAndNoWifiAboutSaysNoNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null); // wifi off
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile radio
        ActivitySystemAbout about = Robolectric.buildActivity(ActivitySystemAbout.class).setup().get();
        // Both cases give the same no-network toast and leave the check unanswered.
        about.findViewById(R.id.systemAboutCheck_rl).performClick();
        idle();
        assertEquals(about.getString(R.string.un_work), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset(); // a SIM with its mobile data switched off
        // The mobile network exists, is available and is of LTE type but is disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.DISCONNECTED));
        about.findViewById(R.id.systemAboutCheck_rl).performClick();
        idle();
        assertEquals(about.getString(R.string.un_work), ShadowToast.getTextOfLatestToast());
        assertNull(UtilsUpdateInfoServiceNew.updateInfo);
    }

    @Test
    public void checkIsKeptThreeDaysThenAskedAgain() throws Exception {
        // The first check asks the server, gets type 0 for the newer version and stores the answer
        // together with requestDate.
        assertEquals("0", UtilsUpdateInfoServiceNew.getUdateInfo(app).getStrType());
        server.stop(); // the next answers come from the cache
        UtilsUpdateInfoServiceNew.updateInfo = null;
        // With the in-memory copy cleared and the server stopped, the answer comes from the stored
        // copy, which still holds version 1005 and the package URL.
        ModeAppInfo cached = UtilsUpdateInfoServiceNew.getUdateInfo(app);
        assertEquals("1005", cached.getVersion());
        assertTrue(cached.getUrl().endsWith("/full/ch18_CH18_V1.0.5.apk"));

        UtilsUpdateInfoServiceNew.updateInfo = null;
        // Moving requestDate back four days (4 × 24 × 3600 × 1000 ms, made a long by the final
        // 1000L) puts it past the three-day limit, so the next call goes to the stopped server and
        // throws IOException.
        app.getSharedPreferences("version", Context.MODE_PRIVATE).edit()
                .putLong("requestDate", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        try {
            UtilsUpdateInfoServiceNew.getUdateInfo(app);
            throw new AssertionError("asked the stopped server");
        } catch (java.io.IOException expected) {
            // the cache ran out, so the server was asked
        }
    }

    @Test
    public void serverStatusesAndVersionsAsTheAppReadsThem() throws Exception {
        // parse copies the status into the type for -1, 1 and 2; a body that is not JSON gives an
        // empty type.
        assertEquals("-1", UtilsUpdateInfoServiceNew.parse("{\"status\":\"-1\"}", app).getStrType());
        assertEquals("1", UtilsUpdateInfoServiceNew.parse("{\"status\":\"1\"}", app).getStrType());
        assertEquals("2", UtilsUpdateInfoServiceNew.parse("{\"status\":\"2\"}", app).getStrType());
        assertEquals("", UtilsUpdateInfoServiceNew.parse("busy", app).getStrType());
        // Status 3 with a component gives type 0 and version code 1210 from V1.2.10 (just as
        // V1.0.5 gives 1005 below), while the URL comes back empty.
        ModeAppInfo three = UtilsUpdateInfoServiceNew.parse("{\"status\":\"3\",\"components\":[{\"name\":\"n\","
                + "\"version\":\"CH18_V1.2.10\",\"versionID\":\"9\",\"url\":\"" + server.getBaseUrl() + "/none\"}]}", app);
        assertEquals(Arrays.asList("0", "1210", ""), Arrays.asList(three.getStrType(), three.getVersion(), three.getUrl()));
        // the app's own version: name and code agree, so About's two comparisons agree
        assertEquals("CH18_V1.0.4", UtilsPackage.getVersionName(app));
        // About compares both the version name and the version code, so the code parsed from the
        // installed name must equal the installed code for the two comparisons to agree.
        assertEquals(UtilsPackage.getVersion(app),
                Integer.parseInt(UtilsUpdateInfoServiceNew.parseVersionName2Code(UtilsPackage.getVersionName(app))));
        assertEquals("1005", UtilsUpdateInfoServiceNew.parseVersionName2Code("CH18_V1.0.5"));
    }

    @Test
    public void scaleWithOldFirmwareIsUpdatedFromTheDeviceScreen() throws Exception {
        // Scale firmware 4096 and a phone battery of 80%, which lets the update start.
        connect(4096, 80);
        ActivitySystem system = Robolectric.buildActivity(ActivitySystem.class).setup().get();
        View dot = system.findViewById(R.id.systemUpdateRound_iv);
        // The scale reports its version when it connects; the app stores it as scaleVer, and the
        // device screen shows the update dot.
        waitFor(() -> "4096".equals(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("scaleVer", null))
                && dot.getVisibility() == View.VISIBLE); // the scale told its version on connecting
        system.findViewById(R.id.systemUpdate_rl).performClick();
        idle();
        // Confirming the dialog opens the OTA screen with type 1, the same type dueType finds for
        // scale version 4096.
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_positiveButton).performClick();
        Intent intent = shadowOf(system).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", 0));

        ActivityUpdateOta ota = Robolectric.buildActivity(ActivityUpdateOta.class, intent).setup().get();
        // Success stores scaleVer 4097; the screen finishes after a delay, which advancing the
        // clock by 300 ms lets run.
        waitFor(() -> "4097".equals(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("scaleVer", null)));
        advance(300);
        assertTrue(ota.isFinishing());
        assertEquals("恭喜你，秤固件升级成功！", ShadowToast.getTextOfLatestToast()); // the scale took the image: result 0
        assertEquals(View.GONE, dot.getVisibility()); // update_scale_scoue reached the device screen
        // The image sent is the first entry of the OTA file list, read from assets.
        byte[] image = asset(FieldNames.otaUpdateFilesArr[0]);
        List<byte[]> frames = scale.getReceived();
        // The request is the first frame that starts with 0xdb and has 0x0d as its third byte; its
        // bytes 3 to 6 hold 2, the image length over 16 cast to a byte, 0 and the image's CRC-8.
        byte[] request = frames.stream().filter(f -> f[0] == (byte) 0xdb && f[2] == 0x0d).findFirst().get();
        assertArrayEquals(new byte[]{2, (byte) (image.length / 16), 0, crc8(image)}, Arrays.copyOfRange(request, 3, 7));
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Each 0xdd frame carries 16 image bytes starting at offset 4; joined in the order they
        // arrived, they must equal the image exactly.
        frames.stream().filter(f -> (f[0] & 0xff) == 0xdd).forEach(f -> sent.write(f, 4, 16));
        assertArrayEquals(image, sent.toByteArray()); // each packet once, in order, every one acked
    }

    @Test
    public void firmwareUpdateStopsOnLowBatteryLowScalePowerOrASilentScale() throws Exception {
        // A phone battery of 8% makes the device screen refuse with a toast and open nothing.
        connect(4096, 8);
        ActivitySystem system = Robolectric.buildActivity(ActivitySystem.class).setup().get();
        waitFor(() -> "4096".equals(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("scaleVer", null)));
        system.findViewById(R.id.systemUpdate_rl).performClick();
        idle();
        assertEquals("手机电量低，请充电后再升级", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(system).getNextStartedActivity());

        Intent intent = new Intent(app, ActivityUpdateOta.class).putExtra("type", 1);
        // An OTA screen opened directly still runs, and the scale reporting low power closes it
        // with the low-power toast.
        ActivityUpdateOta ota = Robolectric.buildActivity(ActivityUpdateOta.class, intent).setup().get();
        scale.lowPower();
        waitFor(ota::isFinishing);
        assertEquals(ota.getString(R.string.admin_device_dl_low), ShadowToast.getTextOfLatestToast());

        // With the scale gone nothing answers, so after 3000 ms on the clock the screen gives up
        // with its toast; scale is nulled so tearDown does not release a scale that was removed.
        scale.remove();
        scale = null;
        ActivityUpdateOta silent = Robolectric.buildActivity(ActivityUpdateOta.class, intent).setup().get();
        advance(3000);
        assertTrue(silent.isFinishing());
        assertEquals(silent.getString(R.string.admin_guj_sub), ShadowToast.getTextOfLatestToast());
        DataTestSupport.stopBluetooth();
    }

    @Test
    public void firmwareWithAShortLastPacketGoesOutPaddedAndIsTaken() throws Exception {
        String shipped = FieldNames.otaUpdateFilesArr[0];
        // otaUpdateFilesArr is a shared static array, so the swapped entry is restored in finally
        // whatever the outcome.
        FieldNames.otaUpdateFilesArr[0] = "b_measure.json"; // 804 bytes: the last packet holds 4
        try {
            connect(4096, 80);
            Robolectric.buildActivity(ActivitySystem.class).setup();
            waitFor(() -> "4096".equals(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("scaleVer", null)));
            Robolectric.buildActivity(ActivityUpdateOta.class, new Intent().putExtra("type", 1)).setup();
            waitFor(() -> "4097".equals(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("scaleVer", null)));
            byte[] image = asset("b_measure.json");
            // Padding rounds the image up to whole 16-byte packets filled with 0xff: 804 bytes
            // give (804 + 15) / 16 * 16 = 816, so 12 filler bytes follow the 4 real bytes of the
            // last packet.
            byte[] padded = Arrays.copyOf(image, (image.length + 15) / 16 * 16);
            Arrays.fill(padded, image.length, padded.length, (byte) 0xff);
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            scale.getReceived().stream().filter(f -> (f[0] & 0xff) == 0xdd).forEach(f -> sent.write(f, 4, 16));
            assertArrayEquals(padded, sent.toByteArray());
        } finally {
            FieldNames.otaUpdateFilesArr[0] = shipped;
        }
    }

    @Test
    public void aFailedFirmwareUpdateKeepsTheStoredVersion() throws Exception {
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("scaleVer", "4096").commit();
        ActivityUpdateOta ota = Robolectric.buildActivity(ActivityUpdateOta.class, new Intent().putExtra("type", 1))
                .setup().get();
        // Called directly with result 2; after 300 ms the failure toast shows and scaleVer stays
        // at 4096.
        ota.onUpgradeResult(1, 2); // the scale did not take the image
        advance(300);
        assertEquals("固件升级失败", ShadowToast.getTextOfLatestToast());
        assertEquals("4096", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("scaleVer", null));
    }

    @Test
    public void firmwareDueFollowsTheStoredVersions() {
        // Scale version 4096 alone gives type 1, Bluetooth version 1009 alone gives 2, both
        // together give 3, and neither gives 0.
        assertEquals(Arrays.asList(1, 2, 3, 0), Arrays.asList(dueType("4096", "1010"), dueType("4097", "1009"),
                dueType("4096", "1009"), dueType("4097", "1010")));
    }

    @Test
    public void deviceRowsOpenBindingAndResetNeedsAScale() {
        // Without a stored address the device row opens binding; with an address it opens the
        // bound-device screen and passes the address along.
        ActivitySystem system = Robolectric.buildActivity(ActivitySystem.class).setup().get();
        system.findViewById(R.id.systemAbout_rl).performClick();
        assertEquals(ActivityBind.class.getName(), shadowOf(system).getNextStartedActivity().getComponent().getClassName());
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("address", MAC).commit();
        system.findViewById(R.id.systemAbout_rl).performClick();
        Intent bound = shadowOf(system).getNextStartedActivity();
        assertEquals(ActivityBindMyDevice.class.getName(), bound.getComponent().getClassName());
        assertEquals(MAC, bound.getStringExtra("address"));

        // Reset with no scale connected only shows the scanning toast and no dialog.
        system.findViewById(R.id.systemClear_rl).performClick();
        assertEquals(system.getString(R.string.scanning_device_please), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutShowsVersionsAndEachDocumentOpensItsPage() throws Exception {
        // With scaleVer 4097 stored, the firmware line ends in V1.0.1 and the app line reads APP
        // V1.0.4.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("scaleVer", "4097").commit();
        ActivitySystemAbout about = Robolectric.buildActivity(ActivitySystemAbout.class).setup().get();
        assertEquals("APP V1.0.4", ((TextView) about.findViewById(R.id.systemAboutVersion_tv)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.firmwareVersion_tv)).getText().toString().endsWith(" V1.0.1"));
        about.findViewById(R.id.systemAboutPhone_rl).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // The phone row dials exactly the number the screen shows.
        assertEquals("tel:" + ((TextView) about.findViewById(R.id.systemAboutPhone_tv)).getText(), dial.getDataString());

        about.findViewById(R.id.systemAboutLaw_rl).performClick();
        Activity law = Robolectric.buildActivity(ActivitySystemAboutLaw.class, shadowOf(about).getNextStartedActivity())
                .setup().get();
        List<Intent> documents = new ArrayList<>();
        // Collects, in order, the intents from the four law rows, the links in the terms text and
        // the help row.
        for (int row : new int[]{R.id.rl_lbs_private, R.id.rl_lbs_service, R.id.rl_lbs_service_statement, R.id.rl_lbs_license}) {
            law.findViewById(row).performClick();
            documents.add(shadowOf(law).getNextStartedActivity());
        }
        Activity terms = Robolectric.buildActivity(ActivityTerms.class).setup().get();
        TextView links = (TextView) terms.findViewById(R.id.tv_termsContent_serven);
        for (ClickableSpan link : ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)) {
            link.onClick(links);
            documents.add(shadowOf(terms).getNextStartedActivity());
        }
        Activity settings = Robolectric.buildActivity(ActivityUserSetting.class).setup().get();
        settings.findViewById(R.id.userSetting_system_help_rl).performClick();
        documents.add(shadowOf(settings).getNextStartedActivity());

        List<String> pages = new ArrayList<>();
        for (Intent document : documents) {
            // Each intent opens the content screen; asset throws if the loaded file is missing,
            // and the contentType and file name are recorded.
            Activity content = Robolectric.buildActivity(ActivityTrenmContent.class, document).setup().get();
            String url = shadowOf((WebView) content.findViewById(R.id.wv_treams_content)).getLastLoadedUrl();
            asset(url.substring("file:///android_asset/".length())); // the page is there
            pages.add(document.getStringExtra("contentType") + ":" + url.substring(url.lastIndexOf('/') + 1));
        }
        // The privacy policy page is reached both as type 3 and as type 2.
        assertEquals(Arrays.asList("3:privacy_policy.htm", "4:terms_of_service.htm", "5:privacy_statement.htm",
                "6:user_license.htm", "1:user_agreement.htm", "2:privacy_policy.htm", "7:index.htm"), pages);
    }

    // ---- helpers ----

    /** The simulated scale in range with the given scale firmware, bound to the app, and the phone's battery level. */
    private void connect(int scaleVer, int battery) throws Exception {
        // Installs the simulated scale with firmware version scaleVer and Bluetooth version 1010;
        // dueType shows that 1010 alone needs no update.
        scale = SimulatedScale.install(MAC, "1.0.10", 1010, scaleVer, 3, 5);
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("address", MAC).commit();
        DataTestSupport.restartBluetooth(app); // its thread runs: a screen's scan can start
        // The battery broadcast is sticky, so a receiver registered later still gets this level
        // out of 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, battery).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** The OTA type the device screen opens for the stored versions (it goes straight there), 0 for none. */
    private int dueType(String scaleVer, String bleVer) {
        // Stores both versions, then opens the device screen with scaleUpdateType 1 so that it
        // starts the OTA screen itself; if no intent was started, nothing is due.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("scaleVer", scaleVer).putString("bleVer", bleVer).commit();
        ActivitySystem system = Robolectric.buildActivity(ActivitySystem.class,
                new Intent().putExtra("scaleUpdateType", "1")).setup().get();
        Intent ota = shadowOf(system).getNextStartedActivity();
        return ota == null ? 0 : ota.getIntExtra("type", 0);
    }

    private HashSet<String> operateTypes() throws Exception {
        // A set, so repeated operate types collapse into one and order does not matter.
        HashSet<String> types = new HashSet<>();
        for (JSONObject report : server.getReports()) {
            types.add(report.getString("operateType"));
        }
        return types;
    }

    private void forgetCheck() {
        // Clears both the in-memory answer and the stored version preferences, so the next check
        // has to ask the server.
        UtilsUpdateInfoServiceNew.updateInfo = null;
        app.getSharedPreferences("version", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at the end of the stream; try-with-resources closes the
            // stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** CRC-8, polynomial 0x07, MSB first, from 0: the checksum the OTA request carries. */
    private static byte crc8(byte[] data) {
        // Each bit shifts left, with 0x07 XORed in when the top bit was set: a single byte 1
        // reaches 0x80 after seven shifts and becomes 0x07 on the eighth.
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xff : crc << 1 & 0xff;
            }
        }
        return (byte) crc;
    }

    private static void advance(long ms) {
        // Moves the Robolectric clock, then runs the main-looper tasks that have become due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        idle();
    }

    /** Runs the main looper until done, the clock standing still (real time limit 20 s). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        BindUserJobsTest.until(done, 0);
    }
}
