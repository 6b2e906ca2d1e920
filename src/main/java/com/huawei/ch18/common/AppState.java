/*
 * Holds the login, binding and certification state and forwards state events to a single
 * AppStateInterface listener. Setters only store values and notify no one. The notification
 * methods are called separately, by AppContext after it has read the values. Each notification is
 * silently dropped while no listener is registered, and a later registration replaces the earlier
 * one.
 */
package com.huawei.ch18.common;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.interfaces.state_model.AppStateInterface;

public class AppState{

    private final static String TAG = "AppState";
    private AppStateInterface interfacesList;

    private String bindAddress;

    private int loginState;

    private boolean isCertification;


    public boolean isCertification() {
        return isCertification;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public String getBingAddress() {
        return bindAddress;
    }

    public void setBingAddress(String address) {
        this.bindAddress = address;
    }



    /**
     * Returns the int field widened to long, so callers compare it as a long.
     */
    public long getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    /**
     * Registering replaces any previous listener. Passing null turns every notification off.
     */
    public void initAppStateInterFace(AppStateInterface appStateInterface)
    {
        ULog.i(TAG,"   appStateInterface="+appStateInterface);
        interfacesList = appStateInterface;
    }

    public void isLoginIn()
    {
        if (interfacesList != null){
            interfacesList.isLogin();
        }
    }

    public void noLogined()
    {
        if (interfacesList != null){
            interfacesList.isLogined();
        }
    }

    public void isBindAddress()
    {
        if (interfacesList != null){
            interfacesList.isBind();
        }
    }

    public void noBindAddress()
    {
        if (interfacesList != null){
            interfacesList.isBinded();
        }
    }

    public void sendIsCertification(boolean isCertification)
    {
        if (interfacesList != null){
            interfacesList.isCertification(isCertification);
        }
    }

}
