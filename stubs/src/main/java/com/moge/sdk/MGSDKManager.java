package com.moge.sdk;

import android.app.Activity;
import android.content.Intent;

import com.moge.sdk.bean.RoleInfo;
import com.moge.sdk.listener.LoginResult;
import com.moge.sdk.listener.OnExitListener;
import com.moge.sdk.listener.OnLoginListener;
import com.moge.sdk.listener.OnPaymentListener;
import com.moge.sdk.listener.OnSwitchAccountListener;
import com.moge.sdk.listener.OnUserLogoutListener;
import com.moge.sdk.listener.PaymentResult;

import standin.StandIn;

/**
 * Stand-in for the Moge (LeYou) SDK's MGSDKManager (can't be had here). Login answers a stand-in
 * account made from the app's package and the device; pay answers a failure unless a test has set
 * the stubs' paid switch; the exit dialog answers that the player confirmed. The logout and switch
 * listeners hear only of actions in the SDK's own UI, which the stand-in has none of.
 */
public final class MGSDKManager {
    private static MGSDKManager instance;

    private MGSDKManager() {
    }

    public static MGSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new MGSDKManager();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public void onCreate() {
    }

    public void setUserLogoutListener(OnUserLogoutListener listener) {
    }

    public void setSwitchAccountListener(OnSwitchAccountListener listener) {
    }

    public void login(Activity activity, boolean autoLogin, final OnLoginListener listener) {
        String account = StandIn.account(activity, "moge" + activity.getPackageName());
        final LoginResult result = new LoginResult();
        result.username = "leyou_" + account;
        result.logintime = String.valueOf(System.currentTimeMillis() / 1000);
        result.memkey = StandIn.token(account);
        result.sign = StandIn.token(result.username + result.logintime);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(result);
            }
        });
    }

    public void logout() {
    }

    public void pay(Activity activity, String roleId, String roleName, String roleLevel, final String amount,
            String serverId, String productName, String desc, String ext, final OnPaymentListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    listener.onPaySuccess(new PaymentResult());
                } else {
                    listener.onPayFailure(-1, amount, "支付取消");
                }
            }
        });
    }

    public void exit(Activity activity, final OnExitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void updateGameRoleData(Activity activity, RoleInfo roleInfo) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
