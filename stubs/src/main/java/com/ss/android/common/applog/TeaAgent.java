package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ByteDance/Toutiao AppLog SDK's TeaAgent (can't be had here): keeps the config
 * and the user id that events are tied to, and writes to the log what the real SDK would send to
 * its collector. Nothing is sent before init.
 */
public final class TeaAgent {
    static final String TAG = "TeaAgent";
    private static TeaConfig config;
    private static String userUniqueId;

    private TeaAgent() {
    }

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        Log.d(TAG, "init app=" + teaConfig.appName + " channel=" + teaConfig.channel + " aid=" + teaConfig.aid);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onResume(Context context) {
        report("launch", null);
    }

    public static void onPause(Context context) {
        report("terminate", null);
    }

    /**
     * An event as the collector would get it: app id, channel, the current user and the params.
     */
    public static void report(String event, Object params) {
        if (config == null) {
            return;
        }
        Log.d(TAG, "aid=" + config.aid + " channel=" + config.channel + " user=" + userUniqueId
                + " event=" + event + " params=" + params);
    }
}
