package com.sdklm.entity;

import android.content.Context;

import com.sdklm.listener.OnSDKListener;

/**
 * Stand-in for the ShouMeng SDK's SDKInitInfo (can't be had here): the context, the one listener
 * that gets every answer, and the extra settings (JSON text) given to sdkInit.
 */
public class SDKInitInfo {
    private Context context;
    private boolean debug;
    private OnSDKListener sdkListener;
    private String extStr;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setSdkListener(OnSDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public OnSDKListener getSdkListener() {
        return sdkListener;
    }
}
