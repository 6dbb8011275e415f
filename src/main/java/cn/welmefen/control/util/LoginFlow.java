/*
 * Drives login verification on a worker thread and reports each outcome through a ChannelCallback.
 * All login state lives in the shared CommonBackLoginInfo singleton. startLogin first resets the
 * real-name fields and ext, then sends params to the server. It copies the verified fields into
 * the singleton and branches on login_real_name_cfg_mode: report success at once, open
 * RealNameDialog, or show a guest-limit prompt first. onLoginSuccess reports success and then
 * marks the singleton logged in. onLoginFailed blanks the singleton before reporting.
 * fillLoginInfo writes the channel result into the singleton and into a params map of the kind
 * startLogin sends.
 */
package cn.welmefen.control.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.welmefen.common.callback.ChannelCallback;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.ExtraDataChannelSdk;
import cn.welmefen.common.entry.CommonBackChargeInfo;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;
import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonEvent;
import cn.draritro.tools.thread.ThreadManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFlow {
    /**
     * Holds the mode 3 guest-limit dialog so that its own second button can dismiss it. Being
     * static, it is shared by every call.
     */
    private static Dialog currentDialog = null;

    /**
     * A retCode of 0 maps to status 0 and every other value maps to -2. The result goes to
     * onRoleUpdate, and with a null callback it is built and then dropped.
     */
    public static void notifyChargeResult(ChannelCallback callback, int retCode) {
        CommonBackChargeInfo commonChargeInfo = new CommonBackChargeInfo();
        if (retCode == 0) {
            commonChargeInfo.statusCode = 0;
            commonChargeInfo.desc = "充值流程完成";
        } else {
            commonChargeInfo.statusCode = -2;
            commonChargeInfo.desc = "充值流程未完成";
        }
        if (callback != null)
            callback.onRoleUpdate(commonChargeInfo.toString(), commonChargeInfo.statusCode);
    }

    /**
     * Shared success step for mode 0 and for a real-name result of code 1. The tracker gets the
     * userId only when SdkUtils reports it available. isLogined is set only after the callback,
     * which must be non-null.
     */
    private static void onLoginSuccess(Activity activity, CommonBackLoginInfo loginInfo, ChannelCallback callback) {
        LogUtil.logDebug(loginInfo.toString());
        if (SdkUtils.isBuglyAvailable(activity)) {
            LoginTracker.trackUserId(loginInfo.userId);
        }
        callback.onLoginResult(loginInfo.toString(), loginInfo.statusCode);
        CommonBackLoginInfo.getInstance().isLogined = true;
    }

    /**
     * Works on the shared singleton, not a fresh object, so session fields from any earlier login
     * are wiped. IDs and signatures become empty, timestamp becomes the current millisecond time
     * as a string, and the real-name settings return to mode 0 with is_skip_real_name "0".
     */
    public static void onLoginFailed(Activity activity, ChannelCallback callback, int statusCode) {
        CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
        loginInfo.userId = "";
        loginInfo.timestamp = System.currentTimeMillis() + "";
        loginInfo.statusCode = statusCode;
        loginInfo.guid = "";
        loginInfo.cp_ext = "";
        loginInfo.new_sign = "";

        loginInfo.login_real_name_cfg_mode = 0;
        loginInfo.login_real_name_cfg_show_count = 0;
        loginInfo.is_skip_real_name = "0";

        LogUtil.logDebug("ShowLoginFail=" + loginInfo.toString());
        callback.onLoginResult(loginInfo.toString(), loginInfo.statusCode);
    }

    /**
     * A null userName is stored as empty. hasCheck ends true only when channelData is given, and
     * that data is also kept as session data and sent under "data". activity and channelTag are
     * not read here.
     */
    public static void fillLoginInfo(Activity activity, String userId, String userName, String channelTag,
                                     JSONObject channelData, final HashMap<String, String> params, int channelId) {
        CommonBackLoginInfo.getInstance().userId = userId;
        if (userName == null) {
            userName = "";
        }
        CommonBackLoginInfo.getInstance().userName = userName;
        CommonBackLoginInfo.getInstance().statusCode = 0;
        CommonBackLoginInfo.getInstance().hasCheck = false;
        CommonBackLoginInfo.getInstance().platformChanleId = channelId;

        if (channelData != null) {
            CommonBackLoginInfo.getInstance().setSessionData(channelData);
            CommonBackLoginInfo.getInstance().hasCheck = true;
            // Session data goes in only when channelData exists; user_id is always added.
            params.put("data", channelData.toString());
        }
        params.put("user_id", userId);
    }

    public static void startLogin(final Activity activity, final String channelTag,
            final HashMap<String, String> params, final Handler handler, final ChannelCallback callback,
            final ChannelSdk channel, final SdkUrlConfig config) {
        // The reset makes a parse failure, or a response without ext or login_real_name_cfg, fall
        // back to mode 0 and an empty ext. Without it, values from an earlier login would remain.
        CommonBackLoginInfo.getInstance().login_real_name_cfg_mode = 0;
        CommonBackLoginInfo.getInstance().login_real_name_cfg_show_count = 0;
        CommonBackLoginInfo.getInstance().ext = "";

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Toasts and dialogs created later on this worker thread need a Looper. A pooled
                // thread may already have one from an earlier run, so one is prepared only when
                // missing.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                ResultInfo resultInfo = ApiClient.getInstance(activity).userLoginVerify(config,
                        params);

                // A non-zero code or an empty data payload both count as failure. The callback
                // gets status -1 and the server message is shown as a toast.
                if (resultInfo.code != 0 || TextUtils.isEmpty(resultInfo.data)) {
                    Log.e("commonsdk", "login err " + resultInfo.msg);
                    LoginFlow.onLoginFailed(activity, callback, -1);
                    ToastUtils.showToast(activity, resultInfo.msg);
                } else {
                    JSONObject inner = null;
                    // A missing key throws and the exception is only printed. Fields read before
                    // that key keep their new values, and the flow still reaches the mode switch.
                    try {
                        inner = new JSONObject(resultInfo.data);
                        CommonBackLoginInfo.getInstance().userId = inner.getString("user_id");
                        CommonBackLoginInfo.getInstance().cpUserId = inner.getString("cp_user_id");
                        CommonBackLoginInfo.getInstance().guid = inner.getString("guid");
                        CommonBackLoginInfo.getInstance().cp_ext = inner.getString("cp_ext");
                        CommonBackLoginInfo.getInstance().new_sign = inner.getString("new_sign");
                        CommonBackLoginInfo.getInstance().timestamp = inner.getString("timestamp");
                        CommonBackLoginInfo.getInstance().is_reg_user = inner.getInt("is_reg_user");

                        // The server sends "[]" for an empty value. In that case ext keeps the
                        // empty value set at the start.
                        if (inner.has("ext") && !inner.getString("ext").equals("[]")) {
                            CommonBackLoginInfo.getInstance().ext = inner.getString("ext");
                        }

                        // A non-empty value must be an object holding mode, show_count and
                        // guest_limit_msg. Otherwise the exception stops the parse at this point.
                        if (inner.has("login_real_name_cfg") && !inner.getString("login_real_name_cfg").equals("[]")) {
                            JSONObject login_real_name_cfg = inner.getJSONObject("login_real_name_cfg");
                            int mode = login_real_name_cfg.getInt("mode");
                            int showCount = login_real_name_cfg.getInt("show_count");
                            String guest_limit_msg = login_real_name_cfg.getString("guest_limit_msg");
                            CommonBackLoginInfo.getInstance().login_real_name_cfg_mode = mode;
                            CommonBackLoginInfo.getInstance().login_real_name_cfg_show_count = showCount;
                            CommonBackLoginInfo.getInstance().guest_limit_msg = guest_limit_msg;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (config.flag == SdkFlag.KKK) {
                        CommonSdkManger.getInstance().onEvent(activity, CommonEvent.SDK_USER_LOGIN,
                                null);
                    }

                    // Only modes 0 to 3 have a branch. Any other value reaches neither
                    // onLoginSuccess nor onLoginFailed.
                    switch (CommonBackLoginInfo.getInstance().login_real_name_cfg_mode) {
                    case 0:
                        onLoginSuccess(activity, CommonBackLoginInfo.getInstance(), callback);
                        if (handler != null) {
                            // The handler gets message 200, carrying ext under key "data" when ext
                            // is non-empty and sent empty otherwise.
                            if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().ext)) {
                                Message msg = new Message();
                                msg.what = 200;
                                Bundle data = new Bundle();
                                data.putString("data", CommonBackLoginInfo.getInstance().ext);
                                msg.setData(data);
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(200);
                            }
                        }

                        break;
                    // Modes 1 and 2 both open the real-name dialog. showRealNameDialog lets the
                    // user close it only in mode 1.
                    case 1:
                        showRealNameDialog();
                        break;
                    case 2:
                        // 实名认证弹框
                        showRealNameDialog();
                        break;
                    case 3:
                        // 点击退出游戏则退出，点击实名验证跳转到实名认证弹框
                        currentDialog = DialogUtil.showDialog(activity, "", "提示",
                                CommonBackLoginInfo.getInstance().guest_limit_msg, null,
                                null, config.flag, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (activity != null
                                                && !activity.isFinishing()) {
                                            activity.finish();
                                        }
                                        // System.exit runs after finish, so the process ends
                                        // whether or not the activity was already finishing.
                                        System.exit(0);
                                    }
                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (currentDialog != null) {
                                            currentDialog.dismiss();
                                        }
                                        // 进实名认证
                                        showRealNameDialog();
                                    }
                                }, null, "退出游戏", "实名验证");
                        // Made non-cancelable so the back key cannot bypass both choices.
                        // currentDialog is already assigned here, before any button can be
                        // pressed.
                        currentDialog.setCancelable(false);
                        currentDialog.show();
                        break;
                    }

                    JSONObject extraJson = null;
                    // 部分渠道附加额外的登录通知参数
                    if (channel instanceof ExtraDataChannelSdk) {
                        extraJson = ((ExtraDataChannelSdk) channel)
                                .getExtraJson(activity, null);
                    }

                    // Runs after every successful verification, whatever the mode. The login
                    // report is therefore sent even while a real-name dialog is still waiting for
                    // input.
                    LoginReporter.notifyLoginSuccess(activity, channel.getSdkVersion(),
                            extraJson, config);
                }
                // Keeps this thread processing messages so the dialogs and listeners created on it
                // receive events. The loop does not return until this Looper is quit.
                Looper.loop();
            }

            // In mode 1 the dialog can be closed, and closing or cancelling reports code 1 through
            // showCloseButton's listener. In any other mode is_skip_real_name is reset to "0" and
            // the only way forward is a submission.
            private void showRealNameDialog() {
                RealNameDialog realNameDialog = new RealNameDialog(activity, config);
                if (CommonBackLoginInfo.getInstance().login_real_name_cfg_mode == 1) {
                    realNameDialog.setCancelable(true);
                    realNameDialog.showCloseButton();
                } else {
                    CommonBackLoginInfo.getInstance().is_skip_real_name = "0";
                    realNameDialog.setCancelable(false);
                    realNameDialog.hideCloseButton();
                }

                realNameDialog.setResultListener(new RealNameDialog.ResultListener() {
                    @Override
                    public void onResult(int code, String prompt) {
                        LogUtil.logDebug("code : " + code + " data " + prompt);
                        LogUtil.logDebug("is skip real name : "
                                + CommonBackLoginInfo.getInstance().is_skip_real_name);
                        // Code 1 is the only value treated as allowed, and it repeats the mode 0
                        // success steps, message 200 included. Any other code shows the server
                        // prompt in a non-cancelable dialog whose button ends the process.
                        if (code == 1) {
                            onLoginSuccess(activity, CommonBackLoginInfo.getInstance(), callback);
                            if (handler != null) {
                                if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().ext)) {
                                    Message msg = new Message();
                                    msg.what = 200;
                                    Bundle data = new Bundle();
                                    data.putString("data", CommonBackLoginInfo.getInstance().ext);
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                } else {
                                    handler.sendEmptyMessage(200);
                                }
                            }
                        } else {
                            Dialog dialog = DialogUtil.showDialog(activity, "", "提示", prompt, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if (!activity.isFinishing()) {
                                                activity.finish();
                                            }
                                            System.exit(0);
                                        }
                                    }, null, config.flag, null);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                });
                realNameDialog.show();
            }
        });
    }

}
