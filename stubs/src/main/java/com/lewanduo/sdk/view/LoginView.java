package com.lewanduo.sdk.view;

/**
 * Stand-in for the Lewan SDK's LoginView (can't be had here): only its login listener is used.
 */
public class LoginView {
    /**
     * The login result; a success carries the account as JSON text.
     */
    public interface LoginStateInfo {
        void onLoginSuccess(String successJson);

        void onLoginFailed(String errorMsg);

        void onLoginCancel();
    }
}
