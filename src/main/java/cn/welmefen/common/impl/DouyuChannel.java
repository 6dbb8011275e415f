/*
 * Connects the game's common channel interfaces to the Douyu game SDK. init2 stores the activity
 * and the PayChannelSdk callback and registers a global SDK listener; after that, login,
 * account-switch, exit-dialog and payment outcomes are relayed through that callback. A successful
 * login, whether from login2 or from a switch reported to the global listener, becomes a JSON body
 * holding the sid and the SDK version, which is passed to callback.sendRequest. Payment takes two
 * steps: createPayInfo gets an order from callback.buildPayResult and keeps its sign in a field,
 * and startPay then sends that sign with the order to the SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.welmefen.common.callback.CallbackChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.douyu.gamesdk.DouyuCallback;
import com.douyu.gamesdk.DouyuGameSdk;
import com.douyu.gamesdk.DouyuSdkParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DouyuChannel implements ChannelSdk, CallbackChannelSdk {

    /**
     * Set only by initWithCallback from the current orientation, and used there to request the
     * matching splash bitmap.
     */
    private boolean portrait;
    private Activity activity;
    /**
     * Package-private and assigned in init2; every SDK listener and createPayInfo read it, so
     * init2 must run before any of them.
     */
    PayChannelSdk callback;
    private MetaDataUtil metaDataUtil;
    /**
     * Order signature from the latest createPayInfo, which startPay reads. It is null until
     * createPayInfo first runs and becomes an empty string when order creation yields no data.
     */
    private String sign = null;

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        // Registers one listener for events the SDK raises outside a direct call. Success is
        // ignored here, so every event that matters arrives through onError codes.
        DouyuGameSdk.getInstance().setSdkCallback(new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams params) {
            }

            @Override
            public void onError(String code, String msg) {
                // The log labels this code CODE_SWITCH_ACCOUNT. The switch is reported with code
                // 4, and the new sid is then posted like a normal login, except that the fourth
                // sendRequest argument is "1" instead of null.
                if ("-107".equals(code)) {
                    LogUtil.logDebug("setSdkCallback onError CODE_SWITCH_ACCOUNT ");
                    LogUtil.logDebug("login result = " + msg.toString());
                    callback.onErrorResult("切换账号成功", 4);
                    // Strips every "{sid=" and "}" from the text, so "{sid=ab12}" becomes "ab12";
                    // any other entries in the text would stay in the result.
                    String sid = msg.toString().replace("{sid=", "").replace("}", "");
                    LogUtil.logDebug("login sid = " + sid);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("sid", sid);
                        jsonObject.put("sdk_version", DouyuGameSdk.getSDKVersion());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DouyuChannel.this.callback.sendRequest("", "", jsonObject, "1", null);
                } else {
                    LogUtil.logDebug("setSdkCallback onError code=" + code);
                    // Any other code is reported with result code 0 and the same message text as
                    // the switch branch.
                    callback.onErrorResult("切换账号成功", 0);
                }
            }
        });
        // Initialization is reported through onSwitchResult with code 0 right away, without
        // waiting for any SDK response.
        callback.onSwitchResult("初始化成功", 0);

    }

    /**
     * 登陆
     *
     * @param activity
     * @param sdkLoginInfo
     */
    @Override
    public void login2(final Activity activity, SdkLoginInfo sdkLoginInfo) {

        // The result is not returned to the caller. On success the sid is posted to the server via
        // sendRequest, and on failure notifyResult(-1) is raised. sdkLoginInfo is never read,
        // which is why switchAccount2 can pass null.
        DouyuGameSdk.getInstance().login(activity, new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams params) {
                LogUtil.logDebug("login result = " + params.toString());
                // Same parsing as the switch-account path: the text "{sid=ab12}" yields "ab12".
                String sid = params.toString().replace("{sid=", "").replace("}", "");
                LogUtil.logDebug("login sid = " + sid);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sid", sid);
                    jsonObject.put("sdk_version", DouyuGameSdk.getSDKVersion());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reads the field rather than the captured init2 parameter, so the callback from
                // the most recent init2 receives the request.
                DouyuChannel.this.callback.sendRequest("", "", jsonObject, null, null);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logDebug("login err  code=" + code + "  msg=" + msg);
                callback.notifyResult(-1);
            }
        });
    }

    /**
     * 充值
     *
     * @param activity
     * @param sdkChargeInfo
     */
    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
        // sign comes from the preceding createPayInfo: it is null if that never ran and empty
        // after an order with no data. The amount is sent as its decimal text, e.g. 600 becomes
        // "600".
        DouyuSdkParams douyuSdkParams = new DouyuSdkParams()
                .put("method_version", "v2")
                .put("third_order_id", sdkChargeInfo.getOrderId())
                .put("area_id", sdkChargeInfo.getServerId())
                .put("role_name", sdkChargeInfo.getRoleName())
                .put("title", sdkChargeInfo.getProductName())
                .put("amount", "" + sdkChargeInfo.getAmount())
                .put("sign", this.sign)
                .put("callback", sdkChargeInfo.getCallBackInfo());
        // The pay outcome is only logged on error; nothing is reported to callback from here.
        DouyuGameSdk.getInstance().pay(douyuSdkParams, new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams douyuSdkParams) {
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logDebug("pay onError code=" + code + "   msg=" + msg);
            }
        });
    }

    /**
     * 切换账号
     *
     * @param activity
     * @param sdkLoginInfo
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        // A switch is performed as a fresh login; switch events that the SDK raises on its own
        // arrive through the listener registered in init2.
        login2(activity, null);
    }

    @Override
    public boolean isSupported(Activity activity) {
        // Shows the SDK exit dialog and returns true on every call. Confirming leads to
        // onLogoutResult with code 0; cancelling or any error leads to code 2.
        DouyuGameSdk.getInstance().showExitDialog(activity, new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams params) {
                callback.onLogoutResult("退出游戏", 0);
            }

            @Override
            public void onError(String code, String msg) {
                callback.onLogoutResult("继续游戏", 2);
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
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity = activity;
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
        this.activity = activity;
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
        this.activity = activity;
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
        this.activity = activity;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
        // Remains null if buildPayResult returns null or a JSONException is thrown before it
        // returns.
        ResultInfo resultInfo = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", sdkChargeInfo.getAmount());
            jsonObject.put("area_id", sdkChargeInfo.getServerId());
            jsonObject.put("role_name", sdkChargeInfo.getRoleName());
            jsonObject.put("title", sdkChargeInfo.getProductName());
            resultInfo = this.callback.buildPayResult(jsonObject, sdkChargeInfo);
            // With no order data, the sign is cleared, the order id is blanked and the order is
            // marked failed.
            if (resultInfo == null || TextUtils.isEmpty(resultInfo.data)) {
                this.sign = "";
                sdkChargeInfo.setOrderId("");
                sdkChargeInfo.setState(false);
            } else {
                // A data string that is not valid JSON throws here, which skips the state and msg
                // updates below.
                JSONObject orderJson = new JSONObject(resultInfo.data);
                // Example: data {"ext":{"sign":"s1"}} sets state true and sign "s1". An ext
                // without a sign still marks success but keeps the previous sign, and data with no
                // ext marks failure.
                if (orderJson.has("ext")) {
                    sdkChargeInfo.setState(true);
                    JSONObject extJson = orderJson.getJSONObject("ext");
                    if (extJson.has("sign")) {
                        this.sign = extJson.getString("sign");
                    }
                } else {
                    sdkChargeInfo.setState(false);
                }
            }
            if (resultInfo != null) {
                sdkChargeInfo.setMsg(resultInfo.msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    /**
     * 获取sdk版本号
     *
     * @return
     */
    @Override
    public String getSdkName() {
        return "3.0.7";
    }

    @Override
    public String getSdkVersion() {
        return "douyu";
    }

    @Override
    public boolean isInitialized() {
        // Reports initialized on every call, whether or not init2 has run.
        return true;
    }

    @Override
    public void initWithCallback(Activity activity, SplashCallback splashCallback) {
        // Only ORIENTATION_PORTRAIT sets portrait; landscape, square and undefined orientations
        // all leave it false.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            portrait = true;
        } else {
            portrait = false;
        }
        LogUtil.logDebug("DOUYU WelcomeActivity isPortrait = " + portrait);

        // The bitmap is fetched even when splashCallback is null, and it is forwarded exactly as
        // the SDK returns it.
        Bitmap splashBitmap = DouyuGameSdk.getInstance().getSplashBitmap(activity, portrait);
        if (splashCallback != null) {
            splashCallback.onSplashBitmap(splashBitmap);
        }
    }
}
