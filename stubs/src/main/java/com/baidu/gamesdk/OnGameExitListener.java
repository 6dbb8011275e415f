package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu (百度多酷) game SDK's OnGameExitListener (can't be had here): the player
 * confirmed quitting.
 */
public interface OnGameExitListener {
    void onGameExit();
}
