package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the bilibili game SDK's BSGameSdkError (can't be had here).
 */
public class BSGameSdkError {
    private final int errorCode;
    private final String errorMessage;

    public BSGameSdkError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
