/*
 * Adapts the XmwMatrix SDK to the host channel interfaces. init2 reads the client id from metadata
 * and fails at once if it is empty; otherwise it initialises the SDK in the chosen orientation and
 * listens for account switches from the floating button. Login trades the returned authorization
 * code through a host request, whose reply reaches tokenHandler and sets accessToken.
 * createPayInfo sends that token and writes the serial and order id back onto the charge info,
 * which startPay then copies into PayInfo. Role reports, exit, the floating button and Activity
 * lifecycle events are forwarded to the XmwMatrix singleton.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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

import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.GameRoleInfo;
import com.xmwsdk.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 熊猫玩渠道适配器
 * <p>
 */
public class XmwSdkAdapter implements ChannelSdk,ActivityChannelSdk {

    /**
     * Most entry points overwrite this with the Activity they receive.
     */
    private Activity activity;
    protected PayChannelSdk callback;
    private MetaDataUtil metaDataUtil;
    private String clientId;
    /**
     * Copied from SdkInitInfo in init2 and passed to both init and login. It stays false when
     * init2 fails on an empty client id.
     */
    boolean landscape = false;
    String userInfoUrl = "http://open.xmwan.com/v2/users/me";
    /**
     * Set by tokenHandler after login and null before that. org.json drops a key put with null, so
     * an early createPayInfo request carries no access_token.
     */
    String accessToken = null;
    /**
     * Example: an empty client id reports ("初始化失败,参数为空", -1) and skips SDK init. Otherwise the
     * result arrives later: code 0 reports success 0, and any other code reports -1.
     */
    @Override
    public void init2(Activity activity, SdkInitInfo info,PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        this.metaDataUtil = info.getMetaDataUtil();
        clientId = metaDataUtil.getXmwClientId(activity);
        if (TextUtils.isEmpty(clientId)) {
            callback.onInitResult("初始化失败,参数为空", -1);
        } else {
            landscape = info.isLandScape();
            //SDK初始化
            XmwMatrix.getInstance().initxmw(activity,
                    new XmwIDispatcherCallback() {
                        @Override
                        public void onFinished(int code, String msg) {
                            if (code == 0) {
                                callback.onInitResult("初始化成功", 0);
                            } else {
                                callback.onInitResult("初始化失败", -1);
                            }
                        }
                    }
                    , landscape
            );
            XmwMatrix.getInstance().setChangeUserCallBack(new XmwIDispatcherCallback() {
                @Override
                public void onFinished(int code, String msg) {
                    //切换账号
                    LogUtil.logDebug("浮标切换账号 code = " + code + " msg = " + msg);
                    // Only code 1 is reported as a switch. Other codes are just logged.
                    if (code == 1) {
                        callback.onSwitchAccountResult("浮标切换账号成功", 0);
                    }
                }
            });
        }
    }

