/*
 * Connects the app to HMS and uses it for login, signed payments and saving role info. Each result
 * is passed back to the callback. init2 must run first: it stores the callback and reads
 * applicationId, merchantId and privateKey from metadata, and buildPayReq, sign and the login
 * thread read them later. Connect results pass from connectHandler to messageHandler.
 * messageHandler connects again on code 13 and reports any other code through onInitResult. Login
 * data from an authenticated player goes upstream through callback.sendRequest, and pay results
 * become notifyState 0 or -1. onAppCreate passes the Application to HMSAgent.init.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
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
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.control.SdkUrlConfig;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiSdkAdapter implements ChannelSdk,ActivityChannelSdk,ApplicationChannelSdk {
    private SdkUrlConfig constants;
    private MetaDataUtil metaDataUtil;
    private Activity activity;
    /**
     * Receives every init, login, account-switch and pay result. It is set in init2 and used
     * without a null check, so init2 must run before login2 or startPay.
     */
    PayChannelSdk callback;
    /**
     * These three values come from the metadata array in init2, in the order applicationId,
     * merchantId, privateKey. privateKey is a Base64 PKCS#8 RSA key read by sign, and the two ids
     * go into both the login payload and every PayReq.
     */
    String applicationId;
    String merchantId;
    String privateKey;
    /**
     * Stores the activity and callback, reads the three HMS parameters and starts an asynchronous
     * connect. The init result arrives later through connectHandler. If the parameters are null,
     * it reports -1 at once and never connects.
     */
    @Override
    public void init2(Activity activity, SdkInitInfo sdkInfo, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        metaDataUtil = sdkInfo.getMetaDataUtil();
        constants = sdkInfo.getConstants();
        LogUtil.logDebug("hms初始化");
        String[] huaweiParams = metaDataUtil.getHuaweiParams(this.activity);
        if (huaweiParams == null) {
            callback.onInitResult("初始化失败，参数为空", -1);
            return;
        }
        applicationId=huaweiParams[0];
        merchantId=huaweiParams[1];
        privateKey=huaweiParams[2];
        HMSAgent.connect(activity, connectHandler);
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this adapter. The
     * connect code is posted onto that thread, and onInitResult fires there, not on the HMS
     * callback thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.logDebug("handle initResult : " + msg.what);
            switch (msg.what) {
                // 返回码13时重新连接
                case 13:
                    // Reconnecting reuses connectHandler, so the next code comes back through this
                    // same switch. Each 13 starts another connect, and the init result waits until
                    // a different code arrives.
                    HMSAgent.connect(activity, connectHandler);
                    break;
                case 0:
                    callback.onInitResult("华为HMS初始化成功", 0);
                    break;
                default:
                    callback.onInitResult("华为HMS初始化失败", -1);
                    break;
            }
        }
    };
