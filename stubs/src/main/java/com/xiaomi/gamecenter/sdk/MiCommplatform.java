package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

import standin.StandIn;

/**
 * Stand-in for the Xiaomi game SDK's MiCommplatform (can't be had here). Init ends at once, with
 * no permission missing, and so does its splash. Login answers a stand-in account made from the
 * app id and the device; pay answers cancelled (-18004) unless a test has set the stubs' paid
 * switch; the exit dialog answers that the player chose to quit; there is never a bonus.
 */
public final class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static MiAppInfo appInfo;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo info, final OnInitProcessListener listener) {
        appInfo = info;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(new ArrayList<String>(), 0);
                listener.onMiSplashEnd();
            }
        });
    }

    public void onMainActivityCreate(Activity activity) {
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        String account = StandIn.account(activity, "mi" + (appInfo == null ? null : appInfo.getAppId()));
        final MiAccountInfo info = new MiAccountInfo(Long.parseLong(account.substring(1), 16),
                StandIn.token(account), "mi_" + account);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, info);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
        final int code = StandIn.isPaid() ? 0 : -18004;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(10001);
            }
        });
    }

    public void checkBonus(Activity activity, final RewardListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(null, null, false);
            }
        });
    }

    public void submitRoleData(Activity activity, RoleData data) {
    }

    public void onMainActivityDestory() {
    }
}
