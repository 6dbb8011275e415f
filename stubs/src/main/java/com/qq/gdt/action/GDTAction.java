package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Tencent GDT's user-action SDK, GDTAction (can't be had here): keeps the action set
 * it was started with and writes to the log each action the real SDK would send to its collector.
 * Nothing is sent before init.
 */
public final class GDTAction {
    static final String TAG = "GDTAction";
    private static String actionSetId;

    private GDTAction() {
    }

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        actionSetId = userActionSetId;
        Log.d(TAG, "init actionSet=" + userActionSetId);
    }

    public static void logAction(String type) {
        logAction(type, null);
    }

    public static void logAction(String type, JSONObject params) {
        if (actionSetId == null) {
            return;
        }
        Log.d(TAG, "actionSet=" + actionSetId + " action=" + type + " params=" + params);
    }
}
