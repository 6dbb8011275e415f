package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent MTA's StatConfig (can't be had here): the statistics settings, kept but not
 * acted on.
 */
public final class StatConfig {
    static String appKey;
    static boolean debugEnable;
    static boolean autoExceptionCaught;
    static StatReportStrategy sendStrategy;

    private StatConfig() {
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        sendStrategy = strategy;
    }
}
