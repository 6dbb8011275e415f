package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.GameHost;
import cn.welmefen.control.SdkUrlConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/**
 * The SuperPlatform to Zhangyue adapters, and OperateCenter, driven through their SDK stand-ins; the PayChannelSdk they are handed records the
 * callbacks they call, by the names they call them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersSToZTest {
    /**
     * Each PayChannelSdk call is recorded as its name plus Arrays.toString(args), e.g.
     * "notifyState[0]".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * When this is set, buildPayResult returns a ResultInfo with this data; otherwise it returns
     * null.
     */
    private String orderData;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void unpaid() {
        StandIn.setPaidForTest(false);
    }

    private PayChannelSdk recorder() {
        return (PayChannelSdk) Proxy.newProxyInstance(PayChannelSdk.class.getClassLoader(),
                new Class<?>[]{PayChannelSdk.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    if (method.getName().equals("buildPayResult") && orderData != null) {
                        ResultInfo order = new ResultInfo();
                        order.data = orderData;
                        return order;
                    }
                    // An int return cannot be null, so those methods get 0 and all others get
                    // null.
                    return method.getReturnType() == int.class ? 0 : null;
                });
    }

    /**
     * metaData must come in key, value pairs; each call replaces the app's whole metadata bundle,
     * so settings from an earlier init do not carry over.
     */
    private void init(ChannelSdk sdk, String... metaData) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        for (int i = 0; i < metaData.length; i += 2) {
            bundle.putString(metaData[i], metaData[i + 1]);
        }
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = bundle;
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataUtil(SdkFlag.KKK));
        info.setConstants(new SdkUrlConfig(SdkFlag.KKK, 1));
        sdk.init2(activity, info, recorder());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drains the main looper first, then returns and clears the calls, so each assert sees only
     * the calls made since the previous one.
     */
    private List<String> answered() {
        ShadowLooper.idleMainLooper();
        List<String> answered = new ArrayList<>(calls);
        calls.clear();
        return answered;
    }

    private static SdkChargeInfo charge() {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setAmount(650);
        charge.setOrderId("o1");
        charge.setProductName("60元宝");
        charge.setRoleLevel("10");
        return charge;
    }

    @Test
    public void superPlatformAnswersInitAsInit() {
        init(new SuperPlatformSdk());
        // Without AppID and SignKey, init fails with -1 and reports through onInitResult.
        assertEquals(Arrays.asList("onInitResult[初始化失败,获取参数失败, -1]"), answered());

        init(new SuperPlatformSdk(), "3KWAN_AppID", "1001", "3KWAN_SignKey", "k");
        assertEquals(Arrays.asList("onInitResult[初始化成功, 0]"), answered());
    }

    @Test
    public void tianyuLogoutIsNoPayResult() {
        TianyuSdk tianyu = new TianyuSdk();
        init(tianyu, "3KWAN_AppKey", "k");
        answered();
        // Codes 5 and 6 must be answered through notifyLogout only, as success and as cancelled,
        // with no pay result.
        tianyu.listener.event(5, null);
        tianyu.listener.event(6, null);
        assertEquals(Arrays.asList("notifyLogout[注销成功, 0]", "notifyLogout[取消注销, -1]"), answered());
    }

    @Test
    public void ucPayResultReachesTheGame() {
        UcSdk uc = new UcSdk(new MetaDataUtil(SdkFlag.KKK));
        init(uc, "3KWAN_GameServerIds", "123,456", "3KWAN_CpId", "99");
        assertEquals(Arrays.asList("notifyInit[初始化成功, 0]"), answered());
        uc.startPay(activity, charge());
        // Unpaid, the pay answers -2; once paid, the same charge answers 0.
        assertEquals(Arrays.asList("notifyState[-2]"), answered());
        StandIn.setPaidForTest(true);
        uc.startPay(activity, charge());
        assertEquals(Arrays.asList("notifyState[0]"), answered());
    }

    @Test
    public void yueWanPayWithoutSignFailsOnceAndOpensNoPayView() {
        YueWanAdapter yueWan = new YueWanAdapter();
        init(yueWan);
        answered();
        // The pay is marked paid, yet with no sign setting it must fail with -1 exactly once and
        // make no other call.
        StandIn.setPaidForTest(true);
        yueWan.startPay(activity, charge());
        assertEquals(Arrays.asList("notifyState[-1]"), answered());
    }

    @Test
    public void sdkExitDialogsAreOwnedByTheSdk() {
        TracelessSdkAdapter traceless = new TracelessSdkAdapter();
        init(traceless, "3KWAN_AppKey", "k");
        answered();
        // isSupported returns true when the SDK shows its own exit dialog; the game then gets the
        // exit answer, from Traceless through notifyExitResult and from YueWan through
        // onExitResult.
        assertTrue(traceless.isSupported(activity));
        assertEquals(Arrays.asList("notifyExitResult[退出游戏, 0]"), answered());

        YueWanAdapter yueWan = new YueWanAdapter();
        init(yueWan);
        answered();
        assertTrue(yueWan.isSupported(activity));
        assertEquals(Arrays.asList("onExitResult[退出游戏, 0]"), answered());
    }

    @Test
    public void roleReportThreadsEnd() throws InterruptedException {
        SdkExtendData role = GameHost.role();
        role.setPower("100");
        MetaDataUtil metaData = new MetaDataUtil(SdkFlag.KKK);
        SuperPlatformSdk superPlatform = new SuperPlatformSdk();
        init(superPlatform, "3KWAN_AppID", "1001", "3KWAN_SignKey", "k");
        superPlatform.login2(activity, null);
        ZhangyueSdk zhangyue = new ZhangyueSdk();
        init(zhangyue);
        UcSdk uc = new UcSdk(metaData);
        ThreeKAdapter threeK = new ThreeKAdapter(metaData);
        // uid is set directly, without a login.
        threeK.uid = "u1";
        answered();
        Class<?>[] adapters = {VivoSdkAdapter.class, YlSdkAdapter.class, TtSdkAdapter.class,
                OperateCenterAdapter.class, SuperPlatformSdk.class, ThreeKAdapter.class, UcSdk.class, ZhangyueSdk.class};
        // Snapshot the threads before the reports so that only threads started by the calls below,
        // Zhangyue's login included, are counted; none may be left.
        Set<Thread> earlier = GameHost.threadsIn(adapters);
        new VivoSdkAdapter(metaData).submitExtendData(activity, role);
        new YlSdkAdapter().submitExtendData(activity, role);
        new TtSdkAdapter().submitExtendData(activity, role);
        new OperateCenterAdapter().submitExtendData(activity, role);
        superPlatform.submitExtendData(activity, role);
        threeK.submitExtendData(activity, role);
        uc.submitExtendData(activity, role);
        uc.submitRoleInfo3(activity, role);
        uc.submitLevelUp(activity, role);
        zhangyue.login2(activity, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptySet(), GameHost.threadsLeft(earlier, adapters));
    }

    @Test
    public void u8PaysBeforeAnyRoleReport() {
        U8SdkPlugin u8 = new U8SdkPlugin();
        init(u8);
        answered();
        u8.startPay(activity, charge());
        // With no role report made before it, U8's pay answers onPayFinish with -2.
        assertEquals(Arrays.asList("onPayFinish[-2]"), answered());
    }

    @Test
    public void ttOrderWithoutTokenCarriesNoEarlierToken() throws Exception {
        TtSdkAdapter tt = new TtSdkAdapter();
        init(tt);
        Field token = TtSdkAdapter.class.getDeclaredField("token");
        token.setAccessible(true);
        orderData = "{\"ext\":{\"token\":\"t1\"}}";
        tt.createPayInfo(charge(), activity);
        assertEquals("t1", token.get(tt));
        // The second order has no token, so the field must become "" rather than keep t1 from the
        // first order.
        orderData = "{\"ext\":{}}";
        tt.createPayInfo(charge(), activity);
        assertEquals("", token.get(tt));
    }

    @Test
    public void xmwOrderNotMadeGivesNoOrder() {
        XmwSdkAdapter xmw = new XmwSdkAdapter();
        init(xmw, "3KWAN_XmwClientId", "c1");
        answered();
        // orderData is unset in this test, so buildPayResult gives null and createPayInfo must
        // give null too.
        assertNull(xmw.createPayInfo(charge(), activity));
    }
}
