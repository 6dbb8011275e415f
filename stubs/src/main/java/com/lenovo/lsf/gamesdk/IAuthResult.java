package com.lenovo.lsf.gamesdk;

/**
 * Stand-in for the Lenovo game SDK's IAuthResult (can't be had here): the result of a login (with
 * the token) or of the quit dialog.
 */
public interface IAuthResult {
    void onFinished(boolean isSuccess, String data);
}
