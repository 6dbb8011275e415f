package com.traceless.gamesdk.interfaces;

import android.os.Bundle;

/**
 * Stand-in for the Traceless game SDK's event listener (can't be had here): login, pay, switch and
 * role-sync events by code.
 */
public interface OnSDKEventListener {
    void onEvent(int code, Bundle result);
}
