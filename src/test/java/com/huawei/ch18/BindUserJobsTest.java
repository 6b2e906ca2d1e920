/*
 * Drives the app under Robolectric as a user would, against a SimulatedScale: binding and
 * certifying the scale, losing and redoing certification, unbinding, and creating, editing and
 * deleting users from main, settings and the family grid. Each test starts from
 * freshAppWithScaleInRange, which resets databases and the shared app state and restarts the app's
 * Bluetooth hook. The helpers then open screens under ActivityControllers, pausing, stopping and
 * resuming them in the order the system would, and consume each started intent so the next lookup
 * sees only newer ones. Results are read from the "user" preferences, the users table, and the
 * frames the scale received. until is the single wait loop: it runs the main looper and moves
 * Robolectric's clock in fixed steps, under a 20 s real-time limit.
 */
package com.huawei.ch18;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.sim.SimulatedScale;
import com.huawei.ch18.common.AppStateSendAuxiliary;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.ActivityBindError;
import com.huawei.ch18.ui.activity.ActivityBindMyDevice;
import com.huawei.ch18.ui.activity.ActivityCertificationTimeOut;
import com.huawei.ch18.ui.activity.ActivityMain;
import com.huawei.ch18.ui.activity.ActivityUserInfo;
import com.huawei.ch18.widget.BirthdayPicker;
import com.huawei.ch18.widget.WeightNumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Binding and certification, users and family, as a user runs them from main with the scale in range. */
@RunWith(RobolectricTestRunner.class)
public class BindUserJobsTest {
    /**
     * The address the simulated scale reports. Bind screens hand it on as the "address" extra, and
     * a successful bind stores it in the preferences.
     */
    static final String MAC = "C8:B2:1E:30:8E:48";
    /**
     * The device id that AppStart.launch gives the phone. Its first 7 characters, "8612345", are
     * what the scale is expected to keep.
     */
    static final String PHONE_ID = "861234567890123";

    /**
     * Replaced inside tests that remove and reinstall the scale, so tearDown releases whichever
     * scale is current.
     */
    SimulatedScale scale;

    @Before
    public void setUp() throws Exception {
        scale = freshAppWithScaleInRange();
    }

    @After
    public void tearDown() throws Exception {
        DataTestSupport.release(scale);
    }

    @Test
    public void newUserBindsTheScaleThroughPlusAndMainAuthenticatesOnConnect() throws Exception {
        // The full first bind: fresh install to main, the bind overlay, the scan, "+" with
        // confirm, then main as the bind restarts it.
        ActivityController<ActivityMain> main = main(certify(openFromBind(newUserMain())));
        assertEquals(MAC, prefs().getString("address", null));
        assertEquals("yes", prefs().getString("isBind", null));
        assertArrayEquals(PHONE_ID.substring(0, 7).getBytes(), payload(0x25)); // the scale keeps the phone's id
        // Certification finishes asynchronously after main connects, so the test waits in 100 ms
        // clock steps before comparing frames.
        until(() -> AppStateSendAuxiliary.getInstant().appState.isCertification(), 100);
        assertArrayEquals(payload(0x25), payload(0x24)); // main authenticated with it on connect
        // Main starts no further screen once it has authenticated, unlike the lost-certification
        // case.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void noScaleFor30sShowsBindErrorAndRetryScansAgain() throws Exception {
        // The scale is gone before scanning starts. With 500 ms clock steps, 60 steps reach the 30
        // s the test name gives for the error screen.
        scale.remove();
        ActivityController<? extends Activity> bind = open(newUserMain(), R.id.mainGuideBind_tv);
        Intent error = awaitStart(bind.get(), 500);
        assertEquals(ActivityBindError.class.getName(), error.getComponent().getClassName());
        // A step of 0 only idles the looper. The scan flag is read through reflection from the
        // listener's private field.
        until(() -> !(Boolean) bt("isScanningRunning"), 0); // the listener's idle watch stops the scan
        // Reinstalled before the retry so the next scan finds the scale.
        scale = SimulatedScale.install(MAC, "1.0.10", 1010, 4097, 3, 5);
        // The bind screen is paused while the error screen is in front and resumed after that
        // screen finishes, as the system would do.
        bind.pause();
        Activity errorScreen = Robolectric.buildActivity(ActivityBindError.class, error).setup().get();
        errorScreen.findViewById(R.id.bindErrpr_res).performClick();
        assertTrue(errorScreen.isFinishing());
        bind.resume();
        // After the retry the scan finds the scale again and the bind screen passes its address
        // on.
        assertEquals(MAC, awaitStart(bind.get(), 20).getStringExtra("address"));
    }

