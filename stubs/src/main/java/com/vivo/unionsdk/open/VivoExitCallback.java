package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's exit callback (can't be had here).
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
