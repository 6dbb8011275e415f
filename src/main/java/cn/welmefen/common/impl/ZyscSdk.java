/*
 * Combines two SDKs. ZYGameManager handles init parameters and payment, while SdkCenterManger
 * handles the login, relogin and floating views. init2 starts ZYGameManager first, and only when
 * iniSuccess fires does it build a KkkinitInfo and initialize SdkCenterManger, whose result (code
 * 0 or not) is what reaches onInitResult. Login and relogin handle results the same way: code 0
 * stores the uid and sends uid, time and sign to callback.sendRequest, and any other code reports
 * -1. exit2 releases SdkCenterManger and blanks the stored 3k_uid preference.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkinitInfo;

import com.zhuoyou.pay.sdk.ZYGameManager;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ZyscSdk implements ChannelSdk {

    /**
     * Assigned in init2 before any SDK call, so every nested callback can use it.
     */
    protected PayChannelSdk callback;
    private Activity activity;
    /**
     * The uid from the last successful login or relogin. It is passed as the first argument of
     * sendRequest.
     */
    private String userId;
    private MetaDataUtil metaDataUtil;

    @Override
    public void init2(final Activity activity, final SdkInitInfo info,
            final PayChannelSdk payCallback) {
        this.activity = activity;
        this.callback = payCallback;
        metaDataUtil = info.getMetaDataUtil();
        ZYGameManager.init(this.activity, new ZYInitListener() {
            @Override
            public void iniSuccess() {
                KkkinitInfo gameInfo = new KkkinitInfo();
                // -1 means SdkInitInfo supplied no from id, so the metadata value is used instead.
                // A value of 12 becomes "12".
                if (info.getFromId3k() != -1) {
                    gameInfo.setFromId(info.getFromId3k() + "");
                } else {
                    gameInfo.setFromId(metaDataUtil.getFromId(ZyscSdk.this.activity) + "");
                }
                LogUtil.logDebug("chanleId " + gameInfo.getFromId());
                // The one-argument overload switches SdkCenterManger debugging and
                // LogUtil.debugEnabled before SdkCenterManger.init runs.
                setDebugMode(info.isDebug());
                gameInfo.setGameId(metaDataUtil.getGameId(ZyscSdk.this.activity) + "");
                gameInfo.setLandS(info.isLandScape());
                SdkCenterManger.getInstance().init(ZyscSdk.this.activity,
                        gameInfo, new InitCallBack() {

                            @Override
                            public void callback(int code, String desc) {
                                LogUtil.logDebug("code: " + code + " ,desc: " + desc);
                                // Only code 0 counts as a successful init, and any other code is
                                // reported as -1.
                                if (code == 0) {
                                    // 回调初始化成功
                                    payCallback.onInitResult("初始化成功", 0);
                                } else {
                                    // 回调初始化失败
                                    payCallback.onInitResult("初始化失败", -1);
                                }
                            }
                        });
            }

            @Override
            public void iniFail(String message) {
                // 回调初始化失败
                LogUtil.logDebug("初始化失败 ZYGameManager , msg : " + message);
                // When ZYGameManager fails, SdkCenterManger is never initialized, and -1 is
                // reported with a message about failing to get parameters.
                payCallback.onInitResult("初始化失败,获取参数失败", -1);
            }
        });
        KkkinitInfo gameInfo = new KkkinitInfo();
        if (info.getFromId3k() != -1) {
            gameInfo.setFromId(info.getFromId3k() + "");
        } else {
            gameInfo.setFromId(metaDataUtil.getFromId(activity) + "");
        }
        LogUtil.logDebug("chanleId " + gameInfo.getFromId());
        setDebugMode(info.isDebug());
        gameInfo.setGameId(metaDataUtil.getGameId(activity) + "");
        gameInfo.setLandS(info.isLandScape());
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void login2(final Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        LogUtil.logDebug("登陆开始--");
        SdkCenterManger.getInstance().showloginView(activity,
                new LoginCallBack() {
                    
                    @Override
                    public void callback(int code, String uid, String time, String sign, String extra) {
                        LogUtil.logDebug("arg0 " + code + "arg1 " + uid);
                        // Code 0 is success. Every other code is reported as -1 and leaves userId
                        // unchanged.
                        if (code == 0) {
                            userId = uid;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("uid", uid);
                                jsonObject.put("time", time);
                                jsonObject.put("sign", sign);
                                // uid, time and sign are sent as returned by the login view, with
                                // the uid also as the first argument.
                                callback.sendRequest(userId, "", jsonObject, null, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            
                        } else {
                            callback.notifyResult(-1);
                        }
                    }
                });
        
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;
        // Following the yuan comment below, the amount is divided by 100 before use, so 1200
        // becomes 12.
        PayParams payParams = new PayParams();
        /**
         * 设置金额（单位是元）
         */
        payParams.setAmount(info.getAmount() / 100);
        payParams.setPropsName(info.getProductName());
        payParams.setOrderId(info.getOrderId());
        // The game's callback info travels as the extra parameter of the payment.
        payParams.setExtraParam(info.getCallBackInfo());
        // Results are mapped as success to 0 and fail to -2.
        ZYGameManager.pay(payParams, this.activity, new ZYRechargeListener() {
            @Override
            public void success(PayParams params, String message) {
                callback.notifyState(0);
            }
            
            @Override
            public void fail(PayParams params, String message) {
                callback.notifyState(-2);
            }
        });
        
    }

    @Override
    public String getSdkVersion() {
        return "zysc";
    }

    @Override
    public String getSdkName() {
        return "1.1.6";
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    /**
     * A public overload outside the interface, called by init2. It sets the SDK debug flag and
     * LogUtil.debugEnabled to the same value.
     */
    public void setDebugMode(boolean debug) {
        if (debug) {
            SdkCenterManger.getInstance().setDebuggable(true);
            LogUtil.debugEnabled = true;
        } else {
            SdkCenterManger.getInstance().setDebuggable(false);
            LogUtil.debugEnabled = false;
        }
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity = activity;
        // The interface debug hook is used only to hide the floating view; the debug argument is
        // ignored.
        SdkCenterManger.getInstance().controlFlowView(activity, false);
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        // The relogin view is handled like login2: code 0 stores the uid and sends uid, time and
        // sign, and anything else reports -1.
        SdkCenterManger.getInstance().showReloginView(activity, new LoginCallBack() {
            
            @Override
            public void callback(int code, String uid, String time, String sign, String extra) {

                LogUtil.logDebug("callback" + code);
                if (code == 0) {
                    userId = uid;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uid", uid);
                        jsonObject.put("time", time);
                        jsonObject.put("sign", sign);
                        callback.sendRequest(userId, "", jsonObject, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    callback.notifyResult(-1);
                }
            }
        });
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        /**
         * 程序退出,框架释放
         */
        SdkCenterManger.getInstance().DoRelease(activity);
        
        // Blanks 3k_uid in the default shared preferences. commit writes synchronously, before
        // exit2 returns.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("3k_uid", "");
        editor.commit();
        
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        // The submit methods only record the activity and send nothing to either SDK.
        this.activity = activity;
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
        return null;
    }

}
