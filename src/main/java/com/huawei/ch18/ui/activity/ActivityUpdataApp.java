/*
 * For adminType "3" it sends the delete-all-users command at once if the scale is connected, then
 * closes. Otherwise it registers a receiver for "updateAppError" and "stopApp", hands
 * UpdateAppService a progress callback and starts the service. The callback drives the progress
 * bar. An error stops the service and shows a dialog whose button broadcasts
 * logo_update_error_dimss and closes the screen, while stopApp just closes it. The back key is
 * blocked throughout.
 */
package com.huawei.ch18.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvavex.btlibrary.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.service.UpdateAppService;
import com.huawei.ch18.view.MyCustomDialog;

/**
 * adminType "1"：通过 UpdateAppService 下载并安装新版 App（进度条，失败时提示并广播 logo_update_error_dimss）；
 * adminType "3"：让已连接的秤恢复出厂设置（删除秤中的全部用户）。
 */
public class ActivityUpdataApp extends BaseFragmentActivity {

    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * Set only after registerReceiver, so onDestroy skips unregistering on the reset path, which
     * never registers.
     */
    private boolean isReceiver;

    @Override
    protected int initLayout() {
        return R.layout.c2_view_updata_app;
    }

    @Override
    protected void initView() {
        messageView = (TextView) findViewById(R.id.c2_updata_tv);
        progressBar = (ProgressBar) findViewById(R.id.c2_updata_pb);
    }

    @Override
    protected void initData() {
        if ("3".equals(getIntent().getStringExtra("adminType"))) {
            setTitleTextView(getString(R.string.c2_reset_title));
            messageView.setText(R.string.c2_reset_doing);
            BlueToothMessageListener btMsgListener = ApplicationHelper.instance.getBtMsgListener();
            if (btMsgListener != null && btMsgListener.getConnectState()) {
                weightDataHandle.sendDelAllUser();
                UToast.ShowShort(this, getString(R.string.c2_reset_done));
                // RESULT_OK is set only when the command went out; the other branch leaves the
                // default RESULT_CANCELED.
                setResult(RESULT_OK);
            } else {
                UToast.ShowShort(this, getString(R.string.scanning_device_please));
            }
            finish();
            return;
        }
        setTitleTextView(getString(R.string.c2_updata_app_title));
        messageView.setText(R.string.c2_updata_app_loading);
        IntentFilter filter = new IntentFilter("updateAppError");
        filter.addAction("stopApp");
        registerReceiver(receiver, filter);
        isReceiver = true;
        // The callback is set before the service starts, so it is in place for the first progress
        // report.
        UpdateAppService.setProgress(new UpdateAppService.AppProgress() {
            @Override
            public void getProgress(final float totalSize, final long downloadSize) {
                // runOnUiThread is used because the callback may arrive off the main thread, and
                // views must be changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // downloadSize * 100 is a long, divided by the float total: 512000 of
                        // 1024000 bytes gives 50.0, which is cast to 50.
                        progressBar.setProgress((int) (downloadSize * 100 / totalSize));
                    }
                });
            }
        });
        startService(new Intent(this, UpdateAppService.class));
    }

    @Override
    protected void bindEvent() {
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions stop the download service first.
            stopService(new Intent(ActivityUpdataApp.this, UpdateAppService.class));
            if ("stopApp".equals(intent.getAction())) {
                finish();
                return;
            }
            MyCustomDialog.Builder builder = new MyCustomDialog.Builder(ActivityUpdataApp.this);
            builder.setMessage(getString(R.string.c2_updata_app_error));
            builder.setDeleteType(3, 0);
            builder.setPositiveButton(getString(R.string.system_clear_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sendBroadcast(new Intent("logo_update_error_dimss"));
                    finish();
                }
            });
            builder.create().show();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 下载中不能返回（与固件升级相同）
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UToast.ShowShort(this, getString(R.string.system_update_please));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Checking the flag means a screen that never registered does not call unregisterReceiver,
        // which throws for a receiver that is not registered.
        if (isReceiver) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
