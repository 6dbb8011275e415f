package com.immomo.gamesdk.api;

import android.app.Activity;

import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.StandIn;

/**
 * Stand-in for the Momo game SDK's MDKOperate (can't be had here): sharing to the Momo feed, which
 * answers shared once someone is signed in and a failure otherwise.
 */
public class MDKOperate {
    public void shareToFeedWithUrl(Activity activity, final HttpCallBack<Object> callback, final String msg,
            String imageUrl, String scheme, String title, String extra) throws MDKException {
        final boolean signedIn = MDKMomo.defaultMDKMomo().person != null;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.doSucess(msg);
                } else {
                    callback.doFailure(new MDKException("not logged in"), -1);
                }
            }
        });
    }
}
