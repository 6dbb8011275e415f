package com.immomo.gamesdk.manager;

import android.app.Activity;
import android.content.Context;

import com.immomo.gamesdk.util.MDKLogoPlaceType;

/**
 * Stand-in for the Momo game SDK's MsgManager (can't be had here): shows and hides the floating
 * message badge, which the stand-in has none of.
 */
public final class MsgManager {
    private static final MsgManager INSTANCE = new MsgManager();

    private MsgManager() {
    }

    public static MsgManager getDefaultMsgManager(Context context) {
        return INSTANCE;
    }

    public void showDropzone(Activity activity, MDKLogoPlaceType placeType) {
    }

    public void hideDropzone() {
    }
}
