package com.xiaomi.mipush.sdk;

import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the Xiaomi push SDK's MiPushClient (can't be had here): registering gives a
 * registration id made from the app id and the device; unregistering drops it.
 */
public final class MiPushClient {
    private static String regId;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        regId = StandIn.token(StandIn.account(context, "mipush" + appId));
        if (Logger.logger != null) {
            Logger.logger.log("registered " + regId);
        }
    }

    public static void unregisterPush(Context context) {
        regId = null;
        if (Logger.logger != null) {
            Logger.logger.log("unregistered");
        }
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
