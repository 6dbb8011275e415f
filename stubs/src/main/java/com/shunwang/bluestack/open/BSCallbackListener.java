package com.shunwang.bluestack.open;

/**
 * Stand-in for the BlueStacks game SDK's BSCallbackListener (can't be had here): the answer of a
 * call, a status and a message whose type is T.
 */
public interface BSCallbackListener<T> {
    void callback(int status, Object msg);
}
