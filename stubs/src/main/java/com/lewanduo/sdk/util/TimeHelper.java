package com.lewanduo.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Lewan SDK's TimeHelper (can't be had here): the current time in a given pattern.
 */
public final class TimeHelper {
    private TimeHelper() {
    }

    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
