package com.asyx.jdsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the jdsdk's ASGameSDK (can't be had here): loading finishes at once, login signs in
 * a stand-in player of the given cp and game, a payment answers unpaid unless the stubs' paid
 * switch is on, and the exit dialog is confirmed. Answers arrive on the main thread.
 */
public final class ASGameSDK {
    private ASGameSDK() {
    }

    public static void loadGame(Activity activity, final LoadingListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.loadingFinsh();
            }
        });
    }

    public static void login(String cpId, String gameId, String appKey, Activity activity,
            final LoginResultListener listener) {
        final String uid = StandIn.account(activity, cpId + "|" + gameId);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.loginSuccess(uid, StandIn.token(uid));
            }
        });
    }

    public static void pay(String cpId, String gameId, String appKey, String playerId, String token, String money,
            String productName, String appName, String ext, String roleId, String roleName, String serverId,
            String serverName, String ext2, Activity activity, final PayResultListener listener) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.paySuccess();
                } else {
                    listener.payFail();
                }
            }
        });
    }

    public static void exitGame(Activity activity, final ExitGameListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.exitGameSuccess();
            }
        });
    }

    public static void submitRoleMessage(String cpId, String gameId, String appKey, String playerId,
            RoleData roleData) {
    }
}
