package com.webus.sdk.utils;

/**
 * Stand-in for the QuXuan WeBuS (GM service) SDK's USListener (can't be had here): a notice from
 * the service (ready, or a GM message arrived).
 */
public interface USListener {
    void qdServiceCallFunc();
}
