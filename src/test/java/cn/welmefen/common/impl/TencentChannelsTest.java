package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.GameBackend;
import standin.StandIn;

/**
 * The Tencent channels' mixed pay: the backend's income_way reply sends a payment to the flavour's
 * own pay plugin or to the Tencent SDK, which is asked for whole yuan times the rate.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentChannelsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private Bundle metaData;
    private Recorder bridge;

    @Before
    public void setUp() throws Exception {
        GameBackend.start();
        metaData = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.remove("3KWAN_ToutiaoParams");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void unpaid() {
        StandIn.setPaidForTest(false);
    }

    @Test
    public void ysdkFishChannelPaysByTheBackendsRoute() throws Exception {
        FishChannel fish = new FishChannel(null);
        start(fish, SdkFlag.FISH);
        fish.login2(activity, new SdkLoginInfo());
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(4).performClick();
        bridge.await(2);
        assertEquals(Arrays.asList("onSwitchResult(初始化成功,0)", "sendRequest(" + bridge.user + ")"), bridge.calls);
        assertEquals("qq", bridge.loginBody.getString("login_type"));

        JSONObject own = pay(fish);
        assertEquals("fish", own.getString("income_way"));
        assertFalse(own.has("pfkey"));

        GameBackend.setIncomeWay("qqfish", "qqfish");
        assertEquals("qqfish", pay(fish).getString("income_way"));
        StandIn.setPaidForTest(true);
        JSONObject order = pay(fish);
        assertEquals("600", order.getString("saveNum"));
        assertEquals(Arrays.asList("notifyState(-2)", "notifyState(0)"), bridge.calls.subList(2, bridge.calls.size()));
        assertEquals(6, bridge.notice.getInt("amount"));
        assertEquals(600, bridge.notice.getInt("saveNum"));
    }

    @Test
    public void qqYyb3kPaysByTheBackendsRoute() throws Exception {
        metaData.putString("3KWAN_KkkPay", "true");
        QqSdkAdapter qq = new QqSdkAdapter(app, new MetaDataUtil(SdkFlag.KKK));
        start(qq, SdkFlag.KKK);
        qq.login2(activity, new SdkLoginInfo());
        bridge.await(2);

        assertEquals("3k", pay(qq).getString("income_way"));
        GameBackend.setIncomeWay("yyb3k", "yyb3k");
        StandIn.setPaidForTest(true);
        assertEquals("yyb3k", pay(qq).getString("income_way"));
        assertEquals(Arrays.asList("onSwitchResult(初始化成功,0)", "sendRequest(" + bridge.user + ")", "notifyState(0)"),
                bridge.calls);
        assertEquals(6, bridge.notice.getInt("amount"));
        assertEquals(600, bridge.notice.getInt("saveNum"));
    }

    private void start(ChannelSdk channel, SdkFlag flag) throws Exception {
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataUtil(flag));
        info.setSdkFlag(flag);
        SdkUrlConfig config = new SdkUrlConfig(flag, 1);
        config.appInfo = new MetaDataUtil(flag);
        info.setConstants(config);
        bridge = new Recorder(config);
        channel.init2(activity, info, bridge);
        config.channelTag = channel.getSdkVersion();
        bridge.await(1);
    }

    /** Orders 6 yuan at rate 100 as CommonSdkManager does, pays it, and gives the order's ext. */
    private JSONObject pay(ChannelSdk channel) throws Exception {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setUid(bridge.user);
        charge.setAmount(600);
        charge.setRate(100);
        String orderId = new JSONObject(channel.createPayInfo(charge, activity).data).getString("order_id");
        charge.setOrderId(orderId);
        charge.setCallBackInfo("1100000001||" + orderId);
        int before = bridge.calls.size();
        channel.startPay(activity, charge);
        bridge.await(before + 1);
        return bridge.orderExt;
    }

    /** The bridge's backend calls go to the backend stand-in; the rest is recorded. */
    private static class Recorder implements PayChannelSdk {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final SdkUrlConfig config;
        String user;
        JSONObject loginBody;
        JSONObject orderExt;
        JSONObject notice;

        Recorder(SdkUrlConfig config) {
            this.config = config;
        }

        void await(int count) throws InterruptedException {
            for (int i = 0; i < 20 && calls.size() < count; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ShadowLooper.idleMainLooper();
        }

        public void onSwitchResult(String m, int c) { calls.add("onSwitchResult(" + m + "," + c + ")"); }
        public void notifyState(int c) { calls.add("notifyState(" + c + ")"); }
        public void notifyResult(int c) { calls.add("notifyResult(" + c + ")"); }
        public void sendRequest(String uid, String name, JSONObject body, String type, Handler handler) {
            user = uid;
            loginBody = body;
            calls.add("sendRequest(" + uid + ")");
        }
        public ResultInfo buildResult(String code, HashMap<String, String> params) {
            return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getPayMethod(config, params);
        }
        public ResultInfo buildPayResult(JSONObject json, SdkChargeInfo info) {
            orderExt = json;
            return ApiClient.getInstance(RuntimeEnvironment.getApplication()).orderCreate(config, info, json);
        }
        public void handleJson(JSONObject json) { notice = json; }
        public JSONObject encryptJson(JSONObject json) { return json; }
        public void onLoginResult(String m, int c) { calls.add("onLoginResult(" + m + "," + c + ")"); }
        public void onPayResult(String m, int c) { calls.add("onPayResult(" + m + "," + c + ")"); }
        public void onLogoutResult(String m, int c) { calls.add("onLogoutResult(" + m + "," + c + ")"); }
        public void onErrorResult(String m, int c) { calls.add("onErrorResult(" + m + "," + c + ")"); }
        public void onExitResult(String m, int c) { calls.add("onExitResult(" + m + "," + c + ")"); }
        public void onRoleUpdate(String m, int c) { calls.add("onRoleUpdate(" + m + "," + c + ")"); }
        public void notifyStatus(int c) { calls.add("notifyStatus(" + c + ")"); }
        public void handleParams(HashMap<String, String> params) { }
        public int parseCode(String code) { return 0; }
        public String buildSign(HashMap<String, String> params) { return null; }
        public String buildUrl(String url, HashMap<String, String> params) { return url; }
        public String buildQuery(HashMap<String, String> params) { return null; }
        public String buildParams(HashMap<String, String> params) { return null; }
        public String buildHeader(HashMap<String, String> params) { return null; }
        public String buildBody(HashMap<String, String> params) { return null; }
        public String buildExtra(HashMap<String, String> params) { return null; }
    }
}
