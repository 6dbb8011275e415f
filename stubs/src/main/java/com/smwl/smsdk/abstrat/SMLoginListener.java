package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

/**
 * Stand-in for the X7 (smwl) SDK's SMLoginListener (can't be had here): the result of Login, and
 * later a logout made in the SDK's own UI.
 */
public interface SMLoginListener {
    void onLoginSuccess(SMUserInfo userInfo);

    void onLoginFailed(String reason);

    void onLoginCancell(String reason);

    void onLogoutSuccess();
}
