package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's handler of unconfirmed orders (can't be had here).
 */
public interface OrderResultEventHandler {
    void process(OrderResultInfo info);
}
