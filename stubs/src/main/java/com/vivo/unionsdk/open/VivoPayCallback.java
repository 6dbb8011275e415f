package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's pay callback (can't be had here).
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
