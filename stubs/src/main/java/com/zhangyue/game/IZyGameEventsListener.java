package com.zhangyue.game;

/**
 * Stand-in for the Zhangyue game SDK's event listener (can't be had here).
 */
public interface IZyGameEventsListener {
    void onJoin();

    void onExit(int code);
}
