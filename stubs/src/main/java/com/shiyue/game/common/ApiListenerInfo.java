package com.shiyue.game.common;

/**
 * Stand-in for the Shiyue (Syyx) SDK's ApiListenerInfo (can't be had here): the game subclasses
 * it for the answer to login (a LoginMessageInfo, or a RegisterMessage for a new account) and to
 * payment.
 */
public class ApiListenerInfo {
    public void onSuccess(Object result) {
    }

    public void onRegistSucces(Object result) {
    }

    public void onRegistFail(String error) {
    }
}
