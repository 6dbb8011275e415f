package com.immomo.gamesdk.api;

import android.app.Activity;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;

import standin.StandIn;

/**
 * Stand-in for the Momo game SDK's MDKInfo (can't be had here): the signed-in person's profile,
 * or a failure when nobody is signed in.
 */
public class MDKInfo {
    public void getPersonalInfo(Activity activity, final HttpCallBack<MDKPersional> callback) throws MDKException {
        final MDKPersional person = MDKMomo.defaultMDKMomo().person;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (person == null) {
                    callback.doFailure(new MDKException("not logged in"), -1);
                } else {
                    callback.doSucess(person);
                }
            }
        });
    }
}
