package com.bignox.sdk.export.listener;

/**
 * Stand-in for the Nox (YeShen) SDK's NoxEvent (can't be had here): a status (0 = done; init
 * answers 1005 when ready), a message and the object the call was about.
 */
public class NoxEvent<T> {
    private final int status;
    private final String message;
    private final T object;

    public NoxEvent(int status, String message, T object) {
        this.status = status;
        this.message = message;
        this.object = object;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }
}
