package com.shiyue.game.common;

/**
 * Stand-in for the Shiyue (Syyx) SDK's UserApiListenerInfo (can't be had here): the game subclasses
 * it to hear of a logout made in the SDK's own UI.
 */
public class UserApiListenerInfo {
    public void onLogout(Object result) {
    }
}
