package com.juefeng.sdk.juefengsdk.interf;

import com.juefeng.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

/**
 * Stand-in for the Juefeng SDK's SDKEventListener (can't be had here): every result of the SDK.
 */
public interface SDKEventListener {
    void onLoginSuccess(LogincallBack user);

    void onLoginFailed(LoginErrorMsg error);

    void onInitSuccess(String msg, boolean flag);

    void onInitFaild(String msg);

    void onPaySuccessCallback(PaySuccessInfo info);

    void onPayFaildCallback(PayFaildInfo info);

    void onExit(String msg);

    void onCreatedOrder(CreatOrderInfo info);

    void onLogoutLogin();

    void onCancleExit(String msg);

    void onSwitchAccountSuccess(LogincallBack user);

    void onGameSwitchAccount();
}
