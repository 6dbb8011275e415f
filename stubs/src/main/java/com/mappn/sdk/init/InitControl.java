package com.mappn.sdk.init;

/**
 * Stand-in for the Gfan (机锋) SDK's InitControl (can't be had here): only its Listener is used.
 */
public final class InitControl {
    private InitControl() {
    }

    /**
     * Init, with its splash screen, is done.
     */
    public interface Listener {
        void onComplete();
    }
}
