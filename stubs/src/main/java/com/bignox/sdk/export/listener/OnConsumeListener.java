package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

/**
 * Stand-in for the Nox (YeShen) SDK's OnConsumeListener (can't be had here): the result of noxConsume.
 */
public interface OnConsumeListener {
    void finish(NoxEvent<KSConsumeEntity> event);
}