    /**
     * Code 99 reports ("取消登陆", 2). Any other code parses msg as JSON. A non-empty
     * authorization_code is sent with client_id, grant_type, an empty refresh_token and version 2,
     * and the reply goes to tokenHandler. An empty code reports -1. If msg is not JSON, nothing is
     * reported.
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        XmwMatrix.getInstance().invokeLogin(activity, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String msg) {
                if (code==99){
                    callback.onLoginResult("取消登陆",2);
                }else {
                    try{
                        JSONObject result = new JSONObject(msg);
                        String authorizationCode = result.optString("authorization_code","");
                        if(!"".equalsIgnoreCase(authorizationCode)){
                            JSONObject params = new JSONObject();
                            try {
                                params.put("client_id",clientId);
                                params.put("grant_type","authorization_code");
                                params.put("code",authorizationCode);
                                params.put("refresh_token","");
                                params.put("platform_api_version",2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            callback.sendRequest("", "", params, null, tokenHandler);
                        }else {
                            callback.notifyResult(-1);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        },landscape);
    }

    /**
     * Built without an explicit Looper, so it binds to the Looper of the thread that constructs
     * the adapter. It reads the "data" string from the message bundle and keeps its
     * "access_token". If parsing fails, the previous token is kept.
     */
    private Handler tokenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                try{
                    JSONObject jsonObject = new JSONObject(bundle.getString("data"));
                    accessToken = jsonObject.getString("access_token");
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Relies on createPayInfo having stored the serial in vivoSign and the server order id. The
     * amount is sent in whole units, so an integer 650 becomes "6". ext1 is the client id and
     * order id joined by "||". Code 0 reports state 0, code 1 reports nothing, and every other
     * code reports -2.
     */
    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;
        //构造调起pay的参数
        PayInfo payInfo = new PayInfo();
        payInfo.setPurchase_serial(info.getVivoSign());//交易流水号
        payInfo.setAmount(info.getAmount()/100+"");//支付金额
        payInfo.setApp_subject(info.getProductName());//商品名称
        String productDesc = (info.getAmount()/100)*info.getRate()+info.getProductName();
        payInfo.setApp_description(productDesc);//商品详情
        payInfo.setApp_ext1(clientId+"||"+info.getOrderId());//透传信息字段
        payInfo.setApp_order_id(info.getOrderId());//订单号
        payInfo.setApp_user_id(info.getRoleId()+"");//角色编号
        XmwMatrix.getInstance().invokePay(activity, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String msg) {
                switch (code) {
                    case 0://支付成功
                        callback.notifyState(0);
                        break;
                    case 1:
                        break;
                    default:
                        callback.notifyState(-2);
                        break;
                }
            }
        }, payInfo);
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().exitAndChangeXMW(activity, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String data) {
                //退出游戏
                LogUtil.logDebug("code:" + code + "data:" + data);
                if (code == 0) {
                    callback.onExitResult("退出", 0);
                } else {
                    callback.onExitResult("取消退出", 2);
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
    public void setDebugMode(Activity activity, boolean showFloating) {
        this.activity = activity;
        if (showFloating) {
            XmwMatrix.getInstance().showXMWFloating();
        } else {
            XmwMatrix.getInstance().dismissXMWFloating();
        }
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData info) {
        this.activity = activity;
        // Type 0 sets the role in the SDK. submitLevelUp passes type 1 to update it instead.
        pushRoleInfo(0, info);
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData info) {
        this.activity = activity;

    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData info) {
        this.activity = activity;
        pushRoleInfo(1, info);
    }


    /**
     * The account id is filled with the role id and the second currency is fixed to "0". A type
     * other than 0 or 1 builds the role but sends nothing.
     */
    private void pushRoleInfo(int type, SdkExtendData data) {
        GameRoleInfo role = new GameRoleInfo();
        role.setAccountid(data.getRoleId());
        role.setServerid(data.getServceId());
        role.setServername(data.getServceName());
        role.setRolename(data.getRoleName());
        role.setRolelv(data.getRoleLevel());
        role.setRolevip(data.getVipLevel());
        //用户游戏币
        role.setGold(data.getUserMoney());
        //二级货币
        role.setDiamond("0");
        role.setProfession(data.getProfession());
        if (type == 0) {
            XmwMatrix.getInstance().setGameRole(role);
        } else if (type == 1) {
            XmwMatrix.getInstance().upDataRole(role);
        }
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        // Closes the SDK UI before calling onDestroy.
        XmwMatrix.getInstance().closeXmw(activity);
        XmwMatrix.getInstance().onDestroy();
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
        // Switching re-runs the full login flow.
        this.activity = activity;
        login2(activity, info);
    }

    /**
     * The client id is read again from metadata with the given Activity; concatenation turns a
     * null into "null". A null or empty reply is returned as is and leaves info untouched. A JSON
     * error skips the rest and still returns the result.
     */
    @Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
        this.activity = activity;
        ResultInfo result = null;
        try {
            JSONObject ext = new JSONObject();
            ext.put("access_token",accessToken);
            ext.put("client_id",""+metaDataUtil.getXmwClientId(activity));
            result = callback.buildPayResult(ext,info);
            if (result == null || TextUtils.isEmpty(result.data)) return result;
            // A reply without "ext" leaves the serial and order id on info unchanged. A missing
            // "serial" is stored as an empty string.
            JSONObject replyJson = new JSONObject(result.data);
            if (replyJson.has("ext")){
                JSONObject payExt = replyJson.getJSONObject("ext");
                //获得流水号
                info.setVivoSign(payExt.optString("serial"));
                if (payExt.has("app_order_id")) {
                    info.setOrderId(payExt.getString("app_order_id"));
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getSdkName() {
        // Returns the fixed text "3.0.2". The channel tag "xmwan" comes from getSdkVersion below.
        return "3.0.2";
    }

    @Override
    public String getSdkVersion() {
        return "xmwan";
    }

    @Override
    public boolean isInitialized() {
        // Returns true even when init2 reported a failure.
        return true;
    }

    /**
     * Each lifecycle hook forwards to the XmwMatrix method shown. Keep the pairings as written,
     * since the floating button is shown in onDestroy2 and hidden in onStop2.
     */
    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().onStart();
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().onRestart();
    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().showXMWFloating();
        XmwMatrix.getInstance().onResume();
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().dismissXMWFloating();
        XmwMatrix.getInstance().onPause();
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
        XmwMatrix.getInstance().onStop();
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        // Passes the request code, result code and Intent through unchanged.
        XmwMatrix.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
        XmwMatrix.getInstance().onNewIntent(intent);
    }
}
