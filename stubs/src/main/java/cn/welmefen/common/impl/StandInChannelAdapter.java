package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in base of the channel adapters that the factories name but of whose channel SDKs nothing
 * is here (the vendors' SDKs can't be had). It answers as an adapter does: init once through
 * onSwitchResult, a login with a stand-in account through sendRequest (the backend check), a pay
 * through notifyState, unpaid unless a test has set StandIn's paid switch.
 */
public abstract class StandInChannelAdapter implements ChannelSdk {
    private final String channelTag;
    protected Activity activity;
    protected PayChannelSdk callback;
    protected MetaDataUtil metaDataUtil;

    protected StandInChannelAdapter(String channelTag) {
        this.channelTag = channelTag;
    }

    @Override
    public String getSdkName() {
        return "1.0.0";
    }

    @Override
    public String getSdkVersion() {
        return channelTag;
    }

    @Override
    public boolean isSupported(Activity activity) {
        return false;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    /**
     * For the channels that make the order themselves: the backend's make_order with the channel's
     * extra data.
     */
    protected ResultInfo makeOrder(SdkChargeInfo chargeInfo) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("channel", channelTag);
            ext.put("amount", chargeInfo.getAmount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callback.buildPayResult(ext, chargeInfo);
    }

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, final PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSwitchResult("初始化成功", 0);
            }
        });
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        login(activity, null);
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        login(activity, "1");
    }

    private void login(Activity activity, final String type) {
        final String uid = StandIn.account(activity, channelTag + metaDataUtil.getAppId(activity));
        final JSONObject session = new JSONObject();
        try {
            session.put("uid", uid);
            session.put("token", StandIn.token(uid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.sendRequest(uid, uid, session, type, null);
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        LogUtil.logDebug(channelTag + " pay " + chargeInfo.getOrderId());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.notifyState(StandIn.isPaid() ? 0 : -2);
            }
        });
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
    }

    @Override
    public void exit2(Activity activity) {
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
    }
}
