package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

/**
 * Stand-in for the bilibili game SDK's CallbackListener (can't be had here): login and logout
 * answers.
 */
public interface CallbackListener {
    void onSuccess(Bundle data);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}
