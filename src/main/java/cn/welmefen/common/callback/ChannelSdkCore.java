/*
 * Declares in one interface the whole surface a channel SDK exposes to the game, rather than
 * splitting it across the ChannelSdk family. It covers identity lookups from a Context,
 * SplashCallback registration, init6, login, account switch, pay and role submission, Activity and
 * Application lifecycle forwards, permission requests, event tracking and an open-ended callExtra
 * hook. Unlike ChannelSdk.init2, which expects a PayChannelSdk, init6 takes a plain
 * ChannelCallback.
 */
package cn.welmefen.common.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import java.util.HashMap;
import java.util.Map;

public interface ChannelSdkCore {
    String getSdkName();

    String getPlatformName();

    int getSdkCode(Context context);

    String getAppId(Context context);

    boolean checkPermission(Context context);

    String getChannelParam(Context context);

    void removeCallback(SplashCallback callback);

    void registerCallback(Activity activity, SplashCallback callback);

    void setCallback(SplashCallback callback);

    void setExtra(String extra);

    String getSdkVersion();

    boolean isSupported(Activity activity);

    /**
     * The ChannelCallback given here is the only parameter in this interface typed to receive
     * login, switch, pay, logout, exit and init results; setCallback and registerCallback take a
     * SplashCallback instead.
     */
    void init6(Activity activity, SdkInitInfo sdkInitInfo, ChannelCallback callback);

    void setDebugMode(Activity activity, boolean debug);

    String getUserToken(Activity activity);

    void login2(Activity activity, SdkLoginInfo loginInfo);

    void switchAccount(Activity activity, SdkLoginInfo loginInfo);

    void startPay(Activity activity, SdkChargeInfo chargeInfo);

    void submitRoleInfo(Activity activity, SdkExtendData extendData);

    void setUserId(String userId);

    void exit(Activity activity);

    boolean hasExitDialog(Activity activity);

    void release();

    /**
     * Unlike ActivityChannelSdk.onActivityResult2, this takes no Activity.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onStop3(Activity activity);

    void onDestroy3(Activity activity);

    void onAppCreate(Application application);

    void handleIntent(Context context, Intent intent);

    void handleCallbackIntent(Context context, SplashCallback callback, Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void attachBaseContext(Application application, Context base);

    void onNewIntent(Intent intent);

    /**
     * Results arrive through PermissionCallback.onPermissionResult as two String arrays, the
     * permissions and their results, so results are strings rather than int grant codes.
     */
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback permissionCallback);

    void submitExtendData(Activity activity, SdkExtendData extendData);

    void submitLevelUp(Activity activity, SdkExtendData extendData);

    void trackEvent(Activity activity, String event, Map<String, String> params);

    /**
     * Both the return value and the callback are typed Object, so the caller and the
     * implementation must agree on the concrete types and cast.
     */
    Object callExtra(Context context, String extra, HashMap<String, String> params, Object callback);
}
