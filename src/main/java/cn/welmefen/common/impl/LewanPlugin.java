/*
 * Adapts the host's channel interface to the Lewan service. init2 checks the metadata app id
 * before starting the service. login2 parses the service's login JSON, keeps the code, user id,
 * register time and channel id, and forwards credentials to the host. Those stored values then
 * feed startPay's order map and submitExtendData's server and role reports. The user id also
 * decides whether setDebugMode may show the floating view. Results reach the host only through the
 * PayChannelSdk kept by init2, so init2 must run first.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.PromptManager;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LewanPlugin implements ChannelSdk {

    protected PayChannelSdk callback;
    private Activity activity;
    /**
     * Login code from the last successful login; it is sent with every order and role report and
     * is null before login.
     */
    private String code;
    /**
     * Null until a login succeeds; an empty or null value blocks role reports and the floating
     * view.
     */
    private String userId = null;
    private String password;
    /**
     * Registration time from login, sent as the game user's creation time on orders.
     */
    private String registerTime = null;
    private String channelId;
    /**
     * Base notify URL; startPay appends the game id to it.
     */
    private String gameBackUrl;
    private MetaDataUtil metaDataUtil;

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk payChannelSdk) {
        this.activity = activity;
        this.callback = payChannelSdk;
        this.gameBackUrl = sdkInitInfo.getConstants().lewanNotifyUrl;
        this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
        // An app id of 0 is treated as missing: the host gets -1 and the service is never started.
        if (metaDataUtil.getLewanAppId(activity) == 0) {
            payChannelSdk.onInitResult("初始化失败,参数为空", -1);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("app_id", metaDataUtil.getLewanAppId(activity) + "");
            LwService.getInstance().init(activity, map);
            payChannelSdk.onInitResult("初始化成功", 0);
        }
    }

    /**
     * 登陆发送json串
     *
     * @param activity
     * @param sdkLoginInfo
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        LogUtil.logDebug("登陆开始");
        LwService.getInstance().goToLogin(new LoginView.LoginStateInfo() {
            @Override
            public void onLoginSuccess(String successJson) {
                LogUtil.logDebug("登录成功回调");
                try {
                    // Each getString throws JSONException when its key is absent. A login JSON
                    // missing any of these fields therefore ends in notifyResult(-1), with the
                    // fields read before it already stored.
                    JSONObject successObj = new JSONObject(successJson);
                    code = successObj.getString("code");
                    userId = successObj.getString("userId");
                    successObj.getString("userName");
                    registerTime = successObj.getString("registTime");
                    password = successObj.getString("password");
                    String token = successObj.getString("token");
                    channelId = successObj.getString("channelId");
                    JSONObject json = new JSONObject();
                    try {
                        json.put("app_id", metaDataUtil.getLewanAppId(LewanPlugin.this.activity) + "");
                        json.put("code", code);
                        json.put("password", password);
                        json.put("token", token);
                        json.put("channelId", channelId);
                        // The host gets the user id with an empty name; the app id is read through
                        // the activity stored at the start of login2.
                        LewanPlugin.this.callback.sendRequest(userId, "", json, null, null);
                    } catch (JSONException e1) {
                        // This inner error is only printed, so the host then gets no login result.
                        e1.printStackTrace();
                    }
                } catch (JSONException e) {
                    callback.notifyResult(-1);
                }
            }

            @Override
            public void onLoginFailed(String errorMsg) {
                LogUtil.logDebug("登录失败回调,错误信息=" + errorMsg);
                callback.notifyResult(-1);
            }

            @Override
            public void onLoginCancel() {
                LogUtil.logDebug("登录取消");
                callback.notifyResult(-1);
            }
        });
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
        this.activity = activity;
        // Returns null; payment runs through startPay.
        return null;
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
        this.activity = activity;
        HashMap map = new HashMap();
        map.put("app_id", metaDataUtil.getLewanAppId(activity) + "");
        map.put("code", code);
        map.put("rolename", sdkChargeInfo.getRoleName());
        map.put("serverId", sdkChargeInfo.getServerId());
        // expandMsg carries the same app id as app_id.
        map.put("expandMsg", metaDataUtil.getLewanAppId(activity) + "");
        // Both keys are turned into text, so a null key is sent as the text null.
        map.put("gamePrivateKey", metaDataUtil.getLewanPrivateKey(activity) + "");
        map.put("lewanPublicKey", metaDataUtil.getLewanPublicKey(activity) + "");
        map.put("gameUserCreateTime", registerTime);
        map.put("gameProductName", sdkChargeInfo.getProductName());
        String gameId = metaDataUtil.getGameId(activity);
        // Adds the game id to the notify URL as an extra query parameter.
        map.put("gameBackUrl", gameBackUrl + "&game_id=" + gameId);
        map.put("testOrOk", "ok");
        // A zero amount goes out unchanged with mode 0; any other amount is divided by 100 with
        // mode 1, so 600 becomes 6.
        if (sdkChargeInfo.getAmount() == 0) {
            map.put("gamePayMod", "0");
            map.put("gamePayMoney", sdkChargeInfo.getAmount());
        } else {
            map.put("gamePayMod", "1");
            map.put("gamePayMoney", sdkChargeInfo.getAmount() / 100);
        }
        map.put("gameOrderId", sdkChargeInfo.getOrderId());
        LogUtil.logDebug("LwService.getInstance().goToYBALPay");
        LwService.getInstance().goToYBALPay(map, new ILewanPayCallBack() {

            @Override
            public void onSubmint(TreeMap<String, String> money) {
                // Submission is only logged; the host hears nothing until success, failure or
                // cancel.
                LogUtil.logDebug("ILewanPayCallBack $ onSubmint " + money);
            }

            @Override
            public void onPaySuccess(TreeMap<String, String> money) {
                LogUtil.logDebug("ILewanPayCallBack $ onPaySuccess " + money);
                callback.notifyState(0);
            }

            @Override
            public void onPayFail(TreeMap<String, String> money) {
                LogUtil.logDebug("ILewanPayCallBack $ onPayFail " + money);
                // Failure and cancel both send -2; only success sends 0.
                callback.notifyState(-2);
            }

            @Override
            public void onCancel() {
                callback.notifyState(-2);
            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Exit sends 0, and the other two choices send -1; true is returned as soon as the prompt
        // is shown.
        PromptManager.showExitSystem(activity, new PromptManager.ExitClickListener() {

            @Override
            public void onmore() {
                callback.onExitResult("继续游戏", -1);
            }

            @Override
            public void onExit() {
                callback.onExitResult("游戏退出", 0);
            }

            @Override
            public void onCancer() {
                callback.onExitResult("继续游戏", -1);
            }
        });
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // Switching is a plain new login; the old stored values stay until the new login
        // overwrites them.
        login2(activity, sdkLoginInfo);
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void submitExtendData(final Activity activity, final SdkExtendData sdkExtendData) {
        // The reports go out on a fresh thread, and Looper.prepare gives it a queue for anything
        // the service calls post to it.
        new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        Looper.prepare();
                        // Skips both reports when no login has stored a user id or no role data is
                        // given; the app id comes from the stored activity, not the argument.
                        if (!TextUtils.isEmpty(userId) && sdkExtendData != null) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("code", code);
                            map.put("app_id", metaDataUtil.getLewanAppId(LewanPlugin.this.activity) + "");
                            map.put("serverId", sdkExtendData.getServceId());
                            // Enters the server first, then sends the role details with the
                            // current time as createtime.
                            LwService.getInstance().goInServer(map);
                            HashMap<String, String> roleParams = new HashMap<String, String>();
                            roleParams.put("code", code);
                            roleParams.put("app_id", metaDataUtil.getLewanAppId(LewanPlugin.this.activity) + "");
                            roleParams.put("serverId", sdkExtendData.getServceId() + "");
                            roleParams.put("roleName", sdkExtendData.getRoleName() + "");
                            roleParams.put("level", sdkExtendData.getRoleLevel() + "");
                            roleParams.put("createtime", TimeHelper.getTime("yyyy-MM-dd HH:mm:ss"));
                            LwService.getInstance().userRoleInfo(roleParams);
                        }
                        // Runs what the calls above queued on this thread, then ends the thread.
                        Looper.myLooper().quitSafely();
                        Looper.loop();// 进入loop中的循环，查看消息队列

                    }
                }
        ).start();

    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
        // Only stores the activity; role reports go through submitExtendData alone.
        this.activity = activity;
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
        this.activity = activity;
    }

    @Override
    public String getSdkName() {
        return "3.6.3";
    }

    @Override
    public String getSdkVersion() {
        return "lewan";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void setDebugMode(Activity activity, boolean enable) {
        this.activity = activity;
        // The floating view is shown or dismissed only after a login has stored a user id.
        if (!TextUtils.isEmpty(userId)) {
            if (enable) {
                RoundView.getInstance(activity).showRoundView();
            } else {
                RoundView.getInstance(activity).dismissRoundView();
            }
        }
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        // Removes the floating view for the given activity; setDebugMode only shows or hides it.
        RoundView.getInstance(activity).removeView();
    }
}
