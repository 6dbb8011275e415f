package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.GameHost;
import cn.welmefen.control.SdkUrlConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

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
    private RecordingBridge bridge;

    @Before
    public void setUp() throws Exception {
        GameBackend.start();
        // The manifest's own bundle is edited in place, not replaced, so its other keys stay.
        metaData = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // Only the role-event test runs with Toutiao params.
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
        // Clicking the view with id 4 in the latest dialog gives the login whose login_type is
        // "qq".
        ShadowDialog.getLatestDialog().findViewById(4).performClick();
        bridge.await(2);
        assertEquals(Arrays.asList("onSwitchResult(初始化成功,0)", "sendRequest(" + bridge.user + ",null)"), bridge.calls);
        assertEquals("qq", bridge.loginBody.getString("login_type"));

        // The backend's first reply routes to the flavour's own plugin ("fish"), whose ext has no
        // pfkey.
        JSONObject own = pay(fish);
        assertEquals("fish", own.getString("income_way"));
        assertFalse(own.has("pfkey"));

        // From here the backend routes payments to the Tencent SDK.
        GameBackend.setIncomeWay("qqfish", "qqfish");
        assertEquals("qqfish", pay(fish).getString("income_way"));
        StandIn.setPaidForTest(true);
        JSONObject order = pay(fish);
        // Amount 600 becomes 6 whole yuan (the notice's amount), and times rate 100 that gives
        // saveNum 600.
        assertEquals("600", order.getString("saveNum"));
        // The three pays added only these two entries: unpaid -2 and paid 0 from the Tencent
        // route. The own-plugin pay added none.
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
        // The unpaid 3k pay reports nothing. Only the paid yyb3k pay reports notifyState(0).
        assertEquals(Arrays.asList("onSwitchResult(初始化成功,0)", "sendRequest(" + bridge.user + ",null)", "notifyState(0)"),
                bridge.calls);
        assertEquals(6, bridge.notice.getInt("amount"));
        assertEquals(600, bridge.notice.getInt("saveNum"));
    }

    @Test
    public void ysdkRoleEventThreadsEnd() throws Exception {
        metaData.putString("3KWAN_ToutiaoParams", "demo_game,10012,demo_channel,true");
        FishChannel fish = new FishChannel(null);
        start(fish, SdkFlag.FISH);
        // The role events must leave no YsdkChannel thread running beyond those taken here.
        Set<Thread> earlier = GameHost.threadsIn(YsdkChannel.class);
        fish.submitRoleInfo3(activity, GameHost.role());
        fish.submitLevelUp(activity, GameHost.role());
        assertEquals(Collections.emptySet(), GameHost.threadsLeft(earlier, YsdkChannel.class));
    }

    private void start(ChannelSdk channel, SdkFlag flag) throws Exception {
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataUtil(flag));
        info.setSdkFlag(flag);
        SdkUrlConfig config = new SdkUrlConfig(flag, 1);
        config.appInfo = new MetaDataUtil(flag);
        info.setConstants(config);
        bridge = new RecordingBridge(config);
        channel.init2(activity, info, bridge);
        // Set after init, so later getPayMethod calls carry the channel's version as the tag.
        config.channelTag = channel.getSdkVersion();
        // Waits for the init result only.
        bridge.await(1);
    }

    /** Orders 6 yuan at rate 100 as CommonSdkManager does, pays it, and gives the order's ext. */
    private JSONObject pay(ChannelSdk channel) throws Exception {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setUid(bridge.user);
        charge.setAmount(600);
        charge.setRate(100);
        // The order is made through the channel before startPay, the same order of steps
        // CommonSdkManager follows.
        String orderId = new JSONObject(channel.createPayInfo(charge, activity).data).getString("order_id");
        charge.setOrderId(orderId);
        charge.setCallBackInfo("1100000001||" + orderId);
        // Counts the entries before the pay, so the await waits for exactly one new entry.
        int before = bridge.calls.size();
        channel.startPay(activity, charge);
        bridge.await(before + 1);
        return bridge.orderExt;
    }
}
