package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.SdkUrlConfig;

import java.util.Arrays;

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
    private final RecordingBridge bridge = new RecordingBridge();

    /**
     * setPaidForTest is static, so the paid state would otherwise carry into the next test.
     */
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

        // The first order is paid while unpaid and reports notifyState(-2). The second, after the
        // switch, reports notifyState(0). Each reports exactly once.
        lewan.startPay(activity, charge());
        StandIn.setPaidForTest(true);
        lewan.startPay(activity, charge());
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("onSwitchResult(初始化成功,0)", "sendRequest(" + bridge.user + ",null)", "notifyState(-2)",
                "notifyState(0)"), bridge.calls);
    }

    @Test
    public void jdkjSendsTheManifestCpIdAndFailsInitWithoutIt() {
        Bundle meta = new Bundle();
        meta.putString("3KWAN_ChannelAppId", "5005");
        meta.putString("3KWAN_AppKey", "key");
        ChannelSdk jdkj = start(new JdkjAdapter(), meta);
        // Without 3KWAN_CpId the init fails, and that failure is the first thing the bridge hears.
        assertEquals("onSwitchResult(初始化失败,获取参数失败,-1)", bridge.calls.get(0));

        // The same bundle gets the cp id added, and a fresh adapter is started on it.
        bridge.calls.clear();
        meta.putString("3KWAN_CpId", "77");
        jdkj = start(new JdkjAdapter(), meta);
        jdkj.login2(activity, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onSwitchResult(初始化成功,0)", "sendRequest(" + bridge.user + ",null)"), bridge.calls);
        // The login body carries the manifest's cp id as a string.
        assertEquals("77", bridge.loginBody.optString("cpId"));
    }

    private ChannelSdk start(ChannelSdk adapter, Bundle meta) {
        // Set before init2, which reads the metadata when it starts.
        Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
        SdkInitInfo info = new SdkInitInfo();
        info.setConstants(new SdkUrlConfig(SdkFlag.KKK, 1));
        info.setMetaDataUtil(new MetaDataUtil(SdkFlag.KKK));
        adapter.init2(activity, info, bridge);
        ShadowLooper.idleMainLooper();
        return adapter;
    }

    /**
     * Amount 600 with order id o1. Both pays in the Lewan test reuse these values.
     */
    private static SdkChargeInfo charge() {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setAmount(600);
        charge.setOrderId("o1");
        charge.setProductName("gems");
        return charge;
    }
}
