package com.anguotech.xsdk;

import android.app.Activity;
import android.content.Intent;

import com.anguotech.xsdk.bean.AGRolerInfo;
import com.anguotech.xsdk.listener.AGExitListener;

import standin.StandIn;

/**
 * Stand-in for the AnGuo (安果) SDK's AGPlatFormManager (can't be had here): role data, exit and the
 * lifecycle. Exit answers as if the player confirmed quitting.
 */
public class AGPlatFormManager {
    private static final AGPlatFormManager INSTANCE = new AGPlatFormManager();

    public static AGPlatFormManager getInstance() {
        return INSTANCE;
    }

    public void Exit(Activity activity, final AGExitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    public void SetRoleData(Activity activity, int eventType, AGRolerInfo rolerInfo) {
    }

    public void OnDestory(Activity activity) {
    }

    public void OnReStart(Activity activity) {
    }

    public void OnResume(Activity activity) {
    }

    public void OnPause(Activity activity) {
    }

    public void OnStop(Activity activity) {
    }

    public void OnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void OnNewIntent(Intent intent) {
    }
}