    @Test
    public void scaleGoneBeforeCertifyingEndsOnTheTimeoutScreen() throws Exception {
        ActivityController<? extends Activity> device = openFromBind(newUserMain());
        // Removed after the device screen is open, so the scale is present for the scan but gone
        // when "+" starts certification.
        scale.remove();
        device.get().findViewById(R.id.bind_device_bind_add).performClick();
        confirm();
        Intent next = awaitStart(device.get(), 500);
        assertEquals(ActivityCertificationTimeOut.class.getName(), next.getComponent().getClassName());
        // The default of "" covers both a missing and an empty address: no bind was stored.
        assertEquals("", prefs().getString("address", ""));
    }

    @Test
    public void lostCertificationReCertifiesWithPlus() throws Exception {
        // Main's failed authentication has already opened this screen with certification type 2.
        ActivityController<? extends Activity> device = lostCertification();
        assertEquals(View.VISIBLE, device.get().findViewById(R.id.tv_certification_ts).getVisibility());
        assertEquals("no", prefs().getString("isBind", null));
        // Tapping "+" only after the link is down makes the new certification start on a fresh
        // connection.
        until(() -> !scale.isConnected(), 100); // the screen drops the link, then "+" certifies anew
        device.get().findViewById(R.id.bind_device_bind_add).performClick();
        confirm();
        until(() -> device.get().isFinishing(), 20);
        // A completed re-certification leaves type 3, the same address, and the phone id on the
        // new scale.
        assertEquals(3, AppStateSendAuxiliary.getInstant().getCertificationType());
        assertEquals(MAC, prefs().getString("address", null));
        assertArrayEquals(PHONE_ID.substring(0, 7).getBytes(), payload(0x25));
    }

