/*
 * Connects the CHSdk library to the host's channel, activity-lifecycle and application hooks.
 * init2 saves the PayChannelSdk callback and the notify URL, then starts the SDK. Login, account
 * switch, pay, role entry and level updates call static CHSdk methods, and their callbacks report
 * back through that saved callback. A successful login stores the user id, which gates
 * submitExtendData, and enterGame keeps a retry counter shared by all role submissions. Payment
 * results from another activity arrive through onActivityResult2, and onAppCreate forwards the
 * Application to the SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ApplicationChannelSdk;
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

import com.chsdk.api.CHSdk;
import com.chsdk.api.EnterGameCallBack;
import com.chsdk.api.ExitCallBack;
import com.chsdk.api.InitCallBack;
import com.chsdk.api.LoginCallBack;
import com.chsdk.api.PayCallBack;
import com.chsdk.api.SwitchAccountCallBack;
import com.chsdk.api.UpdateRoleCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChSdkAdapter implements ChannelSdk, ActivityChannelSdk, ApplicationChannelSdk {
    /**
     * Set in init2 and read by every CHSdk callback in this class. It is package-private, unlike
     * the other fields.
     */
    PayChannelSdk callback;
    private Activity activity;
    /**
     * Filled only by a successful login or account switch. While it is empty, submitExtendData
     * sends nothing.
     */
    private String userId;
    private int orientation;
    private MetaDataUtil metaDataUtil;
    private String callbackUrl;

    @Override
    public String getSdkVersion() {
        return "ch";
    }

    @Override
    public String getSdkName() {
        return "3.3.1";
    }

    @Override
    public void init2(Activity activity, SdkInitInfo info, PayChannelSdk callback) {
        this.activity = activity;
        metaDataUtil = info.getMetaDataUtil();
        this.callback = callback;
        // 2 = landscape, 1 = portrait
        if(info.isLandScape()) {
            orientation = 2;
        }else{
            orientation = 1;
        }
        callbackUrl = info.getConstants().caohuaNotifyUrl;
        // An exit requested from the SDK's init flow is passed to the host as an exit
        // notification. The update-related callbacks do nothing.
        CHSdk.init(activity, orientation, new InitCallBack() {
            @Override
            public void updateDialogClosed() {
            }

            @Override
            public void initFinished(boolean needUpdate) {
            }

            @Override
            public void exit() {
                callback.notifyExit("退出游戏",0);
            }

        });
        // Success is reported as soon as CHSdk.init returns, without waiting for initFinished, so
        // it does not reflect the needUpdate result.
        callback.notifyInit("初始化成功",0);
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Registers the SDK's back-button handling each time this is called, and always answers
        // true.
        CHSdk.handleBackAction(activity, new ExitCallBack() {//handle exit
            @Override
            public void exit() {
                callback.notifyExit("退出游戏",0);
            }
        });
        return true;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debugModeEnabled) {
        this.activity = activity;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        LogUtil.logDebug("登陆开始--");
        CHSdk.login(activity, new LoginCallBack() {
            @Override
            public void success(String userName, String uid, String token) {
                // Concatenating with an empty string turns a null uid into the text "null" rather
                // than leaving it empty.
                userId = uid +"";
                JSONObject object = new JSONObject();
                try {
                    object.put("userid", userId);
                    object.put("token",token);
                    object.put("times",System.currentTimeMillis()+"");
                    // The login body carries the user id, token, a millisecond timestamp and API
                    // version 2. The user id is sent as both of the first two sendRequest
                    // arguments.
                    object.put("platform_api_version", 2);
                    // The token is also stored in the shared CommonBackLoginInfo singleton. The
                    // switch-account login path below does not do this.
                    CommonBackLoginInfo.getInstance().channelToken = token;
                    callback.sendRequest(userId,userId, object, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(String message) {
                callback.notifyResult(-1);
            }

            @Override
            public void exit() {
                callback.notifyExit("退出游戏",0);
            }
        }, true);
    }

    @Override
    public void switchAccount2(final Activity activity, final SdkLoginInfo info) {
        this.activity = activity;
        CHSdk.switchAccount(activity, new SwitchAccountCallBack() {
            @Override
            public void finish() {
                // A new login starts only once the SDK reports that the switch has finished. The
                // last argument is false here and true in login2.
                CHSdk.login(activity, new LoginCallBack() {
                    @Override
                    public void success(String userName, String uid, String token) {
                        userId = uid +"";
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userid", userId);
                            object.put("token",token);
                            object.put("times",System.currentTimeMillis()+"");
                            object.put("platform_api_version", 2);
                            callback.sendRequest(userId,userId, object, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failed(String message) {
                        callback.notifyResult(-1);
                    }

                    @Override
                    public void exit() {
                        callback.notifyExit("退出游戏",0);
                    }
                }, false);
            }
        });
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public void startPay(Activity activity, final SdkChargeInfo chargeInfo) {
        this.activity = activity;
        LogUtil.logDebug("chargeInfo.getOrderId() = "+chargeInfo.getOrderId());
        // The amount is divided by 100 in integer math, so 650 is passed as 6. Pay failure maps to
        // -2, while login failure in this class uses -1.
        CHSdk.onlinePay(activity,chargeInfo.getOrderId(),chargeInfo.getAmount()/100,chargeInfo.getChargeMount(),chargeInfo.getProductName(),chargeInfo.getCallBackInfo(),callbackUrl,new PayCallBack() {
            @Override
            public void success(String message) {
                callback.notifyState(0);
            }

            @Override
            public void failed(String message) {
                callback.notifyState(-2);
            }
        });
    }

    /**
     * Counts enterGame attempts. At 5, further calls only log, and a successful enterGame resets
     * it to 1 rather than 0.
     */
    int enterGameCount = 0;

    @Override
    public void submitExtendData(Activity activity, SdkExtendData roleInfo) {
        this.activity = activity;
        // Skipped until a login has stored a user id. submitRoleInfo3 has no such check.
        if(!TextUtils.isEmpty(userId)){
            enterGame(roleInfo);
        }
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData roleInfo) {
        this.activity = activity;
        enterGame(roleInfo);
    }

    private void enterGame(final SdkExtendData roleInfo) {
        // The counter is incremented before parseInt runs on the role level, inside this try. A
        // non-numeric level is therefore caught and printed, CHSdk.enterGame is not called, and
        // the attempt still counts.
        try {
            // Trace from 0: five calls without success raise the counter to 5, and the sixth call
            // only logs. After a success the counter is 1, which leaves four more attempts before
            // the cap.
            if (enterGameCount == 5) {
                Log.e("commonsdk", "enterGame count is 5, cancel enterGame");
            } else {
                enterGameCount++;
                CHSdk.enterGame(activity,roleInfo.getServceId(),roleInfo.getServceName(),roleInfo.getRoleId(),roleInfo.getRoleName(),Integer.parseInt(roleInfo.getRoleLevel()),new EnterGameCallBack() {
                    @Override
                    public void success() {
                        enterGameCount = 1;
                        LogUtil.logDebug("enterGame success ");
                    }

                    @Override
                    public void exit() {
                        Log.e("commonsdk", "enterGame.failed");
                        // The SDK's exit callback retries with the same role data. Each retry
                        // increments the counter, so retries stop once it reaches 5.
                        enterGame(roleInfo);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData roleInfo) {
        this.activity = activity;
        // parseInt here is outside any try, so a non-numeric level throws NumberFormatException to
        // the caller.
        CHSdk.updateLevel(roleInfo.getRoleName(),Integer.parseInt(roleInfo.getRoleLevel()), new UpdateRoleCallBack() {
            @Override
            public void success() {
                LogUtil.logDebug("updateLevel success");
            }

            @Override
            public void failed(String message) {
                LogUtil.logDebug("updateLevel failed");
            }
        });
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
        CHSdk.onResume(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        CHSdk.onPause(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity =activity;
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent intent) {
        this.activity = activity;
        // Passes the pay result from another activity to the SDK. No host callback is made here.
        CHSdk.handleCHPayStatus(this.activity, intent, requestCode, resultCode);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
    }

    @Override
    public void onAppCreate(Application application) {
       // This is the only place the Application reaches the SDK, since attachBaseContext does
       // nothing.
       CHSdk.onApplicationCreate(application);
    }


    @Override
    public void attachBaseContext(Application application, Context baseContext) {

    }
}
