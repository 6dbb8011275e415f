package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.SdkUrlConfig;

import com.squirrel.sdk.Squirrel;

import java.util.Arrays;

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
 * The Mi to Squirrel adapters: results reach the game on the routes the bridge gives them (init through
 * onSwitchResult, switch notices through onErrorResult, pay through notifyState), and missing
 * channel settings fail init instead of crashing it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersMToSTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecordingBridge bridge = new RecordingBridge();

    /**
     * The paid flag is static; resetting it makes the next test's first pay unpaid.
     */
    @After
    public void unpaid() {
        StandIn.setPaidForTest(false);
    }

    @Test
    public void squirrelAnswersInitAndItsOwnLogoutOnTheBridgesRoutes() {
        SquirrelSdk squirrel = new SquirrelSdk();
        // onAppCreate comes before init2, in the order the host uses.
        squirrel.onAppCreate(app);
        squirrel.init2(activity, initInfo(), bridge);
        squirrel.login2(activity, new SdkLoginInfo());
        ShadowLooper.idleMainLooper();
        // A successful init reaches the game through onSwitchResult, not an init callback; the
        // login then sends a request.
        assertEquals("onSwitchResult(初始化成功,0)", bridge.calls.get(0));
        assertTrue(bridge.calls.get(1), bridge.calls.get(1).startsWith("sendRequest"));

        bridge.calls.clear();
        // After a logout in the SDK's own UI, the switch must answer through onErrorResult, send
        // one request, and make no other call.
        Squirrel.logout(); // the player logs out in the SDK's own UI
        squirrel.switchAccount2(activity, new SdkLoginInfo());
        ShadowLooper.idleMainLooper();
        assertEquals("onErrorResult(切换账号,0)", bridge.calls.get(0));
        assertTrue(bridge.calls.get(1), bridge.calls.get(1).startsWith("sendRequest"));
        assertEquals(2, bridge.calls.size());
    }

    @Test
    public void q599wanPayResultGoesToNotifyState() {
        Q599wanAdapter i9 = new Q599wanAdapter();
        i9.init2(activity, initInfo(), bridge);
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setAmount(600);
        charge.setOrderId("o1");
        // Unpaid, the first pay answers notifyState(-2); after setPaidForTest(true) the same order
        // answers notifyState(0).
        i9.startPay(activity, charge);
        ShadowLooper.idleMainLooper();
        StandIn.setPaidForTest(true);
        i9.startPay(activity, charge);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onSwitchResult(初始化成功,0)", "notifyState(-2)", "notifyState(0)"), bridge.calls);
    }

    @Test
    public void missingChannelSettingsFailInitOrTurnAnalyticsOff() {
        // An empty metadata bundle means every 3KWAN_ key lookup finds nothing.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = new Bundle();
        MiPlatform mi = new MiPlatform(new MetaDataUtil(SdkFlag.KKK));
        mi.onAppCreate(app); // no 3KWAN_MiAppIdAndKey
        mi.init2(activity, initInfo(), bridge);
        new ShiyueAdapter().init2(activity, initInfo(), bridge); // no 3KWAN_ToutiaoParams
        ShadowLooper.idleMainLooper();
        // Mi's init fails with -1 rather than crashing, while Shiyue's still succeeds without its
        // setting.
        assertEquals(Arrays.asList("onSwitchResult(初始化失败,-1)", "onSwitchResult(初始化成功,0)"), bridge.calls);
    }

    @Test
    public void exitAndLogoutNoticesTakeTheExitAndSwitchRoutes() {
        Bundle metaData = new Bundle();
        metaData.putString("3KWAN_MomoAppId", "100200");
        metaData.putString("3KWAN_MomoScheme", "momo100200");
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        new MomoPlatform().init2(activity, initInfo(), bridge);
        MogeChannelAdapter moge = new MogeChannelAdapter();
        moge.init2(activity, initInfo(), bridge);
        // Only the calls made after both inits are checked.
        bridge.calls.clear();

        // The action is the package name plus the suffix the Momo init listens for; its notice
        // goes out through onErrorResult, and Moge's exit through onLogoutResult.
        app.sendBroadcast(new Intent(app.getPackageName() + ".com.immomo.com.LOGOUT"));
        moge.isSupported(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onErrorResult(注销成功,0)", "onLogoutResult(退出游戏,0)"), bridge.calls);
    }

    private SdkInitInfo initInfo() {
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataUtil(SdkFlag.KKK));
        info.setConstants(new SdkUrlConfig(SdkFlag.KKK, 1));
        return info;
    }
}
