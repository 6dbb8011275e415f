package cn.draritro.sdk.api;

/** Stand-in for the 3K platform SDK's init listener (can't be had here): code 0 = init done. */
public interface InitCallBack {
    void callback(int code, String desc);
}
