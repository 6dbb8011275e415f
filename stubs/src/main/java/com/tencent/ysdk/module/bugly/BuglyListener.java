package com.tencent.ysdk.module.bugly;

/**
 * Stand-in for Tencent YSDK's BuglyListener (can't be had here): extra data for a crash report.
 */
public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
