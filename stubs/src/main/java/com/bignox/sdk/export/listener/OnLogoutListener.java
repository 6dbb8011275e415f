package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

/**
 * Stand-in for the Nox (YeShen) SDK's OnLogoutListener (can't be had here): a logout, from noxLogout or from the SDK's floating window.
 */
public interface OnLogoutListener {
    void finish(NoxEvent<KSUserEntity> event);
}
