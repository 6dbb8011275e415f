package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.GameBackend;
import standin.StandIn;

/**
 * The maker's own platforms as channels: the FISH build's id-0 adapter learns a payment from the
 * backend's order state when its pay page closes, and the other build's fused SDK (KKK id 130)
 * has its results mapped onto the bridge's routes.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPlatformAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private final RecordingBridge bridge = new RecordingBridge();

    @Before
    public void setUp() throws Exception {
        // Order creation and order state lookups go to GameBackend, so it must run before any test
        // body.
        GameBackend.start();
        Bundle metaData = new Bundle();
        metaData.putString("3KWAN_GAMEID", "1001");
        metaData.putString("3KWAN_PackageID", "7");
        metaData.putString("3KWAN_FishAppId", "2002");
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void unpaid() {
        StandIn.setPaidForTest(false);
    }

    @Test
    public void fishPayPageClosingReportsTheOrderStateTheBackendHolds() throws Exception {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setUid("u42");
        charge.setAmount(600);
        SdkInitInfo info = initInfo(SdkFlag.FISH);
        // The order is created at the backend first, so the lookup made when the page closes finds
        // a real order id.
        charge.setOrderId(new JSONObject(ApiClient.getInstance(app).orderCreate(info.getConstants(), charge, null).data)
                .getString("order_id"));

        FishSdkAdapter fish = new FishSdkAdapter();
        fish.init2(activity, info, bridge);
        fish.startPay(activity, charge);
        // Counts are cumulative because calls is never cleared here. 2 means the init and the
        // first close.
        bridge.await(2);
        // With the pay callback on, a re-init makes a closed page report the backend's order state
        // instead of "page closed". An unpaid order reports 充值失败 with -1.
        info.setGetPayCallback(true);
        fish.init2(activity, info, bridge);
        fish.startPay(activity, charge);
        bridge.await(4);
        // Paid: the platform's server tells the backend before the page closes.
        StandIn.setPaidForTest(true);
        // This is the same order id, now paid at the backend, so the close reports success with 0.
        fish.startPay(activity, charge);
        bridge.await(5);
        assertEquals(Arrays.asList("onSwitchResult(初始化成功,0)", "onPayResult(充值页面关闭,-1)",
                "onSwitchResult(初始化成功,0)", "onPayResult(充值失败,-1)", "onPayResult(充值成功,0)"), bridge.calls);
    }

    @Test
    public void fusedSdkResultsTakeTheBridgesRoutes() throws Exception {
        FishSdkAdapter2 fish = new FishSdkAdapter2();
        fish.init2(activity, initInfo(SdkFlag.KKK), bridge);
        fish.login2(activity, new SdkLoginInfo());
        ShadowLooper.idleMainLooper();
        assertEquals("onSwitchResult(初始化成功,0)", bridge.calls.get(0));
        JSONObject login = bridge.loginBody;
        // The fused SDK's login body must carry all five keys.
        for (String key : new String[] {"userId", "timestamp", "guid", "sign", "cp_ext"}) {
            assertTrue(key, login.has(key));
        }
        // The user id handed to the bridge is the body's userId.
        assertEquals("sendRequest(" + login.getString("userId") + ",null)", bridge.calls.get(1));

        // Cleared so pay and exit results are checked apart from init and login.
        bridge.calls.clear();
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setAmount(600);
        // Unpaid, then paid: the results arrive through onRoleUpdate with -2 and then 0, not
        // through onPayResult.
        fish.startPay(activity, charge);
        ShadowLooper.idleMainLooper();
        StandIn.setPaidForTest(true);
        fish.startPay(activity, charge);
        ShadowLooper.idleMainLooper();
        // isSupported returns true here, and the adapter then reports exit through onLogoutResult,
        // which is seen after this idle.
        assertTrue(fish.isSupported(activity));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onRoleUpdate(充值流程未完成,-2)", "onRoleUpdate(充值流程完成,0)",
                "onLogoutResult(退出游戏,0)"), bridge.calls);
    }

    private SdkInitInfo initInfo(SdkFlag flag) {
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataUtil(flag));
        SdkUrlConfig config = new SdkUrlConfig(flag, 1);
        // appInfo gets its own MetaDataUtil of the same flag as the init info.
        config.appInfo = new MetaDataUtil(flag);
        info.setConstants(config);
        return info;
    }
}
