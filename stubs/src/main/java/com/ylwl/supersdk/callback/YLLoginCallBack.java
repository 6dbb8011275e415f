package com.ylwl.supersdk.callback;

import com.ylwl.supersdk.model.params.UserInfo;

/**
 * Stand-in for the Youlong super SDK's login callback (can't be had here).
 */
public interface YLLoginCallBack {
    void onLoginSuccess(UserInfo info);

    void onLoginFailed();

    void onLoginCanceled();
}
