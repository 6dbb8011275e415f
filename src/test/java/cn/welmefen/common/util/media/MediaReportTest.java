package cn.welmefen.common.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.OrderCacheDb;
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.control.ControlSdkBridge;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class MediaReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Bundle meta;

    @Before
    public void setUp() throws Exception {
        GameBackend.start();
        // commit, not apply, so the preference is written before the test body runs.
        app.getSharedPreferences("host", Context.MODE_PRIVATE).edit().putInt("host", 1).commit();
        meta = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // The manifest may carry no metadata. A fresh bundle is then attached so the puts below
        // are seen.
        if (meta == null) {
            meta = new Bundle();
            Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData = meta;
        }
    }

    @Test
    public void channelIdIsTheDeployIdOnlyWhenOneIsSet() {
        meta.putInt("3KWAN_Platform_ChanleId", 33);
        meta.putInt("3KWAN_DeployID", 77);
        // Called again after every metadata change. The test relies on this picking up the current
        // metadata before getOtherParams.
        MediaRequestUtil.getInstance().getCommonParams(app);
        // With both set, 3KWAN_DeployID 77 wins over the platform channel id 33. Without it, 33 is
        // used.
        assertEquals("77", MediaRequestUtil.getInstance().getOtherParams(app, null).get("channel_id"));

        meta.remove("3KWAN_DeployID");
        MediaRequestUtil.getInstance().getCommonParams(app);
        assertEquals("33", MediaRequestUtil.getInstance().getOtherParams(app, null).get("channel_id"));
    }

    @Test
    public void theFirstActivationDrawDecidesForEveryFlaggedPlatform() throws Exception {
        meta.putInt("3KWAN_Platform_ChanleId", 0);
        meta.putBoolean("GDT_FLAG", true);
        meta.putBoolean("KUAISHOU_LOG_SDK_FLAG", true);
        meta.putBoolean("TOU_TIAO_FLAG", true);
        // The rate is 0 for GDT and 1 for Kuaishou and Toutiao, and the flags above make all three
        // take part.
        GameBackend.setMediaConfig("{\"gdt_android\":[\"active\"],\"gdt_android_detail\":{\"active_rate\":0},"
                + "\"kuaishou_android\":[\"active\"],\"kuaishou_android_detail\":{\"active_rate\":1},"
                + "\"toutiao_android\":[\"active\"],\"toutiao_android_detail\":{\"active_rate\":1}}");
        CountDownLatch fetched = new CountDownLatch(1);
        // The config fetch runs in the background, and the latch waits up to 10 seconds for it.
        BaseMediaSdkManager.initMediaSdkCfg(app, fetched::countDown);
        assertTrue(fetched.await(10, TimeUnit.SECONDS));

        // GDT draws first with its 0 %: the shared switch is off for Toutiao and Kuaishou too.
        assertEquals("[false, false, false]", activations().toString());

        // Without GDT, Toutiao draws with its 100 % and Kuaishou follows the switch.
        app.getSharedPreferences("commonsdk_active_switch_info", Context.MODE_PRIVATE).edit().clear().commit();
        // The shared switch was cleared just above, so the next draw is Toutiao's.
        meta.putBoolean("GDT_FLAG", false);
        assertEquals("[false, true, true]", activations().toString());
    }

    @Test
    public void aManifestWithoutMetaDataLeavesTheMediaReportsOffAndBuglyOpen() {
        ApplicationInfo info = Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = null;
        // With no metadata at all, every media report is off and Bugly is not closed.
        assertEquals(Arrays.asList(false, false, false, false, false), Arrays.asList(UcInfoFlow.getInstance().isEnable(app),
                GdtAction.getInstance().isEnable(app), TouTiaoLog.getInstance().isEnable(app),
                KuaiShouLog.getInstance().isEnable(app), TencentGameAd.getInstance().isEnable(app)));
        assertFalse(SdkUtils.isBuglyClosed(app));
        // Puts the bundle back for the rest of the run.
        info.metaData = meta;
    }

    /** GDT, Toutiao and Kuaishou: whether each reported the activation. */
    private List<Boolean> activations() {
        // Cleared so only this round's log lines count.
        ShadowLog.clear();
        GdtAction.getInstance().invokeReport(app, GdtAction.GDT_ACTION_APP_START, new HashMap<String, String>());
        TouTiaoLog.getInstance().invokeReport(app, TouTiaoLog.SDK_INIT, null);
        boolean kuaishou = KuaiShouLog.getInstance().enableActive(app);
        // GDT and Toutiao are judged by their "media_report" log lines, and Kuaishou by
        // enableActive's return value.
        String reported = String.valueOf(ShadowLog.getLogsForTag("media_report"));
        return Arrays.asList(reported.contains("gdt action active"), reported.contains("SDK INIT"), kuaishou);
    }

    @Test
    public void pollingReportsTheOrderTheBackendCountsAsPaidAndDropsTheUnpaidAtMinute15() throws Exception {
        final SdkUrlConfig config = new SdkUrlConfig(SdkFlag.KKK, 1);
        config.appInfo = new MetaDataUtil(SdkFlag.KKK);
        // The bridge's getOrderState, as ControlSdkBridge does it: the backend's order status.
        PayChannelSdk bridge = (PayChannelSdk) Proxy.newProxyInstance(PayChannelSdk.class.getClassLoader(),
                new Class<?>[] {PayChannelSdk.class}, (proxy, method, args) -> "getOrderState".equals(method.getName())
                        ? ApiClient.getInstance(app).getOrderState(config, null, (HashMap<String, String>) args[0]).data
                        : null);
        // The paid order is reported to the backend through its notify URL before polling starts.
        String paid = makeOrder(config, true);
        String unpaid = makeOrder(config, false);

        final List<String> finished = new CopyOnWriteArrayList<String>();
        final CountDownLatch reported = new CountDownLatch(1);
        CacheOrderInfo.CacheOrderCallback callback = order -> {
            finished.add(order.getOrderId());
            reported.countDown();
        };
        OrderCacheDb.createTable(app);
        for (String orderId : new String[] {paid, unpaid}) {
            // Both orders start with a last query time of 0.
            CacheOrderInfo order = new CacheOrderInfo(orderId, "600", "0", 0, 0);
            OrderCacheDb.insertOrder(app, order);
            PollingUtils.getInstance().executePolling(app, order, bridge, callback);
        }

        // After one minute on the main looper, the paid order is reported and removed. The unpaid
        // one is kept with last query time 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(reported.await(10, TimeUnit.SECONDS));
        assertEquals(paid, finished.get(0));
        List<CacheOrderInfo> cached = OrderCacheDb.queryAllOrders(app);
        assertEquals(1, cached.size());
        assertEquals(unpaid, cached.get(0).getOrderId());
        assertEquals(1, cached.get(0).getLastQueryTime());

        // Fourteen more minutes make 15 in all, and the unpaid order is dropped without reaching
        // the callback. The loop below waits up to 10 seconds for the deletion.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        for (int i = 0; i < 100 && !OrderCacheDb.queryAllOrders(app).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(OrderCacheDb.queryAllOrders(app).isEmpty());
        assertEquals(1, finished.size());
    }

    @Test
    public void anOrderCheckThatGetsNoAnswerKeepsTheOrder() throws Exception {
        SdkUrlConfig config = new SdkUrlConfig(SdkFlag.KKK, 1);
        config.appInfo = new MetaDataUtil(SdkFlag.KKK);
        PayChannelSdk bridge = new ControlSdkBridge(Robolectric.buildActivity(Activity.class).setup().get(),
                null, null, null, config, 0);
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        // Exceptions thrown on polling threads are collected here instead of ending the run. The
        // handler is reset afterwards.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // With the backend down, the status check gets no answer.
        GameBackend.stop();
        // The bridge still answers 1 here even though no backend is reachable.
        assertEquals(1, bridge.getChannelServerId("7"));
        CacheOrderInfo order = new CacheOrderInfo("no_answer", "600", "0", 0, 0);
        OrderCacheDb.createTable(app);
        OrderCacheDb.insertOrder(app, order);
        // The callback must never run for this order.
        PollingUtils.getInstance().executePolling(app, order, bridge, finished -> crashes.add(new AssertionError()));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        // Waits up to 5 seconds for the null status to be logged, then 200 ms more for any crash
        // to surface.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("commonsdk").stream()
                .noneMatch(log -> log.msg.equals(" ======> checkOrderStatus : null")); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(Arrays.asList(), crashes);
        // An unanswered check keeps the order cached.
        assertEquals("no_answer", OrderCacheDb.queryAllOrders(app).get(0).getOrderId());
    }

    /** Makes an order at the backend; a paid one is then reported by the channel's server. */
    private String makeOrder(SdkUrlConfig config, boolean pay) throws Exception {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setUid("u42");
        charge.setAmount(600);
        ResultInfo made = ApiClient.getInstance(app).orderCreate(config, charge, null);
        JSONObject order = new JSONObject(made.data);
        if (pay) {
            // Posts order_id to the ext's notifyUrl, as the channel's server would, and the answer
            // must have code 0.
            HttpURLConnection notify = (HttpURLConnection) new URL(order.getJSONObject("ext").getString("notifyUrl"))
                    .openConnection();
            notify.setDoOutput(true);
            try (OutputStream out = notify.getOutputStream()) {
                out.write(("order_id=" + order.getString("order_id")).getBytes(StandardCharsets.UTF_8));
            }
            // Using "\\A" as the delimiter makes next() return the whole body.
            String answer = new Scanner(notify.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            assertEquals(0, new JSONObject(answer).getInt("code"));
        }
        return order.getString("order_id");
    }
}
