package com.tygame.tianyu;

import android.os.Bundle;

/**
 * Stand-in for the Tianyu game SDK's event listener (can't be had here): init, login, logout, exit
 * and switch events by type.
 */
public interface TYEventSdkListener {
    void event(int type, Bundle data);
}
