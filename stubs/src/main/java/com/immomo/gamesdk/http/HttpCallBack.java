package com.immomo.gamesdk.http;

/**
 * Stand-in for the Momo game SDK's HttpCallBack (can't be had here): the answer to a request; a
 * success may carry extra values (the login's token comes first).
 */
public abstract class HttpCallBack<T> {
    public abstract void doSucess(T result, String... params);

    public abstract void doFailure(Exception error, int msgCode);

    public abstract void doCancel();
}
