package com.example.demogame;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.draritro.commonsdk.WelcomeAcitivity;
import cn.welmefen.common.callback.ChannelSdkCore;
import cn.welmefen.common.entry.SdkFlag;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.GameBackend;

/**
 * Runs the demo game on Robolectric, its host here, against the backend stand-in (README: "Start the
 * example"). -Ddemo.flavour=KKK|FISH|JCPLAY picks the build, -Ddemo.channel=ID the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoGame {
    /** The QQ button of the SDK's login dialog (cn.welmefen.common.util.LoginDialog). */
    private static final int QQ_LOGIN = 4;

    @Test
    public void play() throws Exception {
        GameBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // This value is stored before the SDK is created further down.
        app.getSharedPreferences("host", Context.MODE_PRIVATE).edit().putInt("host", 1).commit();
        // These are granted up front, so the SDK's permission checks pass without a prompt on the
        // Robolectric host.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This is the app's live meta-data, so every edit here must come before the SDK is
        // created.
        Bundle metaData = Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String channel = System.getProperty("demo.channel");
        if (channel != null) {
            // A channel that is not a number throws NumberFormatException here.
            metaData.putInt("3KWAN_Platform_ChanleId", Integer.parseInt(channel));
        }
        // SdkFlag.valueOf throws IllegalArgumentException for any name that is not a constant, and
        // the match is case-sensitive.
        String flavour = System.getProperty("demo.flavour", "KKK");
        System.out.println("[demo game] " + flavour + " build, channel " + metaData.get("3KWAN_Platform_ChanleId"));

        // The game's Application: it makes the SDK and hands it its hooks.
        ChannelSdkCore sdk = GameActivity.sdk(app, SdkFlag.valueOf(flavour));
        // These run in the order an Application runs them: attachBaseContext first, then onCreate.
        sdk.attachBaseContext(app, app);
        sdk.onAppCreate(app);

        Intent start = new Intent(app, GameActivity.class);
        if (flavour.equals("KKK")) {
            // The launcher: the splash, which then starts the game's activity.
            Robolectric.buildActivity(WelcomeAcitivity.class).setup();
            // A channel's own image stays up for a while.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // This is null if the splash started no activity within the 2 seconds idled above.
            start = Shadows.shadowOf(app).getNextStartedActivity();
        }
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                start.putExtra("flavour", flavour)).setup();
        // The player plays until the pay has an answer (some channels give none), then presses back.
        Dialog seen = null;
        // The wait is at most 600 × 50 ms, about 30 seconds, for the pay to start.
        for (int i = 0; i < 600 && !game.get().hasStartedPay(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Keeping the last clicked dialog in seen stops the same dialog from being clicked
            // again on later passes.
            if (dialog != seen && dialog != null && dialog.isShowing() && dialog.findViewById(QQ_LOGIN) != null) {
                // The SDK's own login dialog (the QQ channels): the player picks QQ.
                seen = dialog;
                dialog.findViewById(QQ_LOGIN).performClick();
            }
        }
        // The wait is at most 100 × 50 ms, about 5 seconds, for the pay's answer.
        for (int i = 0; i < 100 && !game.get().hasPaid(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        if (!game.get().hasPaid()) {
            System.out.println("[demo game] the channel's pay gave the game no answer");
        }
        game.get().onBackPressed();
        for (int i = 0; i < 100 && !game.get().hasQuit(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The activity is destroyed before the backend stops, so onDestroy's sdk.onStop3 still
        // reaches it.
        game.pause().stop().destroy();
        GameBackend.stop();
        // The quit flag outlives destroy, so reading it here still gives the answer.
        if (!game.get().hasQuit()) {
            // ShiyueAdapter, for one, answers nothing when its exit is cancelled.
            System.out.println("[demo game] the channel's exit gave the game no answer");
        }
    }
}
