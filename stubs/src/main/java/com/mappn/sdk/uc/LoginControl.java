package com.mappn.sdk.uc;

/**
 * Stand-in for the Gfan (机锋) SDK's LoginControl (can't be had here): only its Listener is used.
 */
public final class LoginControl {
    private LoginControl() {
    }

    public interface Listener {
        void onComplete(LoginResult loginResult);
    }
}
