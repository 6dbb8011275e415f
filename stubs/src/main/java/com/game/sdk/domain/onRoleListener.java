package com.game.sdk.domain;

/**
 * Stand-in for the Yuewan game SDK's role report listener (can't be had here).
 */
public interface onRoleListener {
    void onSuccess(RolecallBack back);

    void onError(RolecallBack back);
}
