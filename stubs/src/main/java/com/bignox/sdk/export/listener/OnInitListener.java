package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

/**
 * Stand-in for the Nox (YeShen) SDK's OnInitListener (can't be had here): the result of NoxSDKPlatform.init.
 */
public interface OnInitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
