package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;

import com.jolo.account.Jolo;
import com.jolo.jolopay.JoloPay;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Jolo SDK's JoloSDK (can't be had here). Logging off opens the Jolo sign-in again,
 * which signs in a stand-in account of the game code and answers through the account callback
 * given to initCallBack; a payment answers the pay callback unpaid (cancelled) unless the stubs'
 * paid switch is on. Answers arrive on the main thread.
 */
public final class JoloSDK {
    private static String gameCode;
    private static Jolo.onAccountResult accountResult;
    private static JoloPay.onPayResult payResult;

    private JoloSDK() {
    }

    public static void initJoloSDK(Activity activity, String code) {
        gameCode = code;
    }

    public static void initCallBack(Jolo.onAccountResult account, JoloPay.onPayResult pay) {
        accountResult = account;
        payResult = pay;
    }

    public static void logoff(Activity activity) {
        final Jolo.onAccountResult listener = accountResult;
        if (listener == null) {
            return;
        }
        String userId = StandIn.account(activity, gameCode);
        String session = StandIn.token(userId);
        final Intent data = new Intent();
        data.putExtra("user_name", "玩家" + userId.substring(1, 5));
        data.putExtra("user_id", userId);
        data.putExtra("user_session", session);
        data.putExtra("signature_string", userId + "|" + session);
        data.putExtra("game_signature", StandIn.token(userId + "|" + session));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAccount(Activity.RESULT_OK, data);
            }
        });
    }

    public static void startPay(Activity activity, String order, String sign) {
        final JoloPay.onPayResult listener = payResult;
        if (listener == null) {
            return;
        }
        final boolean paid = StandIn.isPaid();
        final Intent data = new Intent();
        if (paid) {
            try {
                data.putExtra("pay_resp_order", new JSONObject(order).optString("game_order_id"));
            } catch (JSONException e) {
                data.putExtra("pay_resp_order", "");
            }
            data.putExtra("pay_resp_sign", StandIn.token(order));
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onPay(paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, paid ? data : null);
            }
        });
    }

    public static void releaseJoloSDK() {
    }
}
