package cn.welmefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.WelcomeAcitivity;
import cn.draritro.commonsdk.api.UserStateCallback;
import cn.draritro.commonsdk.entry.CommonEvent;
import cn.draritro.data.DataManager;
import cn.draritro.tools.permission.PermissionsGrantActivity;
import cn.welmefen.common.callback.ChannelCallback;
import cn.welmefen.common.callback.ChannelSdkCore;
import cn.welmefen.common.callback.PermissionCallback;
import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.impl.QuXuanSdkImpl;
import com.immomo.gamesdk.api.MDKMomo;
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.control.network.ApiClient;
import cn.welmefen.control.util.UpdateDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.GameBackend;
import standin.StandIn;

/**
 * The game's services beside login and pay, as a game calls them on the SDK: the update and the
 * notice after init, callExtra, the bind-phone status and page, event reports, permissions and the
 * splash.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    /**
     * The class name the splash has to start; tests compare each started activity's component
     * against it.
     */
    private static final String GAME_ACTIVITY = "com.example.demogame.GameActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the game's callbacks got, in order, from any thread. */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The activity every SDK call receives as the game's screen, rebuilt for each test.
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Started before any SDK call, so every request made in a test has hosts that answer.
        GameBackend.start();
        // commit() writes synchronously, so the value is stored before setUp returns and before
        // any test builds an SDK.
        app.getSharedPreferences("host", Context.MODE_PRIVATE).edit().putInt("host", 1).commit();
        // Phone and storage are granted up front: the phone request is then answered at once,
        // while location, left ungranted, has to go through its screen.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The client is a static singleton; clearing it stops one test's client from reaching the
        // next.
        clear(ApiClient.class, "instance");
        SdkUtils.enabled = false;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Static state outlives a test, so it is reset here and the next test starts from nothing.
        StandIn.setPaidForTest(false);
        DataManager.getInstance().onDestroy();
    }

    @Test
    public void updateIsOfferedDownloadedAndInstallable() throws Exception {
        GameBackend.setUpdate("9.9", 2);
        // The apk is written under external storage, which has to report itself mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        init(kkk(0));
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        View update = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("发现新版本 9.9", text(update, "kkk_update_title"));
        // The network changes before the player chooses: that downloads nothing.
        File apk = new File(Environment.getExternalStorageDirectory(), "3kwan/apks/1001_9.9_.apk");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        // Neither a partial .tmp file nor a finished apk may exist yet.
        assertFalse(new File(apk.getPath() + ".tmp").exists() || apk.exists());
        Button ok = update.findViewById(id("kkk_update_ok"));
        // The threads taken before the click, so that afterwards only the download's own threads
        // are checked.
        Set<Thread> earlier = GameHost.threadsIn(CommonSdkManager.class);
        ok.performClick();
        // The button's text turns to "安装" only once the download is complete.
        await(() -> ok.getText().toString().equals("安装"));
        // The download's reports (started, done) are sent, and their threads end.
        assertEquals(Collections.emptySet(), GameHost.threadsLeft(earlier, CommonSdkManager.class));

        // A full download has exactly the backend's update size.
        assertEquals(GameBackend.UPDATE_SIZE, apk.length());
        // The same button now installs: the second click starts the package installer.
        ok.performClick();
        Intent install = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noticeIsShownAfterInit() throws Exception {
        GameBackend.setNotice("停服公告", "<p>今晚维护</p>");
        init(kkk(0));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("停服公告", text(notice, "kkk_dialog_title"));
        assertEquals("今晚维护", text(notice, "kkk_dialog_content").trim());
        // The player closes it (the dialog belongs to the init thread, which closes it).
        notice.findViewById(id("kkk_dialog_right")).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void maintenanceNoticeEndsInit() throws Exception {
        // Locale.US keeps the digits ASCII whatever the default locale is.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        // The window opens a minute ago and closes an hour from now, so the present falls inside
        // it.
        GameBackend.setDowntime(time.format(new Date(now - 60000)), time.format(new Date(now + 3600000)), "停服维护中");
        // Init fails with code -1, and the notice is still shown.
        assertEquals("onInitResult(服务器维护,-1)", initResult(kkk(0)));
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("公告", text(notice, "kkk_dialog_title"));
        assertEquals("停服维护中", text(notice, "kkk_dialog_content").trim());
        // Its button ends the app: the test closes it instead (on the init thread, which shows it).
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callExtraReachesTheChannelsOwnCalls() throws Exception {
        // On channel 0 this call answers 0 directly.
        assertEquals(0, kkk(0).callExtra(game, "getUserAge", null, null));

        List<String> states = new ArrayList<String>();
        // Records each callback as its method name plus its arguments, e.g.
        // "checkSvipState[true]".
        UserStateCallback state = (UserStateCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {UserStateCallback.class},
                (proxy, method, args) -> states.add(method.getName() + Arrays.deepToString(args)));
        ChannelSdkCore quXuan = kkk(190);
        init(quXuan);
        // The QuXuan SDK signs the player in (or keeps whom an earlier game signed in), and the role enters.
        quXuan.login2(game, new SdkLoginInfo());
        ShadowLooper.idleMainLooper();
        quXuan.submitExtendData(game, GameHost.role());
        quXuan.callExtra(game, "checkBindPhoneState", null, state);
        quXuan.callExtra(game, "checkRealNameState", null, state);
        // These two ask the QuXuan service hosts.
        HashMap<String, String> charged = new HashMap<String, String>();
        charged.put("charge", "" + GameBackend.SVIP_CHARGE);
        quXuan.callExtra(game, "checkSvipState", charged, state);
        quXuan.callExtra(game, "checkWeChatState", null, state);
        // Only the first three answers are compared whole; the WeChat answer carries more fields
        // and is checked by its prefix.
        assertEquals(Arrays.asList("checkBindPhoneState[" + QuXuanSdkImpl.checkBindPhoneState() + "]",
                "checkRealNameState[" + Arrays.toString(QuXuanSdkImpl.checkRealNameState()) + "]",
                "checkSvipState[true]"), states.subList(0, 3));
        assertTrue(states.get(3), states.get(3).startsWith("checkWeChatState[[success, 1, ok, 0, demo_wx_id, "));

        HashMap<String, String> share = new HashMap<String, String>();
        share.put("shareContent", "一起来玩");
        share.put("shareUrl", "http://sdk-demo.example:8002/share.png");
        ChannelSdkCore momo = kkk(48);
        // Signs out first, so that the share finds nobody signed in.
        MDKMomo.defaultMDKMomo().logout();
        momo.callExtra(game, "share", share, null);
        ShadowLooper.idleMainLooper();
        // The Momo SDK answers: nobody is signed in to Momo here.
        assertEquals("分享失败~~~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneStatusReachesTheGame() throws Exception {
        CommonSdkManager fish = new CommonSdkManager(app, SdkFlag.FISH);
        init(fish);
        // The status reaches the game through the splash callback: 0 before a phone is bound, 1
        // after.
        fish.removeCallback(splash());
        await(() -> calls.contains("onSuccess(0)"));

        // The KKK build asks its fixed host (https).
        ChannelSdkCore kkk = kkk(0);
        init(kkk);
        // The KKK answer is the first call after this index, so the FISH build's earlier answers
        // are not mistaken for it.
        int before = calls.size();
        kkk.removeCallback(splash());
        await(() -> calls.size() > before);
        assertEquals("onSuccess(0)", calls.get(before));
        // The player binds a phone on its page (the page's form sends the number with the page's query).
        kkk.submitExtendData(game, GameHost.role());
        kkk.handleCallbackIntent(game, splash(), new Intent(game, WebActivity.class));
        // A one-slot array, so the lambda can store the intent it finds.
        Intent[] page = new Intent[1];
        await(() -> (page[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        // The page opens in the KKK build too, though the game's intent names no flavour.
        Robolectric.buildActivity(WebActivity.class, page[0]).setup();
        // Sends the page's form request directly, with the phone number added to the page's query.
        new URL(page[0].getStringExtra("gm_url") + "&phone=13800138000").openStream().close();
        kkk.removeCallback(splash());
        await(() -> calls.get(calls.size() - 1).equals("onSuccess(1)"));
    }

    @Test
    public void bindPhonePageOpensAndItsPageAnswersTheGame() throws Exception {
        CommonSdkManager fish = new CommonSdkManager(app, SdkFlag.FISH);
        init(fish);
        fish.submitExtendData(game, GameHost.role());
        fish.handleCallbackIntent(game, splash(), new Intent(game, WebActivity.class).putExtra("sdkFlag", SdkFlag.FISH));
        Intent[] page = new Intent[1];
        await(() -> (page[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(page[0].getStringExtra("gm_url"),
                page[0].getStringExtra("gm_url").startsWith("http://account-demo.fish.example:8002/?ct=user&ac=bind_phone&"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page[0]).setup().get();
        // The id is looked up by name from the app's resources.
        WebView view = web.findViewById(web.getResources().getIdentifier("webview", "id", web.getPackageName()));
        ((MyJavaScript) Shadows.shadowOf(view).getJavascriptInterface("KKKINTESDK")).onVerifyFinished("bound");
        assertEquals("onSuccess(bound)", calls.get(calls.size() - 1));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A link to another site opens in the browser, away from the page's JS interface.
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        // true means the WebView does not load the link; an activity for it is started instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", Shadows.shadowOf(web).getNextStartedActivity().getDataString());
        // A URL on the page's own site still loads inside the WebView.
        assertFalse(client.shouldOverrideUrlLoading(view, page[0].getStringExtra("gm_url") + "&step=2"));
    }

    @Test
    public void gameEventsAreReported() throws Exception {
        CommonSdkManger sdk = kkk(0);
        // onAppCreate comes before any event, as it does in a game.
        sdk.onAppCreate(app);
        // An event before init waits for it.
        sdk.onEvent(game, CommonEvent.SDK_EVENT_GAME_INIT_BEFORE, null);
        init(sdk);
        HashMap<String, String> role = new HashMap<String, String>();
        role.put("role_name", "勇者");
        role.put("server_id", "1");
        sdk.onEvent(game, CommonEvent.SDK_CLICK_VIP_PAGE, role);

        // The collector takes them: none is kept for resending.
        await(() -> GameBackend.reports().contains("sdk_click_vip_page"));
        assertTrue(GameBackend.reports().toString(), GameBackend.reports().contains("sdk_event_game_init_before"));
        // An empty repost store means no report was queued for resending.
        assertEquals("", app.getSharedPreferences("3k_data_http_repost", Context.MODE_PRIVATE).getString("data_repost", ""));
    }

    @Test
    public void permissionsAreAnsweredAtOnceOrThroughTheirScreen() throws Exception {
        ChannelSdkCore sdk = kkk(0);
        PermissionCallback answer = (granted, denied) ->
                calls.add(Arrays.toString(granted) + Arrays.toString(denied));
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // Already granted, so the answer comes at once with denied left null.
        sdk.requestPermissions(game, phone, answer);
        assertEquals("[android.permission.READ_PHONE_STATE]null", calls.get(0));

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        sdk.requestPermissions(game, location, answer);
        ActivityController<PermissionsGrantActivity> screen = Robolectric.buildActivity(
                PermissionsGrantActivity.class, Shadows.shadowOf(game).getNextStartedActivity()).setup();
        // Granted before the result arrives, so the screen's check sees the permission.
        Shadows.shadowOf(app).grantPermissions(location);
        // A result of 0 is PERMISSION_GRANTED; here denied comes back empty rather than null.
        screen.get().onRequestPermissionsResult(1, location, new int[] {0});
        assertEquals("[android.permission.ACCESS_FINE_LOCATION][]", calls.get(1));
    }

    @Test
    public void splashStartsTheGameAtOnceOrAfterTheChannelsOwnSplash() throws Exception {
        // Channel 0 has no splash of its own, so create() starts the game directly.
        kkk(0);
        Robolectric.buildActivity(WelcomeAcitivity.class).create();
        assertEquals(GAME_ACTIVITY, nextStarted());

        kkk(13);
        ActivityController<WelcomeAcitivity> splash = Robolectric.buildActivity(WelcomeAcitivity.class).create();
        // Channel 13 holds the game back until the UC SDK's init ends.
        assertEquals(null, nextStarted());
        // The UC SDK's init ends its splash.
        ShadowLooper.idleMainLooper();
        assertEquals(GAME_ACTIVITY, nextStarted());
        assertTrue(splash.get().isFinishing());

        // Douyu hands over its image, which shows before the game.
        kkk(171);
        WelcomeAcitivity image = Robolectric.buildActivity(WelcomeAcitivity.class).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getDrawable() != null);
        assertEquals(null, nextStarted());
        // The image stays for the idled 1500 ms before the game starts.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(GAME_ACTIVITY, nextStarted());
    }

    @Test
    public void splashFadeRunsBeforeTheGame() throws Exception {
        kkk(0);
        // Set before the splash is created, so the fade is in force when the splash starts.
        metaData().putString("3KWAN_SPLASH_ANIMATION", "true");
        ActivityController<WelcomeAcitivity> splash = Robolectric.buildActivity(WelcomeAcitivity.class).create();
        assertEquals(null, nextStarted());
        splash.start().resume().visible();
        // 1600 ms of idling lets the fade run out.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(GAME_ACTIVITY, nextStarted());
    }

    /** The KKK build's SDK for a channel, as a game gets it on a fresh start. */
    private CommonSdkManger kkk(int channel) throws Exception {
        // The channel is written before the instance is rebuilt, so the new one is made with it.
        metaData().putInt("3KWAN_Platform_ChanleId", channel);
        // Without this, getInstance would hand back the previous channel's SDK.
        clear(CommonSdkManger.class, "instance");
        return CommonSdkManger.getInstance(app);
    }

    private Bundle metaData() {
        // The mutable package info, so that later metadata reads see these changes.
        return Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    private String nextStarted() {
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // null when nothing was started.
        return started == null ? null : started.getComponent().getClassName();
    }

    private void init(ChannelSdkCore sdk) throws Exception {
        assertEquals("onInitResult(初始化成功,0)", initResult(sdk));
    }

    private String initResult(ChannelSdkCore sdk) throws Exception {
        SdkInitInfo info = new SdkInitInfo();
        info.setRate(10);
        info.setProductName("元宝");
        int before = calls.size();
        sdk.init6(game, info, callback());
        await(() -> calls.size() > before);
        // The first call after the index taken is the init answer.
        return calls.get(before);
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    /** Answers come from worker threads and the main looper: pump it until the condition holds. */
    private static void await(Condition condition) throws Exception {
        // 200 rounds of 25 ms, about five seconds, before the test fails.
        for (int i = 0; i < 200; i++) {
            if (condition.met()) {
                return;
            }
            // Callbacks posted to the main looper run only when it is idled.
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        fail("timed out");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // null target because the field is static.
        field.set(null, null);
    }

    private int id(String name) {
        // Ids are looked up by name; a missing name gives 0.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private String text(View root, String name) {
        return ((TextView) root.findViewById(id(name))).getText().toString();
    }

    private SplashCallback splash() {
        return new SplashCallback() {
            @Override
            public void onSuccess(String message) {
                calls.add("onSuccess(" + message + ")");
            }

            @Override
            public void onFailure(String message, int code) {
                calls.add("onFailure(" + message + "," + code + ")");
            }

            @Override
            public void onSplashBitmap(Bitmap bitmap) {
            }
        };
    }

    private ChannelCallback callback() {
        return (ChannelCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ChannelCallback.class}, (proxy, method, args) -> {
                    // Only two-argument callbacks are recorded, e.g. "onInitResult(初始化成功,0)".
                    if (args != null && args.length == 2) {
                        calls.add(method.getName() + "(" + args[0] + "," + args[1] + ")");
                    }
                    return null;
                });
    }
}
