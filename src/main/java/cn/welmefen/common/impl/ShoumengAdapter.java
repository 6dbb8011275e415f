/*
 * Connects the ShouMeng SDK manager to the common channel interfaces, with one OnSDKListener field
 * that receives every asynchronous init, login, pay, exit and logout result and turns it into
 * PayChannelSdk calls. init2 must run first, because it stores the listener and the manager and
 * registers that callback object; most later requests go through ShouMengSDKManager.getInstance.
 * switchAccount2 and the logout callback share the isGameLogout flag, so a logout the game started
 * itself is not reported as a floating-ball account switch. onAppCreate hooks the SDK's
 * GameApplication into application startup.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.GameRoleInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;
import com.sdklm.shoumeng.sdk.app.GameApplication;
import com.sdklm.shoumeng.sdk.game.ShouMengSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoumengAdapter implements ChannelSdk, ApplicationChannelSdk {
    private ShouMengSDKManager sdkManager;
    private PayChannelSdk listener;

    private Activity activity;
    /**
     * Set true just before a game-initiated logout and cleared when the SDK confirms it with
     * status 0.
     */
    private boolean isGameLogout;
    /**
     * Null until the first successful login callback; setDebugMode uses null to skip floating-ball
     * changes.
     */
    private String userId;
    private String uniqueId;
    private OnSDKListener sdkListener = new OnSDKListener() {
        @Override
        public void onLogin(CallbackInfo info, int status) {
            // Status 0 is the only success; every other status reports notifyResult(-1).
            switch (status) {
                case 0:
                    // 登录信息
                    userId = info.getUserId();
                    // The unique id is the same user id, so sendRequest receives it twice.
                    uniqueId = userId;
                    JSONObject extraJson = new JSONObject();
                    try {
                        extraJson.put("user_id", info.getUserId());
                        extraJson.put("login_account", info.getUserAccount());
                        extraJson.put("session_id", info.getTokenInfo());
                        extraJson.put("platform_api_version", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.sendRequest(userId, uniqueId, extraJson, null, null);
                    // The floating ball is made visible only after the login request has been
                    // handed to the listener.
                    ShouMengSDKManager.getInstance(activity).sdkFloat(true);// 设置浮标可视
                    break;
                default:
                    listener.notifyResult(-1);
                    break;
            }

        }

        @Override
        public void onPay(int status) {
            switch (status) {
                // Status 0 maps to state 0 and every other status to -2.
                case 0:// 成功
                    listener.notifyState(0);
                    break;
                default:// 充值失败
                    listener.notifyState(-2);
                    break;
            }

        }

        @Override
        public void onInit(int status) {
            if (status == 0) {
                listener.notifyInit("初始化成功", 0);
            } else {
                listener.notifyInit("初始化失败,获取参数失败", -1);
            }
        }

        @Override
        public void onExit(int status) {
            // Status 0 notifies exit with 0, 201 notifies continue with -1, and any other status
            // sends nothing.
            if (status == 0) {
                listener.notifyExit("游戏退出", 0);
            } else if (201 == status) {
                listener.notifyExit("继续游戏", -1);
            }
        }

        @Override
        public void onLogout(int status) {
            LogUtil.logDebug("isGameLogout = " + isGameLogout
                    + " , onLogout code = " + status);
            // Only status 0 is handled; other logout statuses are only logged.
            switch (status) {
                case 0:
                    // A logout started by switchAccount2 clears the flag silently, while any other
                    // successful logout is reported as an account switch with code 0.
                    if (isGameLogout) {// 游戏注销，重新登录。
                        LogUtil.logDebug("on game logout success");
                        isGameLogout = false;
                    } else {
                        LogUtil.logDebug("on float ball logout success");
                        listener.notifySwitchAccount("浮标切换账号", 0);
                    }
                    break;
            }

        }
    };

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk payChannel) {
        this.activity = activity;
        listener = payChannel;
        sdkManager = ShouMengSDKManager.getInstance(this.activity);
        SDKInitInfo shouMengInitInfo = new SDKInitInfo();
        shouMengInitInfo.setContext(this.activity);
        shouMengInitInfo.setDebug(false);
        // Registering sdkListener here routes all later SDK results back to the listener stored
        // above.
        shouMengInitInfo.setSdkListener(sdkListener);// 设置sdk回调

        JSONObject jsonObject = new JSONObject();
        try {
            // The orientation travels as a JSON string, for example {"sdkIslandspace":true} for
            // landscape.
            if (sdkInitInfo.isLandScape()) {
                jsonObject.put("sdkIslandspace", true);
            } else {
                jsonObject.put("sdkIslandspace", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shouMengInitInfo.setExtStr(jsonObject.toString());
        sdkManager.sdkInit(shouMengInitInfo);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        SDKLoginInfo info = new SDKLoginInfo();
        info.setActivity(activity);
        ShouMengSDKManager.getInstance(activity).sdkLogin(info);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        SDKPaymentInfo info = new SDKPaymentInfo();

        info.setCpOrderId(chargeInfo.getOrderId());
        info.setGameGold(chargeInfo.getProductName());
        // The amount is divided by 100 before it is handed over, so 600 becomes 6.
        info.setMoney(chargeInfo.getAmount() / 100);
        info.setRate(chargeInfo.getRate());
        // Pay type is 0 for a zero amount and 1 otherwise.
        if (chargeInfo.getAmount() == 0) {
            info.setPayType(0);
        } else {
            info.setPayType(1);
        }
        info.setProductName(chargeInfo.getProductName());
        info.setRoleId(chargeInfo.getRoleId());
        info.setRoleName(chargeInfo.getRoleName());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serverId", chargeInfo.getServerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server id travels as a JSON ext string, for example {"serverId":"s1"}.
        info.setExtStr(jsonObject.toString());
        ShouMengSDKManager.getInstance(activity).sdkPay(info);
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Asks the SDK to exit and returns true at once; the outcome arrives later through onExit.
        ShouMengSDKManager.getInstance(activity).exit();
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        LogUtil.logDebug("reLogin\u00b7\u00b7\u00b7");
        // The flag must be set before sdkLogout so the logout callback sees it; login2 then runs
        // without waiting for that callback.
        isGameLogout = true;
        ShouMengSDKManager.getInstance(activity).sdkLogout();
        login2(activity, loginInfo);
    }


    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean isDebug) {
        this.activity = activity;
        // Before any login the floating ball is left as it is; after a login, isDebug decides
        // whether it is shown.
        if (userId == null) {

        } else {
            if (isDebug) {
                ShouMengSDKManager.getInstance(activity).sdkFloat(true);// 设置浮标可视
            } else {
                ShouMengSDKManager.getInstance(activity).sdkFloat(false);// 设置浮标不可视
            }
        }
        // isDebug also chooses between the SDK's resume and pause calls, whatever the login state.
        if (isDebug) {
            sdkManager.onSdkResume(activity);
        } else {
            sdkManager.onSdkPause(activity);
        }
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        sdkManager.sdkDestroy();
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity currentActivity) {
        this.activity = currentActivity;
        return null;
    }


    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        this.activity = activity;

    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        // Only the creation time, role name and server id are sent.
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setCreationTime(extendData.getRoleCTime());
        roleInfo.setRoleName(extendData.getRoleName());
        roleInfo.setServerId(extendData.getServceId());
        ShouMengSDKManager.getInstance(activity).sdkRoleInfo(roleInfo);
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        this.activity = activity;

    }


    @Override
    public String getSdkName() {
        return "2.8.7";
    }

    @Override
    public String getSdkVersion() {
        return "shoumeng";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }


    @Override
    public void onAppCreate(Application application) {
        // Initialises the SDK's application part from the Application object, with no Activity
        // involved.
        GameApplication.init(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }
}
