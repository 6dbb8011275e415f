package com.asyx.jdsdk;

/**
 * Stand-in for the jdsdk's ExitGameListener (can't be had here): the exit dialog's answer.
 */
public interface ExitGameListener {
    void exitGameSuccess();

    void exitGameFail();
}
