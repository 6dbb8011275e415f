package cn.welmefen.control;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.welmefen.common.callback.ChannelCallback;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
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
 * Every channel id of each build's factory, played as a game of that build plays it: init, login (with the
 * player's step where the channel asks for one), the role report and a pay, which the stand-ins answer unpaid.
 * Each channel must send the backend a channel tag, not a version.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryChannelTest {
    /** Answers a channel does not give here ("build id" → the silent step and why). */
    private static final Map<String, String[]> SILENT = new HashMap<>();

    static {
        // Keys must read exactly as everyChannel builds them: the build, a space, then the id. A
        // key that matches no played channel is never checked. The steps text is only searched for
        // "login" and "pay".
        silent("pay", "the backend routes qqfish/qqjc to the build's own pay, whose route reports nothing",
                "FISH 33", "JCPLAY 33");
        silent("login pay", "JrttAdapter has no login (login2 is empty), so no order can be made", "JCPLAY 81", "KKK 81");
        silent("pay", "DwChannel's pay callback is empty", "JCPLAY 94", "KKK 94");
        silent("pay", "Lgame.payment takes no listener", "KKK 139");
        silent("pay", "DouyuChannel's pay callbacks only log", "KKK 171");
        silent("pay", "BilibiliSdk's pay callbacks only log", "KKK 174");
        silent("pay", "ShiyueAdapter reports only a successful payment", "KKK 181");
        silent("pay", "QuXuanSdkImpl reports no pay result", "KKK 190");
        silent("pay", "TianyuSdk pays through TYGame.recharge, which reports no result", "KKK 218");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Bundle metaData;

    /**
     * A channel listed twice keeps its last entry, since the map's put replaces the earlier one.
     */
    private static void silent(String steps, String reason, String... channels) {
        for (String channel : channels) {
            SILENT.put(channel, new String[] {steps, reason});
        }
    }

    @Before
    public void setUp() throws Exception {
        GameBackend.start();
        StandIn.setPaidForTest(false);
        // Same host preference and permissions as GameHost sets, so the SDK starts as it does in
        // GameApiTest.
        app.getSharedPreferences("host", Context.MODE_PRIVATE).edit().putInt("host", 1).commit();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This is the live meta-data Bundle of Robolectric's package info, so values put here are
        // what the SDK reads as manifest meta-data. It is shared by every channel played in one
        // test, so each play overwrites the channel id.
        metaData = Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void fishBuildPlaysOnEveryChannel() throws Exception {
        everyChannel(SdkFlag.FISH, 0, 33);
    }

    @Test
    public void jcplayBuildPlaysOnEveryChannel() throws Exception {
        everyChannel(SdkFlag.JCPLAY, 0, 3, 5, 6, 8, 9, 11, 12, 13, 14, 15, 17, 19, 20, 22, 25, 32, 33, 37, 43, 46,
                48, 51, 53, 56, 71, 73, 75, 76, 78, 79, 80, 81, 82, 83, 84, 86, 92, 93, 94, 95, 97, 110, 111, 116,
                120, 121, 122, 123, 124, 127, 128, 129);
    }

    @Test
    public void kkkBuildPlaysOnEveryChannel() throws Exception {
        everyChannel(SdkFlag.KKK, 0, 3, 5, 6, 8, 9, 11, 12, 13, 14, 15, 17, 19, 20, 22, 25, 32, 33, 37, 38, 43, 46,
                48, 51, 53, 56, 57, 71, 73, 75, 76, 78, 79, 80, 81, 82, 83, 84, 86, 92, 93, 94, 95, 97, 110, 111,
                116, 120, 121, 122, 123, 124, 127, 128, 129, 130, 132, 133, 135, 137, 139, 143, 145, 171, 174, 180,
                181, 182, 184, 186, 189, 190, 198, 199, 201, 202, 203, 204, 205, 207, 209, 211, 216, 217, 218, 220,
                222, 224, 226, 228);
    }

    /**
     * Collects the fault of every channel instead of stopping at the first. Comparing against ""
     * shows all faults in one failure message.
     */
    private void everyChannel(SdkFlag build, int... ids) throws Exception {
        List<String> faults = new ArrayList<>();
        for (int id : ids) {
            String channel = build + " " + id;
            try {
                // A channel not in SILENT gets "", so neither the "login" nor the "pay" check
                // matches it.
                String fault = play(build, id, SILENT.containsKey(channel) ? SILENT.get(channel)[0] : "");
                if (fault != null) {
                    faults.add(channel + ": " + fault);
                }
            } catch (Exception | AssertionError e) {
                faults.add(channel + ": " + e);
            }
        }
        assertEquals("", String.join("\n", faults));
    }

    /** Plays one channel as the game does; gives what went wrong, or null. */
    private String play(SdkFlag build, int id, String silent) throws Exception {
        metaData.putInt("3KWAN_Platform_ChanleId", id);
        // Clears the static singleton so getInstance builds a fresh manager that reads the new
        // channel id.
        Field instance = CommonSdkManger.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Login state is static too. Without this reset, the previous channel's user would count
        // as logged in.
        CommonBackLoginInfo.getInstance().userId = null;
        CommonBackLoginInfo.getInstance().cpUserId = null;
        CommonBackLoginInfo.getInstance().isLogined = false;

        // The game's Application, then its Activity.
        CommonSdkManager sdk = build == SdkFlag.KKK ? CommonSdkManger.getInstance(app) : new CommonSdkManager(app, build);
        sdk.attachBaseContext(app, app);
        sdk.onAppCreate(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Game callbacks = new Game();
        SdkInitInfo initInfo = new SdkInitInfo();
        initInfo.setRate(10);
        initInfo.setProductName("元宝");
        sdk.init6(game, initInfo, callbacks);
        sdk.onStart(game);
        sdk.setDebugMode(game, true);
        String init = callbacks.await("onInitResult", 10000);
        // code() drops the message, so only the name and code are compared, e.g.
        // "onInitResult(0)".
        if (!"onInitResult(0)".equals(code(init))) {
            return "init answered " + init;
        }
        // The tag may hold only lowercase letters, digits and underscores. A version with dots,
        // such as 1.2, fails here.
        if (!sdk.channelCode.matches("[a-z0-9_]+")) {
            return "channel tag " + sdk.channelCode + " (version " + sdk.platformVersion + ")";
        }

        // Remembered by identity, so a dialog that login opens can be told apart from one shown
        // earlier.
        Dialog shown = ShadowDialog.getLatestDialog();
        sdk.login2(game, new SdkLoginInfo());
        if (id == 33 || id == 86) {
            // The YSDK family's login dialog: the player presses QQ.
            ShadowLooper.idleMainLooper();
            if (ShadowDialog.getLatestDialog() == shown) {
                return "no login dialog";
            }
            ShadowDialog.getLatestDialog().findViewById(4).performClick();
        }
        // A channel listed silent gets only 300 ms, since no answer is expected and waiting the
        // full 10 s would only slow the run.
        String login = callbacks.await("onLoginResult", silent.contains("login") ? 300 : 10000);
        if (login != null && login.contains("延迟登录")) {
            // init's last step had not ended yet: the SDK logs in again by itself.
            login = callbacks.await("onLoginResult", 10000);
        }
        // A silent channel that does answer is reported, which keeps SILENT in step with the
        // channels.
        if (silent.contains("login")) {
            return login == null ? null : "login answered " + login + ", though listed silent";
        }
        // If login is null, code() gives null and the equals check fails first, so substring never
        // runs on null. The userId sits in the JSON that starts at the first '{'.
        if (!"onLoginResult(0)".equals(code(login))
                || new JSONObject(login.substring(login.indexOf('{'))).getString("userId").isEmpty()) {
            return "login answered " + login;
        }
        // The backend made the game's user token from the channel tag it was sent.
        if (!sdk.getUserToken(game).startsWith(sdk.channelCode + "_")) {
            return "backend saw another channel than " + sdk.channelCode + ": " + sdk.getUserToken(game);
        }

        // The role is reported before the pay, as a game does.
        sdk.submitExtendData(game, GameHost.role());
        sdk.startPay(game, GameHost.charge(600));
        // Either callback counts as the pay's answer, because some channels answer a pay through
        // onRoleUpdate.
        String pay = callbacks.await("onRoleUpdate|onPayResult", silent.contains("pay") ? 300 : 10000);
        if (silent.contains("pay")) {
            return pay == null ? null : "pay answered " + pay + ", though listed silent";
        }
        // The stand-ins answer unpaid, so a 0 would be a false success.
        if (pay == null || code(pay).endsWith("(0)")) {
            return "pay answered " + pay;
        }
        return null;
    }

    /**
     * Cuts at the first ')': "onPayResult(-2) 未完成" gives "onPayResult(-2)". A null answer stays
     * null.
     */
    private static String code(String answer) {
        return answer == null ? null : answer.substring(0, answer.indexOf(')') + 1);
    }

    /** The game's side: the callbacks it gets, in order. */
    private static class Game implements ChannelCallback {
        /**
         * Synchronized because callbacks arrive from worker threads. await holds the lock while it
         * iterates, as a synchronized list requires.
         */
        private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Index past the last callback taken. Callbacks skipped over before a match are never
         * returned later.
         */
        private int seen;

        /** The next callback of one of these names, pumping the main looper until it comes or the cap. */
        String await(String names, long capMillis) throws InterruptedException {
            // names is a regex alternation, grouped before the "(". The do-while makes even a cap
            // of 0 pump and check once.
            long end = System.currentTimeMillis() + capMillis;
            do {
                ShadowLooper.idleMainLooper();
                synchronized (calls) {
                    for (int i = seen; i < calls.size(); i++) {
                        if (calls.get(i).matches("(" + names + ")\\(.*")) {
                            seen = i + 1;
                            return calls.get(i);
                        }
                    }
                }
                Thread.sleep(10);
            } while (System.currentTimeMillis() < end);
            return null;
        }

        private void add(String name, String message, int code) {
            // Recorded as "name(code) message", e.g. "onInitResult(0) ok". This differs from
            // GameHost's "name(message,code)".
            calls.add(name + "(" + code + ") " + message);
        }

        public void onInitResult(String m, int c) { add("onInitResult", m, c); }
        public void onLoginResult(String m, int c) { add("onLoginResult", m, c); }
        public void onRoleUpdate(String m, int c) { add("onRoleUpdate", m, c); }
        public void onPayResult(String m, int c) { add("onPayResult", m, c); }
        public void onSwitchResult(String m, int c) { add("onSwitchResult", m, c); }
        public void notifyStatus(int c) { add("notifyStatus", "", c); }
        public void onLogoutResult(String m, int c) { add("onLogoutResult", m, c); }
        public void onErrorResult(String m, int c) { add("onErrorResult", m, c); }
        public void onExitResult(String m, int c) { add("onExitResult", m, c); }
    }
}
