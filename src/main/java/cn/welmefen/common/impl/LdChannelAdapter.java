/*
 * Bridges the host's channel interface to the LD SDK singleton. init2 reads four metadata values
 * into the SDK's init info. Login, pay, exit and role reporting each open an LD SDK view or call,
 * then turn its callback into calls on the PayChannelSdk handed to init2. The init, login, pay and
 * exit listeners read that callback field when they fire, so init2 has to run before any of those
 * flows. Extend data, new roles and level-ups all take the same path through submitGameInfo, which
 * runs on its own short-lived thread.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.SdkUtils;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LdChannelAdapter implements ChannelSdk,ActivityChannelSdk{

    /**
     * Latest Activity handed in by the host; every entry point that takes an Activity, except
     * isSupported, overwrites it.
     */
    private Activity activity;
    /**
     * Set in init2 and null until then, so an SDK listener that fires before init2 has run would
     * throw NullPointerException here.
     */
    private PayChannelSdk callback;

    /**
     * These four values are filled from metadata in init2 and are used there only to build the
     * LdInfo.
     */
    private String gameId;
    private String channel;
    private String subChannel;
    private String appSecret;

    private MetaDataUtil metaDataUtil;


    @Override
    public void init2(Activity activity, SdkInitInfo info, PayChannelSdk payCallback) {
        this.activity = activity;
        this.metaDataUtil = info.getMetaDataUtil();
        this.callback = payCallback;

        // channel, sub channel, game id, app secret
        String[] meta = metaDataUtil.getLdParams(activity);
        // Indexes follow the order noted above; getLdParams must return at least four entries or
        // this throws ArrayIndexOutOfBoundsException.
        channel = meta[0];
        subChannel = meta[1];
        gameId = meta[2];
        appSecret = meta[3];

        LdInfo ldInfo = new LdInfo();
        ldInfo.channel = channel;
        ldInfo.sunChannel = subChannel;
        ldInfo.gameId = gameId;
        ldInfo.appSecret = appSecret;

        // The secret is masked in the debug log while the other three values are printed as they
        // are.
        LogUtil.logDebug("GAME_ID: "+ldInfo.gameId+" CHANNEL: "+ldInfo.channel+" SUN_CHANNEL: "+ldInfo.sunChannel
                +" APP_SECRET: ***");


        // The SDK answers asynchronously: code 0 becomes onSwitchResult with 0 and any other code
        // becomes -1, so the host learns only success or failure, and desc stays in the log.
        LdSdkManger.getInstance().init(activity,ldInfo,new InitCallBack() {

            @Override
            public void callback(int code, String desc) {
                LogUtil.logDebug("初始化返回-code:" + code +  ",desc:" + desc);
                if(code==0){
                    callback.onSwitchResult("初始化成功",0);
                }else {
                    callback.onSwitchResult("初始化失败", -1);
                }
            }
        });

    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;

        LdPayInfo payInfo = new LdPayInfo();
        payInfo.orderId = info.getOrderId();
        // The amount from SdkChargeInfo is passed through String.valueOf without scaling, unlike
        // the Moge adapter, which divides it by 100 first.
        payInfo.amount = String.valueOf(info.getAmount());
        payInfo.productId = info.getProductId();
        // The description is built by SdkUtils from the whole charge info rather than taken from a
        // single field.
        payInfo.productDesc = SdkUtils.getChargeDescription(info);
        payInfo.productName = info.getProductName();
        payInfo.roleId = info.getRoleId();
        payInfo.roleName = info.getRoleName();
        payInfo.serverId = info.getServerId();
        payInfo.serverName = info.getServerName();

        // Only the result code is used: 0 maps to notifyState(0) and every other code to -2, while
        // the echoed orderId, amount and productId are ignored.
        LdSdkManger.getInstance().showChargeView(activity,payInfo,new PayCallback() {

            @Override
            public void callback(int code, String msg, String orderId, String amount, String productId) {
                if(code==0){
                    callback.notifyState(0);
                }else {
                    callback.notifyState(-2);
                }
            }
        });

    }
    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity = activity;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        this.activity = activity;
        return null;
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        // Releases the LD SDK; nothing is reported back to the host from here.
        LdSdkManger.getInstance().DoRelease(activity);
    }

    @Override
    public boolean isSupported(Activity activity) {
            // Shows the SDK exit view and returns true at once. Only code 0 reaches the host, as
            // onLogoutResult with 0; any other code is logged and produces no callback.
            LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
                @Override
                public void onFinish(int code, String message) {

                    LogUtil.logDebug("onFinish : code = " + code + " , msg = " + message);
                    if (code == 0) {
                        callback.onLogoutResult("退出游戏", 0);
                    }
                }
            });
            return true;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public String getSdkName() {
        return "2.1.2";
    }

    @Override
    public String getSdkVersion() {
        return "ldmnq";
    }

    @Override
    public boolean isInitialized() {
        // Returns true whether or not the init callback reported success.
        return true;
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
        LdSdkManger.getInstance().showFloatView(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        LdSdkManger.getInstance().showFloatView(activity);

    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;

        // Opens the LD login view; the result arrives later on the SDK's callback.
        LdSdkManger.getInstance().showLoginView(activity,new LoginCallBack() {

            @Override
            public void callback(int code, String uid, String timestamp, String sign, String desc) {
                LogUtil.logDebug("登陆返回-code:" + code  + " uid: " + uid
                        + " timestamp: " + timestamp + " sign: " + sign + " desc: " + desc);
                JSONObject param = new JSONObject();
                try {
                    param.put("uid",uid);
                    param.put("timestamp",timestamp);
                    param.put("sign",sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code 0 passes uid as the user id, plus the JSON of uid, timestamp and sign, to
                // sendRequest. Code 1 reports login failure. Code 2 reports a floating-button
                // account switch through onErrorResult with 0. Any other code is only logged.
                switch (code){
                    case 0:
                        callback.sendRequest(uid,"",param,null,null);
                        break;
                    case 1:
                        callback.notifyResult(-1);
                        break;
                    case 2:
                        callback.onErrorResult("浮标切换账号", 0);
                        break;
                }
            }
        });
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData data) {
        this.activity = activity;

        // Extend data, new role and level-up reports all go through the same submitGameInfo call,
        // so the LD SDK gets identical fields for each and cannot tell them apart.
        submitGameInfo(activity,data);

    }

    public String getUserId() {
        // Reads the user id from the shared login info singleton, so role reports carry whichever
        // id was stored there last.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData data) {
        this.activity = activity;

        // Same path as submitExtendData; nothing marks this report as a role creation.
        submitGameInfo(activity,data);
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData data) {
        this.activity = activity;

        // Same path as submitExtendData; the new level travels only in the level field.
        submitGameInfo(activity,data);
    }

    /**
     * Each call starts a new thread and prepares a Looper on it, so the SDK callback has a looper
     * to post to. The loop runs what enterGame queued on it, then ends the thread.
     */
    private void submitGameInfo(final Activity activity,final SdkExtendData data){
        // The Activity and SdkExtendData are captured by the new thread and read there, possibly
        // after this method returns, so data should not be changed by the caller afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // money is always sent as an empty string, and roleType is filled from the
                // profession field.
                LdGameInfo ldGameInfo = new LdGameInfo();
                ldGameInfo.uid = getUserId();
                ldGameInfo.serverId = data.getServceId();
                ldGameInfo.serverName = data.getServceName();
                ldGameInfo.roleId = data.getRoleId();
                ldGameInfo.roleName = data.getRoleName();
                ldGameInfo.roleType = data.getProfession();
                ldGameInfo.level = data.getRoleLevel();
                ldGameInfo.money = "";
                ldGameInfo.partyName = data.getPartyname();
                // The entry result code and message are only logged; nothing is passed back to the
                // host.
                LdSdkManger.getInstance().enterGame(activity,ldGameInfo,new EntryCallback(){
                    @Override
                    public void callback(int code, String msg) {
                        LogUtil.logDebug("code = " + code + " msg = " +msg);
                    }
                });
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;

        // Switching reopens the same login view, so a successful switch comes back through the
        // code 0 branch like a first login.
        login2(activity, info);
    }

}
