/*
 * Maps the host's channel interface onto one MGSDKManager obtained in init2. Login, pay, exit and
 * role updates call that manager and translate its listeners into calls on the stored
 * PayChannelSdk. A logout listener registered in init2 reports floating-button logouts to the
 * host, and activity results and new intents are forwarded to the manager as they arrive. Every
 * method that touches sdkManager depends on init2 having run, since the field is null until then.
 * Role creation, level-up and extend data share updateRoleData and differ only in its create flag.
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

import com.moge.sdk.MGSDKManager;
import com.moge.sdk.bean.RoleInfo;
import com.moge.sdk.listener.LoginResult;
import com.moge.sdk.listener.OnExitListener;
import com.moge.sdk.listener.OnLoginListener;
import com.moge.sdk.listener.OnPaymentListener;
import com.moge.sdk.listener.OnSwitchAccountListener;
import com.moge.sdk.listener.OnUserLogoutListener;
import com.moge.sdk.listener.PaymentResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MogeChannelAdapter implements ChannelSdk,ActivityChannelSdk {

    /**
     * Stored by most entry points; setDebugMode and createPayInfo leave it unchanged.
     */
    private Activity activity;
    private PayChannelSdk callback;

    /**
     * Assigned only in init2; any other method that uses it throws NullPointerException if init2
     * has not run.
     */
    private MGSDKManager sdkManager;
    private MetaDataUtil metaDataUtil;

    @Override
    public void init2(Activity context, SdkInitInfo info, PayChannelSdk payCallback) {
        this.activity = context;
        this.metaDataUtil = info.getMetaDataUtil();
        this.callback = payCallback;

        //SDK 管理类单例
        sdkManager = MGSDKManager.getInstance(activity);
        // init is called before onCreate, and success is reported right after both return without
        // waiting for any SDK result.
        sdkManager.init(activity);
        sdkManager.onCreate();

        //初始化
        callback.onSwitchResult("初始化成功", 0);

        //设置用户注销监听
        sdkManager.setUserLogoutListener(new OnUserLogoutListener() {
            @Override
            public void onLogoutSuccess(int code, String msg) {
                // A logout from the floating button is reported to the host as onErrorResult with
                // 0, the same signal the LD adapter uses for its account switch; failures are only
                // logged.
                LogUtil.logDebug("浮标注销成功,code = " + code + " msg = " +msg);
                callback.onErrorResult("浮标切换账号成功, 登录界面已打开", 0);
            }
            @Override
            public void onLogoutFailure(int code, String msg) {
                LogUtil.logDebug("浮标注销失败,code = " + code + " msg = " +msg);
            }
        });
        //设置切换用户监听
        sdkManager.setSwitchAccountListener(new OnSwitchAccountListener() {
            // Switch-account outcomes are only logged and never reach the host.
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtil.logDebug("onSuccess");
            }
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.logDebug("onFailure");
            }
            @Override
            public void onCancel() {
                LogUtil.logDebug("onCancel");
            }
        });
    }

    @Override
    public void startPay(Activity context, SdkChargeInfo info) {
        this.activity = context;

        // The amount is divided by 100 before String.valueOf, so a charge of 600 reaches the SDK
        // as 6 in string form. Role level, product name, description and callback info go straight
        // through.
        sdkManager.pay(context,info.getRoleId(),info.getRoleName(),
                info.getRoleLevel(),String.valueOf(info.getAmount()/100),
                info.getServerId(),info.getProductName(),info.getDes(),
                info.getCallBackInfo(),new OnPaymentListener() {

                    @Override
                    public void onPaySuccess(PaymentResult paymentResult) {
                        LogUtil.logDebug("充值成功");
                        // Success is reported as 0 with no detail from the PaymentResult.
                        callback.notifyState(0);

                    }
                    @Override
                    public void onPayFailure(int code, String money, String msg) {
                        // Failures become -2; the code, money and message appear only in this log
                        // line.
                        LogUtil.logDebug("充值失败,code = " + code + " money = " + money + " msg = " + msg);
                        callback.notifyState(-2);
                    }
                });

    }
    @Override
    public void setDebugMode(Activity activity, boolean debug) {
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity context) {
        // Returns null without storing the Activity.
        return null;
    }

    @Override
    public void exit2(Activity context) {
        this.activity = context;
        // Shuts the manager down through onDestroy; no result is reported to the host.
        sdkManager.onDestroy();
    }

    @Override
    public boolean isSupported(Activity context) {
        this.activity = context;
        // The SDK exit flow is started here and true is returned at once; the result reaches the
        // host through onLogoutResult, as in the LD and Nox adapters.
        sdkManager.exit(activity, new OnExitListener() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("退出游戏");
                callback.onLogoutResult("退出游戏", 0);
            }
            @Override
            public void onFailure() {
                LogUtil.logDebug("退出失败");
                callback.onLogoutResult("退出失败", -1);
            }
        });
        return true;
    }

    @Override
    public boolean hasExitDialog(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public String getSdkName() {
        return "2.3.1";
    }

    @Override
    public String getSdkVersion() {
        return "leyou";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void onResume2(Activity context) {
        this.activity = context;
        sdkManager.onStart();
    }

    @Override
    public void onPause2(Activity context) {
        this.activity = context;
        sdkManager.onRestart();
    }

    @Override
    public void onDestroy2(Activity context) {
        this.activity = context;
        sdkManager.onResume();

    }

    @Override
    public void onStop2(Activity context) {
        this.activity = context;
        sdkManager.onPause();
    }

    @Override
    public void onRestart2(Activity context) {
        this.activity = context;
        sdkManager.onStop();
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        // Forwarded unchanged to the manager; the Activity argument itself is not passed on.
        sdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
        // The new Intent is handed to the manager as it is.
        sdkManager.onNewIntent(intent);
    }

    @Override
    public void login2(Activity context, SdkLoginInfo info) {
        this.activity = context;

        // On success username and memkey go into the JSON, and username is also passed as the user
        // id to sendRequest.
        sdkManager.login(context,true,new OnLoginListener() {

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                LogUtil.logDebug("登陆成功回调");
                // The token is masked in the log, while memkey is not logged at all but is sent to
                // the host below.
                LogUtil.logDebug("userName = " + loginResult.username+" timeStamp ="+loginResult.logintime
                        +" tokenKey = ***"+" sign = "+loginResult.sign);
                try {
                    JSONObject param = new JSONObject();
                    param.put("username", loginResult.username);
                    param.put("memkey", loginResult.memkey);
                    callback.sendRequest(loginResult.username,"",param,null,null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onLoginFailure(int code, String msg) {
                // Any login failure, whatever its code, reaches the host only as notifyResult(-1).
                LogUtil.logDebug("登陆失败, code = " + code + " msg = " + msg);
                callback.notifyResult(-1);
            }
        });
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData data) {
        this.activity = activity;

        updateRoleData(activity, data, false);

    }

    /**
     * Builds one RoleInfo from the extend data; createRole is true only when called from
     * submitRoleInfo3. Balance is always an empty string, and the VIP level and creation time come
     * from the data object.
     */
    private void updateRoleData(Activity context, SdkExtendData data, boolean createRole) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setCreateRole(createRole);
        roleInfo.setPartyName(data.getPartyname());
        roleInfo.setRoleBalance("");
        roleInfo.setRoleCreateTime(data.getRoleCTime());
        roleInfo.setRoleID(data.getRoleId());
        roleInfo.setRoleLevel(data.getRoleLevel());
        roleInfo.setRoleName(data.getRoleName());
        roleInfo.setServerID(data.getServceId());
        roleInfo.setServerName(data.getServceName());
        roleInfo.setVipLevel(data.getVipLevel());
        // The update is sent on the calling thread with no result callback.
        sdkManager.updateGameRoleData(context, roleInfo);
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData data) {
        this.activity = activity;

        // true marks this report as a role creation.
        updateRoleData(activity, data, true);

    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData data) {
        this.activity = activity;

        // Level-up sends the same update as extend data, with createRole false.
        updateRoleData(activity, data, false);

    }



    @Override
    public void switchAccount2(Activity context, SdkLoginInfo info) {
        this.activity = context;

        // The manager is logged out first, so a successful switch comes back through login2's
        // listener like a first login.
        sdkManager.logout();
        login2(context, info);
    }
}
