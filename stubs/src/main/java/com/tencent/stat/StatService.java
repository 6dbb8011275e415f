package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for Tencent MTA's StatService (can't be had here): statistics events, only logged.
 */
public final class StatService {
    private static final String TAG = "mta-standin";

    private StatService() {
    }

    public static void startStatService(Context context, String appKey, String version) throws Exception {
        Log.d(TAG, "start " + appKey + " " + version);
    }

    public static void trackCustomBeginEvent(Context context, String event, String... args) {
        Log.d(TAG, "begin " + event + " " + Arrays.toString(args));
    }

    public static void trackCustomEndEvent(Context context, String event, String... args) {
        Log.d(TAG, "end " + event + " " + Arrays.toString(args));
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause");
    }
}
