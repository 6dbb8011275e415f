package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's order query callback (can't be had here).
 */
public interface QueryOrderCallback {
    void onResult(int code, OrderResultInfo info);
}
