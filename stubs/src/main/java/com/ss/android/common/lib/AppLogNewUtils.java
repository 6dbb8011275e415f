package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;

/**
 * Stand-in for the ByteDance/Toutiao AppLog SDK's AppLogNewUtils (can't be had here): custom (v3)
 * events, handed to the stand-in TeaAgent.
 */
public final class AppLogNewUtils {
    private AppLogNewUtils() {
    }

    public static void onEventV3(String event, JSONObject params) {
        TeaAgent.report(event, params);
    }
}
