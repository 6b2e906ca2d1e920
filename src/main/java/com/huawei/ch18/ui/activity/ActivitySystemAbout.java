/*
 * Shows the app's version and the scale firmware version on an about screen, and lets the user
 * check for an app update, open the legal-notice screen or dial the phone number shown. Update
 * checks run off the UI thread through UtilsUpdateInfoServiceNew and report back as mHandler
 * messages, and a successful result is stored in ApplicationHelper so handler code can read it.
 * onResume runs a silent check (initVersion) that only changes the status label. A tap on the
 * check row runs checkUpdate then isUpdate, which may end in the MyUpdateAppDialog prompt.
 * isUpdateAppLister blocks overlapping manual checks and is reset by the handler, the dialog
 * buttons, the broadcast receiver and the timeout runnable.
 */
package com.huawei.ch18.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeAppInfo;
import com.huawei.ch18.net.UtilsUpdateInfoServiceNew;
import com.huawei.ch18.util.UtilsNet;
import com.huawei.ch18.util.UtilsPackage;
import com.huawei.ch18.util.UtilsScale;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.util.UtilsThreadPoll;
import com.huawei.ch18.view.MyUpdateAppDialog;

/**
 * 关于界面
 */
public class ActivitySystemAbout extends BaseFragmentActivity {
    private static final String TAG = "ActivitySystemAbout";

    // 更新信息
    private ModeAppInfo mInfo = null;
    /**
     * Clickable rows for update check, legal notice and phone dial, dispatched by id in onClick.
     */
    private RelativeLayout mSystemAboutCheck_rl, mSystemAboutLaw_rl, mSystemAboutPhone_rl;

    private TextView mSystemAboutPhone_tv, mSystemAboutVersion_tv;
    /**
     * Update status text and the dot beside it; the dot is shown only when the silent check finds
     * a newer server version.
     */
    private TextView systemAboutVersionApp_tv;
    private ImageView systemAboutVersionAppRound_iv;

    /**
     * Firmware version label, filled only through the UtilsScale.SCALE_VERSION case of mHandler.
     */
    private TextView mVersion_tv;

    // 临时记录防止重复点击版本检测
    private boolean isUpdateAppLister = false;

    @Override
    protected int initLayout() {
        return R.layout.view_system_about;
    }

    @Override
    protected void initView() {

        mSystemAboutCheck_rl = (RelativeLayout) findViewById(R.id.systemAboutCheck_rl);
        mSystemAboutLaw_rl = (RelativeLayout) findViewById(R.id.systemAboutLaw_rl);
        mSystemAboutPhone_rl = (RelativeLayout) findViewById(R.id.systemAboutPhone_rl);

        mSystemAboutPhone_tv = (TextView) findViewById(R.id.systemAboutPhone_tv);
        mSystemAboutVersion_tv = (TextView) findViewById(R.id.systemAboutVersion_tv);

        systemAboutVersionApp_tv = (TextView) findViewById(R.id.systemAboutVersionApp_tv);
        systemAboutVersionAppRound_iv = (ImageView) findViewById(R.id.systemAboutVersionAppRound_iv);

        // The id is firmwareVersion_tv, so this is the firmware label, not the app version label
        // above.
        mVersion_tv = (TextView) findViewById(R.id.firmwareVersion_tv);

    }

    @Override
    protected void initData() {
        setTitleTextView(getResources().getString(R.string.user_setting_title_about));
        setLeftTextViewBackgroup(R.drawable.view_left);

        // Registered here and unregistered in onDestroy; both actions reset isUpdateAppLister, and
        // isUpdate itself broadcasts "updateAppHttp".
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateAppHttp");
        filter.addAction("dialog_dimss");
        registerReceiver(receiver, filter);

        // 显示app版本号
        String versionName = UtilsPackage.getVersionName(getApplicationContext());
        ULog.i(TAG, "versionName = " + versionName);
        // The first six characters of the version name are dropped, so "xxxxxx2.1.0" shows "APP
        // V2.1.0"; a name of exactly six characters shows just "APP V".
        if (!UtilsText.isEmpty(versionName) && versionName.length() >= 6) {
            mSystemAboutVersion_tv.setText("APP V" + versionName.substring(6, versionName.length()));
        }

        // 显示固件版本号
        String otaVer = getDataEditor("scaleVer");
        // The firmware label is filled by the handler's case UtilsScale.SCALE_VERSION, which reads msg.obj as a String;
        // null or empty shows the "please get" prompt instead.
        UtilsScale.getVealeVersion(mHandler, otaVer);
    }

