package com.anzhi.sdk.middle.util;

/**
 * Stand-in for the Anzhi (安智) SDK's Base64 (can't be had here): standard Base64 without line
 * breaks.
 */
public final class Base64 {
    private Base64() {
    }

    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