    @Test
    public void cancellingReCertificationUnbindsAndRestartsMain() throws Exception {
        ActivityController<? extends Activity> device = lostCertification();
        device.get().findViewById(R.id.mainLeftTextView_rl).performClick();
        // A null default, unlike the other checks, makes this pass only if the address was written
        // as "", not removed.
        assertEquals(ActivityMain.class.getName(), shadowOf(device.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getString("address", null));
        assertEquals(1, AppStateSendAuxiliary.getInstant().getCertificationType());
    }

    @Test
    public void aVolumeKeyDuringReCertificationLeavesItRunning() throws Exception {
        ActivityController<? extends Activity> device = lostCertification();
        // onKeyDown is called directly, with no dispatch through the window.
        device.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(shadowOf(device.get()).getNextStartedActivity());
        // No screen is started and the type stays 2, so re-certification is still pending.
        assertEquals(2, AppStateSendAuxiliary.getInstant().getCertificationType());
    }

    @Test
    public void unbindFromTheDeviceScreen() throws Exception {
        // bound() main, then settings through the title's right view, then the device row, then
        // the row that opens the device screen.
        ActivityController<? extends Activity> system = open(open(bound(), R.id.tv_mian_first_title_right), R.id.userSetting_device_rl);
        ActivityController<? extends Activity> device = open(system, R.id.systemAbout_rl);
        device.get().findViewById(R.id.bindSearchDeviceCancl_btn).performClick();
        confirm();
        // After the unbind is confirmed, the screen starts the next one with searchDeviceType "2"
        // and clears both bind preferences.
        assertEquals("2", shadowOf(device.get()).getNextStartedActivity().getStringExtra("searchDeviceType"));
        assertEquals("", prefs().getString("address", null));
        assertEquals("no", prefs().getString("isBind", null));
    }

    @Test
    public void createUserFromMainSavesItMakesItCurrentAndSendsItToTheScale() throws Exception {
        ActivityController<ActivityMain> main = bound();
        ActivityController<? extends Activity> form = open(main, R.id.mainCreateUser_tv);
        Activity user = form.get();
        // One tap moves the toggle from its default to female, which is saved as sex 1.
        user.findViewById(R.id.userInfoSex_tog).performClick(); // female
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        user.findViewById(R.id.userInfo_icon).performClick();
        // Item 0 of the photo chooser leads to a pick intent. Answering it with a content URI
        // makes the form start a crop.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // album
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(user).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries the bitmap in the "data" extra. That bitmap becomes the saved
        // icon.
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        fill(user, "Lina", 1988, 168);
        user.findViewById(R.id.userInfo_delete_tv).performClick();
        assertTrue(user.isFinishing());
        UserInfo saved = users().get(0);
        // substring(0, 4) takes the year from the stored birthday, whatever format follows it.
        assertEquals(Arrays.asList("Lina", 1, 168, "1988"), Arrays.asList(saved.getNike(), saved.getSex(), saved.getHeight(), saved.getBirthday().substring(0, 4)));
        assertNotNull(saved.getIcon());
        // The new user becomes current: "login_id" holds its uid as a string.
        assertEquals(String.valueOf(saved.getUid()), prefs().getString("login_id", null));
        back(form, main);
        // Main sends the profile to the scale after it is resumed, so the test waits for a 0x09
        // frame.
        until(() -> payload(0x09) != null, 100);
        // Height is masked with 0xff because 168 does not fit a signed byte. (byte) 168 is -88,
        // and -88 & 0xff gives back 168.
        assertEquals(Arrays.asList(1, 168), Arrays.asList((int) payload(0x09)[7], payload(0x09)[9] & 0xff)); // sex, height
    }

    @Test
    public void userFormRefusesEmptyAndTakenNamesAsksOnSameInfoAndHintsTheAge() throws Exception {
        ActivityController<ActivityMain> main = createUser(bound(), "Lina", 1988, 168);
        // With a user already present, main offers a different view for adding another.
        Activity user = open(main, R.id.ll_add).get();
        fill(user, "", 1988, 168);
        user.findViewById(R.id.userInfo_delete_tv).performClick();
        // An empty name is refused with a toast and nothing is saved.
        assertEquals(user.getString(R.string.user_info_nike_null), ShadowToast.getTextOfLatestToast());
        ((EditText) user.findViewById(R.id.userInfo_nike_tv)).setText("Lina");
        user.findViewById(R.id.userInfo_delete_tv).performClick();
        assertEquals(user.getString(R.string.user_info_nike_sys), ShadowToast.getTextOfLatestToast());
        ((EditText) user.findViewById(R.id.userInfo_nike_tv)).setText("Tom"); // same sex, year and height as Lina
        user.findViewById(R.id.userInfo_delete_tv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(user.getString(R.string.user_info_sys_create), ((TextView) ask.findViewById(R.id.userinfo_messageTishi)).getText().toString());
        // Declining keeps the form open and leaves only Lina saved.
        ask.findViewById(R.id.userinfo_negativeButton).performClick();
        assertEquals(1, users().size());
        // The age hint stays hidden for 1988 and appears once 2015 is picked. Saving then still
        // succeeds, giving 2 users.
        assertEquals(View.GONE, user.findViewById(R.id.userInfo_age_ts).getVisibility());
        fill(user, "Tom", 2015, 168);
        assertEquals(View.VISIBLE, user.findViewById(R.id.userInfo_age_ts).getVisibility());
        user.findViewById(R.id.userInfo_delete_tv).performClick();
        assertEquals(2, users().size());
    }

    @Test
    public void editUserFromSettingsUpdatesItAndSendsTheNewProfile() throws Exception {
        ActivityController<? extends Activity> settings = open(createUser(bound(), "Lina", 1988, 168), R.id.tv_mian_first_title_right);
        Activity user = open(settings, R.id.userSetting_name).get();
        // Opened from settings, the form is filled with the current user.
        assertEquals("Lina", ((EditText) user.findViewById(R.id.userInfo_nike_tv)).getText().toString());
        ((EditText) user.findViewById(R.id.userInfo_nike_tv)).setText("Lena");
        user.findViewById(R.id.userInfo_height_rl).performClick();
        // The height row first shows a notice. Dismissing it lets the height popup open, and
        // pickHeight then reads that popup.
        ShadowDialog.getLatestDialog().findViewById(R.id.a_dialog_error_positiveButton).performClick(); // the height notice
        pickHeight(user, 172);
        user.findViewById(R.id.userInfo_icon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // camera
        Intent capture = shadowOf(user).getNextStartedActivity();
        // The form names the capture file in EXTRA_OUTPUT, so the photo is written to that path
        // before the result arrives with no data.
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) { // the camera app writes the photo
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(user).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(user).getNextStartedActivity();
        // The crop starts from the file the camera wrote.
        assertEquals(Uri.fromFile(shot), crop.getData());
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        user.findViewById(R.id.userInfo_delete_tv).performClick();
        assertTrue(user.isFinishing());
        assertEquals(Arrays.asList("Lena", 172), Arrays.asList(users().get(0).getNike(), users().get(0).getHeight()));
        assertNotNull(users().get(0).getIcon());
        // The resend is asynchronous. The loop waits for a 0x09 frame whose height byte is the new
        // 172.
        until(() -> payload(0x09) != null && (payload(0x09)[9] & 0xff) == 172, 100);
    }

    @Test
    public void familyGridOpensMembersAndTheAddTileAndDeletesAMemberWithRecords() throws Exception {
        ActivityController<? extends Activity> family = open(open(createUser(bound(), "Lina", 1988, 168),
                R.id.tv_mian_first_title_right), R.id.userSetting_family_rl);
        GridView grid = (GridView) family.get().findViewById(R.id.family_gv);
        // The grid is filled from a query on a background pool, so the count is awaited. Two cells
        // are Lina and the add tile.
        until(() -> grid.getAdapter().getCount() == 2, 0); // Lina and the add tile, read on the pool
        // Cell 1, the add tile, opens the form with flag "2". Member cells use flag "1".
        assertEquals("2", tapCell(family.get(), 1).getStringExtra("flag"));
        int uid = users().get(0).getUid();
        // A measurement for the member, so the delete is checked to remove the member's fat_data
        // rows too.
        DataTestSupport.measurement(String.valueOf(uid), "60.0", "20.0", "40.0", "2024-03-07 09:05:30");
        Intent edit = tapCell(family.get(), 0);
        assertEquals("1", edit.getStringExtra("flag"));
        Activity user = Robolectric.buildActivity(ActivityUserInfo.class, edit).setup().get();
        // The right title view deletes the member after the confirm dialog.
        user.findViewById(R.id.rl_titlehelp_right).performClick();
        confirm();
        assertTrue(users().isEmpty());
        assertEquals(0, DataTestSupport.count("fat_data", "char_user_id = ?", String.valueOf(uid)));
    }

    @Test
    public void aMemberWithoutABirthdayOpensForEditingAndTakesOne() throws Exception {
        ActivityController<ActivityMain> main = createUser(bound(), "Lina", 1988, 168);
        UserInfo tom = new UserInfo();
        tom.setUid(2);
        tom.setNike("Tom");
        tom.setHeight(170);
        // Saved directly through the DAO with no birthday set, bypassing the form's checks.
        new ProviderUserDao().saveUser(tom);
        ActivityController<? extends Activity> family = open(open(main, R.id.tv_mian_first_title_right), R.id.userSetting_family_rl);
        GridView grid = (GridView) family.get().findViewById(R.id.family_gv);
        // Three cells: Lina, Tom and the add tile.
        until(() -> grid.getAdapter().getCount() == 3, 0);
        Intent edit = tapCell(family.get(), 0);
        assertEquals("1", edit.getStringExtra("flag"));
        Activity user = Robolectric.buildActivity(ActivityUserInfo.class, edit).setup().get();
        user.findViewById(R.id.userInfo_birthday_rl).performClick();
        // As with height, the birthday row shows a notice before its popup. The popup holding the
        // birthday picker shows that the row can be edited.
        ShadowDialog.getLatestDialog().findViewById(R.id.a_dialog_error_positiveButton).performClick(); // the birthday notice
        View picker = shadowOf(user.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(picker.findViewById(R.id.bp_birthday));
    }

    @Test
    public void familyHoldsTenMembersWithoutAnAddTile() throws Exception {
        ActivityController<ActivityMain> main = createUser(bound(), "Lina", 1988, 168);
        // Nine members with uids 2 to 10 join Lina, so the family has ten.
        for (int i = 2; i <= 10; i++) {
            UserInfo member = new UserInfo();
            member.setUid(i);
            member.setNike("M" + i);
            member.setBirthday("1990年01月01日");
            member.setHeight(170);
            new ProviderUserDao().saveUser(member);
        }
        ActivityController<? extends Activity> family = open(open(main, R.id.tv_mian_first_title_right), R.id.userSetting_family_rl);
        GridView grid = (GridView) family.get().findViewById(R.id.family_gv);
        // Ten cells for ten members: no add tile is shown at this size.
        until(() -> grid.getAdapter().getCount() == 10, 0);
        // The last cell still opens a member with flag "1", not the add form.
        assertEquals("1", tapCell(family.get(), 9).getStringExtra("flag"));
    }

    // ---- steps a user takes, shared with SettingsClockJobsTest ----

    /** A fresh install: launcher, permissions, splash, terms, welcome, then main under a controller. */
    static ActivityController<ActivityMain> newUserMain() throws Exception {
        // AppStart's steps are reused except finishWelcome, because that builds main itself and
        // returns a bare Activity. Here main is built under a controller so tests can pause and
        // resume it.
        Activity welcome = AppStart.acceptTerms(AppStart.leaveSplash(AppStart.grantPermissions(AppStart.launch())));
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.activityWelcomePager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        welcome.findViewById(R.id.btn_start).performClick();
        // The welcome screen's started intent is consumed here and becomes main's intent.
        return Robolectric.buildActivity(ActivityMain.class, shadowOf(welcome).getNextStartedActivity()).setup();
    }

    /** A new user binds the scale from main; returns main as the bind restarts it, connected and certified. */
    static ActivityController<ActivityMain> bound() throws Exception {
        // Also waits for main's authentication, so callers start from a certified app.
        ActivityController<ActivityMain> main = main(certify(openFromBind(newUserMain())));
        until(() -> AppStateSendAuxiliary.getInstant().appState.isCertification(), 100);
        return main;
    }

    /** "+" -> confirm -> the scale certifies the phone; returns what the screen starts then. */
    static Intent certify(ActivityController<? extends Activity> device) throws Exception {
        // The device screen certifies after "+" and the confirm dialog. Its next started intent is
        // taken with 20 ms clock steps.
        device.get().findViewById(R.id.bind_device_bind_add).performClick();
        confirm();
        Intent back = awaitStart(device.get(), 20);
        // The device screen is torn down because the flow leaves it. Only the intent is handed on.
        device.pause().stop().destroy();
        return back;
    }

    static ActivityController<ActivityMain> main(Intent intent) {
        return Robolectric.buildActivity(ActivityMain.class, intent).setup();
    }

    /** Bound, then the scale is reset (it no longer knows the phone): main's auth fails and opens re-certification. */
    ActivityController<? extends Activity> lostCertification() throws Exception {
        // Binds as in bound() but keeps main's intent instead of opening main.
        Intent back = certify(openFromBind(newUserMain()));
        scale.remove();
        // A fresh scale at the same address replaces the one that took the phone id.
        scale = SimulatedScale.install(MAC, "1.0.10", 1010, 4097, 3, 5);
        // Main is opened only now, so its connect meets the new scale and its auth fails.
        Intent again = awaitStart(main(back).get(), 100);
        assertEquals(ActivityBindMyDevice.class.getName(), again.getComponent().getClassName());
        assertEquals(2, AppStateSendAuxiliary.getInstant().getCertificationType());
        return Robolectric.buildActivity(ActivityBindMyDevice.class, again).setup();
    }

    /** Main's bind overlay -> ActivityBind scans -> ActivityBindMyDevice for the found scale. */
    static ActivityController<? extends Activity> openFromBind(ActivityController<ActivityMain> main) throws Exception {
        ActivityController<? extends Activity> bind = open(main, R.id.mainGuideBind_tv);
        // Scanning finds the scale within the clock steps and starts the device screen with its
        // address.
        Intent found = awaitStart(bind.get(), 20);
        assertEquals(MAC, found.getStringExtra("address"));
        // The bind screen is left paused and stopped, not destroyed, as a screen under another
        // would be.
        bind.pause().stop();
        return Robolectric.buildActivity(ActivityBindMyDevice.class, found).setup();
    }

    /** Taps the view on the front screen and opens the screen it starts, pausing the first as the system does. */
    static ActivityController<? extends Activity> open(ActivityController<? extends Activity> from, int id) throws Exception {
        from.get().findViewById(id).performClick();
        // Taking the intent consumes it, so later lookups on the same screen see only newer
        // starts.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull(intent);
        // The screen is paused and stopped before the next one is set up and resumed.
        from.pause().stop();
        // The started component's class name is loaded and built, so this works for any screen the
        // tap opens.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Creates a user through main's create overlay and returns to main. */
    static ActivityController<ActivityMain> createUser(ActivityController<ActivityMain> main, String name, int year, int height) throws Exception {
        ActivityController<? extends Activity> form = open(main, R.id.mainCreateUser_tv);
        // fill and the save tap run on the form; back then finishes it and brings main back, which
        // lets main react to the new user.
        fill(form.get(), name, year, height);
        form.get().findViewById(R.id.userInfo_delete_tv).performClick();
        back(form, main);
        return main;
    }

    /** Types the name and picks the birthday year and the height, as on the form. */
    static void fill(Activity user, String name, int year, int height) {
        ((EditText) user.findViewById(R.id.userInfo_nike_tv)).setText(name);
        // The birthday row opens a popup. Its content is found as the application's latest popup
        // window.
        user.findViewById(R.id.userInfo_birthday_rl).performClick();
        View picker = shadowOf(user.getApplication()).getLatestPopupWindow().getContentView();
        BirthdayPicker birthday = (BirthdayPicker) picker.findViewById(R.id.bp_birthday);
        // The picker is given explicit bounds before its first wheel is set.
        birthday.layout(0, 0, 900, 400);
        ((WeightNumberPicker) birthday.getChildAt(0)).setValue(year);
        picker.findViewById(R.id.viewMainPopu_birthday_ok).performClick();
        user.findViewById(R.id.userInfo_height_rl).performClick();
        pickHeight(user, height);
    }

    static void pickHeight(Activity user, int height) {
        // Reads the latest popup, so it must follow the height row's tap and any notice the tap
        // shows.
        View picker = shadowOf(user.getApplication()).getLatestPopupWindow().getContentView();
        ((WeightNumberPicker) picker.findViewById(R.id.viewMainPopu_height_np)).setValue(height);
        picker.findViewById(R.id.viewMainPopu_height_ok).performClick();
    }

    /** Taps a cell of the family grid; returns the screen it starts. */
    static Intent tapCell(Activity family, int position) {
        GridView grid = (GridView) family.findViewById(R.id.family_gv);
        // The cell view comes from the adapter itself, because the grid may have no laid-out
        // children under the test. The position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Returns null if the tap started nothing.
        return shadowOf(family).getNextStartedActivity();
    }

    /** Closes the front screen and brings the one under it back, as the system does. */
    static void back(ActivityController<? extends Activity> front, ActivityController<? extends Activity> under) {
        // The front screen is destroyed, then the one under it is restarted, started and resumed,
        // as when the user goes back. Idling runs whatever the resume posted.
        front.pause().stop().destroy();
        under.restart().start().resume();
        idle();
    }

    static List<UserInfo> users() throws Exception {
        // queryAll delivers its result through the given handler. DataTestSupport.await waits for
        // that message, and its obj holds the list.
        return (List<UserInfo>) DataTestSupport.await(h -> new ProviderUserDao().queryAll(h)).obj;
    }

    static void confirm() {
        // Only the most recent dialog is tapped, so a call must follow the tap that showed the
        // confirm.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.userinfo_positiveButton).performClick();
    }

    /** The next screen the activity starts, moving the clock in steps of stepMs. */
    static Intent awaitStart(final Activity from, int stepMs) throws Exception {
        // The one-element array lets the lambda hand out the intent it consumed during the check.
        final Intent[] got = new Intent[1];
        until(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null, stepMs);
        return got[0];
    }

    /** Runs the main looper and moves Robolectric's clock by stepMs until done (real time limit 20 s). */
    static void until(Callable<Boolean> done, int stepMs) throws Exception {
        // The limit is wall time, not Robolectric's clock, so tests with large steps still stop
        // after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Pending main-thread work runs before each check, so a condition met by posted work
            // is seen without moving the clock.
            idle();
            if (done.call()) {
                return;
            }
            // The failure fires only after a check has failed, so a condition already true never
            // times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A step of 0 leaves the clock still and only lets the looper and other threads
            // progress.
            ShadowSystemClock.advanceBy(Duration.ofMillis(stepMs));
            // The short real sleep gives the scale's and the pool's threads time to deliver.
            Thread.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        // The preferences file named "user" holds the bind state and the current user as the app
        // writes them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** Payload of the last frame the scale got with this command, or null. */
    byte[] payload(int cmd) {
        // The last matching frame wins, so a profile sent again replaces the earlier one.
        byte[] last = null;
        for (byte[] f : scale.getReceived()) {
            // Byte 2 of each frame is taken as the command, compared unsigned. The payload is
            // every byte from index 3 on.
            if ((f[2] & 0xff) == cmd) {
                last = Arrays.copyOfRange(f, 3, f.length);
            }
        }
        return last;
    }

    /** App-wide state as a new process starts it, the scale in range, and the app's own Bluetooth hook. */
    static SimulatedScale freshAppWithScaleInRange() throws Exception {
        // Clears the databases, the cue data and the certification type left by an earlier test.
        DataTestSupport.resetDatabases();
        CustomBean.getCuesBean().clearData();
        AppStateSendAuxiliary.getInstant().setCertificationType(1);
        // Stopping comes first, so the restarted hook belongs to this test's application.
        DataTestSupport.stopBluetooth(); // the hook is a process-wide singleton: the one the app found is an earlier test's
        // The scale is installed and the looper idled before the hook starts again.
        SimulatedScale scale = SimulatedScale.install(MAC, "1.0.10", 1010, 4097, 3, 5);
        idle();
        DataTestSupport.startBluetooth((ApplicationHelper) RuntimeEnvironment.getApplication());
        return scale;
    }

    static Object bt(String field) throws Exception {
        // Reads a private field of the app's Bluetooth listener through reflection, for state the
        // app does not expose.
        Field f = BlueToothMessageListener.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(((ApplicationHelper) RuntimeEnvironment.getApplication()).getBtMsgListener());
    }
}
