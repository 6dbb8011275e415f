package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.StandIn;

/**
 * Stand-in for the Momo game SDK's MDKMomo (can't be had here). Login answers a stand-in account
 * made from the app id and the device, with its token as the first extra value; until
 * registerWithAppinfo has run it answers a failure. The stand-in never hands over to the Momo app,
 * so loginWithAuth has no login to finish.
 */
public final class MDKMomo {
    private static final MDKMomo INSTANCE = new MDKMomo();
    private String appId;
    MDKPersional person;

    private MDKMomo() {
    }

    public static MDKMomo defaultMDKMomo() {
        return INSTANCE;
    }

    public void registerWithAppinfo(String appId, String homeUrl, String scheme, Activity activity) {
        this.appId = appId;
    }

    public void login(Activity activity, final HttpCallBack<MDKPersional> callback) {
        if (appId == null) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    callback.doFailure(new MDKException("not registered"), -1);
                }
            });
            return;
        }
        final String account = StandIn.account(activity, "momo" + appId);
        person = new MDKPersional(account);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.doSucess(person, StandIn.token(account));
            }
        });
    }

    public void loginWithAuth(int requestCode, int resultCode, Intent data, HttpCallBack<MDKPersional> callback,
            Activity activity) {
    }

    public void logout() {
        person = null;
    }

    public void appBecomeActive(Activity activity) {
    }

    public void appBecomeBackgroud() {
    }

    public void submitPlayerDataWithDic(String json) {
    }

    public void setGameServer(GameServer server) {
    }
}
