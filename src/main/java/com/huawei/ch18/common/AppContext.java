/*
 * Turns the values stored in an AppState into callbacks on that same AppState. Each send method
 * reads one value, picks a case and calls the matching AppState method, which passes it on to the
 * registered listener. The AppState is fixed at construction and may be null; in that case every
 * send method only logs.
 */
package com.huawei.ch18.common;

import com.belvavex.btlibrary.util.ULog;

public class AppContext {

    private static final String TAG = "AppContext";

    private AppState appState;

    public AppContext(AppState appState)
    {
        this.appState = appState;
    }

    public void sendLoginState()
    {
        if (appState != null){
            // Any non-negative login state counts as logged in. The -1 set by
            // AppStateSendAuxiliary.initAppState falls to the else branch.
            if (appState.getLoginState() >= 0){
                appState.isLoginIn();
            }else{
                appState.noLogined();
            }
        }else {
            ULog.i(TAG,"sendLoginState appState = null");
        }
    }

    public void sendBindAddressState()
    {
        if (appState != null){
            String address = appState.getBingAddress();
            // Null and empty both count as no bound device. The null test must come first so that
            // equals is never called on null.
            if (address == null || address.equals("")){
                appState.noBindAddress();
            }else{
                appState.isBindAddress();
            }

        }else {
            ULog.i(TAG,"sendBindAddressState appState = null");
        }
    }

    public void sendIsCertificationState()
    {
        if (appState != null){
            boolean isLoadPair = appState.isCertification();
            appState.sendIsCertification(isLoadPair);
        }else {
            ULog.i(TAG,"sendIsCertificationState appState = null");
        }
    }

}
