/*
 * Bridges the host's channel interface to the Lehihi game SDK. init2 reads the app id and key,
 * starts the SDK and, on success, links its float-window relogin to the host's account-switch
 * callback. login2 keeps the username and token that startPay and reportGameData later send with
 * every order and role report. Role entry, level-up and exit reports all go through reportGameData
 * with an op code. The last submitted role data is kept so that switching accounts or quitting can
 * report that role leaving. Results reach the host only through the PayChannelSdk stored in init2,
 * so init2 must run before any other call.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.LehihiGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐嗨嗨 接入
 */

public class LehihiPlugin implements ChannelSdk, ActivityChannelSdk {
    /**
     * Last activity handed in by a host call; most entry points overwrite it.
     */
    private Activity activity;
    private PayChannelSdk callback;
    private String username;
    private String token;
    /**
     * Set once any role report has run; switchAccount2 and the exit dialog send an op 3 report for
     * extendData only when it is set.
     */
    private boolean extendDataSubmitted = false;
    private SdkExtendData extendData;
    private String appId;
    /**
     * Passed to the SDK's exit dialog; init2 sets 0 for landscape and 1 otherwise.
     */
    private int orientation;
    private String appKey;

    @Override
    public void init2(final Activity activity, SdkInitInfo initInfo, final PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        // The config array is read by position: index 0 is the app id and index 1 is the key.
        String[] keys = initInfo.getMetaDataUtil().getLehihiConfig(activity);
        appId = keys[0];
        appKey = keys[1];
        if (initInfo.isLandScape()) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        // appId must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before the SDK is called.
        LehihiGameSDKApi.getInstance().init(activity, Integer.parseInt(appId), appKey, new InitCallBack() {
            @Override
            public void onInitSuccess() {
                callback.onInitResult("SDK初始化成功", 0);
                // The relogin listener is registered only after a successful init, so a failed
                // init leaves no account-switch hook in place.
                LehihiGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
                    @Override
                    public void onReLogin() {
                        LogUtil.logDebug("onReLogin");
                        callback.onSwitchAccount("浮标切换账号", 0); //小悬浮窗切换账号的回调
                    }
                });
            }

            @Override
            public void onInitFailure(String msg) {
                LogUtil.logDebug("乐嗨嗨sdk初始化失败 msg = " + msg);
                callback.onInitResult("SDK初始化失败", -1);
            }
        });
    }

    @Override
    public boolean isInitialized() {
        // Always reports ready, whether or not the SDK init callback has fired.
        return true;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        LehihiGameSDKApi.getInstance().login(activity, new LoginCallBack() {
            @Override
            public void onLoginSuccess(final String uid, final String account, String loginToken) {
                LogUtil.logDebug("onLoginSuccess uid = " + uid + " username = " + account);
                // Kept for startPay and reportGameData; both are null until the first login
                // succeeds.
                username = account;
                token = loginToken;
                try {
                    JSONObject loginParams = new JSONObject();
                    loginParams.put("userid", uid);
                    loginParams.put("username", account);
                    loginParams.put("token", loginToken);
                    // Hands the uid, account and token to the host's login request; a JSON error
                    // here is only printed, so the host then gets no login result.
                    callback.sendRequest(uid, account, loginParams, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFailure(String msg) {
                LogUtil.logDebug("onLoginFailure msg = " + msg);
                // Failure and cancel both give the host the same -1.
                callback.notifyResult(-1);
            }

            @Override
            public void onLoginCancel() {
                LogUtil.logDebug("onLoginCancel");
                callback.notifyResult(-1);
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        PayParams params = new PayParams();
        params.username = username;
        params.token = token;
        // Dividing by a float keeps fractions, so an amount of 650 becomes 6.5.
        params.amount = chargeInfo.getAmount() / (float) 100;
        params.serverid = chargeInfo.getServerId();
        params.servername = chargeInfo.getServerName();
        params.role_id = chargeInfo.getRoleId();
        params.role_name = chargeInfo.getRoleName();
        params.product_name = chargeInfo.getProductName();
        // Joins the app id and the host order id with "||"; for example, app id 1001 and order A7
        // give "1001||A7".
        params.extendsinfo = appId + "||" + chargeInfo.getOrderId();
        LogUtil.logDebug("extendsinfo = " + params.extendsinfo);

        LehihiGameSDKApi.getInstance().pay(activity, params, new PayCallBack() {
            @Override
            public void onPaySuccess(String msg) {
                LogUtil.logDebug("onPaySuccess msg = " + msg);
                // Failure and cancel both map to -1; only success sends 0.
                callback.notifyState(0);
            }

            @Override
            public void onPayFailure(String msg) {
                LogUtil.logDebug("onPayFailure msg =" + msg);
                callback.notifyState(-1);
            }

            @Override
            public void onPayCancel() {
                LogUtil.logDebug("onPayCancel");
                callback.notifyState(-1);
            }

        });
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        // Returns null; payment runs through startPay instead.
        return null;
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extraData) {
        this.activity = activity;
        // Same bookkeeping as submitRoleInfo3: keeps the role for later exit reports, then sends
        // op 1, role entry.
        extendData = extraData;
        extendDataSubmitted = true;
        reportGameData(activity, extraData, 1);
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Reports the last role leaving before the new login starts, and only if a role was ever
        // submitted.
        if (extendDataSubmitted) {
            reportGameData(activity, extendData, 3); //角色退出
        }
        login2(activity, loginInfo);
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Shows the SDK's exit dialog and returns true right away; the player's choice arrives
        // later through the callback.
        LehihiGameSDKApi.getInstance().exit(activity, orientation, new ExitCallBack() {
            @Override
            public void onExit() {
                LogUtil.logDebug("onExit");
                // On confirmed exit, the last role is reported leaving before the host hears exit
                // code 0; continue and cancel both give -1.
                if (extendDataSubmitted) {
                    reportGameData(activity, extendData, 3); //角色退出
                }
                callback.onExitResult("退出游戏", 0);
            }

            @Override
            public void onContinueGame() {
                LogUtil.logDebug("onContinueGame");
                callback.onExitResult("继续游戏", -1);
            }

            @Override
            public void onCancel() {
                LogUtil.logDebug("onCancel");
                callback.onExitResult("取消退出", -1);
            }
        }, null);
        return true;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public String getSdkName() {
        return "8.0";
    }

    @Override
    public String getSdkVersion() {
        return "lehihi";
    }

    @Override
    public void setDebugMode(Activity activity, boolean enable) {
        //no-op
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extraData) {
        this.activity = activity;
        extendData = extraData;
        extendDataSubmitted = true;
        reportGameData(activity, extraData, 1);
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extraData) {
        this.activity = activity;
        extendData = extraData;
        extendDataSubmitted = true;
        // The role is kept so that a later switch or exit can still report op 3 for it.
        reportGameData(activity, extraData, 2); //角色升级
    }

    //角色进入 op=1 ，角色升级 op=2 ，角色退出 op=3
    private void reportGameData(Activity activity, SdkExtendData data, int op) {
        GameDataParams params = new GameDataParams();
        params.setUsername(username);
        params.setToken(token);
        // Server id, role id and level must be numeric strings, because parseInt and parseLong
        // throw NumberFormatException on other text or null. data itself must also be non-null.
        // The role id is parsed as a long, so ids beyond the int range still fit.
        params.setServerid(Integer.parseInt(data.getServceId()));
        params.setServername(data.getServceName());
        params.setRole_id(Long.parseLong(data.getRoleId()));
        params.setRole_name(data.getRoleName());
        params.setGame_level(Integer.parseInt(data.getRoleLevel()));
        params.setOp(op);

        // Results are only logged; nothing reaches the host on failure.
        LehihiGameSDKApi.getInstance().reFreshGameData(activity, params, new GameDataReFreshCallBack() {
            @Override
            public void reFreshOk() {
                LogUtil.logDebug("reFreshOk");
            }

            @Override
            public void reFreshFailure(String msg) {
                LogUtil.logDebug("reFreshFailure msg = " + msg);
            }
        });
    }

    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        //显示SDK的小浮标
        FloatWindowManager.getInstance(activity).showFloat();
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
        //隐藏SDK的小浮标
        FloatWindowManager.getInstance(activity).hideFloat();
    }

    @Override
    public void exit2(Activity activity) {
        // Unlike onDestroy2 and onRestart2, which show and hide the float, this removes it
        // entirely.
        this.activity = activity;
        //销毁SDK 的小浮标
        FloatWindowManager.getInstance(activity).destroyFloat();
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent intent) {
        this.activity = activity;
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
    }


}
