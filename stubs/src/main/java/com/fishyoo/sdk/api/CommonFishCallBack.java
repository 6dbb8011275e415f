package com.fishyoo.sdk.api;

/**
 * Stand-in for the Fish platform SDK's listener (can't be had here): the real-name flow finished,
 * and the web pay page was closed (paid or not: the game's backend knows which).
 */
public interface CommonFishCallBack {
    void realNameOnFinish(int state);

    void webPayPageClosed();
}
