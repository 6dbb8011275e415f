package cn.welmefen.common.callback;

import android.os.Handler;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extends ChannelCallback with the backend requests that a channel uses while logging in and
 * paying.
 */
public interface PayChannelSdk extends ChannelCallback {
    void notifyOrder(JSONObject orderJson);

    void notifyState(int code);

    void refreshToken(HashMap<String, String> params);

    int getChannelServerId(String serverId);

    String postQuXuanSvipState(HashMap<String, String> params);

    JSONObject encryptJson(JSONObject json);

    ResultInfo getPayMethod(String channelTag, HashMap<String, String> params);

    ResultInfo buildPayResult(JSONObject extraJson, SdkChargeInfo chargeInfo);

    /**
     * The result is delivered through the Handler, not returned, so callers must handle it on that
     * Handler's thread.
     */
    void sendRequest(String userId, String userName, JSONObject channelData, String type, Handler handler);

    /**
     * Asks the backend for the service named (a channel sign for a service containing "get_sign"); null for any other.
     */
    String requestService(String service, HashMap<String, String> params);

    String postQuXuanWeChatState(HashMap<String, String> params);

    void notifyResult(int code);

    String postQuXuanQRCodeState(HashMap<String, String> params);

    String postQuXuanInviteState(HashMap<String, String> params);

    String postQuXuanInviteFunc(HashMap<String, String> params);

    String getOrderState(HashMap<String, String> params);

    // Channel init finished: carried by onSwitchResult.
    default void onInitResult(String message, int code) {
        onSwitchResult(message, code);
    }

    default void notifyInit(String message, int code) {
        onSwitchResult(message, code);
    }

    default void notifyInitResult(String message, int code) {
        onSwitchResult(message, code);
    }

    default void onInitFinish(String message, int code) {
        onSwitchResult(message, code);
    }

    // Account switched inside the channel: carried by onErrorResult.
    default void onSwitchAccountResult(String message, int code) {
        onErrorResult(message, code);
    }

    default void onSwitchAccount(String message, int code) {
        onErrorResult(message, code);
    }

    default void onAccountSwitched(String message, int code) {
        onErrorResult(message, code);
    }

    default void onAccountStateChanged(String message, int code) {
        onErrorResult(message, code);
    }

    default void notifyAccountSwitch(String message, int code) {
        onErrorResult(message, code);
    }

    default void notifySwitchAccount(String message, int code) {
        onErrorResult(message, code);
    }

    default void notifySwitch(String message, int code) {
        onErrorResult(message, code);
    }

    default void notifyChangeUser(String message, int code) {
        onErrorResult(message, code);
    }

    default void requestRelogin(String message, int code) {
        onErrorResult(message, code);
    }

    // Exit dialog result: carried by onExitResult.
    default void notifyExit(String message, int code) {
        onExitResult(message, code);
    }

    default void notifyExitResult(String message, int code) {
        onExitResult(message, code);
    }

    // Logout: carried by onLogoutResult.
    default void notifyLogout(String message, int code) {
        onLogoutResult(message, code);
    }

    // Login failed: carried by notifyResult.
    default void onLoginFail(int code) {
        notifyResult(code);
    }

    default void onLoginFailed(int code) {
        notifyResult(code);
    }

    // Pay result of the channel: carried by notifyState.
    default void onPayFinish(int code) {
        notifyState(code);
    }

    default void onPayFinished(int code) {
        notifyState(code);
    }

    // Real-name finished: carried by notifyStatus.
    default void onRealNameFinished(int code) {
        notifyStatus(code);
    }

    default void onRealNameResult(int code) {
        notifyStatus(code);
    }

    // Login succeeded: carried by sendRequest (the backend check).
    default void onLoginSuccess(String userId, String userName, JSONObject channelData, String type, Handler handler) {
        sendRequest(userId, userName, channelData, type, handler);
    }

    // The order made with the channel's extra data: buildPayResult.
    default ResultInfo buildOrderJson(JSONObject extraJson, SdkChargeInfo chargeInfo) {
        return buildPayResult(extraJson, chargeInfo);
    }
}
