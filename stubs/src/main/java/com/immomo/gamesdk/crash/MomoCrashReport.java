package com.immomo.gamesdk.crash;

import android.content.Context;

/**
 * Stand-in for the Momo game SDK's MomoCrashReport (can't be had here): crash reporting, which the
 * stand-in does not send anywhere.
 */
public final class MomoCrashReport {
    private static final MomoCrashReport INSTANCE = new MomoCrashReport();

    private MomoCrashReport() {
    }

    public static MomoCrashReport getInstance() {
        return INSTANCE;
    }

    public void initCrashReport(Context context) {
    }
}
