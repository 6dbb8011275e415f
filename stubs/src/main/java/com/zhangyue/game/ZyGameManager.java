package com.zhangyue.game;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the Zhangyue game SDK's ZyGameManager (can't be had here): there is no event to show
 * here, so showEvent answers onExit at once.
 */
public class ZyGameManager {
    private static final ZyGameManager INSTANCE = new ZyGameManager();

    public static ZyGameManager getInstance() {
        return INSTANCE;
    }

    public void setGameParams(String key, String value) {
    }

    public void init(Activity activity) {
    }

    public void showEvent(Activity activity, ZyGameEventLocation location, final IZyGameEventsListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(0);
            }
        });
    }

    public void onResumeEvent(Activity activity, String appId, String openUid) {
    }
}
