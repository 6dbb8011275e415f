/*
 * Wraps the ZSDK singleton for the ChannelSdk and ActivityChannelSdk interfaces. Login, logout and
 * payment results all arrive through one IZSDKCallback field, registered only after init succeeds
 * with code 1, which passes them on to the PayChannelSdk stored by init2. The gameLogout flag is
 * set by switchAccount2 and cleared by login2. It tells onLogout whether the game asked for the
 * logout, in which case it logs in again, or the SDK did it alone, in which case the game is told
 * to switch accounts. The three submit methods share one role-data builder and differ only by a
 * type code.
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
import cn.welmefen.common.util.MetaDataUtil;

import com.zsdk.openapi.ZSDK;
import com.zsdk.sdklib.open.IZSDKCallback;
import com.zsdk.sdklib.open.IZSDKExitCallback;
import com.zsdk.sdklib.open.IZSDKInitCallback;
import com.zsdk.sdklib.open.reqinfo.OrderReq;
import com.zsdk.sdklib.open.reqinfo.RoleInfoReq;
import com.zsdk.sdklib.open.respinfo.UserResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhileSdk implements ChannelSdk, ActivityChannelSdk {
    
    private Activity activity;
    private MetaDataUtil metaDataUtil;
    private String channelKey;
    /**
     * Assigned in init2 and read by every handler in zsdkCallback.
     */
    private PayChannelSdk callback;
    /**
     * Kept so that onLogout can repeat login2 with the same info after a logout the game asked
     * for.
     */
    private SdkLoginInfo loginInfo;
    /**
     * True only between switchAccount2 and the next login2 call.
     */
    private boolean gameLogout = false;
    
    @Override
    public void init2(final Activity activity, SdkInitInfo info, final PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        metaDataUtil = info.getMetaDataUtil();
        channelKey = metaDataUtil.getChannelKey(activity);
        
        ZSDK.getInstance().initSDK(activity, new IZSDKInitCallback() {
            @Override
            public void onInitResponse(int code, String msg) {
                LogUtil.logDebug("onInitResponse code : " + code + " , msg : " + msg);
                // Code 1 means success. The result handler is registered only in this branch, so
                // after a failed init no handler exists to pass on login or payment results.
                if (code == 1) {
                    //注册切换帐号，注销等回调接口
                    ZSDK.getInstance().setZSDKCallback(zsdkCallback);
                    callback.onInitResult("初始化成功", 0);
                } else {
                    callback.onInitResult("初始化失败", -1);
                }
            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onExit(activity, new IZSDKExitCallback() {
            @Override
            public void onExit() {
                callback.onExitResult("退出游戏", 0);
            }

            @Override
            public void onCancel() {
                callback.onExitResult("继续游戏", -1);
            }
        });
        return true;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        this.loginInfo = info;
        // Cleared before each login, so a later logout from the SDK side counts as a floating-menu
        // switch unless switchAccount2 sets the flag again.
        gameLogout = false;
        ZSDK.getInstance().login(activity);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;
        OrderReq orderReq = new OrderReq();
        // The amount is passed unchanged, without the division by 100 that startPay applies in the
        // other classes of this package.
        orderReq.setAmount(info.getAmount());
        orderReq.setOrderId(info.getOrderId());
        orderReq.setGoodsName(info.getProductName());
        orderReq.setGoodsDesc(info.getDes());
        orderReq.setCpInfo(info.getCallBackInfo());

        // pay returns no result here. The outcome arrives later in onPayResponse or onPayFailure
        // of zsdkCallback.
        ZSDK.getInstance().pay(activity, orderReq);
    }

    @Override
    public String getSdkVersion() {
        return "zhile";
    }

    @Override
    public String getSdkName() {
        return "4.0.1";
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
    }

    @Override
    public void switchAccount2(final Activity activity, final SdkLoginInfo info) {
        this.activity = activity;
        this.loginInfo = info;
        // Marks this logout as coming from the game, so onLogout calls login2 again instead of
        // reporting an account switch.
        gameLogout = true;
        ZSDK.getInstance().logout(activity);
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        // The type codes are 1 for submitExtendData, 2 for submitLevelUp and 3 for
        // submitRoleInfo3.
        sendRoleInfo(extendData,3);
    }
    
    private void sendRoleInfo(SdkExtendData extendData,int type){
        RoleInfoReq roleInfoReq = new RoleInfoReq();
        // Balance is always sent as 0.
        roleInfoReq.setBalance(0);
        roleInfoReq.setRoleId(extendData.getRoleId());
        roleInfoReq.setRoleName(extendData.getRoleName());
        // The level and VIP level strings go through Integer.parseInt, so a null, empty or
        // non-numeric value throws NumberFormatException before setRoleData runs.
        roleInfoReq.setRoleLevel(Integer.parseInt(extendData.getRoleLevel()));
        roleInfoReq.setRoleVipLevel(Integer.parseInt(extendData.getVipLevel()));
        roleInfoReq.setZone(extendData.getServceId());
        roleInfoReq.setZoneName(extendData.getServceName());

        roleInfoReq.setType(type);
        ZSDK.getInstance().setRoleData(roleInfoReq);
        
    }
    

    @Override
    public boolean isInitialized() {
        return true;
    }
    
    /**
     * Handles all login, logout and payment results, and is registered with ZSDK from the init
     * callback once init succeeds.
     */
    private IZSDKCallback zsdkCallback = new IZSDKCallback() {

        @Override
        public void onLoginSuccess(final UserResp userResp) {
            LogUtil.logDebug("onLoginSuccess");
            // The log shows *** when a token is present and null when it is not.
            LogUtil.logDebug("userResp.getToken() : " + (userResp.getToken() != null ? "***" : null));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", userResp.getToken());
                // The uid goes in the first argument and the token inside the JSON body.
                callback.sendRequest(userResp.getUid(), "", jsonObject, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * @param code 错误码
         * @param msg 错误信息
         */
        @Override
        public void onLoginFailure(int code, String msg) {
            LogUtil.logDebug("onLoginFailure" + " code : " + code + " msg : " + msg);
            callback.notifyResult(-1);
        }

        @Override
        public void onLogout() {
            LogUtil.logDebug("onLogout");
            // The flag is read here to tell a logout requested by switchAccount2 apart from one
            // the SDK started on its own.
            if(gameLogout){
                LogUtil.logDebug("game logout");
                login2(activity, loginInfo);
            }else{
                LogUtil.logDebug("浮标注销");
                // onSwitchAccount receives code 3 for a logout the game did not request.
                callback.onSwitchAccount("浮标切换账号", 3);
                gameLogout = false;
            }
        }

        /**
         * 支付接口回调即视为支付成功
         */
        @Override
        public void onPayResponse() {
            LogUtil.logDebug("onPayResponse");
            callback.notifyState(0);
        }

        @Override
        public void onPayFailure(int code, String msg) {
            LogUtil.logDebug("onPayFailure" + " code : " + code + " , msg : " + msg);
            // Payment failure is reported as -2, the same code the other classes in this package
            // use.
            callback.notifyState(-2);
        }

    };

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        sendRoleInfo(extendData,2);
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        sendRoleInfo(extendData,1);
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
        return null;
    }

    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onStart(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onPause(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
        ZSDK.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        // Passes the activity result through to ZSDK unchanged.
        ZSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
        // Only the intent is passed on, not the activity.
        ZSDK.getInstance().onNewIntent(intent);
    }

}
