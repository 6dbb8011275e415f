package com.bignox.sdk;

import android.app.Activity;
import android.content.Context;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import standin.StandIn;

/**
 * Stand-in for the Nox (YeShen) SDK's NoxSDKPlatform (can't be had here). Init answers 1005
 * (ready); login a stand-in account made from the app id and the device; consume answers a
 * failure (status 1) unless a test has set the stubs' paid switch; logout and exit answer 0 (done;
 * for exit: the player confirmed). The registered logout listener hears only of logouts in the
 * SDK's floating window, which the stand-in has none of.
 */
public final class NoxSDKPlatform {
    private static final NoxSDKPlatform INSTANCE = new NoxSDKPlatform();
    private KSAppEntity app;
    private Context context;
    private KSUserEntity user;

    private NoxSDKPlatform() {
    }

    public static NoxSDKPlatform getInstance() {
        return INSTANCE;
    }

    public static void init(final KSAppEntity app, Activity activity, final OnInitListener listener) {
        INSTANCE.app = app;
        INSTANCE.context = activity.getApplicationContext();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSAppEntity>(1005, "init success", app));
            }
        });
    }

    public void registerLogoutListener(OnLogoutListener listener) {
    }

    public void noxLogin(final OnLoginListener listener) {
        String uid = StandIn.account(context, "nox" + (app == null ? null : app.getAppId()));
        user = new KSUserEntity(uid, StandIn.token(uid));
        final KSUserEntity signedIn = user;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSUserEntity>(0, "login success", signedIn));
            }
        });
    }

    public void noxConsume(final KSConsumeEntity consume, KSUserRoleEntity role, final OnConsumeListener listener) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSConsumeEntity>(paid ? 0 : 1, paid ? "pay success" : "pay cancelled",
                        consume));
            }
        });
    }

    public void noxLogout(final OnLogoutListener listener) {
        final KSUserEntity signedOut = user;
        user = null;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSUserEntity>(0, "logout success", signedOut));
            }
        });
    }

    public void noxExit(final OnExitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSAppEntity>(0, "exit", app));
            }
        });
    }

    public void noxDestroy() {
    }

    public void noxResume() {
    }

    public void noxPause() {
    }
}
