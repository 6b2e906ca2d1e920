/*
 * Opens the permission, terms, welcome, settings, family, member and bind screens under
 * Robolectric with the intents the app sends, then clicks their views and checks text, visibility
 * and the next started intent. open builds each screen through its full start-up with the intent
 * aimed at that class, and next consumes the newest started intent, so each check sees only what
 * the last action started. The database is reset before every test, and the certification test
 * restores the shared AppStateSendAuxiliary value it changes.
 */
package com.huawei.ch18.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ch18.DataTestSupport;
import com.huawei.ch18.R;
import com.huawei.ch18.common.AppStateSendAuxiliary;
import com.huawei.ch18.model.UserInfoMap;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.ui.activity.ActivityAddFamily;
import com.huawei.ch18.ui.activity.ActivityBind;
import com.huawei.ch18.ui.activity.ActivityBindError;
import com.huawei.ch18.ui.activity.ActivityBindMyDevice;
import com.huawei.ch18.ui.activity.ActivityCertificationTimeOut;
import com.huawei.ch18.ui.activity.ActivityLogo;
import com.huawei.ch18.ui.activity.ActivityPermissionRequst;
import com.huawei.ch18.ui.activity.ActivityPermissionUpdate;
import com.huawei.ch18.ui.activity.ActivitySystemBBs;
import com.huawei.ch18.ui.activity.ActivitySystemSc;
import com.huawei.ch18.ui.activity.ActivityTerms;
import com.huawei.ch18.ui.activity.ActivityTrenmContent;
import com.huawei.ch18.ui.activity.ActivityUserInfo;
import com.huawei.ch18.ui.activity.ActivityUserSetting;
import com.huawei.ch18.ui.activity.ActivityWelcome;
import com.huawei.ch18.widget.BirthdayPicker;
import com.huawei.ch18.widget.WeightNumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Permission, terms, welcome, user, family, settings and bind screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DataTestSupport.resetDatabases();
    }

    /**
     * setClass lets callers pass a bare intent, or one another screen started, and still open the
     * wanted class; setup runs create, start and resume.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get();
    }

    /**
     * Robolectric removes the intent it returns, so a second call returns null unless something
     * new was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the bundle the member form reads: a UserInfoMap under "fimalyBundle" with the
     * member's id, name, sex, height, birthday and age, plus the flag that picks the form's mode
     * ("1" is used here to edit an existing member).
     */
    private static Intent memberIntent(String flag, int uid, String name, String birthday) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginId", uid);
        map.put("name", name);
        map.put("sex", 0);
        map.put("height", 170);
        map.put("birthday", birthday);
        map.put("userAge", 34);
        UserInfoMap userMap = new UserInfoMap();
        userMap.setMap(map);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fimalyBundle", userMap);
        return new Intent().putExtra("flag", flag).putExtras(bundle);
    }

    @Test
    public void refusedPermissionsShowSettingsAndGrantingThereGoesOnToSplash() {
        // Nothing is granted yet, so the screen asks on creation, with the request code the test
        // expects.
        ActivityPermissionRequst a = open(ActivityPermissionRequst.class, new Intent());
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(9902, req.requestCode);
        // Drops the intent for the system dialog so the null check below means no further screen
        // started.
        next(a); // the system permission dialog
        // The results come back while the app still lacks the permissions, so the refusal panel
        // shows and no screen opens.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_permission_groud).getVisibility());
        assertNull(next(a));

        a.findViewById(R.id.tv_permission_setting).performClick();
        // The settings intent is kept so its result can be delivered back after the permissions
        // are granted.
        Intent settings = next(a);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // Even a cancelled result makes the screen check again, and with all four permissions now
        // granted it goes on to the splash screen.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(ActivityLogo.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void grantedPermissionsOpenTheSplashAndCloseThePermissionScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // With everything granted up front the screen skips asking and opens the splash at once.
        ActivityPermissionRequst a = open(ActivityPermissionRequst.class, new Intent());
        assertEquals(ActivityLogo.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing()); // Back on the next screen does not return to a blank, Back-swallowing one
    }

    @Test
    public void termsNeedTheTickAndTheirLinksOpenTheDocuments() {
        ActivityTerms a = open(ActivityTerms.class, new Intent());
        // Without the tick box set, the next button starts nothing and the screen stays open.
        a.findViewById(R.id.termsNext_tv).performClick();
        assertNull(next(a));
        assertFalse(a.isFinishing());

        TextView content = (TextView) a.findViewById(R.id.tv_termsContent_serven);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second of the two links opens the document screen with contentType "2".
        links[1].onClick(content);
        Intent doc = next(a);
        assertEquals("2", doc.getStringExtra("contentType"));

        // The intent that link started is opened, which shows that contentType "2" selects the
        // privacy-policy asset and the second link's text as title.
        ActivityTrenmContent page = open(ActivityTrenmContent.class, doc);
        assertEquals("file:///android_asset/html/privacy_policy.htm",
                shadowOf((WebView) page.findViewById(R.id.wv_treams_content)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.terms_content_link_two), text(page, R.id.mainLeftTextView));
    }

    @Test
    public void welcomeShowsStartOnlyOnTheLastOfFourPages() {
        ActivityWelcome a = open(ActivityWelcome.class, new Intent());
        ViewPager pager = (ViewPager) a.findViewById(R.id.activityWelcomePager);
        View start = a.findViewById(R.id.btn_start);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, start.getVisibility());
        // Index 3 is the last of the four pages, the only one with a visible start button; going
        // back to page 1 hides it again.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, start.getVisibility());
    }

    @Test
    public void settingsOpenHealthTipsForumHelpAndFamily() throws Exception {
        ActivityUserSetting a = open(ActivityUserSetting.class, new Intent());
        assertEquals(app.getString(R.string.user_setting), text(a, R.id.mainTitleTextView));

        a.findViewById(R.id.userSetting_system_sc_rl).performClick();
        ActivitySystemSc sc = open(ActivitySystemSc.class, next(a));
        // Title strings are compared literally, as the screens set them.
        assertEquals("健康科普", text(sc, R.id.mainTitleTextView));
        assertTrue(text(sc, R.id.a_system_page_tv).length() > 0);
        a.findViewById(R.id.userSetting_system_bbs_rl).performClick();
        ActivitySystemBBs bbs = open(ActivitySystemBBs.class, next(a));
        assertEquals("论坛", text(bbs, R.id.mainTitleTextView));
        // The left title-bar area acts as back and closes the forum screen.
        bbs.findViewById(R.id.mainLeftTextView_rl).performClick();
        assertTrue(bbs.isFinishing());

        a.findViewById(R.id.userSetting_system_help_rl).performClick();
        ActivityTrenmContent help = open(ActivityTrenmContent.class, next(a));
        assertEquals("file:///android_asset/html/index.htm",
                shadowOf((WebView) help.findViewById(R.id.wv_treams_content)).getLastLoadedUrl());
        // The help page's asset must exist in the APK's assets, not only be requested.
        assertNotNull(app.getAssets().open("html/index.htm"));

        a.findViewById(R.id.userSetting_family_rl).performClick();
        assertEquals(ActivityAddFamily.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void emptyFamilyShowsTheAddTileWhichOpensTheNewMemberForm() throws Exception {
        ActivityAddFamily a = open(ActivityAddFamily.class, new Intent());
        GridView grid = (GridView) a.findViewById(R.id.family_gv);
        // The family list loads off the main thread, so the test polls for up to about three
        // seconds, idling the main looper after each 10 ms sleep until the adapter has an entry.
        for (int i = 0; i < 300 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // With no members the only entry is the add tile, and clicking it opens the member form
        // with flag "2".
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent form = next(a);
        assertEquals("2", form.getStringExtra("flag"));

        ActivityUserInfo info = open(ActivityUserInfo.class, form);
        // In the add mode the title says add and the right-hand button reads completed.
        assertEquals(app.getString(R.string.famial_add), text(info, R.id.tv_titlehelp_title));
        assertEquals(app.getString(R.string.completed), text(info, R.id.userInfo_delete_tv));
    }

    @Test
    public void theFirstMemberEverIsSavedAsUserOne() {
        // Flag "2" is the add form; the fields are filled as a user would, with the birthday in
        // the form's own text format.
        ActivityUserInfo a = open(ActivityUserInfo.class, new Intent().putExtra("flag", "2"));
        ((EditText) a.findViewById(R.id.userInfo_nike_tv)).setText("Anna");
        ((TextView) a.findViewById(R.id.userInfo_birthday_tv)).setText("1990年05月12日");
        ((TextView) a.findViewById(R.id.userInfo_height_tv)).setText("165");
        // In add mode this button saves; the first member ever gets id 1, which becomes both
        // user_id and login_id in the "user" preferences, and the form closes.
        a.findViewById(R.id.userInfo_delete_tv).performClick();

        assertEquals("1", a.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_id", null));
        assertEquals("1", a.getSharedPreferences("user", Context.MODE_PRIVATE).getString("login_id", null));
        assertEquals(1, ProviderUserDao.queryAllUser().size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editingABirthdayWarnsFirstThenThePickerSetsIt() {
        ActivityUserInfo a = open(ActivityUserInfo.class, memberIntent("1", 3, "Bert", "1990年05月12日"));
        assertEquals("Bert", text(a, R.id.userInfo_nike_tv));
        // For an existing member the birthday row first shows a warning dialog; only its positive
        // button opens the picker popup.
        a.findViewById(R.id.userInfo_birthday_rl).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.user_info_edit_birthday), ((TextView) warning.findViewById(R.id.a_dialog_error_message)).getText().toString());
        warning.findViewById(R.id.a_dialog_error_positiveButton).performClick();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        BirthdayPicker picker = (BirthdayPicker) content.findViewById(R.id.bp_birthday);
        // The picker is given a size by hand before its column pickers are read.
        picker.layout(0, 0, 900, 400);
        // The year column starts at the member's 1990; setting the month column to 2 and
        // confirming writes 1990年02月12日 back and closes the popup.
        assertEquals(1990, ((WeightNumberPicker) picker.getChildAt(0)).getValue());
        ((WeightNumberPicker) picker.getChildAt(1)).setValue(2);
        content.findViewById(R.id.viewMainPopu_birthday_ok).performClick();
        assertEquals("1990年02月12日", text(a, R.id.userInfo_birthday_tv));
        assertFalse(popup.isShowing());
    }

    @Test
    public void deletingAMemberAsksWithTheCustomDialog() throws Exception {
        ProviderUserDao.checkOrProvider(app, "Carl", "170", "60.0", "500", "1990-05-12", "0", null, "", "", 1, null, "2");
        // The one stored user's id is read back so the edit form is opened for that real row.
        int uid = ProviderUserDao.queryAllUser().get(0);
        ActivityUserInfo a = open(ActivityUserInfo.class, memberIntent("1", uid, "Carl", "1990-05-12"));
        // The right title button asks for deletion with the custom dialog, its extra notice shown;
        // confirming deletes the row and closes the form.
        a.findViewById(R.id.rl_titlehelp_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.system_delete_user), ((TextView) confirm.findViewById(R.id.userinfo_message)).getText().toString());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.userinfo_tishi).getVisibility());
        confirm.findViewById(R.id.userinfo_positiveButton).performClick();
        assertTrue(ProviderUserDao.queryAllUser().isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void lostCertificationAsksBeforeCertifyingAgain() {
        AppStateSendAuxiliary state = AppStateSendAuxiliary.getInstant();
        // Certification type 2 with a stored bind address is the lost-certification case: the
        // screen shows that address and a notice, and the add button asks first.
        state.setCertificationType(2);
        state.setgetCertificationBindAddress("C8:B2:1E:30:8E:48");
        try {
            // The intent's address is empty, so the address shown must come from the shared state.
            ActivityBindMyDevice a = open(ActivityBindMyDevice.class, new Intent().putExtra("isBind", "no").putExtra("address", ""));
            assertEquals("(C8:B2:1E:30:8E:48)", text(a, R.id.bindSearchDeviceMac_tv));
            assertEquals(View.VISIBLE, a.findViewById(R.id.tv_certification_ts).getVisibility());
            a.findViewById(R.id.bind_device_bind_add).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            assertEquals(app.getString(R.string.certification_said), ((TextView) ask.findViewById(R.id.userinfo_messageTishi)).getText().toString());
            // In this use of the shared dialog the notice and separator views are hidden and only
            // the message text shows.
            assertEquals(View.GONE, ask.findViewById(R.id.userinfo_tishi).getVisibility());
            assertEquals(View.GONE, ask.findViewById(R.id.userinfo_tv_jg).getVisibility());
            ask.findViewById(R.id.userinfo_negativeButton).performClick();
            assertFalse(ask.isShowing());
        } finally {
            // The state object is shared across the process, so the type is put back to 1 even
            // when an assertion fails.
            state.setCertificationType(1);
        }
    }

    @Test
    public void backFromAFoundScaleBeforeAnyBindingLeavesTheScreen() {
        ActivityBindMyDevice a = open(ActivityBindMyDevice.class,
                new Intent().putExtra("address", "C8:B2:1E:30:8E:48").putExtra("isBind", "no"));
        assertEquals(app.getString(R.string.bind_device_title), text(a, R.id.mainTitleTextView));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bind_device_bind_add).getVisibility());
        // Back is pressed on a found scale before any binding, which must close the screen rather
        // than be swallowed.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindAndNoticeScreensOpenWithTheirTitles() {
        assertEquals(app.getString(R.string.device_activation), text(open(ActivityBind.class, new Intent()), R.id.mainTitleTextView));
        assertEquals("搜索设备", text(open(ActivityBindError.class, new Intent()), R.id.mainTitleTextView));
        ActivityCertificationTimeOut timeOut = open(ActivityCertificationTimeOut.class, new Intent());
        assertEquals(app.getString(R.string.certification_failure), text(timeOut, R.id.mainTitleTextView));
        // The button on the certification-timeout screen simply closes it.
        timeOut.findViewById(R.id.tv_certificationErrpr_res).performClick();
        assertTrue(timeOut.isFinishing());
        ActivityPermissionUpdate update = open(ActivityPermissionUpdate.class, new Intent());
        assertTrue(update.findViewById(R.id.tv_permission_update_exit).isShown());
    }
}
