/*
 * Connects the app to QuickSDK and passes its results to the callback. init2 reads an app code and
 * key, sets an init notifier and starts the SDK. The login, logout, switch, pay and exit notifiers
 * are registered only after init succeeds. After login or a switch, queryRealName asks extension
 * function 105 for age and real-name status when it is supported. reportUserInfo then forwards the
 * uid, token and channel code through callback.sendRequest. Role data from the game is pushed to
 * the SDK and kept in extendData, which startPay reuses to describe the paying role.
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

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

public class QuickSdkAdapter implements ChannelSdk,ActivityChannelSdk{
    /**
     * Static, so every instance shares it. It stays -1 until init succeeds and
     * Extend.getChannelType() is stored, and reportUserInfo sends whatever value it holds at that
     * moment.
     */
    private static int channelCode = -1;
    private Activity activity;
    private PayChannelSdk callback;
    /**
     * The latest role data from setRoleInfo. It is null until a submit method runs, and startPay
     * reads it without a check, so a role must be submitted before paying.
     */
    private SdkExtendData extendData = null;
    private SdkLoginInfo loginInfo = null;
    private String appCode;
    private String appKey;

    /**
     * Called only from the init success callback, so none of these notifiers exist before init
     * succeeds. Each one reports through callback, which init2 has already set.
     */
    private void registerNotifiers() {
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                LogUtil.logDebug("LoginNotifier onSuccess");
                queryRealName(userInfo);
            }

            @Override
            public void onFailed(String msg, String trace) {
                LogUtil.logDebug("LoginNotifier onFailed" + " msg : " + msg + " , trace : " + trace);
                // Failure and cancel give the same notifyResult(-1), so the game cannot tell them
                // apart.
                callback.notifyResult(-1);
            }

            @Override
            public void onCancel() {
                LogUtil.logDebug("LoginNotifier onCancel");
                callback.notifyResult(-1);
            }
        });

        // A successful logout is reported as an account switch with code 0. This is how
        // switchAccount2, which only logs out, reaches the game.
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onFailed(String msg, String trace) {
                LogUtil.logDebug("LogoutNotifier onFailed" + " , msg : " + msg + " , trace : " + trace);
            }

            @Override
            public void onSuccess() {
                LogUtil.logDebug("LogoutNotifier onSuccess");
                callback.onAccountSwitched("切换账号",0);
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onFailed(String msg, String trace) {
                LogUtil.logDebug("SwitchAccountNotifier onFailed" + " , msg : " + msg + " , trace : " + trace);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.logDebug("SwitchAccountNotifier onSuccess");
                // The new user's login data is reported first, then the switch is announced with
                // code 4. onAccountSwitched runs straight after queryRealName returns, so it can
                // come before an asynchronous real-name result.
                queryRealName(userInfo);
                callback.onAccountSwitched("浮标切换账号",4);
            }

            @Override
            public void onCancel() {
                LogUtil.logDebug("SwitchAccountNotifier onCancel");
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onFailed(String code, String msg, String trace) {
                LogUtil.logDebug("PayNotifier onFailed" + " , msg : " + msg + " , trace : " + trace);
                // Pay failure and cancel both give notifyState(-2); only onSuccess gives 0.
                callback.notifyState(-2);
            }

            @Override
            public void onSuccess(String code, String msg, String trace) {
                LogUtil.logDebug("PayNotifier onSuccess");
                callback.notifyState(0);
            }

            @Override
            public void onCancel(String code) {
                LogUtil.logDebug("PayNotifier onCancel");
                callback.notifyState(-2);
            }
        });

        // Success and failure both report onExitResult with code 0, so any exit outcome reaches
        // the game the same way.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("ExitNotifier onSuccess");
                callback.onExitResult("退出游戏",0);
            }

            @Override
            public void onFailed(String msg, String trace) {
                LogUtil.logDebug("ExitNotifier onFailed" + " , msg : " + msg + " , trace : " + trace);
                callback.onExitResult("退出游戏",0);
            }
        });
    }

    /**
     * The fallback is age 0 and realName false when function 105 is unsupported or fails, so
     * reportUserInfo still runs in those cases. A success with no objects, or JSON without age or
     * realName, is logged and reports nothing.
     */
    private void queryRealName(final UserInfo userInfo) {
        // 扩展功能105返回age和realName
        if (!Extend.getInstance().isFunctionSupported(105)) {
            reportUserInfo(userInfo, 0, false);
            return;
        }
        // The callback arrives asynchronously, so reportUserInfo runs later from here, not before
        // this method returns.
        Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {

            @Override
            public void onSuccess(Object... objects) {
                if (objects != null && objects.length > 0) {
                    JSONObject jsonObject = (JSONObject) objects[0];
                    LogUtil.logDebugWithTag("json", "==========" + jsonObject.toString());
                    try {
                        int age = jsonObject.getInt("age");
                        boolean realName = jsonObject.getBoolean("realName");
                        reportUserInfo(userInfo, age, realName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(Object... objects) {
                LogUtil.logDebug("invokeRealName onFailed");
                reportUserInfo(userInfo, 0, false);
            }
        }, new Object[] {});

    }

    /**
     * A failed put is only logged and the partly filled object is still sent. The SDK uid is
     * passed as the user id and its user name as the name. channel_code is the static value set at
     * init, or -1 before that.
     */
    private void reportUserInfo(UserInfo userInfo, int age, boolean realName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userInfo.getUID());
            jsonObject.put("token", userInfo.getToken());
            jsonObject.put("channel_code", channelCode);
            jsonObject.put("age", age);
            jsonObject.put("realName", realName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.sendRequest(userInfo.getUID(),userInfo.getUserName(), jsonObject, null, null);
    }

    /**
     * Channel metadata supplies [appCode, appKey]. A null or shorter array throws here, before the
     * SDK starts.
     */
    @Override
    public void init2(Activity activity, SdkInitInfo sdkInfo, PayChannelSdk callback) {
        this.activity=activity;
        this.callback = callback;
        String[] params = sdkInfo.getMetaDataUtil().getChannelParams(activity);
        appCode = params[0];
        appKey = params[1];
        LogUtil.logDebug("code : " + appCode);
        Sdk.getInstance().onCreate(activity);
        // The init notifier is set before Sdk.init is called, so it is in place when init reports.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("InitNotifier onSuccess");
                callback.onInitResult("初始化成功",0);
                // registerNotifiers runs only here, so after a failed init login and pay have no
                // notifiers to report through.
                registerNotifiers();
                QuickSdkAdapter.channelCode = Extend.getInstance().getChannelType();
            }

            @Override
            public void onFailed(String msg, String trace) {
                LogUtil.logDebug("InitNotifier onFailed" + " msg : " + msg + " , trace : " + trace);
                callback.onInitResult("初始化失败",-1);
            }

        });
        Sdk.getInstance().init(activity, appCode, appKey);
    }

    /**
     * The login result arrives through the LoginNotifier registered after init; nothing is
     * reported from this method.
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity=activity;
        this.loginInfo = sdkLoginInfo;
        User.getInstance().login(activity);
    }

    /**
     * Switching is done by logging out; the LogoutNotifier then reports onAccountSwitched with
     * code 0.
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity=activity;
        this.loginInfo =sdkLoginInfo;
        User.getInstance().logout(activity);
    }

    /**
     * Describes the paying role from extendData, which a submit call must have set. The order
     * comes from payInfo. getAmount() divided by 100.0 fills both amount and price, so 1999 gives
     * 19.99. The result returns through the PayNotifier.
     */
    @Override
    public void startPay(Activity activity, SdkChargeInfo payInfo) {
        this.activity=activity;
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(extendData.getServceId());
        info.setServerName(extendData.getServceName());
        info.setGameRoleName(extendData.getRoleName());
        info.setGameRoleID(extendData.getRoleId());
        info.setGameUserLevel(extendData.getRoleLevel());
        info.setVipLevel(extendData.getVipLevel());
        info.setGameBalance(extendData.getUserMoney());
        info.setPartyName(extendData.getPartyname());
        info.setRoleCreateTime(extendData.getRoleCTime());

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(payInfo.getOrderId());
        orderInfo.setGoodsName(payInfo.getProductName());
        orderInfo.setCount(payInfo.getAmount() / 100 * payInfo.getRate());
        orderInfo.setAmount(payInfo.getAmount() / 100.0);
        orderInfo.setGoodsID(payInfo.getProductIdCp());
        orderInfo.setPrice(payInfo.getAmount() / 100.0); // 单位：元
        orderInfo.setGoodsDesc(payInfo.getDes());
        orderInfo.setExtrasParams(payInfo.getCallBackInfo());
        Payment.getInstance().pay(activity, orderInfo, info);
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo payInfo, Activity activity) {
        return null;
    }

    /**
     * When the SDK shows its own exit dialog, this opens it and returns true, and the ExitNotifier
     * later reports the outcome. Otherwise it returns false and leaves the exit to the caller.
     */
    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        if(QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean isInitialized() {
       return   QuickSDK.getInstance().isShowExitDialog();
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    /**
     * Only forwards onDestroy to the SDK; the exit result itself comes from the ExitNotifier.
     */
    @Override
    public void exit2(Activity activity) {
        this.activity=activity;
        Sdk.getInstance().onDestroy(activity);
    }

    /**
     * Stores the data for startPay first, then copies it into a GameRoleInfo and sends it. Party
     * role id and profession id are turned into strings, and the friend list is always the same
     * fixed text.
     */
    private void setRoleInfo(Activity activity,SdkExtendData sdkExtendData, boolean isCreateRole) {
        this.extendData =sdkExtendData;
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(sdkExtendData.getServceId());
        info.setServerName(sdkExtendData.getServceName());
        info.setGameRoleName(sdkExtendData.getRoleName());
        info.setGameRoleID(sdkExtendData.getRoleId());
        info.setGameBalance(sdkExtendData.getUserMoney());
        info.setVipLevel(sdkExtendData.getVipLevel());
        info.setGameUserLevel(sdkExtendData.getRoleLevel());
        info.setPartyName(sdkExtendData.getPartyname());
        info.setRoleCreateTime(sdkExtendData.getRoleCTime());
        info.setPartyId(sdkExtendData.getPartyid());
        info.setGameRoleGender(sdkExtendData.getGender());
        info.setGameRolePower(sdkExtendData.getPower());
        info.setPartyRoleId(sdkExtendData.getPartyroleid() + "");
        info.setPartyRoleName(sdkExtendData.getPartyrolename());
        info.setProfessionId(String.valueOf(sdkExtendData.getProfessionid()));
        info.setProfession(sdkExtendData.getProfession());
        info.setFriendlist("无");
        User.getInstance().setGameRoleInfo(activity, info, isCreateRole);
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
        this.activity=activity;
        setRoleInfo(activity,sdkExtendData, false);
    }

    /**
     * Sends the role with isCreateRole true. submitExtendData and submitLevelUp send the same
     * fields with false.
     */
    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
        this.activity=activity;
        setRoleInfo(activity,sdkExtendData,true);
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
        this.activity=activity;
        setRoleInfo(activity,sdkExtendData,false);
    }

    @Override
    public String getSdkName() {
        return "2.7.1";
    }

    @Override
    public String getSdkVersion() {
        return "el";
    }

    @Override
    public void onResume2(Activity activity) {
        this.activity=activity;
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity=activity;
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity=activity;
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity=activity;
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity=activity;
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent intent) {
        this.activity=activity;
        Sdk.getInstance().onActivityResult(activity,requestCode,resultCode,intent);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity=activity;
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity=activity;
    }

}
