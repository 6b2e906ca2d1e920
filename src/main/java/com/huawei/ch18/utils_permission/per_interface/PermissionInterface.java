/*
 * Callbacks PermissionHelper relies on: the host supplies the permission list and request code,
 * and receives one of three outcomes after each request round.
 */
package com.huawei.ch18.utils_permission.per_interface;

public interface PermissionInterface {
    /**
     * 获取需要申请的权限
     * @return
     */
    public String[] getPermissions();

    /**
     * 获取权限请求的code
     * @return
     */
    public int getPermissionsRequestCode();

    /**
     * 所有权限都已授予时调用
     */
    public void requestPermissionsSuccess();

    /**
     * 仍有权限未授予时调用
     */
    public void requestNoPermissionsFail();

    /**
     * 从设置界面返回且没有记录被拒绝的权限时调用
     */
    public void requestPermissionsFail();
}
