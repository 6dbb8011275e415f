/*
 * Declares the base contract for a channel SDK adapter: identity and support checks, init, login,
 * account switch, pay, role and level submission, exit and debug mode. ActivityChannelSdk,
 * ApplicationChannelSdk, CallbackChannelSdk and ExtraDataChannelSdk each extend it with extra
 * hooks.
 */
package cn.welmefen.common.callback;

import android.app.Activity;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

public interface ChannelSdk {
    String getSdkName();

    String getSdkVersion();

    boolean isSupported(Activity activity);

    boolean isInitialized();

    boolean hasExitDialog(Activity activity);

    ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity);

    /**
     * Takes a PayChannelSdk, so the channel gets both the ChannelCallback result methods and the
     * backend requests it declares, such as refreshToken and requestService.
     */
    void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback);

    void login2(Activity activity, SdkLoginInfo loginInfo);

    void switchAccount2(Activity activity, SdkLoginInfo loginInfo);

    void startPay(Activity activity, SdkChargeInfo chargeInfo);

    void submitExtendData(Activity activity, SdkExtendData extendData);

    void exit2(Activity activity);

    void setDebugMode(Activity activity, boolean debug);

    void submitRoleInfo3(Activity activity, SdkExtendData extendData);

    void submitLevelUp(Activity activity, SdkExtendData extendData);
}
