/*
 * Runs one permission request round for an Activity and reports the outcome to a
 * PermissionInterface. requestPermissions keeps those of the host's permissions that
 * PermissionUtil returns as denied, and either requests them with the host's code or reports
 * success at once. The system dialog's answer arrives through requestPermissionsResult, and a
 * return from the settings screen arrives through onActivityResult; both recheck and call
 * requestPermissionsSuccess or requestNoPermissionsFail. isRequsrPermission blocks a second
 * request while one is pending and is cleared before every outcome callback.
 */
package com.huawei.ch18.utils_permission;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.huawei.ch18.utils_permission.per_interface.PermissionInterface;

public class PermissionHelper {
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;
    /*被拒绝的权限*/
    private String[] deniedPermissions;
    /*是否正在申请权限*/
    private boolean isRequsrPermission;
    private static final String TAG =PermissionHelper.class.getSimpleName();
    public static final int NOT_NOTICE_CODE = 9901;
    public static final int LOCATION_CODE = 9902;
    PermissionUtil permissionUtil=new PermissionUtil();

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.mActivity = activity;
        this.mPermissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        if (mActivity == null) {
            return;
        }
        // A repeat call while the system dialog is still pending returns here without re-querying.
        if (isRequsrPermission) return;
        deniedPermissions = permissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            isRequsrPermission = true;
            permissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
        } else {
            isRequsrPermission = false;
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * 判断是否申请权限成功
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @return
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Results for other request codes fall through and return false with no callback.
            if (requestCode == mPermissionInterface.getPermissionsRequestCode()
                    && permissions != null && grantResults != null && mPermissionInterface != null && mActivity != null) {
                boolean isHavePermission = false;
                // Current state is read with hasPermission instead of grantResults.
                // isHavePermission ends true only if every entry is held, and an empty permissions
                // array leaves it false and reports failure.
                for (String mPer : permissions) {
                    isHavePermission = permissionUtil.hasPermission(mActivity, mPer);
                    /*存在权限没有成功就跳出申请结果，取最后一个权限就可以*/
                    if (!isHavePermission) break;
                }
                if (isHavePermission) {
                    isRequsrPermission = false;
                    mPermissionInterface.requestPermissionsSuccess();
                } else {
                    isRequsrPermission = false;
                    mPermissionInterface.requestNoPermissionsFail();
                }
                return true;
            }
        } catch (Exception e) {}
        // Reached for a foreign request code, a null argument or an exception inside the try
        // block.
        return false;
    }

    /**
     * 从设置界面返回后重新检查权限
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == NOT_NOTICE_CODE) {
            if (deniedPermissions != null && deniedPermissions.length > 0) {
                /**
                 * 判断之前被拒绝的权限现在是否都已授予
                 */
                boolean isHavePermission = false;
                // The settings result carries no permission list, so the set stored by the last
                // requestPermissions call is checked instead, stopping at the first one still
                // missing.
                for (String mPer : deniedPermissions) {
                    isHavePermission = permissionUtil.hasPermission(mActivity, mPer);
                    if (!isHavePermission) break;
                }
                if (isHavePermission) {
                    isRequsrPermission = false;
                    mPermissionInterface.requestPermissionsSuccess();
                } else {
                    isRequsrPermission = false;
                    mPermissionInterface.requestNoPermissionsFail();
                }
            } else {
                /**
                 * 没有记录被拒绝的权限
                 */
                isRequsrPermission = false;
                // Reached when the last requestPermissions call found nothing denied, or when it
                // never stored a set at all.
                mPermissionInterface.requestPermissionsFail();

            }
        }
    }
}
