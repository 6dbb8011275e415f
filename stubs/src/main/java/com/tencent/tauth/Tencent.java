package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Tencent QQ connect SDK's Tencent (can't be had here): a QQ login answers
 * onComplete on the main thread with a stand-in account's tickets (the JSON the real SDK hands back).
 */
public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        String openId = StandIn.account(context, "qq|" + appId);
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0).put("openid", openId).put("access_token", StandIn.token(openId))
                    .put("pay_token", StandIn.token(openId + "|pay")).put("expires_in", "7776000")
                    .put("pf", "desktop_m_qq-" + appId).put("pfkey", StandIn.token(openId + "|pf"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    /**
     * Does nothing in this stub, unlike the real Tencent.logout, which clears the saved QQ
     * session.
     */
    public void logout(Context context) {
    }
}
