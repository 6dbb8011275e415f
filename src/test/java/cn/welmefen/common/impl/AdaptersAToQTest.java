package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.GameHost;
import cn.welmefen.control.SdkUrlConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Adapters A to Q: a login's or role report's thread ends once its work is done, and a pay the adapter
 * cannot start still answers the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersAToQTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecordingBridge bridge = new RecordingBridge();

    /**
     * userId lives in a shared singleton; clearing it keeps a login from one test from leaking
     * into the next.
     */
    @After
    public void loggedOut() {
        CommonBackLoginInfo.getInstance().userId = null;
    }

    @Test
    public void loginAndRoleReportThreadsEndOnceTheirWorkIsDone() throws Exception {
        CommonBackLoginInfo.getInstance().userId = "u1";
        final SdkExtendData role = new SdkExtendData(); // the level left at its empty default
        role.setRoleId("10086");
        role.setServceId("1");
        List<String> faults = new ArrayList<String>();
        for (final ChannelSdk adapter : new ChannelSdk[] {new LewanPlugin(), new QuXuanSdkImpl(), new AnFengSdk(),
                new AnzhiAdapter(), new LdChannelAdapter(), new MomoPlatform(), new JcPlaySdkAdapter(),
                new FishSdkAdapter2(), new HuaweiSdkAdapter(), new FishSdkAdapter(), new JcPlayAdapter(),
                new ChangMengSdkAdapter()}) {
            // Adapters that need the Application get onAppCreate before init, in the order the
            // host uses.
            if (adapter instanceof ApplicationChannelSdk) {
                ((ApplicationChannelSdk) adapter).onAppCreate(app);
            }
            adapter.init2(activity, initInfo(), bridge);
            // Runs main-looper work posted by init so that it finishes before the thread snapshot
            // is taken.
            ShadowLooper.idleMainLooper();
            threadsEnd(adapter.getClass(), faults, new Runnable() {
                @Override
                public void run() {
                    if (!(adapter instanceof QuXuanSdkImpl)) { // its login holds for the process; reports need none
                        adapter.login2(activity, new SdkLoginInfo());
                        ShadowLooper.idleMainLooper();
                    }
                    adapter.submitExtendData(activity, role);
                    adapter.submitRoleInfo3(activity, role);
                    adapter.submitLevelUp(activity, role);
                }
            });
        }
        // Joining the faults lets one assert list every adapter that left a thread running or
        // threw, not only the first.
        assertEquals("", String.join("\n", faults));
    }

    @Test
    public void lenovoAnswersAPayItCannotStart() {
        LenovoChannelAdapter lenovo = new LenovoChannelAdapter();
        lenovo.init2(activity, initInfo(), bridge);
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setProductId("gems_60");
        charge.setAmount(600);
        lenovo.startPay(activity, charge);
        ShadowLooper.idleMainLooper();
        // Only the last bridge call is checked: a pay the adapter cannot start must still end with
        // notifyState(-2).
        assertEquals("notifyState(-2)", bridge.calls.get(bridge.calls.size() - 1));
    }

    /** Runs the call; each thread it starts must end, and none by an exception, else a fault is added. */
    private static void threadsEnd(Class<?> adapter, List<String> faults, Runnable call) throws InterruptedException {
        final List<Throwable> thrown = Collections.synchronizedList(new ArrayList<Throwable>());
        // Uncaught exceptions on threads the call starts are collected rather than handled by the
        // default handler; the old handler is restored in finally even if the call throws.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                thrown.add(e);
            }
        });
        try {
            // Threads that already existed are left out, so only threads started by the call
            // count.
            Set<Thread> earlier = GameHost.threadsIn(adapter);
            call.run();
            // Each thread that threadsLeft returns adds one fault.
            for (Thread thread : GameHost.threadsLeft(earlier, adapter)) {
                faults.add(adapter.getSimpleName() + ": a thread still runs");
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        for (Throwable e : thrown) {
            faults.add(adapter.getSimpleName() + ": " + e);
        }
    }

    private static SdkInitInfo initInfo() {
        SdkInitInfo info = new SdkInitInfo();
        // The tests share this setup: the KKK flag and config argument 1.
        info.setMetaDataUtil(new MetaDataUtil(SdkFlag.KKK));
        info.setConstants(new SdkUrlConfig(SdkFlag.KKK, 1));
        return info;
    }
}
