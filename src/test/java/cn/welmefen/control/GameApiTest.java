package cn.welmefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.GameBackend;
import standin.StandIn;

/**
 * The game's API (ChannelSdkCore) as a game calls it on CommonSdkManger: each job through the SDK,
 * the channel adapter with its SDK's stand-in, and the backend stand-in. Channel 0 is the 3K
 * platform's own sign-in (ThreeKAdapter); channel 3 a stand-in adapter, which answers a pay and marks
 * its re-login as a switch.
 */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
    /**
     * The real-name step must take ADULT_ID as an adult and MINOR_ID as a minor. The heartbeat
     * test's minor dialogs depend on it.
     */
    private static final String ADULT_ID = "11010519491231002X";
    private static final String MINOR_ID = "110105201501010017";

    /**
     * Paid flag and log handler are static, so later tests would otherwise inherit them.
     */
    @After
    public void tearDown() {
        GameHost.finish();
    }

    @Test
    public void applicationHooksReachTheChannelWhichSetsUpTheMediaReports() throws Exception {
        GameHost game = GameHost.start(0);
        game.metaData.putBoolean("TOU_TIAO_FLAG", true);
        // The recorder goes in before attachBaseContext, so the list holds the channel's calls
        // from the first hook on, in order.
        List<String> channel = game.watchChannel();
        game.sdk.attachBaseContext(game.app, game.app);
        game.sdk.onAppCreate(game.app);
        assertEquals(Arrays.asList("attachBaseContext", "onAppCreate"), channel);
        // ThreeKAdapter.onAppCreate fetches the media setup from the backend, then reports the start.
        for (int i = 0; i < 250 && !ShadowLog.getLogsForTag("media_report").toString().contains("SDK INIT"); i++) {
            game.pump(20);
        }
        assertTrue(ShadowLog.getLogsForTag("media_report").toString().contains("SDK INIT"));
        // onAppCreate got the device ids from the MSA SDK: the init request carries them, the same on a second run.
        game.init();
        List<String> ids = Arrays.asList(GameBackend.initParam("oaid"), GameBackend.initParam("vaid"),
                GameBackend.initParam("aaid"));
        assertFalse(ids.toString(), ids.contains(""));
        // A new GameHost resets the singletons, so this is a second start of the game. Its ids
        // must equal the first run's.
        GameHost again = GameHost.start(0);
        again.sdk.onAppCreate(again.app);
        again.init();
        assertEquals(ids, Arrays.asList(GameBackend.initParam("oaid"), GameBackend.initParam("vaid"),
                GameBackend.initParam("aaid")));
    }

    @Test
    public void initAnswersTheGame() throws Exception {
        // The callback is recorded as "name(message,code)".
        assertEquals("onInitResult(初始化成功,0)", GameHost.start(0).init());
    }

    @Test
    public void initIsRefusedWithoutGameIdAndSoIsTheLogin() throws Exception {
        GameHost game = GameHost.start(0);
        // Without the game id, init fails. Login then only toasts, and the game gets no callback
        // at all.
        game.metaData.remove("3KWAN_GAMEID");
        assertEquals("onInitResult(初始化失败，manifest.xml没有配3KWAN_GAMEID等参数,-1)", game.init());
        game.sdk.login2(game.activity, new SdkLoginInfo());
        game.pump(200);
        assertEquals("初始化失败，停止登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), game.calls());
    }

    @Test
    public void loginGivesTheGameTheBackendsAnswer() throws Exception {
        String result = GameHost.start(0).login();
        assertTrue(result, result.endsWith(",0)"));
        JSONObject login = message(result);
        String userId = login.getString("userId");
        assertFalse(userId.isEmpty());
        // The backend's guid and sign for this user, channel "3k" and game 1001.
        assertEquals(md5("3k|" + userId), login.getString("guid"));
        assertEquals(md5(userId + "|" + login.getString("timestamp") + "|1001"), login.getString("sign"));
        assertEquals(0, login.getInt("statusCode"));
    }

    @Test
    public void loginWaitsForTheRealNameTheBackendAsksFor() throws Exception {
        GameHost game = GameHost.start(0);
        GameBackend.setRealNameMode(2);
        game.init();
        game.sdk.login2(game.activity, new SdkLoginInfo());
        Dialog realName = game.dialog("请输入您的身份证号码");
        // Gives the SDK 200 ms to answer, proving the login is held until the real name is
        // entered.
        game.pump(200);
        assertEquals(Arrays.asList(), game.calls());

        game.realName(realName, ADULT_ID, "张三");
        assertTrue(game.next("onLoginResult").endsWith(",0)"));
        assertFalse(realName.isShowing());
    }

    @Test
    public void switchAccountLogsInAgainMarkedAsAChange() throws Exception {
        GameHost game = GameHost.start(3);
        game.login();
        // The first login is not marked as a change of user.
        assertFalse(CommonBackLoginInfo.getInstance().isChangeUser);
        game.sdk.switchAccount(game.activity, new SdkLoginInfo());
        String second = game.next("onLoginResult");
        assertTrue(second, second.endsWith(",0)"));
        assertTrue(CommonBackLoginInfo.getInstance().isChangeUser);
    }

    @Test
    public void payIsUnpaidUnlessTheChannelsBillingAnswersPaid() throws Exception {
        String unpaid = "onRoleUpdate({\"statusCode\":-2,\"desc\":\"充值流程未完成\"},-2)";
        String paid = "onRoleUpdate({\"statusCode\":0,\"desc\":\"充值流程完成\"},0)";
        // Channel 128 is built on the 3K platform: once its own receiver is registered, it alone answers the pay.
        // It comes first, as a 3K receiver answers the latest game and those of the other games stay registered.
        GameHost cps = GameHost.start(128);
        cps.login();
        // Waits up to about 5 s for the adapter's own init to finish before paying.
        for (int i = 0; i < 250 && !(Boolean) GameHost.field(GameHost.field(cps.sdk, "channel"), "cpsInitialized"); i++) {
            cps.pump(20);
        }
        StandIn.setPaidForTest(true);
        cps.sdk.startPay(cps.activity, GameHost.charge(600));
        assertEquals("onRoleUpdate(充值完成,0)", cps.next("onRoleUpdate"));
        cps.pump(200);
        // next took the single answer. Any other onRoleUpdate left would mean a second receiver
        // answered too.
        assertFalse(cps.calls().toString(), cps.calls().stream().anyMatch(call -> call.startsWith("onRoleUpdate(")));

        pays(3, unpaid, paid);
        // The 3K platform's pay broadcast.
        pays(0, "onRoleUpdate(充值未完成,-1)", "onRoleUpdate(充值完成,0)");
        // YSDK's pay notice, after its QQ login.
        pays(33, unpaid, paid);

        // A pay that the game starts inside its login answer: its loading dialog closes once the pay is answered.
        GameHost game = GameHost.start(0);
        // Runs inside the onLoginResult callback, on the thread that delivers it.
        game.onLogin = () -> game.sdk.startPay(game.activity, GameHost.charge(600));
        game.login();
        assertEquals("onRoleUpdate(充值未完成,-1)", game.next("onRoleUpdate"));
        game.pump(200);
        // chargeDialog is the SDK's loading dialog for the pay.
        assertFalse(((Dialog) GameHost.field(game.sdk, "chargeDialog")).isShowing());
    }

    @Test
    public void aChargeOfANegativeAmountIsToldOffAndNeverReachesTheBilling() throws Exception {
        GameHost game = GameHost.start(3);
        game.login();
        StandIn.setPaidForTest(true);
        // charge(-600) also sets chargeMount to -60.
        game.sdk.startPay(game.activity, GameHost.charge(-600));
        assertTrue(ShadowToast.showedToast("Amount 不能小于0"));
        // The SDK's check only warns; the backend refuses the order, and the game hears nothing.
        for (int i = 0; i < 250 && !ShadowToast.showedToast("下单失败：用户或金额错误"); i++) {
            game.pump(20);
        }
        assertTrue(ShadowToast.showedToast("下单失败：用户或金额错误"));
        game.pump(200);
        // Neither an onRoleUpdate nor an onPayResult reaches the game for the refused order.
        assertEquals(Arrays.asList(), game.calls());
    }

    @Test
    public void roleReportsReachTheBackendAndTheChannel() throws Exception {
        GameHost game = GameHost.start(0);
        game.login();
        List<String> channel = game.watchChannel();
        List<String> backend = game.watchBackend();
        // Threads already running before the reports are excluded from the later check.
        Set<Thread> earlier = GameHost.threadsIn(CommonSdkManager.class);
        game.sdk.submitRoleInfo(game.activity, GameHost.role());
        game.sdk.submitExtendData(game.activity, GameHost.role());
        game.sdk.submitLevelUp(game.activity, GameHost.role());
        // URL fragments of the three reports, in the order of the three submit calls.
        String[] reports = {"ct=role&ac=add", "ct=role&ac=login", "ct=role&ac=level"};
        // The three reports go out on their own threads.
        for (int i = 0; i < 250 && Arrays.stream(reports).anyMatch(report -> GameHost.answer(backend, report) == null); i++) {
            game.pump(20);
        }
        // The adapter's method names differ from the game's, e.g. submitRoleInfo reaches
        // submitRoleInfo3.
        assertEquals(Arrays.asList("submitRoleInfo3", "submitExtendData", "submitLevelUp"), channel.stream()
                .filter(call -> call.startsWith("submit")).collect(Collectors.toList()));
        for (String report : reports) {
            String answer = GameHost.answer(backend, report);
            assertTrue(report + ": " + answer, answer != null && answer.startsWith("ResultInfo{code=0,"));
        }
        // Each report's thread ends once its report is sent.
        assertEquals(Collections.emptySet(), GameHost.threadsLeft(earlier, CommonSdkManager.class));
        // The role enters again (another server): its heartbeat replaces the running one.
        game.sdk.submitExtendData(game.activity, GameHost.role());
        // The second report must start no lasting thread and leave exactly one live heartbeat.
        assertEquals(Collections.emptySet(), GameHost.threadsLeft(earlier, CommonSdkManager.class));
        assertEquals(1, game.heartbeats());
    }

    @Test
    public void heartbeatAsksForRealNameThenSendsAVerifiedMinorOut() throws Exception {
        GameHost game = GameHost.start(0);
        game.login();
        game.sdk.submitExtendData(game.activity, GameHost.role());
        GameBackend.setRealNameMode(1);
        game.heartbeat();
        Dialog prompt = game.dialog("请完成实名认证后继续游戏");

        TextView verify = GameHost.find(prompt, "实名验证");
        // Posted to the view's own thread, since the prompt may belong to a worker.
        game.play(verify, verify::performClick);
        game.realName(game.dialog("请输入您的身份证号码"), MINOR_ID, "李四");
        game.dialog("未成年人仅可在规定时间内游戏");

        // The game reports its role again: the heartbeat starts again, and now the backend knows a minor.
        game.sdk.submitExtendData(game.activity, GameHost.role());
        game.heartbeat();
        game.dialog("未成年人今日游戏时间已用完");
    }

    @Test
    public void exitShowsTheChannelsDialogAndAnswersTheGame() throws Exception {
        GameHost game = GameHost.start(0);
        game.init();
        // In this API, the exit answer follows isSupported.
        assertTrue(game.sdk.isSupported(game.activity));
        assertEquals("onExitResult(退出游戏,0)", game.next("onExitResult"));
    }

    @Test
    public void lifecycleReachesTheChannelUnderTheShiftedNames() throws Exception {
        GameHost game = GameHost.start(0);
        game.init();
        List<String> channel = game.watchChannel();
        game.sdk.onStart(game.activity);
        game.sdk.setDebugMode(game.activity, true);
        game.sdk.setDebugMode(game.activity, false);
        game.sdk.onPause(game.activity);
        game.sdk.exit(game.activity);
        game.sdk.onStop3(game.activity);
        // The exact list pins which adapter method each call reaches and in what order. Six game
        // calls give eight adapter calls here.
        assertEquals(Arrays.asList("onResume2", "setDebugMode(true)", "onDestroy2", "setDebugMode(false)", "onStop2",
                "onRestart2", "onPause2", "exit2"), channel);
    }

    /** The message of a recorded callback "name(message,code)", a JSON text. */
    private static void pays(int channel, String unpaid, String paid) throws Exception {
        GameHost game = GameHost.start(channel);
        game.init();
        game.sdk.login2(game.activity, new SdkLoginInfo());
        if (channel == 33) {
            // Only idles the looper, so channel 33's login dialog shows before its QQ button is
            // pressed.
            game.pump(0);
            ShadowDialog.getLatestDialog().findViewById(4).performClick();
        }
        game.next("onLoginResult");
        game.sdk.startPay(game.activity, GameHost.charge(600));
        assertEquals(unpaid, game.next("onRoleUpdate"));
        StandIn.setPaidForTest(true);
        game.sdk.startPay(game.activity, GameHost.charge(600));
        assertEquals(paid, game.next("onRoleUpdate"));
    }

    /**
     * "name({...},0)" gives the JSON between the first '(' and the last ','. The last comma is
     * used because the JSON itself holds commas.
     */
    private static JSONObject message(String call) throws Exception {
        return new JSONObject(call.substring(call.indexOf('(') + 1, call.lastIndexOf(',')));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x restores the leading zeros that BigInteger drops. A digest starting with 0x0a
        // would otherwise give 31 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
