package com.mappn.sdk.exit;

/**
 * Stand-in for the Gfan (机锋) SDK's ExitControl (can't be had here): only its Listener is used.
 */
public final class ExitControl {
    private ExitControl() {
    }

    /**
     * The player's answer to the exit dialog: true to quit.
     */
    public interface Listener {
        void exit(boolean yes);
    }
}
