/*
 * Receives results from a channel SDK. Each method takes a message and an int code, except
 * notifyStatus, which takes only the code. PayChannelSdk extends it and routes its many
 * alternative method names onto these methods.
 */
package cn.welmefen.common.callback;

public interface ChannelCallback {
    /**
     * 登录回调
     */
    void onLoginResult(String message, int code);

    /**
     * 切换回调
     */
    void onSwitchResult(String message, int code);

    /**
     * 支付回调
     */
    void onPayResult(String message, int code);

    /**
     * 状态回调
     */
    void notifyStatus(int code);

    /**
     * 登出回调
     */
    void onLogoutResult(String message, int code);

    /**
     * 错误回调
     */
    void onErrorResult(String message, int code);

    /**
     * 退出回调
     */
    void onExitResult(String message, int code);

    /**
     * 角色更新
     */
    void onRoleUpdate(String message, int code);

    /**
     * 初始化回调
     */
    void onInitResult(String message, int code);
}
