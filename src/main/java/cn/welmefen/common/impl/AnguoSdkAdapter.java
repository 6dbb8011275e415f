/*
 * Bridges the game's common channel interface to the AnGuo SDK. init2 must run first: it stores
 * the PayChannelSdk callback and the MetaDataUtil that the login, payment and exit handlers use
 * later. Login, payment and exit are asynchronous, and each SDK callback becomes a numeric result
 * on that callback: 0 for success, -1 for init or login failure, and -2 for payment failure or
 * cancel. Role data goes to the SDK through setRoleData, which also keeps the last submission in a
 * static field so the exit listener can send it again. The Activity from each call is kept and
 * reused by the exit listener.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.anguotech.sdk.bean.PayInfo;
import com.anguotech.sdk.bean.UserInfoLogin;
import com.anguotech.sdk.interfaces.InitCallBack;
import com.anguotech.sdk.interfaces.LoginCallBack;
import com.anguotech.sdk.interfaces.PayCallBack;
import com.anguotech.sdk.manager.AnGuoManager;
import com.anguotech.xsdk.AGPlatFormManager;
import com.anguotech.xsdk.bean.AGRolerInfo;
import com.anguotech.xsdk.listener.AGExitListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AnguoSdkAdapter implements ChannelSdk, ActivityChannelSdk {

    /**
     * Last role data passed to setRoleData. It is static so the exit listener can re-send it, and
     * it stays null until the first submitRoleInfo3 or submitLevelUp call.
     */
    static SdkExtendData lastRoleData;
    /**
     * Set only in init2. Every SDK callback reports through it, so login, payment or exit started
     * before init2 would dereference null.
     */
    PayChannelSdk callback;
    private MetaDataUtil metaDataUtil;
    private Activity activity;
    /**
     * Uid from the last successful login, cleared on logout success. setDebugMode acts only while
     * it is non-empty.
     */
    private String userId;
    private String userName;

    @Override
    public void init2(final Activity activity, SdkInitInfo init, final PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;

        metaDataUtil = init.getMetaDataUtil();
        // Init is asynchronous. Success reports 0, while failure and cancel both report -1 with
        // the same message, so the game cannot tell them apart.
        AnGuoManager.Instance().Init(this.activity, metaDataUtil.getAppKey(activity), new InitCallBack() {

            @Override
            public void onSuccess(String message) {
                LogUtil.logDebug("Init.onSuccess");
                callback.onInitResult("初始化成功", 0);
            }

            @Override
            public void onFailed(String message) {
                LogUtil.logDebug("Init.onFailed");
                callback.onInitResult("初始化失败,获取参数失败", -1);
            }

            @Override
            public void onCancel() {
                LogUtil.logDebug("Init.onCancel");
                callback.onInitResult("初始化失败,获取参数失败", -1);
            }
        });
    }

    @Override
    public void login2(final Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        LogUtil.logDebug("登陆开始--");
        // One LoginCallBack receives both login and logout events. Cancel and failure both report
        // -1 through notifyResult. On success the uid, user name and token key are forwarded with
        // sendRequest.
        AnGuoManager.Instance().Login(new LoginCallBack() {
            @Override
            public void onLoginCancel() {
                callback.notifyResult(-1);
            }

            @Override
            public void onLoginFailed(String reason) {
                LogUtil.logDebug("onLoginFailed , str : " + reason);
                callback.notifyResult(-1);
            }

            @Override
            public void onLoginSuccess(UserInfoLogin userinfo) {
                LogUtil.logDebug("onLoginSuccess");
                userId = userinfo.getUid();
                userName = userinfo.getUsername();
                JSONObject params = new JSONObject();
                try {
                    params.put("tokenKey", userinfo.getToken_key());
                    // If putting the token key throws, sendRequest is skipped and the game
                    // receives no login result.
                    callback.sendRequest(userId, userName, params, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogoutSuccess(String message) {
                // Clearing userId makes setDebugMode do nothing until the next login.
                userId = null;
                callback.onLogoutResult("注销成功", 0);
            }

            // Logout failure and cancel are only logged, and the game receives no callback for
            // them.
            @Override
            public void onLogoutFailed(String reason) {
                LogUtil.logDebug("onLogoutFailed , reason : " + reason);

            }

            @Override
            public void onLogoutCancel() {
                LogUtil.logDebug("onLogoutCancel");

            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        PayInfo payinfo = new PayInfo();
        payinfo.setGame(metaDataUtil.getGameId(activity) + "");
        payinfo.setDealSeq(chargeInfo.getOrderId());
        // The charge amount is divided by 100 before it reaches PayInfo, so the fee is in a unit a
        // hundred times larger than the charge amount. The metadata game id is turned into text by
        // concatenation.
        payinfo.setFee(chargeInfo.getAmount() / 100);
        payinfo.setSubject(chargeInfo.getProductName());
        payinfo.setGameUserServer(chargeInfo.getServerName());
        // Success reports 0, and failure and cancel both report -2.
        AnGuoManager.Instance().Pay(payinfo, new PayCallBack() {

            @Override
            public void onSuccess(Object result) {
                callback.onPayFinished(0);
            }

            @Override
            public void onFail(Object result) {
                callback.onPayFinished(-2);
            }

            @Override
            public void onCancel() {
                callback.onPayFinished(-2);
            }
        });
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        this.activity = activity;
        // Returns null because this adapter builds its order in startPay.
        return null;
    }

    @Override
    public String getSdkName() {
        return "2.2.1";
    }

    @Override
    public String getSdkVersion() {
        return "kuaiyong1";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    /**
     * Starts the SDK exit flow and always returns true. The game learns of the exit only through
     * onExitResult in the listener.
     */
    @Override
    public boolean isSupported(final Activity activity) {
        this.activity = activity;
        AGExitListener exitListener = new AGExitListener() {
            @Override
            public void onThirdExiterProvide() {

            }

            @Override
            public void onExit() {// 回调SDK的onExit()函数
                // Sends the last role data again, with the same event type as submitLevelUp,
                // before reporting the exit. This step is skipped if no role was ever submitted.
                if (lastRoleData != null) {
                    setRoleData(AnguoSdkAdapter.this.activity, lastRoleData, 17);
                }
                callback.onExitResult("游戏退出", 0);
            }
        };
        AGPlatFormManager.getInstance().Exit(this.activity, exitListener);
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Switching accounts is a plain new login, with no logout requested first.
        login2(this.activity, loginInfo);
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean isDebug) {
        this.activity = activity;
        // Acts only after a user has logged in, and isDebug chooses whether the SDK bubble is
        // shown.
        if (!TextUtils.isEmpty(userId)) {
            if (isDebug) {
                AnGuoManager.Instance().isShowBobble(this.activity, true);
            } else {
                AnGuoManager.Instance().isShowBobble(this.activity, false);
            }
        }
    }

    @Override
    public void exit2(final Activity activity) {
        this.activity = activity;
        // 退出
        AGPlatFormManager.getInstance().OnDestory(this.activity);
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData data) {
        // Only records the activity; extended data is not forwarded to the SDK.
        this.activity = activity;
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData data) {
        this.activity = activity;
        // Uses event type 18, while submitLevelUp and the exit listener use 17.
        setRoleData(this.activity, data, 18);

    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData data) {
        this.activity = activity;
        setRoleData(this.activity, data, 17);
    }

    /**
     * 设置角色数据
     */
    private static void setRoleData(Activity activity, SdkExtendData data, int eventType) {
        // Every call overwrites lastRoleData, including the resend on exit. The guild field is
        // always sent as a fixed text.
        lastRoleData = data;// 保存非登录的角色信息
        AGRolerInfo rolerInfo = new AGRolerInfo();
        rolerInfo.setRole_Id(data.getRoleId());
        rolerInfo.setRole_Name(data.getRoleName());
        rolerInfo.setRole_Grade(data.getRoleLevel());
        rolerInfo.setRole_Balance(data.getUserMoney());
        rolerInfo.setRole_Vip(data.getVipLevel());
        rolerInfo.setRole_UserParty("无");// 角色所属公会
        rolerInfo.setServer_Name(data.getServceName());
        rolerInfo.setServer_Id(data.getServceId());
        AGPlatFormManager.getInstance().SetRoleData(activity, eventType, rolerInfo);
    }

    /**
     * Nothing is forwarded to the SDK on resume, and the activity is not recorded here.
     */
    @Override
    public void onResume2(Activity activity) {

    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        AGPlatFormManager.getInstance().OnReStart(this.activity);
    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        AGPlatFormManager.getInstance().OnResume(this.activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        AGPlatFormManager.getInstance().OnPause(this.activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
        AGPlatFormManager.getInstance().OnStop(this.activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        AGPlatFormManager.getInstance().OnActivityResult(this.activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent newIntent) {
        this.activity = activity;
        // Only the intent is forwarded, because this SDK call takes no activity.
        AGPlatFormManager.getInstance().OnNewIntent(newIntent);
    }
}
