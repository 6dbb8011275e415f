package cn.welmefen.common.impl;

import android.os.Handler;

import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The PayChannelSdk an adapter is handed, in the adapters' tests: it records what the adapter tells
 * it, in order; with a config, its order and pay-route calls go to the backend stand-in.
 */
class RecordingBridge implements PayChannelSdk {
    /**
     * Adapters may answer from their own threads while the test reads, hence the synchronized
     * list.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * With a null config, getPayMethod and buildPayResult return null and nothing reaches
     * ApiClient.
     */
    private final SdkUrlConfig config;
    /**
     * Each of these holds the last value handed over, and a later call overwrites it.
     */
    String user;
    JSONObject loginBody;
    JSONObject orderExt;
    JSONObject notice;

    RecordingBridge() {
        this(null);
    }

    RecordingBridge(SdkUrlConfig config) {
        this.config = config;
    }

    /** Waits for answers that arrive on the main thread or on the adapter's own threads. */
    void await(int count) throws InterruptedException {
        // This runs at most 100 rounds of 50 ms, about 5 seconds. On timeout it returns quietly,
        // and the caller's assertion shows the short list.
        for (int i = 0; i < 100 && calls.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle runs whatever a late background answer posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    private void add(String name, String message, int code) {
        // The format, e.g. "onPayResult(充值成功,0)", is what the tests' expected lists spell out.
        calls.add(name + "(" + message + "," + code + ")");
    }

    public void onLoginResult(String message, int code) { add("onLoginResult", message, code); }
    public void onSwitchResult(String message, int code) { add("onSwitchResult", message, code); }
    public void onPayResult(String message, int code) { add("onPayResult", message, code); }
    public void onLogoutResult(String message, int code) { add("onLogoutResult", message, code); }
    public void onErrorResult(String message, int code) { add("onErrorResult", message, code); }
    public void onExitResult(String message, int code) { add("onExitResult", message, code); }
    public void onRoleUpdate(String message, int code) { add("onRoleUpdate", message, code); }
    public void notifyStatus(int code) { calls.add("notifyStatus(" + code + ")"); }
    public void notifyState(int code) { calls.add("notifyState(" + code + ")"); }
    public void notifyResult(int code) { calls.add("notifyResult(" + code + ")"); }

    /**
     * name and handler are ignored, and the handler is never sent a message. type is recorded as
     * given.
     */
    public void sendRequest(String uid, String name, JSONObject body, String type, Handler handler) {
        user = uid;
        loginBody = body;
        calls.add("sendRequest(" + uid + "," + type + ")");
    }

    public ResultInfo getPayMethod(String channelTag, HashMap<String, String> params) {
        return config == null ? null : ApiClient.getInstance(RuntimeEnvironment.getApplication()).getPayMethod(config, params);
    }

    public ResultInfo buildPayResult(JSONObject json, SdkChargeInfo info) {
        // Stored before the config check, so the ext is visible even with no config.
        orderExt = json;
        return config == null ? null : ApiClient.getInstance(RuntimeEnvironment.getApplication()).orderCreate(config, info, json);
    }

    public void notifyOrder(JSONObject json) { notice = json; }
    public void refreshToken(HashMap<String, String> params) { }
    /**
     * Always 0, whatever the server id.
     */
    public int getChannelServerId(String serverId) { return 0; }
    public String postQuXuanSvipState(HashMap<String, String> params) { return null; }
    /**
     * The JSON is returned as given.
     */
    public JSONObject encryptJson(JSONObject json) { return json; }
    /**
     * Echoes the service name back as the response.
     */
    public String requestService(String service, HashMap<String, String> params) { return service; }
    public String postQuXuanWeChatState(HashMap<String, String> params) { return null; }
    public String postQuXuanQRCodeState(HashMap<String, String> params) { return null; }
    public String postQuXuanInviteState(HashMap<String, String> params) { return null; }
    public String postQuXuanInviteFunc(HashMap<String, String> params) { return null; }
    public String getOrderState(HashMap<String, String> params) { return null; }
}
