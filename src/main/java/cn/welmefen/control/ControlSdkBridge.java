/*
 * Sits between a channel SDK and the game, implementing PayChannelSdk by passing each call on to
 * one of three places. Login and charge steps go through LoginFlow. Server requests go to the
 * ApiClient singleton obtained from the activity, with the shared SdkUrlConfig passed along to
 * choose endpoints. Result callbacks are relayed to the game's ChannelCallback, and init results
 * first update the CommonSdkManager's configStatus. All state is the six references given to the
 * constructor, and only notifyOrder leaves the calling thread.
 */
package cn.welmefen.control;

import android.app.Activity;
import android.os.Handler;

import cn.welmefen.common.callback.ChannelCallback;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.control.network.ApiClient;
import cn.welmefen.control.util.LoginFlow;
import cn.welmefen.control.util.OrderNotifier;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlSdkBridge implements PayChannelSdk {
	ChannelCallback uiCallback;
	ChannelSdk channel;
	Activity activity;
	CommonSdkManager commonSdkManager;
	private SdkUrlConfig config;
	/**
	 * Numeric channel id passed to LoginFlow.fillLoginInfo for every login request; it is an int,
	 * unlike the String channelId in SdkUrlConfig.
	 */
	private int channelId;

	public ControlSdkBridge(Activity activity, CommonSdkManager commonSdkManager,
                            ChannelCallback callback, ChannelSdk channel, SdkUrlConfig config, int channelId) {
        this.activity = activity;
        this.commonSdkManager = commonSdkManager;
        this.channel = channel;
        this.uiCallback = callback;
        this.config = config;
        this.channelId = channelId;
	}

	@Override
	public void sendRequest(String uid, String userName, JSONObject json, String type, Handler mainHandler) {
        // The map is filled before type is checked, so it is built even when type matches neither
        // branch; a value such as "2" starts no login and leaves isChangeUser as it was.
        HashMap<String, String> loginRequestMap = new HashMap<>();
        LoginFlow.fillLoginInfo(activity, uid, userName, channel.getSdkVersion(), json, loginRequestMap, channelId);
        if (type == null) {
            // The shared isChangeUser flag is set before startLogin, so the login flow already
            // sees a fresh login here (type null) and a user switch in the branch below (type
            // "1").
            CommonBackLoginInfo.getInstance().isChangeUser = false;
            LoginFlow.startLogin(activity, channel.getSdkVersion(), loginRequestMap, mainHandler, uiCallback, channel, config);
        } else if (type.equals("1")) {
            CommonBackLoginInfo.getInstance().isChangeUser = true;
            LoginFlow.startLogin(activity, channel.getSdkVersion(), loginRequestMap, mainHandler, uiCallback, channel, config);
        }
    }
	
	@Override
	public void notifyResult(int code) {
        LoginFlow.onLoginFailed(activity, uiCallback, code);
    }


	@Override
	public ResultInfo buildPayResult(JSONObject json, SdkChargeInfo info) {
        return ApiClient.getInstance(activity).orderCreate(config, info, json);
    }

	@Override
	public void notifyState(int stateCode) {
        LoginFlow.notifyChargeResult(uiCallback, stateCode);
    }

	@Override
	public void notifyOrder(JSONObject json) {
	// A null order is dropped without logging. Otherwise each call starts its own thread so the
	// caller does not wait on the network, and separate calls run in no fixed order; the Runnable
	// can read json because it is effectively final, and the rest are fields.
	if (json != null) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					LogUtil.logDebug("notice order to service...");
					OrderNotifier.notifyService(activity, channel.getSdkVersion(), json, config);
				}
			};
			new Thread(r).start();
		}
		
	}

    @Override
    public ResultInfo getPayMethod(String channelTag, HashMap<String, String> map) {
        return ApiClient.getInstance(activity).getPayMethod(config, map);
    }

    @Override
    public JSONObject encryptJson(JSONObject json) {
        return ApiClient.getInstance(activity).encryptJson(json);
    }

    @Override
    public void refreshToken(HashMap<String, String> params) {
       ApiClient.getInstance(activity).refreshToken(config, params);
    }

    @Override
    public String postQuXuanSvipState(HashMap<String, String> params) {
        return ApiClient.getInstance(activity).postQuXuanSvipState(config, params);
    }

    @Override
    public String postQuXuanWeChatState(HashMap<String, String> params) {
        return ApiClient.getInstance(activity).postQuXuanWeChatState(config, params);
    }

    @Override
    public String postQuXuanQRCodeState(HashMap<String, String> params) {
        return ApiClient.getInstance(activity).postQuXuanQRCodeState(config, params);
    }

    @Override
    public String postQuXuanInviteState(HashMap<String, String> params) {
        return ApiClient.getInstance(activity).postQuXuanInviteState(config, params);
    }

    @Override
    public String postQuXuanInviteFunc(HashMap<String, String> params) {
        return ApiClient.getInstance(activity).postQuXuanInviteFunc(config, params);
    }

    @Override
    public int getChannelServerId(String serverId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("server_id", serverId);
        ResultInfo queryResponse = ApiClient.getInstance(activity).getGameServerId(config, params);
        // The fallback of 1 is returned when there is no result or no data, and also when data is
        // not a JSON object or has no integer channel_server_id. For data {"channel_server_id":7}
        // the result is 7; for "{}" getInt throws and 1 stays.
        int channelServerId = 1;

        if(queryResponse != null && queryResponse.data != null){
            try {
                channelServerId = new JSONObject(queryResponse.data).getInt("channel_server_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        return channelServerId;
    }

    @Override
    public String getOrderState(HashMap<String, String> params) {
        // The order status JSON, or null when the request failed (its result then has no data).
        return ApiClient.getInstance(activity).getOrderState(config, null, params).data;
    }

    @Override
    public void onSwitchResult(String report, int success) {
        // With no manager, uiCallback is not told either, so the game receives no init result.
        if(commonSdkManager==null){
            LogUtil.logDebug("mCommonSdkManger is null. return");
            return;
        }

        // Only 0 maps to configStatus 0; any other value, such as 2 or -1, becomes 1 before
        // notifyInitResult gets the original success value.
        if(success == 0 ){
            commonSdkManager.configStatus = 0;
        }else{
            commonSdkManager.configStatus = 1;
        }
        commonSdkManager.notifyInitResult(uiCallback, report, success);
    }

    /**
     * This and the handlers below hand report and code to uiCallback unchanged, with no null check
     * on the callback.
     */
    @Override
    public void onLoginResult(String report, int success) {
        uiCallback.onLoginResult(report, success);
    }

    @Override
    public void onRoleUpdate(String report, int success) {
        uiCallback.onRoleUpdate(report, success);
    }

    @Override
    public void onLogoutResult(String report, int success) {
        uiCallback.onLogoutResult(report, success);
    }

    @Override
    public void onExitResult(String report, int success) {
        uiCallback.onExitResult(report, success);
    }

    @Override
    public void onErrorResult(String report, int success) {
        uiCallback.onErrorResult(report, success);
    }

    @Override
    public void onPayResult(String report, int success) {
        uiCallback.onPayResult(report, success);
    }

    @Override
    public void notifyStatus(int code) {
        uiCallback.notifyStatus(code);
    }

    @Override
    public String requestService(String service, HashMap<String, String> requestMap) {
        // The match is by substring, so any name containing get_sign (for example
        // "channel_get_sign") fetches the channel sign and returns its data. Every other name
        // returns null, and a null name throws NullPointerException.
        if (service.contains("get_sign")) {
            return ApiClient.getInstance(activity).getChannelSign(config, requestMap).data;
        }
        return null;
    }
}
