/*
 * Gate screen that asks for location, storage and Bluetooth permissions through PermissionHelper
 * and moves on to ActivityLogo once they are held. The activity is both host and
 * PermissionInterface callback: the helper reads the permission list and request code from it and
 * reports back through requestPermissionsSuccess or one of the two fail methods, each of which
 * makes the ll_permission_groud panel visible. That panel offers exit or a jump to the app's
 * system settings page, whose result comes back with NOT_NOTICE_CODE and is forwarded to the
 * helper for a recheck.
 */
package com.huawei.ch18.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ch18.R;
import com.huawei.ch18.utils_permission.PermissionHelper;
import com.huawei.ch18.utils_permission.per_interface.PermissionInterface;

public class ActivityPermissionRequst extends BaseFragmentActivity implements PermissionInterface {
    private TextView tv_permission_exit;
    private TextView tv_permission_setting;
    private LinearLayout ll_permission_groud;
    private final static String TAG = ActivityPermissionRequst.class.getSimpleName();
    /**
     * 权限申请帮助类
     */
    private PermissionHelper mPermissionHelper = new PermissionHelper(this, this);

    @Override
    protected int initLayout() {
        return R.layout.activity_permission_layout;
    }


    @Override
    protected void initView() {
        // bindEvent dereferences these views, so it depends on this lookup having run before it.
        ll_permission_groud = findViewById(R.id.ll_permission_groud);
        tv_permission_exit = findViewById(R.id.tv_permission_exit);
        tv_permission_setting = findViewById(R.id.tv_permission_setting);
    }

    @Override
    protected void initData() {
        // If nothing is missing, the helper calls requestPermissionsSuccess right away and this
        // screen finishes without the fail panel ever being made visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*申请所用权限*/
        mPermissionHelper.requestPermissions();
    }

    @Override
    protected void bindEvent() {
        tv_permission_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        tv_permission_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到权限设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // The result returns through onActivityResult under NOT_NOTICE_CODE, the only code
                // PermissionHelper.onActivityResult acts on, so the helper rechecks once the user
                // leaves settings.
                startActivityForResult(intent, PermissionHelper.NOT_NOTICE_CODE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so the permission step cannot be skipped; other keys keep default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPermissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper has already called the success or fail method itself; a true return only
        // means the request code matched.
        if(mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)){
        }

    }
    /**
     * Must stay distinct from NOT_NOTICE_CODE so permission-dialog results and settings results
     * are told apart.
     */
    @Override
    public int getPermissionsRequestCode() {
        //设置权限请求码
        return PermissionHelper.LOCATION_CODE;
    }

    /**
     * 不同的权限在这里修改
     * @return
     */
    @Override
    public String[] getPermissions() {
        return new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN};
    }

    @Override
    public void requestPermissionsSuccess() {
        // Reached straight from requestPermissions or after a recheck; finishing drops this screen
        // from the back stack.
        Intent intent = new Intent(this, ActivityLogo.class);
        startActivity(intent);
        finish();
    }

    /**
     * 系统对话框返回后仍有权限未授予时调用
     */
    @Override
    public void requestNoPermissionsFail() {
        ll_permission_groud.setVisibility(View.VISIBLE);
    }

    /**
     * 从设置界面返回且没有记录被拒绝的权限时调用
     */
    @Override
    public void requestPermissionsFail() {
        ll_permission_groud.setVisibility(View.VISIBLE);
    }

}
