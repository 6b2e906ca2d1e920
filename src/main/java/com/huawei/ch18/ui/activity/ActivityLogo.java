/*
 * Runs a splash screen that fades in two logo images while an app update check runs in the
 * background. The update check reports back through broadcasts, which set flags or show an update
 * dialog. A handler message, posted DELAY ms after the first resume, then opens the main, welcome
 * or terms screen. If a "needUpdateApp" broadcast has arrived, the handler instead re-polls every
 * 200 ms until isCheckFinished is set. The receiver is registered in initData before checkUpdate
 * starts, and both it and pending messages are released in onDestroy.
 */
package com.huawei.ch18.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.belvavex.btlibrary.helper.SharePrefrenceHelper;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.Manifest;
import com.huawei.ch18.R;
import com.huawei.ch18.model.ModeAppInfo;
import com.huawei.ch18.net.UtilsHttp;
import com.huawei.ch18.util.UtilsHealth;
import com.huawei.ch18.util.UtilsThreadPoll;
import com.huawei.ch18.view.MyUpdateAppDialog;

import java.lang.ref.WeakReference;

public class ActivityLogo extends BaseFragmentActivity {
    public static final String TAG = "ActivityLogo";

    public static final int CIRCLE_ANIMATION_TIME = 2000;
    /**
     * Milliseconds from the first onResume until the handler first tries to leave the splash
     * screen.
     */
    public static final int DELAY = 3000;
    public static final int DELAY_CODE = 99;
    public static final int DELAY_CODE_ONRESULT = 98;
    private ImageView logo_icon, logo_name, logo_name_tish;
    /**
     * Set true by "no_needUpdateApp", "dialog_dimss", "logo_update_error_dimss", an update
     * broadcast with no usable info, or the dialog's cancel button; the handler reads it only once
     * isResulted is true.
     */
    private boolean isCheckFinished = false;
    private boolean isAnimationFinished = false;
    private boolean isCircleAnimationAFinished = false;
    private float nameAlpha = 0.0f, tishiAlpha = 0.0f;
    /**
     * Set only when "needUpdateApp" arrives; while it stays false, the handler navigates at the
     * first tick without waiting for the check.
     */
    private boolean isResulted = false;
    /**
     * Keeps later resumes, such as returning from the update screen, from posting a second delayed
     * navigation.
     */
    private boolean isStarted = false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An update is available, so isResulted is set first: this makes the handler wait for
            // isCheckFinished instead of navigating at its first tick.
            if (action.equals("needUpdateApp")) {
                isResulted = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ULog.i(TAG, "---接收到需要更新的广播--");
                        ModeAppInfo info = ApplicationHelper.instance
                                .getUpdateInfo();
                        // A missing info object or description is treated as no update, which lets
                        // the handler proceed.
                        if (info == null
                                || info.getDescription() == null) {
                            isCheckFinished = true;
                        } else {
                            // The dialog needs a live window, so nothing is shown once the
                            // activity is destroyed.
                            if (!isDestroyed()) {
                                MyUpdateAppDialog.Builder builder = new MyUpdateAppDialog.Builder(
                                        ActivityLogo.this);
                                builder.setMeassureType(1);
                                builder.setPositiveButton(
                                        getResources().getString(R.string.system_update_app),
                                        new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The positive button leaves isCheckFinished false, so the
                                        // handler keeps re-posting every 200 ms until one of the
                                        // other broadcasts sets it.
                                        Intent intentApp = new Intent(ActivityLogo.this, ActivityUpdataApp.class);
                                        intentApp.putExtra("adminType", "1");
                                        startActivity(intentApp);
                                    }
                                });
                                builder.setNegativeButton(
                                        getResources().getString(R.string.system_clear_cancl),
                                        new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        ((ApplicationHelper) getApplication()).isUpdate = true;
                                        dialog.dismiss();
                                        isCheckFinished = true;
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    }
                });
            } else if ("no_needUpdateApp".equals(action)) {
                ULog.i(TAG, "---接收到不需要更新的广播--");
                isCheckFinished = true;
            } else if ("dialog_dimss".equals(action)) {
                ULog.i(TAG, "---dialog点了返回键消失--");
                isCheckFinished = true;
            }else if ("logo_update_error_dimss".equals(action))
            {
                ULog.i(TAG, "升级过程中网络异常点了确定按钮");
                isCheckFinished = true;
            }else if (action.equals("stopApp"))
            {
                stopApp();
                clearTask();
            }
        }
    };
    /**
     * Built during field initialisation with the default Handler constructor, so messages run on
     * the looper of the thread that creates the activity.
     */
    private Handler delayHandler = new LogoHandler(this);

    // Leaves the splash screen once the update check (if any) has finished
    private class LogoHandler extends Handler {
        private WeakReference<ActivityLogo> wr;

        public LogoHandler(ActivityLogo activity) {
            wr = new WeakReference<>(activity);
        }

        /**
         * Guards against navigating twice when more than one DELAY_CODE message is handled.
         */
        private boolean isCamed = false;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DELAY_CODE:
                // Example: the first tick is at 3000 ms after resume with isResulted true and the
                // check unfinished. Ticks then follow at 3200, 3400 and so on. If the user cancels
                // the dialog at 3500 ms, navigation happens at the 3600 ms tick.
                ActivityLogo activity = wr.get();
                if (!isResulted) {
                    if (!isCamed) {
                        activity.gotoMainOrWelcomActivity();
                        isCamed = true;
                    }
                } else {
                    if (!isCheckFinished) {
                        delayHandler.sendEmptyMessageDelayed(DELAY_CODE, 200);
                    } else {
                        if (!isCamed) {
                            activity.gotoMainOrWelcomActivity();
                            isCamed = true;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.view_logo;
    }

    @Override
    protected void initView() {
        logo_icon = (ImageView) findViewById(R.id.logo_icon);
        logo_name = (ImageView) findViewById(R.id.logo_name);
        logo_name_tish = (ImageView) findViewById(R.id.logo_name_tish);

    }

    @Override
    protected void initData() {
        UtilsHealth.init(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("needUpdateApp");
        filter.addAction("no_needUpdateApp");
        filter.addAction("dialog_dimss");
        filter.addAction("logo_update_error_dimss");
        filter.addAction("stopApp");
        // Only senders holding the app's own permission reach this receiver; callbacks run on the
        // looper of the thread calling initData.
        registerReceiver(receiver, filter, Manifest.permission.revice, new Handler(Looper.myLooper()));
        // The animation is run on a pool thread because startAnimation blocks in sleep loops while
        // waiting for each fade to end.
        UtilsThreadPoll.addFixedThreadPoll(startAnimation);
        // The receiver is already registered here, so any result the check broadcasts after this
        // point is received.
        UtilsHttp.checkUpdate(this);
        
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isStarted) {
            // Only the first resume schedules the delayed navigation message.
            delayHandler.sendEmptyMessageDelayed(DELAY_CODE, DELAY);
        }
        isStarted = true;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Drops any pending or re-posted DELAY_CODE message, so the handler cannot open another
        // screen after this activity is gone.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // The back key is swallowed on the splash screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Both images start fully transparent, so they stay hidden until their own fade begins.
     */
    private void preAnimation() {
        logo_name.setAlpha(0.0f);
        logo_name_tish.setAlpha(0.0f);
    }

    /**
     * Posts an alpha fade from 0.1 to 1 over one second to the UI thread. View alpha multiplies
     * with animation alpha, so onAnimationStart raises the view's alpha from 0 to 1, or the fade
     * would stay invisible. isAnimationFinished is cleared when a fade starts and set when it
     * ends; the pool thread polls this flag.
     */
    private void startAnimationByView(final ImageView iv) {
        this.runOnUiThread(new Runnable() {
            static final int ANIMATION_TIME = 1000;

            public void run() {
                if (!isDestroyed()) {
                    AlphaAnimation aa = new AlphaAnimation(0.1f, 1f);
                    aa.setDuration(ANIMATION_TIME);
                    if (iv != null) {
                        iv.startAnimation(aa);
                        aa.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                                iv.setAlpha(1.0f);
                                isAnimationFinished = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                isAnimationFinished = true;
                            }
                        });
                    }
                }
            }
        });
    }

    private Runnable startAnimation = new Runnable() {
        @Override
        public void run() {
            preAnimation();
            startAnimationByView(logo_name);
            // Polls every 100 ms until the name fade ends or the activity is destroyed, so the
            // hint image fades in only after the name.
            while (!isAnimationFinished && !isDestroyed())
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            startAnimationByView(logo_name_tish);
            while (!isAnimationFinished && !isDestroyed())
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
        }
    };

    /**
     * Dismisses any open update dialog, then picks the next screen. If "is_first_enter" in the
     * "BoolFile" preferences is false, the main screen opens. Otherwise the welcome screen opens
     * only when the stored "isTerms" value is exactly "true", and the terms screen opens in every
     * other case. Each branch finishes the splash screen.
     */
    private void gotoMainOrWelcomActivity() {
        ULog.i(TAG, "---开始跳转Activity--");
        MyUpdateAppDialog.updateAppDialogdismiss();
        SharePrefrenceHelper sp = new SharePrefrenceHelper(ActivityLogo.this);
        sp.open("BoolFile");
        boolean isFirstEnter = sp.getBoolean("is_first_enter", true);
        if (!isFirstEnter) {
            startActivity(new Intent(ActivityLogo.this, ActivityMain.class));
            finish();
        } else {
            // A missing "isTerms" value and any value other than "true" both lead to the terms
            // screen.
            String isTerms = getDataEditor("isTerms");
            if (isTerms == null) {
                startActivity(new Intent(ActivityLogo.this,
                        ActivityTerms.class));
                finish();
            } else {
                if (isTerms.equals("true")) {
                    startActivity(new Intent(ActivityLogo.this,
                            ActivityWelcome.class));
                    finish();
                } else {
                    startActivity(new Intent(ActivityLogo.this,
                            ActivityTerms.class));
                    finish();
                }
            }
        }
    }
}
