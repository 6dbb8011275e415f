package cn.draritro.sdk.api;

/** Stand-in for the 3K platform SDK's exit-view listener (can't be had here): code 0 = quit the game. */
public interface ExitCallBack {
    void onFinish(String msg, int code);
}
