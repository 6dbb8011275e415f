package cn.draritro.sdk.api;

/** Stand-in for the 3K platform SDK's real-name listener (can't be had here). */
public interface Common3KCallBack {
    void realNameOnFinish(int finish);
}
