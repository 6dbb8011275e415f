package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import standin.StandIn;

/**
 * Stand-in for the Quick SDK's User (can't be had here): login answers through the login notifier
 * with a stand-in account made from the product code and the device; logout through the logout
 * notifier.
 */
public final class User {
    private static final User INSTANCE = new User();

    private User() {
    }

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        String uid = StandIn.account(activity, "quick" + Sdk.getInstance().productCode);
        final UserInfo userInfo = new UserInfo(uid, "el_" + uid, StandIn.token(uid));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
            }
        });
    }

    public void logout(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().logoutNotifier.onSuccess();
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
    }
}