//    初始化回调
    private ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void onConnect(int rst) {
            LogUtil.logDebug("HMS connect end:" + rst);
            //cp可以自己做一些错误处理等，然后把返回码通过messageHandler传递下去
            HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                @Override
                public void onResult(int rst) {
                    LogUtil.logDebug("HMS checkUpdate onResult:" + rst);
                }
            });
            messageHandler.sendEmptyMessage(rst);
        }
    };

    /**
     * Starts HMS game login with the fixed second argument 1. sdkLoginInfo is never read, so
     * switchAccount2 can pass null. A new LoginHandler is made on each call.
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity=activity;
        LogUtil.logDebug("华为HMS登录");
        HMSAgent.Game.login(new LoginHandler() {

            @Override
            public void onResult(int retCode, Object userData) {
                // The cast expects a GameUserData or null. null goes to the failure branch of
                // handleLogin, which reports notifyResult(-1).
                handleLogin(retCode, (GameUserData) userData);
            }

            @Override
            public void onChange() {
                // 账号切换通知
                LogUtil.logDebug("game login: login changed!");
                // Any account change reported by HMS goes up as onAccountSwitched with code 0. No
                // new login is started here.
                callback.onAccountSwitched("切换账号",0);
            }

            /**
             * 登录结果回调
             *
             * @param retCode
             *            错误码
             * @param userData
             *            用户数据
             */
            protected void handleLogin(int retCode, final GameUserData userData) {
                // Success needs both retCode 0 and non-null userData. Any other combination
                // reports notifyResult(-1) after logging the code.
                if (retCode == 0 && userData != null) {
                    LogUtil.logDebug("game login: onResult: retCode=" + retCode + "  user=" + userData.getDisplayName()
                            + "|" + userData.getPlayerId() + "|" + userData.getIsAuth() + "|"
                            + userData.getPlayerLevel());

                    // Only when getIsAuth() is 1 is the verification payload built and forwarded
                    // upstream.
                    if (userData.getIsAuth() == 1) {
                        LogUtil.logDebug("hms登录成功, 需要对账号进行验签");
                        LogUtil.logDebug("hms登录结果: retCode=" + retCode + "  user=" + userData.getDisplayName()
                                + "|" + userData.getPlayerId() + "|" + userData.getIsAuth() + "|"
                                + userData.getPlayerLevel());
                        // The payload is built and sent on a new thread, which calls
                        // Looper.prepare first so code run through callback.sendRequest can create
                        // Handlers there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                            Looper.prepare();
                                // The app and merchant ids come from init2, and the timestamp,
                                // player id, level and sign come from HMS. platform_api_version is
                                // fixed at 3.
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("appId",applicationId);
                                    jsonObject.put("cpId",merchantId);
                                    jsonObject.put("ts",userData.getTs());
                                    jsonObject.put("playerId",userData.getPlayerId());
                                    jsonObject.put("playerLevel",userData.getPlayerLevel());
                                    jsonObject.put("playerSign",userData.getGameAuthSign());
                                    jsonObject.put("platform_api_version",3);
                                    // The player id is passed as the user id argument, the name
                                    // argument is empty, and the last two arguments are null.
                                    callback.sendRequest(userData.getPlayerId(),"",jsonObject,null,null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                        }).start();
                    }
                } else {
                    LogUtil.logDebug("game login: onResult: retCode=" + retCode);
                    callback.notifyResult(-1);
                }
            }

        }, 1);
    }

    /**
     * Builds a signed PayReq and hands it to HMS. The outcome arrives asynchronously as
     * notifyState(0) for retCode 0 and notifyState(-1) for every other code. The listed codes
     * -1005, 30005 and 30002 give the same -1 as the default branch, and only the default logs the
     * code.
     */
    @Override
    public void startPay(Activity activity, SdkChargeInfo payInfo) {
        this.activity=activity;
        HMSAgent.Pay.pay(buildPayReq(payInfo), new PayHandler() {
            @Override
            public void onResult(int retCode, Object resultInfo) {
                handlePayResult(retCode, (PayResultInfo) resultInfo);
            }

            protected void handlePayResult(int retCode, PayResultInfo resultInfo) {
                LogUtil.logDebug("pay result code = " + retCode);
                switch (retCode) {
                    case 0:
                        callback.notifyState(0);
                        break;
                    case -1005:
                    case 30005:
                    case 30002:
                        callback.notifyState(-1);
                        break;
                    default:
                        LogUtil.logDebug("game pay: onResult: pay fail=" + retCode);
                        callback.notifyState(-1);
                        break;
                }
            }

        });
    }
    /**
     * Fills the request from the init2 ids, the charge info and fixed values, then signs it. The
     * sign must be computed last because buildSignString reads the fields set above. getAmount()
     * is divided by 100 and formatted with the pattern ".00": 1999 gives "19.99", 500 gives
     * "5.00", and 50 gives ".50", because the pattern allows no integer digits.
     */
    private PayReq buildPayReq(SdkChargeInfo payInfo) {
        PayReq payReq = new PayReq();
        DecimalFormat df = new DecimalFormat(".00");
        String amount = df.format(payInfo.getAmount()/100.0);
        payReq.productName = payInfo.getProductName();
        payReq.productDesc = SdkUtils.getChargeDescription(payInfo);
        payReq.merchantId = merchantId;
        payReq.applicationID = applicationId;
        payReq.amount = amount;
        payReq.requestId = payInfo.getOrderId();
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 1;
        payReq.urlVer = "2";
        payReq.merchantName = constants.companyName;
        payReq.serviceCatalog = "X6";
        payReq.extReserved = applicationId;
        //生成签名信息
        payReq.sign = sign(buildSignString(payReq));
        return payReq;
    }


    //创建签名字符串
    public String buildSignString(PayReq payReq) {
        // Collects the thirteen fields covered by the signature under their signing names; note
        // that "urlver" is lower case. Fields that buildPayReq never sets, such as partnerIDs, url
        // and expireTime, keep PayReq's defaults, and joinParams drops them when they are null or
        // empty. sdkChannel 1 becomes "1".
        Map<String, Object> signParams = new HashMap<String, Object>();
        signParams.put("merchantId", payReq.getMerchantId());
        signParams.put("applicationID", payReq.getApplicationID());
        signParams.put("productName", payReq.getProductName());
        signParams.put("productDesc", payReq.getProductDesc());
        signParams.put("requestId", payReq.getRequestId());
        signParams.put("amount", payReq.getAmount());
        signParams.put("partnerIDs", payReq.getPartnerIDs());
        signParams.put("currency", payReq.getCurrency());
        signParams.put("country", payReq.getCountry());
        signParams.put("url", payReq.getUrl());
        signParams.put("urlver", payReq.getUrlVer());
        signParams.put("expireTime", payReq.getExpireTime());
        signParams.put("sdkChannel", payReq.getSdkChannel());

        return joinParams(signParams, false);
    }

    /**
     * Joins key=value pairs with '&' in ascending key order, using String natural order, so upper
     * case sorts before lower case. Null becomes an empty string. With urlEncode false, as
     * buildSignString passes, empty values are left out, and with true they appear as "key=".
     * Example: {currency:"CNY", url:null, amount:"19.99"} gives "amount=19.99&currency=CNY".
     */
    private String joinParams(Map<String, Object> params, boolean urlEncode) {
        StringBuilder str = new StringBuilder();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        boolean isFirst = true;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object value = params.get(key);
            String valueStr;
            if (value == null) {
                valueStr = "";
            } else if (value instanceof String) {
                valueStr = (String) value;
            } else {
                valueStr = String.valueOf(value);
            }
            // 空值仅在urlEncode为true时拼接
            if (urlEncode || !TextUtils.isEmpty(valueStr)) {
                // isFirst decides the separator instead of i == 0, so skipped leading keys cannot
                // leave a '&' at the start.
                str.append((isFirst ? "" : "&")).append(key).append("=").append(valueStr);
                isFirst = false;
            }
        }
        return str.toString();
    }
    /**
     * Decodes privateKey from Base64 into a PKCS#8 RSA key, signs the UTF-8 bytes of content with
     * SHA256WithRSA and returns the signature as Base64. It returns null for null content and for
     * each caught exception, which is only logged. Base64.DEFAULT output wraps lines and ends with
     * a newline.
     */
    public String sign(String content) {
        String signedStr = null;
        if (null != content) {
            try {
                PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
                Signature signature= Signature.getInstance("SHA256WithRSA");
                signature.initSign(priKey);
                signature.update(content.getBytes("UTF-8"));
                byte[] signData = signature.sign();
                signedStr = Base64.encodeToString(signData, Base64.DEFAULT);
            } catch (NoSuchAlgorithmException e) {
                Log.e("commonsdk", "sign NoSuchAlgorithmException");
            } catch (InvalidKeySpecException e) {
                Log.e("commonsdk", "sign InvalidKeySpecException");
            } catch (InvalidKeyException e) {
                Log.e("commonsdk", "sign InvalidKeyException");
            } catch (SignatureException e) {
                Log.e("commonsdk", "sign SignatureException");
            } catch (UnsupportedEncodingException e) {
                Log.e("commonsdk", "sign UnsupportedEncodingException");
            }
        }
        return signedStr;
    }

    @Override
    public boolean isSupported(Activity activity) {
        return false;
    }

    /**
     * Switching is just a fresh login2. The null argument is accepted because login2 never reads
     * it.
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        login2(activity,null);
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo payInfo, Activity activity) {
        return null;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public void exit2(Activity activity) {

    }

    /**
     * On a new thread with a prepared Looper, sends area, rank and role to HMS. This happens only
     * when CommonBackLoginInfo holds a non-empty userId and sdkExtendData is non-null; otherwise
     * nothing is sent. The save result is only logged.
     */
    @Override
    public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)&&sdkExtendData!=null) {
                    GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
                    gamePlayerInfo.area = sdkExtendData.getServceName();
                    gamePlayerInfo.rank = sdkExtendData.getRoleLevel();
                    gamePlayerInfo.role = sdkExtendData.getRoleName();
                    LogUtil.logDebug("hms记录角色信息");
                    HMSAgent.Game.savePlayerInfo(gamePlayerInfo, new SaveInfoHandler() {
                        @Override
                        public void onResult(int retCode) {
                            LogUtil.logDebug("game savePlayerInfo: onResult=" + retCode);
                        }
                    });
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {

    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {

    }

    @Override
    public String getSdkName() {
        return "2.6.1.301";
    }

    @Override
    public String getSdkVersion() {
        return "huawei";
    }

    @Override
    public boolean isInitialized() {
        return false;
    }


    @Override
    public void onResume2(Activity activity) {

    }

    @Override
    public void onPause2(Activity activity) {

    }

    @Override
    public void onDestroy2(Activity activity) {

    }

    @Override
    public void onStop2(Activity activity) {

    }

    @Override
    public void onRestart2(Activity activity) {

    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

    }

    /**
     * The flag drives the HMS floating window: true shows it and false hides it.
     */
    @Override
    public void setDebugMode(Activity activity, boolean enable) {
        if (enable) {
            HMSAgent.Game.showFloatWindow(activity);
        } else {
            HMSAgent.Game.hideFloatWindow(activity);
        }
    }

    /**
     * Passes the Application to HMSAgent.init; every later HMS call in this class goes through
     * HMSAgent's static methods.
     */
    @Override
    public void onAppCreate(Application application) {
        HMSAgent.init(application);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

}