    @Override
    protected void bindEvent() {

        // These three rows go to this activity's onClick; the back control has its own listener.
        mSystemAboutPhone_rl.setOnClickListener(this);
        mSystemAboutLaw_rl.setOnClickListener(this);
        mSystemAboutCheck_rl.setOnClickListener(this);
        mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the status label is refreshed when the user comes back, for
        // example from the update screen.
        initVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData; removing runn keeps the timeout from firing
        // after the screen is gone.
        unregisterReceiver(receiver);
        mHandler.removeCallbacks(runn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.systemAboutCheck_rl:

            // The flag is set before the worker thread starts, so a second tap during the request
            // shows a toast instead of starting another request.
            if (!isUpdateAppLister) {
                isUpdateAppLister = true;
                // 判断网络状态
                checkUpdate();
            } else {
                UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.update_app_as));
            }
            break;
        case R.id.systemAboutLaw_rl:
            startActivity(new Intent(ActivitySystemAbout.this, ActivitySystemAboutLaw.class));
            break;
        case R.id.systemAboutPhone_rl:
            // Dials whatever text the label currently holds; ACTION_DIAL only opens the dialer
            // with the number filled in and does not place the call.
            String phone = mSystemAboutPhone_tv.getText().toString().trim();

            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
            break;

        default:
            break;
        }

    }

    /**
     * 判断网络状态 执行网络请求
     */
    private void checkUpdate() {

        // When offline, the flag is cleared at once so the user can retry.
        if (UtilsNet.isNetworkConnected(getApplicationContext())) {

            // A plain new thread per tap, unlike initVersion, which uses UtilsThreadPoll.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    isUpdate();
                }
            }).start();

        } else {
            isUpdateAppLister = false;
            UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.un_work));
        }

    }

    // 请求更新信息，在子线程中执行
    private void isUpdate() {
        // Runs on the worker thread and maps strType to a handler code: "" and "2" give
        // REQUEST_SERVER_BUSY, "-1" gives REQUEST_ERROR, "0" gives 2 or an "updateAppHttp"
        // broadcast, and "1" gives REQUEST_NO_UPDATE. For any other value no message is sent and
        // the flag is left as it is.
        UtilsUpdateInfoServiceNew service = new UtilsUpdateInfoServiceNew();
        try {
            mInfo = service.getUdateInfo(ActivitySystemAbout.this);
            if (mInfo != null) {
                Message msg = Message.obtain();

                String strType = mInfo.getStrType();
                ULog.i(TAG, "\u8bf7\u6c42\u8fd4\u56de\u7684\u7c7b\u578b isUpdate strType=" + strType);
                // A null strType throws here and ends in the catch block with
                // REQUEST_OBJECT_ERROR.
                if (strType.equals("")) {
                    // 用户非法 安全管理和系统出现异常
                    msg.what = REQUEST_SERVER_BUSY;
                    mHandler.sendMessage(msg);
                } else if (strType.equals("-1")) {
                    // 网络请求错误
                    msg.what = REQUEST_ERROR;
                    mHandler.sendMessage(msg);
                } else if (strType.equals("0")) {
                    // 数据请求成功
                    if (mInfo.getVersion() != null) {
                        ((ApplicationHelper) getApplication()).setUpdateInfo(mInfo);

                        // The info is stored in ApplicationHelper before this send, because case 2
                        // reads it back through isNeedUpdate.
                        msg.what = 2;
                        mHandler.sendMessage(msg);

                    } else {
                        // Handled by this activity's receiver, which shows the update-error toast.
                        mHandler.removeCallbacks(runn);
                        isUpdateAppLister = false;
                        sendBroadcast(new Intent().setAction("updateAppHttp"));
                    }
                } else if (strType.equals("1")) {
                    // 不需要更新
                    msg.what = REQUEST_NO_UPDATE;
                    mHandler.sendMessage(msg);

                } else if (strType.equals("2")) {
                    // 服务器忙
                    msg.what = REQUEST_SERVER_BUSY;
                    mHandler.sendMessage(msg);
                }

            } else {
                ULog.i(TAG, "isUpdate info\u4e3a\u7a7a ");

                mHandler.removeCallbacks(runn);
                isUpdateAppLister = false;
                Message msg = new Message();
                msg.what = REQUEST_SERVER_BUSY;
                mHandler.sendMessage(msg);

            }

        } catch (Exception e) {
            // Any exception from the request or from reading its fields becomes
            // REQUEST_OBJECT_ERROR, which shows the network toast.
            e.printStackTrace();

            mHandler.removeCallbacks(runn);
            isUpdateAppLister = false;

            ULog.i(TAG, "\u629b\u4e86\u5f02\u5e38 isUpdate e =" + e.getMessage());

            Message msg = Message.obtain();
            msg.what = REQUEST_OBJECT_ERROR;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Runs on the UI thread and returns true only when the server version is greater than the
     * local one. netVersion is read as a number, as the splash reads it: "12" or "12.5" against
     * local 11 gives true. If the local code cannot be parsed it stays 0, so any positive server
     * version counts as newer.
     */
    private boolean isNeedUpdate() {
        boolean isMust = false;

        // 当前版本 与 请求后获取到的版本号
        ModeAppInfo info = ((ApplicationHelper) getApplication()).getUpdateInfo();
        String netVersion = info.getVersion();

        String versionName = UtilsPackage.getVersionName(this);
        // 本地版本号
        String sysVersion = UtilsUpdateInfoServiceNew.parseVersionName2Code(versionName);
        // Stays 0 when parseVersionName2Code returns null or "".
        int sysVer = 0;
        try {
            if (sysVersion != null && !sysVersion.equals("")) {
                sysVer = Integer.parseInt(sysVersion);
            }
        } catch (Exception e) {
        }

        ULog.i(TAG, " \u8981\u5224\u65ad\u7684\u7248\u672c\u53f7=" + info.getVersion());
        ULog.i(TAG, " \u624b\u673a\u7248\u672c\u53f7=" + sysVer);

        // A null or empty server version returns false and leaves the label unchanged.
        if (info.getVersion() != null && !info.getVersion().equals("")) {
            if (Float.parseFloat(netVersion) > sysVer) {
                isMust = true;
            } else {
                // In the manual path, case 2 overwrites this text right afterwards with
                // system_app_is_newversion.
                systemAboutVersionApp_tv.setText(getResources().getString(R.string.system_app_new));
            }
        }

        return isMust;
    }

    // 弹出更新提示窗
    public void dialog() {
        /** 新建弹出窗对象 */
        MyUpdateAppDialog.Builder builder = new MyUpdateAppDialog.Builder(this);
        builder.setMeassureType(1);
        /** 更新按钮 */
        builder.setPositiveButton(this.getResources().getString(R.string.system_update_app), new DialogInterface.OnClickListener() {

            /** 监听弹出窗控件点击事件 */
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Dismisses first, then clears the check state before opening the update screen
                // with adminType "1".
                dialog.dismiss();

                mHandler.removeCallbacks(runn);
                isUpdateAppLister = false;

                Intent intent = new Intent(ActivitySystemAbout.this, ActivityUpdataApp.class);
                intent.putExtra("adminType", "1");
                startActivity(intent);
            }
        });

        /** 取消按钮 */
        builder.setNegativeButton(this.getResources().getString(R.string.system_clear_cancl), new DialogInterface.OnClickListener() {
            /** 监听弹出窗控件点击事件 */
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                ((ApplicationHelper) getApplication()).isUpdate = true;
                mHandler.removeCallbacks(runn);
                isUpdateAppLister = false;
            }
        });

        /** 显示弹出窗: a dialog cannot be shown on a destroyed activity */
        if (!isDestroyed()) {
            builder.create().show();
        }
    }

    /**
     * Handler codes. The switch in mHandler also matches UtilsScale.SCALE_VERSION and the literal
     * 2 (manual check found update info), so any new code has to differ from both.
     */
    private static final int REQUEST_ERROR = 101;
    private static final int REQUEST_SUCCESSFUL = 102;
    private static final int CHECK_REQUEST_NO_UPDATE = 103;
    private static final int REQUEST_NO_UPDATE = 104;
    private static final int REQUEST_SERVER_BUSY = 105;
    private static final int REQUEST_OBJECT_ERROR = 107;

    /**
     * Created without a Looper argument while the activity is built, so it runs on the main
     * thread; worker threads send here to touch views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UtilsScale.SCALE_VERSION:
                // UtilsScale is expected to put the firmware version string in obj; null or ""
                // gives the "please get" text.
                String otaVer = (String) msg.obj;
                if (otaVer != null && !otaVer.equals("")) {
                    mVersion_tv.setText(getResources().getString(R.string.system_firmware) + " V"+otaVer);
                } else {
                    mVersion_tv.setText(getResources().getString(R.string.system_firmware) + " " + getResources().getString(R.string.system_please_get_code));
                }
                break;
            case REQUEST_ERROR:
                UToast.ShowShort(ActivitySystemAbout.this, getResources().getString(R.string.update_app_system_error));

                isUpdateAppLister = false;
                break;

            // Silent-check result: the server version read as a float against the int from
            // UtilsPackage.getVersion, so "12" against 11 shows the "new, click" text and the dot.
            // The flag is not touched because initVersion never sets it.
            case REQUEST_SUCCESSFUL:

                ModeAppInfo app = ((ApplicationHelper) getApplication()).getUpdateInfo();

                ULog.i(TAG, " \u8981\u5224\u65ad\u7684\u7248\u672c\u53f7=" + app.getVersion());
                ULog.i(TAG, " \u624b\u673a\u7248\u672c\u53f7=" + UtilsPackage.getVersion(ActivitySystemAbout.this));

                String netVersion = app.getVersion();
                int sysVersion = UtilsPackage.getVersion(ActivitySystemAbout.this);

                // A null or empty version leaves the label as it was.
                if (app.getVersion() != null && !app.getVersion().equals("")) {
                    if (Float.parseFloat(netVersion) > sysVersion) {

                        systemAboutVersionApp_tv.setText(getResources().getString(R.string.system_app_new_click));
                        systemAboutVersionAppRound_iv.setVisibility(View.VISIBLE);
                    } else {
                        systemAboutVersionApp_tv.setText(getResources().getString(R.string.system_app_is_newversion));
                        systemAboutVersionAppRound_iv.setVisibility(View.GONE);
                    }
                }

                break;

            // From initVersion when the server says no update is needed.
            case CHECK_REQUEST_NO_UPDATE:
                systemAboutVersionApp_tv.setText(getResources().getString(R.string.system_app_is_newversion));
                systemAboutVersionAppRound_iv.setVisibility(View.GONE);
                isUpdateAppLister = false;
                break;

            // Manual-check path from isUpdate: shows the dialog when the version is newer;
            // otherwise it resets the check state and reports that the app is current.
            case 2:
                // 手动检测获取到更新信息
                if (isNeedUpdate()) {
                    dialog();
                } else {

                    isUpdateAppLister = false;
                    mHandler.removeCallbacks(runn);
                    UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.system_app_is_newversion));
                    systemAboutVersionApp_tv.setText(getResources().getString(R.string.system_app_is_newversion));
                }

                break;

            // Same result as the else branch of case 2, but chosen by the server's strType "1"
            // rather than by comparing versions.
            case REQUEST_NO_UPDATE:

                isUpdateAppLister = false;
                mHandler.removeCallbacks(runn);
                UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.system_app_is_newversion));
                systemAboutVersionApp_tv.setText(getResources().getString(R.string.system_app_is_newversion));
                break;

            // Sent for strType "" or "2", and when the service returns null info.
            case REQUEST_SERVER_BUSY:
                UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.update_app_system_mang));

                isUpdateAppLister = false;
                break;

            case REQUEST_OBJECT_ERROR:
                UToast.ShowShort(ActivitySystemAbout.this, getResources().getString(R.string.net_mang));

                isUpdateAppLister = false;
                break;
            default:
                break;
            }
        }
    };

    // 版本检测超时处理
    private Runnable runn = new Runnable() {

        @Override
        public void run() {
            isUpdateAppLister = false;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.net_mang));
                }
            });

        }
    };

    /**
     * Silent check on resume through the thread pool. Unlike isUpdate, the values "", "-1" and
     * "2", null info and exceptions send no message, so the label keeps its current text. It
     * writes the same mInfo field as isUpdate, so whichever request finishes last leaves its
     * result there.
     */
    private void initVersion() {
        if (UtilsNet.isNetworkConnected(getApplicationContext())) {
            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

                @Override
                public void run() {
                    UtilsUpdateInfoServiceNew service = new UtilsUpdateInfoServiceNew();
                    try {
                        mInfo = service.getUdateInfo(ActivitySystemAbout.this);
                        // Created for both sending branches but sent only for "0" with a version
                        // and for "1".
                        Message msg = new Message();
                        if (mInfo != null) {
                            String strType = mInfo.getStrType();
                            ULog.i(TAG, "\u8bf7\u6c42\u8fd4\u56de\u7684\u7c7b\u578b strType=" + strType);
                            if (strType.equals("") || strType.equals("-1")) {
                                // 用户非法 安全管理和系统出现异常 网络请求错误
                            } else if (strType.equals("0")) {
                                // 数据请求成功
                                if (mInfo.getVersion() != null) {
                                    ((ApplicationHelper) getApplication()).setUpdateInfo(mInfo);
                                    // Stored before sending because REQUEST_SUCCESSFUL reads it
                                    // back from ApplicationHelper.
                                    msg.what = REQUEST_SUCCESSFUL;
                                    mHandler.sendMessage(msg);
                                }
                            } else if (strType.equals("1")) {
                                // 不需要更新
                                msg.what = CHECK_REQUEST_NO_UPDATE;
                                mHandler.sendMessage(msg);
                            } else if (strType.equals("2")) {
                                // 服务器忙
                            }

                        } else {
                            ULog.i(TAG, "initVersion info\u4e3a\u7a7a ");
                        }
                    } catch (Exception e) {
                        ULog.i(TAG, "\u629b\u4e86\u5f02\u5e38 initVersion e" + e.getMessage());
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // "updateAppHttp" comes from isUpdate when the server reports success without a
            // version; "dialog_dimss" resets state as the dialog's cancel button does.
            if (action.equals("updateAppHttp")) {
                isUpdateAppLister = false;
                UToast.ShowShort(ActivitySystemAbout.this, getResources().getString(R.string.system_app_update_error));
            } else if (action.equals("dialog_dimss")) {
                ((ApplicationHelper) getApplication()).isUpdate = true;
                mHandler.removeCallbacks(runn);
                isUpdateAppLister = false;
            }
        }
    };

    /**
     * The four version numbers passed in are not used here; after super has run, the label is
     * refreshed from the saved "scaleVer" value.
     */
    @Override
    public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer) {
        super.onGotScaleVersion(bleVer, scaleVer, coefficientVer, arithmeticVer);
        String otaVer = getDataEditor("scaleVer");
        UtilsScale.getVealeVersion(mHandler, otaVer);
    }

}
