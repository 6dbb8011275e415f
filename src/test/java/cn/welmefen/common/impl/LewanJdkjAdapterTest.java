package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.SdkUrlConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LewanJdkjAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder bridge = new Recorder();

    @After
    public void unpaid() {
        StandIn.setPaidForTest(false);
    }

    @Test
    public void lewanReportsAPaidOrderOnceAndAnUnpaidOneAsNotPaid() {
        Bundle meta = new Bundle();
        meta.putString("3KWAN_LewanAppId", "4004");
        ChannelSdk lewan = start(new LewanPlugin(), meta);
        lewan.login2(activity, null);
        ShadowLooper.idleMainLooper();

        lewan.startPay(activity, charge());
        StandIn.setPaidForTest(true);
        lewan.startPay(activity, charge());
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("init 0", "login", "pay -2", "pay 0"), bridge.calls);
    }

    @Test
    public void jdkjSendsTheManifestCpIdAndFailsInitWithoutIt() {
        Bundle meta = new Bundle();
        meta.putString("3KWAN_ChannelAppId", "5005");
        meta.putString("3KWAN_AppKey", "key");
        ChannelSdk jdkj = start(new JdkjAdapter(), meta);
        assertEquals("init -1", bridge.calls.get(0));

        bridge.calls.clear();
        meta.putString("3KWAN_CpId", "77");
        jdkj = start(new JdkjAdapter(), meta);
        jdkj.login2(activity, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("init 0", "login"), bridge.calls);
        assertEquals("77", bridge.loginBody.optString("cpId"));
    }

    private ChannelSdk start(ChannelSdk adapter, Bundle meta) {
        Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
        SdkInitInfo info = new SdkInitInfo();
        info.setConstants(new SdkUrlConfig(SdkFlag.KKK, 1));
        info.setMetaDataUtil(new MetaDataUtil(SdkFlag.KKK));
        adapter.init2(activity, info, bridge);
        ShadowLooper.idleMainLooper();
        return adapter;
    }

    private static SdkChargeInfo charge() {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setAmount(600);
        charge.setOrderId("o1");
        charge.setProductName("gems");
        return charge;
    }

    /** Records what an adapter hands its PayChannelSdk (the bridge's part). */
    private static class Recorder implements PayChannelSdk {
        final List<String> calls = new ArrayList<String>();
        JSONObject loginBody;

        public void onSwitchResult(String message, int code) {
            calls.add("init " + code);
        }

        public void sendRequest(String uid, String name, JSONObject body, String type, Handler handler) {
            loginBody = body;
            calls.add("login");
        }

        public void notifyState(int code) {
            calls.add("pay " + code);
        }

        public void notifyResult(int code) {
            calls.add("login failed " + code);
        }

        public void onLoginResult(String message, int code) {
            calls.add("onLoginResult " + code);
        }

        public void onPayResult(String message, int code) {
            calls.add("onPayResult " + code);
        }

        public void notifyStatus(int code) {
            calls.add("notifyStatus " + code);
        }

        public void onLogoutResult(String message, int code) {
            calls.add("onLogoutResult " + code);
        }

        public void onErrorResult(String message, int code) {
            calls.add("onErrorResult " + code);
        }

        public void onExitResult(String message, int code) {
            calls.add("onExitResult " + code);
        }

        public void onRoleUpdate(String message, int code) {
            calls.add("onRoleUpdate " + code);
        }

        public void handleJson(JSONObject text) {
        }

        public void handleParams(HashMap<String, String> text) {
        }

        public int parseCode(String code) {
            return 0;
        }

        public String buildSign(HashMap<String, String> params) {
            return null;
        }

        public JSONObject encryptJson(JSONObject encode) {
            return encode;
        }

        public ResultInfo buildResult(String code, HashMap<String, String> params) {
            return null;
        }

        public ResultInfo buildPayResult(JSONObject code, SdkChargeInfo params) {
            return null;
        }

        public String buildUrl(String url, HashMap<String, String> params) {
            return null;
        }

        public String buildQuery(HashMap<String, String> params) {
            return null;
        }

        public String buildParams(HashMap<String, String> result) {
            return null;
        }

        public String buildHeader(HashMap<String, String> result) {
            return null;
        }

        public String buildBody(HashMap<String, String> result) {
            return null;
        }

        public String buildExtra(HashMap<String, String> result) {
            return null;
        }
    }
}
