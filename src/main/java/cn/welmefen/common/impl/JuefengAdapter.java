/*
 * Adapts JFSDK to the shared channel, application and activity interfaces, with most results
 * arriving asynchronously through one SDKEventListener. init2 registers that listener, whose init,
 * login, pay and exit events become calls on the PayChannelSdk callback. A logout from the SDK
 * float button passes through uiHandler, which sets loggedOut and reports an account change. After
 * that, switchAccount2 performs a fresh login instead of an SDK switch. Role data submitted by the
 * game is kept and pushed to the SDK by syncGameInfo, with one sync type per event.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.juefeng.sdk.juefengsdk.JFSDK;
import com.juefeng.sdk.juefengsdk.interf.SDKEventListener;
import com.juefeng.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class JuefengAdapter implements ChannelSdk, ActivityChannelSdk, ApplicationChannelSdk {
    private PayChannelSdk callback;
    private Activity activity;
    /**
     * Set by a float button logout and cleared by login2. switchAccount2 reads it to choose
     * between a fresh login and JFSDK.switchAccount.
     */
    private boolean loggedOut = false;
    /**
     * Becomes true in submitExtendData and submitRoleInfo3 but not in submitLevelUp. Until then,
     * every sync sends empty strings.
     */
    private boolean roleInfoSet = false;
    private SdkLoginInfo loginInfo;
    private SdkExtendData extendData;
    private MetaDataUtil metaDataUtil;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the adapter. That thread must have a Looper.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1000 is the only message sent, and onLogoutLogin sends it.
                case 1000:
                    // logged out from the float button: report an account switch
                    loggedOut = true;
                    callback.onAccountStateChanged("浮标切换账号", 3);
                    break;
                default:
                    break;
            }
        }
    };

    private SDKEventListener eventListener = new SDKEventListener() {

        @Override
        public void onLoginSuccess(LogincallBack user) {
            // Only logs whether the SDK called back on the main thread. The rest of the method
            // runs either way.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                LogUtil.logDebug("onLoginSuccess在主线程");
            } else {
                LogUtil.logDebug("onLoginSuccess不在主线程");
            }
            // Uses the activity most recently stored by any adapter method.
            JFSDK.getInstance().showFloatView(activity);

            LogUtil.logDebug("onLoginSuccess mem_id = " + user.getUserId());
            JSONObject extra = new JSONObject();
            try {
                // The login check receives mem_id and user_token. If building or sending fails,
                // the exception is printed and no login result reaches the callback.
                extra.put("mem_id", user.getUserId());
                extra.put("user_token", user.getToken());
                callback.sendRequest(
                        user.getUserId(),
                        user.getUserName(),
                        extra, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoginFailed(LoginErrorMsg error) {
//          login失败回调接口
            LogUtil.logDebug("onLoginFailed code = " + String.valueOf(error.getCode()) + " , msg = " + error.getErrorMsg());
            callback.notifyResult(-1);
        }

        @Override
        public void onInitSuccess(String msg, boolean flag) {
//          初始化成功回调接口
            LogUtil.logDebug("onInitSuccess");
            callback.onInitResult("SDK初始化成功", 0);
        }

        @Override
        public void onInitFaild(String msg) {
//          初始化失败回调接口
            LogUtil.logDebug("onInitFaild msg = " + msg);
            callback.onInitResult("SDK初始化失败", -1);
        }

        @Override
        public void onPaySuccessCallback(PaySuccessInfo info) {
            LogUtil.logDebug("onPaySuccessCallback");
            callback.notifyState(0);
        }

        @Override
        public void onPayFaildCallback(PayFaildInfo info) {
//          支付失败的回调
            LogUtil.logDebug("onPayFaildCallback code = " + info.getCode() + " , msg = " + info.getMsg());
            callback.notifyState(-2);
        }

        @Override
        public void onExit(String msg) {
            LogUtil.logDebug("onExit msg : " + msg);
            // Sends a type 4 sync with the last submitted role data, or with empty fields if none
            // was submitted, before reporting the quit as 0.
            syncGameInfo(4, extendData);
            callback.onExitResult("退出游戏", 0);
        }

        @Override
        public void onCreatedOrder(CreatOrderInfo info) {
            //如果使用自己的创建订单流程在此回调
            LogUtil.logDebug("onCreatedOrder");
        }

        @Override
        public void onLogoutLogin() {
            LogUtil.logDebug("onLogoutLogin");
            // Routed through uiHandler, so loggedOut and the state change are handled on the
            // handler's thread.
            uiHandler.sendEmptyMessage(1000);

        }

        @Override
        public void onCancleExit(String msg) {

            LogUtil.logDebug("onCancleExit msg : " + msg);
            callback.onExitResult("继续游戏", -1);
        }

        @Override
        public void onSwitchAccountSuccess(LogincallBack user) {
            // Only logged, so a switch completed inside the SDK does not reach the callback here.
            LogUtil.logDebug("onSwitchAccountSuccess");
        }

        @Override
        public void onGameSwitchAccount() {
            LogUtil.logDebug("onGameSwitchAccount");
            // Restarts login with the activity and loginInfo that were last stored.
            login2(activity, loginInfo);
        }
    };

    @Override
    public void init2(Activity activity, SdkInitInfo info, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        metaDataUtil=info.getMetaDataUtil();
        LogUtil.logDebug("JFSDK onCreate");
        JFSDK.getInstance().onCreate(activity);
        // The init result arrives later through onInitSuccess as 0 or onInitFaild as -1, not from
        // this call.
        JFSDK.getInstance().init(activity, eventListener, false);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        this.loginInfo = loginInfo;
        // Clears the float button logout flag before starting a new SDK login. The result comes
        // back through eventListener.
        loggedOut = false;
        JFSDK.getInstance().doLogin(activity);
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        LogUtil.logDebug("reLogin");
        if (loggedOut) {
            login2(activity, loginInfo);
        } else {
            JFSDK.getInstance().switchAccount(activity);
        }
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;
        // Divides by 100.0f, so an amount of 150 is sent as "1.5" and 100 as "1.0". The other
        // order fields pass through unchanged.
        JFSDK.getInstance().showPay(activity, info.getProductName(), info.getDes(), String.valueOf(info.getAmount() / 100.0f), info.getServerId(), info.getRoleId(), info.getCallBackInfo(), info.getOrderId());
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
        // Returns null, because startPay sends the order straight to showPay.
        return null;
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Starts the SDK exit flow and returns true. The outcome arrives later as onExit or
        // onCancleExit.
        JFSDK.getInstance().exitLogin(activity);
        return true;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity = activity;
    }

    /**
     * Always fills the same seven keys, and experience and attach are always empty. When
     * roleInfoSet is true, extendData must be non-null. Callers pass type 1 from submitRoleInfo3,
     * 2 from submitExtendData, 3 from submitLevelUp and 4 on exit.
     */
    private void syncGameInfo(int syncType, SdkExtendData extendData) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        if (roleInfoSet) {
            paramMap.put("level", extendData.getRoleLevel());
            paramMap.put("roleName", extendData.getRoleName());
            paramMap.put("roleId", extendData.getRoleId());
            paramMap.put("experience", "");
            paramMap.put("attach", "");
            paramMap.put("serverName", extendData.getServceName());
            paramMap.put("serverId", extendData.getServceId());
        } else {
            paramMap.put("level", "");
            paramMap.put("roleName", "");
            paramMap.put("roleId", "");
            paramMap.put("experience", "");
            paramMap.put("attach", "");
            paramMap.put("serverName", "");
            paramMap.put("serverId", "");
        }
        JFSDK.getInstance().syncInfo(paramMap, syncType);
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        this.extendData = extendData;
        roleInfoSet = true;
        syncGameInfo(2, extendData);
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        this.extendData = extendData;
        roleInfoSet = true;
        syncGameInfo(1, extendData);
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        this.extendData = extendData;
        // Leaves roleInfoSet as it is, so a level-up that comes before any role submission syncs
        // empty fields.
        syncGameInfo(3, extendData);
    }

    @Override
    public String getSdkName() {
        return "4.0.1";
    }

    @Override
    public String getSdkVersion() {
        return "juefeng";
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onStart(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onResume(activity);

    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onPause(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
        JFSDK.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        JFSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
        JFSDK.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onAppCreate(Application application) {
        // Passes both the application and its application context to the SDK.
        JFSDK.getInstance().appOnCreate(application,application.getApplicationContext());
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        JFSDK.getInstance().appAttachBaseContext(base);
    }
}
