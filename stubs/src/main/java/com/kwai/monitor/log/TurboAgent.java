package com.kwai.monitor.log;

import android.util.Log;

/**
 * Stand-in for the Kuaishou monitor SDK's TurboAgent (can't be had here): keeps the config and
 * writes to the log each event the real SDK would send to its collector. Nothing is sent before
 * init.
 */
public final class TurboAgent {
    static final String TAG = "TurboAgent";
    private static TurboConfig config;

    private TurboAgent() {
    }

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        Log.d(TAG, "init app=" + turboConfig.appId + " name=" + turboConfig.appName + " channel=" + turboConfig.appChannel);
    }

    public static void onAppActive() {
        report("active", "");
    }

    public static void onRegister() {
        report("register", "");
    }

    public static void onFormSubmit() {
        report("form_submit", "");
    }

    public static void onPay(double yuan) {
        report("pay", "yuan=" + yuan);
    }

    private static void report(String event, String params) {
        if (config == null) {
            return;
        }
        Log.d(TAG, "app=" + config.appId + " channel=" + config.appChannel + " event=" + event + " " + params);
    }
}
