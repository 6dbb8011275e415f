package cn.welmefen.control.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.welmefen.common.callback.ChannelSdk;
import cn.draritro.tools.ReflectUtils;

/**
 * Tags the crash reports with the SDK, the channel and the user. It is called only where
 * SdkUtils.isBuglyAvailable finds the crash report SDK, which the game links; it is reached by name.
 */
public class LoginTracker {
    /**
     * Reached by name only, so this builds without the crash report SDK. The method names and
     * parameter types below must match its signatures exactly, or the calls find nothing.
     */
    private static final String CRASH_REPORT = "com.tencent.bugly.crashreport.CrashReport";

    /**
     * Takes the Application rather than an Activity, so the crash report SDK keeps the
     * process-wide context.
     */
    public static void init(Application application) {
        ReflectUtils.callStaticMethod(CRASH_REPORT, "initCrashReport", new Class[]{Context.class},
                new Object[]{application});
    }

    public static void setSdkInfo(Activity activity, ChannelSdk channel, String sdkVersion, String gameId,
                                  String fromId) {
        putUserData(activity, "sdk_version", sdkVersion);
        putUserData(activity, "channel", channel.getSdkVersion());
        putUserData(activity, "channel_version", channel.getSdkName());
        putUserData(activity, "game_id", gameId);
        putUserData(activity, "from_id", fromId);
    }

    public static void trackUserId(String userId) {
        ReflectUtils.callStaticMethod(CRASH_REPORT, "setUserId", new Class[]{String.class}, new Object[]{userId});
    }

    private static void putUserData(Context context, String key, String value) {
        ReflectUtils.callStaticMethod(CRASH_REPORT, "putUserData",
                new Class[]{Context.class, String.class, String.class}, new Object[]{context, key, value});
    }
}
