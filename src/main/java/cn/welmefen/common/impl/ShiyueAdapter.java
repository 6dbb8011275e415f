/*
 * Adapts the Syyx SDK to the common channel interfaces, and also drives the TeaAgent analytics SDK
 * when metadata enables it. init2 must run first: it records the listener, the notify URL and the
 * analytics settings, builds the LoginInfo whose orientation later login calls reuse, and
 * registers the SDK and user listeners. Login takes the account id from the static
 * AppConfig.Account_id rather than from the login result, and forwards it with timestamp and token
 * to the listener's sendRequest. Payments convert the amount into a decimal string, and role
 * events share one helper that packs role fields into a map together with a per-event type code.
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

import com.shiyue.game.common.ApiListenerInfo;
import com.shiyue.game.common.ExitListener;
import com.shiyue.game.common.InitListener;
import com.shiyue.game.common.LoginMessageInfo;
import com.shiyue.game.common.RegisterMessage;
import com.shiyue.game.common.Syyx;
import com.shiyue.game.common.UserApiListenerInfo;
import com.shiyue.game.config.AppConfig;
import com.shiyue.game.pay.SjyxPaymentInfo;
import com.shiyue.game.user.LoginInfo;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiyueAdapter implements ChannelSdk, ActivityChannelSdk {
    private Activity activity;
    private LoginInfo loginInfo;
    private PayChannelSdk listener;
    private String appName;
    private String aid;
    private String channel;
    /**
     * Gates every TeaAgent and EventUtils call in this class; false when metadata supplies no
     * parameters.
     */
    private boolean toutiaoEnabled;

    /**
     * Read once from the init constants and copied into each payment request.
     */
    private String notifyUrl;
    private MetaDataUtil metaDataUtil;
    private static final String logTag = null;

    private boolean inited = false;


    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, final PayChannelSdk payChannel) {
        this.activity = activity;
        metaDataUtil = initInfo.getMetaDataUtil();
        listener = payChannel;
        notifyUrl = initInfo.getConstants().shiyueNotifyUrl;
        // The array is read by position: 0 app name, 1 aid, 2 channel, 3 enable flag; a non-null
        // array with fewer than four elements throws ArrayIndexOutOfBoundsException here.
        String[] params = metaDataUtil.getToutiaoParams(activity);
        if (params != null) {
            appName = params[0];
            aid = params[1];
            channel = params[2];
            LogUtil.logDebug("params[3] = " + params[3]);
            // Boolean.parseBoolean is true only for the text true in any letter case, so "TRUE"
            // enables analytics while "1" or null leaves it off.
            toutiaoEnabled = Boolean.parseBoolean(params[3]);
            LogUtil.logDebug("AppLog.init() toutiaoAppName = " + appName
                    + ",toutiaoAid = " + aid + ",toutiaoAid = " + channel
                    + ",isSyToutiao = " + toutiaoEnabled);
        } else {
            toutiaoEnabled = false;
        }
        // Created before the SDK init call and given its orientation afterwards; login2 passes
        // this same instance, so calling login2 before init2 passes null.
        loginInfo = new LoginInfo();
        Syyx.initInterface(activity, activity.getApplication(), false,
                new InitListener() {
                    @Override
                    public void initSuccess(String success) {
                        LogUtil.logDebug("SDK初始化成功:" + success);//初始化成功
                        // Success notifies 0 and failure -1; the real-name callbacks send nothing.
                        payChannel.notifyInit("初始化成功", 0);
                    }

                    @Override
                    public void initFail(String errorCode) {
                        LogUtil.logDebug("SDK初始化失败:" + errorCode);
                        payChannel.notifyInit("初始化失败", -1);
                    }

                    @Override
                    public void realNameSuccess(int realNameStatus) {

                    }

                    @Override
                    public void realNameFail(int errorCode) {

                    }
                });
        // The orientation is set as one of the literal strings landscape or isportrait, chosen by
        // initInfo.isLandScape().
        if (initInfo.isLandScape()) {// 横屏
            LogUtil.logDebug("landscape");
            loginInfo.setOritation("landscape");
        } else {// 竖屏
            LogUtil.logDebug("isportrait");
            loginInfo.setOritation("isportrait");
        }
        LogUtil.logDebug(loginInfo.toString());
        Syyx.applicationInit(activity);
        // The logout callback only logs after the superclass handling and sends nothing to the
        // listener.
        Syyx.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object object) {
                super.onLogout(object);
                LogUtil.logDebug("onLogout");
            }
        });
        if (toutiaoEnabled) {
            // aid must parse as an int: 1234 works, but a non-numeric value throws
            // NumberFormatException out of init2 after the Syyx setup above has already run.
            TeaAgent.init(TeaConfigBuilder.create(activity).setAppName(appName)
                    .setChannel(channel).setAid(Integer.parseInt(aid))
                    .createTeaConfig());
            LogUtil.logDebug("AppLog.setRegister(cell phone register)");
        }
    }

    @Override
    public boolean isSupported(Activity activity) {
        // Calling isSupported starts the SDK exit flow as a side effect. If the exit listener
        // receives the code exit, the listener is notified with 0, two AppConfig flags are set to
        // 3 and System.exit(0) ends the process; any other code, and the fail callback, do
        // nothing.
        Syyx.exit(activity, new ExitListener() {
            @Override
            public void ExitSuccess(String code) {
                if ("exit".equals(code)) {
                    listener.notifyExit("退出游戏", 0);
                    AppConfig.IsLogin = 3;
                    AppConfig.IfService = 3;
                    System.exit(0);
                }
            }

            @Override
            public void fail(String error) {
            }
        });
        // Returns true whatever the exit listener later receives.
        return true;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        Syyx.login(activity, loginInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object loginResult) {
                super.onSuccess(loginResult);
                // A null result sends nothing to the listener, so the caller hears neither success
                // nor failure.
                if (loginResult != null) {
                    // A result that is not a LoginMessageInfo throws ClassCastException here.
                    LoginMessageInfo loginMessageInfo = (LoginMessageInfo) loginResult;
                    String result = loginMessageInfo.getResult();
                    String msg = loginMessageInfo.getMessage();
                    String username = loginMessageInfo.getUserName();
                    // The uid comes from the static AppConfig.Account_id, not from
                    // loginMessageInfo; the user name is only logged.
                    String uid = AppConfig.Account_id;
                    String timeStamp = loginMessageInfo.getTimestamp();
                    String tick = loginMessageInfo.getToken();
                    LogUtil.logDebug("登录结果：" + result + "|msg:" + msg
                            + "|username:" + username + "|uid:" + uid
                            + "|timeStamp:" + timeStamp);
                    // Any result other than "success" is reported as a failed login, and a null
                    // result throws on equals.
                    if (result.equals("success")) {
                        // Timestamp, account id and token travel under the keys ts, account and
                        // tick.
                        JSONObject extraJson = new JSONObject();
                        try {
                            extraJson.put("ts", timeStamp);
                            extraJson.put("account", uid);
                            extraJson.put("tick", tick);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.sendRequest(uid, "", extraJson, null, null);
                    } else {
                        listener.notifyResult(-1);
                    }
                    // Runs after both branches, so analytics receives the uid even when the result
                    // was not success.
                    if (toutiaoEnabled) {
                        TeaAgent.setUserUniqueID(uid);
                        LogUtil.logDebug("AppLog.setUserUniqueID()");
                    }
                }
            }

            @Override
            public void onRegistSucces(Object registerResult) {
                if (toutiaoEnabled) {
                    // The cast and the register event happen only when analytics is on; otherwise
                    // the result goes straight to the superclass.
                    RegisterMessage registerMessage = (RegisterMessage) registerResult;
                    LogUtil.logDebug("onRegistSucces  result = "
                            + registerMessage.getResult() + " method ="
                            + registerMessage.getRegisterMethod());
                    EventUtils.setRegister(registerMessage.getRegisterMethod(),
                            true);
                    LogUtil.logDebug("AppLog.setRegister(account register)");
                }
                super.onRegistSucces(registerResult);
            }

            @Override
            public void onRegistFail(String errorString) {
                super.onRegistFail(errorString);
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {

        SjyxPaymentInfo paymentInfo = new SjyxPaymentInfo();
        paymentInfo.setExtraInfo(chargeInfo.getCallBackInfo());
        paymentInfo.setServerId(chargeInfo.getServerId());
        // Dividing by 100 as a float turns the amount into a decimal string: 650 becomes "6.5" and
        // 600 becomes "6.0".
        paymentInfo.setAmount(String.valueOf(chargeInfo.getAmount() / 100F));
        paymentInfo.setSubject(chargeInfo.getDes());
        paymentInfo.setNotifyUrl(notifyUrl);
        paymentInfo.setProductId(chargeInfo.getProductId());
        paymentInfo.setRoleid(chargeInfo.getRoleId());
        // Uses the same static account id as login, so it reflects the last account the SDK
        // stored.
        paymentInfo.setAccountId(AppConfig.Account_id);
        Syyx.payment(activity, paymentInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object payResult) {
                super.onSuccess(payResult);
                // Only a non-null success result reaches the listener, with state 0; this listener
                // overrides no other callback.
                if (payResult != null) {
                    LogUtil.logDebug("充值成功:" + payResult.toString());
                    listener.notifyState(0);
                }
            }
        });
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        // Clears the analytics user id first; login2 sets it again once a non-null login result
        // arrives.
        if (toutiaoEnabled) {
            TeaAgent.setUserUniqueID(null);
        }
        login2(activity, sdkLoginInfo);
    }

    @Override
    public void setDebugMode(Activity activity, boolean isDebug) {
    }

    @Override
    public void exit2(Activity activity) {
        // Tears down the activity-level SDK state before the application-level state.
        Syyx.onDestroy(activity);
        Syyx.applicationDestroy(activity);
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    private void uploadExtData(Activity activity, int dataType,
                               SdkExtendData extendData) {
        HashMap<String, String> map;
        // The account comes from the static AppConfig.Account_id, while role and server fields
        // come from extendData.
        map = new HashMap<String, String>();
        map.put("role_name", extendData.getRoleName());
        map.put("role_id", extendData.getRoleId());
        map.put("account", AppConfig.Account_id);
        map.put("role_level", extendData.getRoleLevel());
        map.put("srv_id", extendData.getServceId());
        map.put("srv_name", extendData.getServceName());
        // dataType is 301 from submitRoleInfo3, 302 from submitExtendData and 303 from
        // submitLevelUp.
        Syyx.setExtData(activity, map, dataType);

    }

    @Override
    public String getSdkName() {
        return "1.3.0";
    }

    @Override
    public String getSdkVersion() {
        return "shiyue";
    }

    @Override
    public boolean isInitialized() {
        // Reports true even before init2 has run.
        return true;
    }


    @Override
    public void onResume2(Activity activity) {
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;

        Syyx.onRestart(activity);
    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        if (toutiaoEnabled) {
            TeaAgent.onResume(activity);
            LogUtil.logDebug("AppLog.onResume()");
        }

        Syyx.onResume(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        if (toutiaoEnabled) {
            TeaAgent.onPause(activity);
            LogUtil.logDebug("AppLog.onPause()");
        }

        Syyx.onPause(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        Syyx.onstop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        Syyx.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        // Only the intent is forwarded; the activity argument is not used.
        Syyx.onNewIntent(intent);
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        uploadExtData(activity, 302, extendData);
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        uploadExtData(activity, 301, extendData);
        LogUtil.logDebug("角色创建");
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        uploadExtData(activity, 303, extendData);
    }

}
