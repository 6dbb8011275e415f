package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

/**
 * Stand-in for the Nox (YeShen) SDK's OnLoginListener (can't be had here): the result of noxLogin.
 */
public interface OnLoginListener {
    void finish(NoxEvent<KSUserEntity> event);
}
