package com.webus.sdk;

import android.app.Activity;

import com.webus.sdk.utils.USListener;

import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the QuXuan WeBuS (GM service) SDK's QDWebusSdk (can't be had here). Switching the
 * service on after init tells the switch listener it is ready; no GM message ever arrives, so the
 * message listener is not called and the message count stays 0. The pages (SVIP, questions) are
 * the SDK's own UI and open nothing here.
 */
public class QDWebusSdk {
    private USListener switchListener;
    private boolean inited;
    private boolean on;

    public void setSwitchListener(USListener listener) {
        this.switchListener = listener;
    }

    public void setMessageListener(USListener listener) {
    }

    public void init(Activity activity, String appId, String ditchId) {
        inited = true;
    }

    public void setOn(boolean on) {
        this.on = on;
        if (on && inited && switchListener != null) {
            final USListener listener = switchListener;
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.qdServiceCallFunc();
                }
            });
        }
    }

    public int getStatus() {
        return on ? 1 : 0;
    }

    public void logout() {
    }

    public void onDestory() {
        on = false;
    }

    public void enterServer(Activity activity) {
    }

    public int getMsgNum() {
        return 0;
    }

    public void setParams(Map<String, String> values) {
    }

    public void setSingleParam(String key, String value) {
    }

    public void startSVIPPage(Activity activity) {
    }

    public void startQuesPage(Activity activity) {
    }
}
