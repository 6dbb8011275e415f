package net.ouwan.umipay.android.api;

import android.app.Activity;

/**
 * Stand-in for the Youmi (Umipay) SDK's float menu (can't be had here): nothing to show here.
 */
public class UmipayFloatMenu {
    private static final UmipayFloatMenu INSTANCE = new UmipayFloatMenu();

    public static UmipayFloatMenu getInstance() {
        return INSTANCE;
    }

    public void create(Activity activity) {
    }

    public void show(Activity activity) {
    }

    public void hide(Activity activity) {
    }

    public void cancel(Activity activity) {
    }
}
