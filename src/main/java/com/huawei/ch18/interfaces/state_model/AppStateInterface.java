package com.huawei.ch18.interfaces.state_model;

/**
 * App状态统一的处理接口
 *
 * 已经登陆
 * 未登陆
 * 已经绑定
 * 未绑定
 * 已经置位 未置位
 */

public interface AppStateInterface {
    //user是否登入
    void isLogined();
    void isLogin();

    //是否绑定蓝牙设备
    void isBinded();
    void isBind();
    //是否PC 端已经设置用户信息,未置位绑定用户无效
    void isCertification(boolean b);
}
