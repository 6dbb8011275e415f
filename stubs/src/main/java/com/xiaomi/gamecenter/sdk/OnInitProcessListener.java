package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * Stand-in for the Xiaomi game SDK's OnInitProcessListener (can't be had here): the end of
 * MiCommplatform.Init (with the permissions it still lacks) and the end of its splash.
 */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> permissions, int code);

    void onMiSplashEnd();
}
