package com.zhangyue.iReader.account;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the Zhangyue (iReader) account SDK's AccountHelper (can't be had here): the sign-in
 * answers on the main thread through the listener given to the constructor.
 */
public class AccountHelper {
    private final String appId;
    private final IAccountProviderListener listener;

    public AccountHelper(Activity activity, String appId, IAccountProviderListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void getAccountWithDlg(Activity activity, boolean withDialog, String accountTag) {
        final String openUid = StandIn.account(activity, appId);
        final String accessToken = StandIn.token(openUid);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(true, openUid, accessToken);
            }
        });
    }
}
