package com.quicksdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Quick SDK's Extend (can't be had here): of the extension functions the stand-in
 * channel supports only 105, the signed-in player's age and real-name state (an adult who gave
 * a real name); its channel type is 0.
 */
public final class Extend {
    private static final Extend INSTANCE = new Extend();
    private static final int REAL_NAME = 105;

    private Extend() {
    }

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == REAL_NAME;
    }

    public void callFunctionWithParamsCallBack(Activity activity, final int functionId, final BaseCallBack callBack,
            Object... params) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (functionId != REAL_NAME) {
                    callBack.onFailed("function not supported");
                    return;
                }
                try {
                    callBack.onSuccess(new JSONObject().put("age", 18).put("realName", true));
                } catch (JSONException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    public int getChannelType() {
        return 0;
    }
}
