package com.duwan.sdk.floatmanage;

import android.app.Activity;

/**
 * Stand-in for the DuWan (度玩) SDK's FloatViewMangaer (can't be had here): the float button, which
 * shows nothing here.
 */
public class FloatViewMangaer {
    public FloatViewMangaer(Activity activity) {
    }

    public void createFloatButton() {
    }

    public void showFloatButton(int x, int y) {
    }

    public void removeFloatButton() {
    }
}
