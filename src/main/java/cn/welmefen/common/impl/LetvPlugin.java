/*
 * Adapts the host's channel interface to LeGameSDK. onAppCreate initialises the SDK with the
 * Application, and init2 reads the notify URL and app id and reports success at once. One shared
 * login callback serves both first login and relogin. A successful login keeps the user id and
 * access token that startPay sends back and forwards the token to the host. It then checks
 * real-name status and opens certification if the user is not certified. Exit and payment results
 * go to the host through the PayChannelSdk stored in init2.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;

import com.le.accountoauth.utils.LeUserInfo;
import com.le.legamesdk.LeGameSDK;
import com.letv.lepaysdk.smart.LePayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LetvPlugin implements ChannelSdk, ApplicationChannelSdk {

    protected PayChannelSdk callback;
    private Activity activity;
    private String appId;
    /**
     * Payment notify URL from the host constants, passed unchanged on every order.
     */
    private String notifyUrl;
    /**
     * Set on login; switchAccount2 uses a non-null value to choose relogin over a first login.
     */
    private String userId;
    private String username;

    private LeGameSDK sdk;
    /**
     * Login user id and token kept for startPay; both stay null until a login succeeds.
     */
    private String letvUserId = null;
    private String accessToken = null;
    /**
     * Shared by login2 and switchAccount2, so either path updates the same fields and makes the
     * same host calls.
     */
    private LeGameSDK.LoginCallback loginCallback = new LeGameSDK.LoginCallback() {
        @Override
        public void onLoginSuccess(LeUserInfo userInfo) {
            // A success callback with no user info counts as a failure.
            if (userInfo != null) {
                userId = userInfo.getUserId();
                letvUserId = userInfo.getUserId();
                accessToken = userInfo.getAccessToken();
                JSONObject loginParams = new JSONObject();
                try {
                    loginParams.put("platform_api_version", 2);
                    // A JSON error is only printed; the host request still goes out with whatever
                    // fields were put.
                    loginParams.put("access_token", userInfo.getAccessToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.sendRequest(userId, username, loginParams, null, null);
                // The certification check starts only after the host request has been sent, so it
                // never holds back the login result.
                checkRealNameStatus();
            } else {
                callback.notifyResult(-1);
            }
        }

        @Override
        public void onLoginFailure(int code, String msg) {
            callback.notifyResult(-1);
        }

        @Override
        public void onLoginCancel() {
            callback.notifyResult(-1);
        }
    };

    @Override
    public void init2(final Activity activity, SdkInitInfo sdkInitInfo, final PayChannelSdk payChannelSdk) {
        this.activity = activity;
        callback = payChannelSdk;
        notifyUrl = sdkInitInfo.getConstants().letvNotifyUrl;
        appId = sdkInitInfo.getMetaDataUtil().getLetvAppId(activity);
        LogUtil.logDebug("appId = " + appId);
        sdk = LeGameSDK.getInstance();
        sdk.onCreate(activity, new LeGameSDK.ActionCallBack() {
            @Override
            public void onExitApplication() {
            }
        });
        // Success is reported straight after onCreate, without waiting for any SDK result.
        payChannelSdk.onInitResult("初始化成功", 0);
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // The last argument is false here; switchAccount2 passes true once a user id exists.
        sdk.doLogin(activity, loginCallback, false);
    }

    private void checkRealNameStatus() {
        sdk.getUserCertificationStatus(new LeGameSDK.CertificationStatusCallback() {
            @Override
            public void onCertificationStatusSuccess(boolean isCertification, boolean isAdult) {
                LogUtil.logDebug("realname.onCertificationStatusSuccess");
                LogUtil.logDebug("是否认证：" + isCertification + "  是否成人：" + isAdult);
                // Only an uncertified account opens the certification flow; adult status is only
                // logged, as are a failed status query and either certification outcome.
                if (!isCertification) {
                    startRealNameCertification();
                }
            }

            @Override
            public void onCertificationStatusFailure(int errorCode, String reason) {
                LogUtil.logDebug("realname.onCertificationStatusFailure");
            }
        });
    }

    private void startRealNameCertification() {
        sdk.startUserCertification(new LeGameSDK.CertificationCallback() {
            @Override
            public void onCertificationSuccess() {
                LogUtil.logDebug("leshi 认证成功");
            }

            @Override
            public void onCertificationFailure(int errorCode, String reason) {
                LogUtil.logDebug("leshi 认证失败");
            }
        });
    }


    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
        this.activity = activity;
        LePayInfo payInfo = new LePayInfo();
        // The token and user id come from the last login and are null if no login has succeeded.
        payInfo.setLetv_user_access_token(accessToken);
        payInfo.setLetv_user_id(letvUserId);
        payInfo.setNotify_url(notifyUrl);
        payInfo.setCooperator_order_no(sdkChargeInfo.getOrderId());
        // The amount is divided by 100 before being turned into text.
        payInfo.setPrice(sdkChargeInfo.getAmount() / 100 + "");
        payInfo.setProduct_id(sdkChargeInfo.getProductId() + "");
        payInfo.setProduct_name(sdkChargeInfo.getProductName());
        // The description is the amount divided by 100, times the rate, followed by the product
        // name.
        payInfo.setProduct_desc(sdkChargeInfo.getAmount() / 100 * sdkChargeInfo.getRate() + sdkChargeInfo.getProductName());
        payInfo.setPay_expire("21600");
        payInfo.setCurrency("RMB");
        payInfo.setProduct_urls("非null的字符串");
        payInfo.setExtro_info(sdkChargeInfo.getCallBackInfo());
        sdk.doPay(activity, payInfo, new LeGameSDK.PayCallback() {
            @Override
            public void onPayResult(String status, String msg) {
                // Only the exact status SUCCESS sends 0; any other status, including a differently
                // cased one, sends -2.
                switch (status) {
                    case "SUCCESS":
                        callback.notifyState(0);
                        break;
                    default:
                        LogUtil.logDebug("status : " + status + " , errorMessage : " + msg);
                        callback.notifyState(-2);
                        break;
                }
            }
        });
    }

    @Override
    public void onAppCreate(Application app) {
        // Initialises the SDK with the Application; init2 later takes its instance and calls
        // onCreate on it.
        LeGameSDK.init(app);
    }

    @Override
    public void attachBaseContext(Application app, Context base) {

    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Confirming sends 0 and cancelling sends -1; the method returns true straight after
        // handing off to the SDK.
        sdk.onExit(activity, new LeGameSDK.ExitCallback() {
            @Override
            public void onSdkExitConfirmed() {
                callback.onExitResult("退出成功", 0);
            }

            @Override
            public void onSdkExitCanceled() {
                callback.onExitResult("退出失败", -1);
            }
        });
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // A stored user id means a login has succeeded, so the SDK is asked to log in again with
        // the relogin flag; otherwise this falls back to an ordinary login.
        if (userId != null) {
            LogUtil.logDebug("reLogin = 456");
            sdk.doLogin(activity, loginCallback, true);
        } else {
            LogUtil.logDebug("Login = 123");
            login2(activity, sdkLoginInfo);
        }
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean enable) {
        this.activity = activity;
        // Enabling forwards to the SDK's resume hook and disabling to its pause hook, both on the
        // stored activity.
        if (enable) {
            sdk.onResume(this.activity);
        } else {
            sdk.onPause(this.activity);
        }
    }

    @Override
    public void exit2(Activity activity) {
        // Uses the stored activity rather than the argument, then drops the SDK reference. Every
        // later call that goes through sdk would hit null, so this must be the last call.
        sdk.onDestory(this.activity);
        sdk = null;
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {

    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {

    }


    @Override
    public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getSdkName() {
        return "2.3.1";
    }

    @Override
    public String getSdkVersion() {
        return "letv";
    }
}
