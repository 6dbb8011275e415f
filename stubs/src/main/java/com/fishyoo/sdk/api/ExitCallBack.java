package com.fishyoo.sdk.api;

/** Stand-in for the Fish platform SDK's exit-view listener (can't be had here): code 0 = quit the game. */
public interface ExitCallBack {
    void onFinish(String msg, int code);
}
