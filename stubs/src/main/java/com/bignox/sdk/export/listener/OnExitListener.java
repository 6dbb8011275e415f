package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

/**
 * Stand-in for the Nox (YeShen) SDK's OnExitListener (can't be had here): the answer to the SDK's exit (4101: the player stays; 4102: the SDK has no dialog).
 */
public interface OnExitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
