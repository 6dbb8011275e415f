package com.gism.sdk;

import android.util.Log;

/**
 * Stand-in for UC's information-flow SDK (GISM) GismSDK (can't be had here): keeps the config and
 * writes to the log each event the real SDK would send to its collector. Nothing is sent before
 * init.
 */
public final class GismSDK {
    static final String TAG = "GismSDK";
    private static GismConfig config;

    private GismSDK() {
    }

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
        Log.d(TAG, "init app=" + gismConfig.appID + " name=" + gismConfig.appName + " channel=" + gismConfig.appChannel);
    }

    public static void debug() {
        Log.d(TAG, "debug mode");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        report(event.toString());
    }

    public static void onExitApp() {
        report("exit");
    }

    private static void report(String event) {
        if (config == null) {
            return;
        }
        Log.d(TAG, "app=" + config.appID + " channel=" + config.appChannel + " event=" + event);
    }
}
