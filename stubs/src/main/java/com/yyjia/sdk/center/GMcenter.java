package com.yyjia.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yyjia.sdk.listener.ExitGameListener;
import com.yyjia.sdk.listener.InitListener;
import com.yyjia.sdk.listener.LoginListener;
import com.yyjia.sdk.listener.PayListener;

import standin.StandIn;

/**
 * Stand-in for the 99youbb game SDK's GMcenter (can't be had here): the listeners set on it receive
 * the answers on the main thread. onCreate answers init; checkLogin signs in a stand-in account made
 * from the game's package and the device and answers "1", after which getSid, getUid and getUsername
 * hand it over; pay answers payGoBack (not paid) unless the stand-ins' paid switch is on; the exit
 * dialog answers as if the player confirmed quitting.
 */
public class GMcenter {
    private static GMcenter instance;
    private final Context context;
    private InitListener initListener;
    private LoginListener loginListener;
    private ExitGameListener exitGameListener;
    private String sid;
    private int uid;
    private String username;

    private GMcenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GMcenter getInstance(Context context) {
        if (instance == null) {
            instance = new GMcenter(context);
        }
        return instance;
    }

    public void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setExitGameListener(ExitGameListener listener) {
        exitGameListener = listener;
    }

    public void onCreate(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                initListener.onSuccess(1);
            }
        });
    }

    public void checkLogin() {
        final String account = StandIn.account(context, context.getPackageName());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                uid = Integer.parseInt(account.substring(1), 16);
                username = "yy_" + uid;
                sid = StandIn.token(account);
                loginListener.loginSuccessed("1");
            }
        });
    }

    public void logout() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                sid = null;
                loginListener.logoutSuccessed("注销成功");
            }
        });
    }

    public String getSid() {
        return sid;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void showFloatingView(Activity activity) {
    }

    public void hideFloatingView(Activity activity) {
    }

    public void pay(Activity activity, float cost, String goodName, String serverId, String roleId,
            final String orderId, String privateField, final PayListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    listener.paySuccessed("1", orderId);
                } else {
                    listener.payGoBack();
                }
            }
        });
    }

    public void exitDialog(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                exitGameListener.onSuccess();
            }
        });
    }

    public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName,
            String roleLevel, String roleCTime) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
