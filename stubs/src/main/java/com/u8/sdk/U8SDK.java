package com.u8.sdk;

import android.content.Intent;

/**
 * Stand-in for the U8 SDK's U8SDK (can't be had here): the activity lifecycle calls only.
 */
public class U8SDK {
    private static final U8SDK INSTANCE = new U8SDK();

    public static U8SDK getInstance() {
        return INSTANCE;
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
