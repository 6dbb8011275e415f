package cn.changmeng.tool;

import android.os.Message;

import java.util.Map;

/**
 * Stand-in for the ChangMeng (畅梦) SDK's CmSDKListener (can't be had here): every answer of the SDK.
 */
public interface CmSDKListener {
    void onInitCallback(Message msg);

    void onLoginCallback(Message msg, Map<String, String> user);

    void onLogoutCallBack(Message msg);

    void onChangPwdCallback(Message msg);

    void onPhoneRegisterCallback(Message msg, Map<String, String> user);

    void onRegisterCallback(Message msg, Map<String, String> user);

    void onAlipayCallback(Message msg);

    void onOtherPayCallback(Message msg);
}
