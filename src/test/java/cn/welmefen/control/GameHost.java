package cn.welmefen.control;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.welmefen.common.callback.ChannelCallback;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.control.network.ApiClient;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.GameBackend;
import standin.StandIn;

/**
 * A game on the SDK, set up as the demo game's host (DemoGame) sets it up: the backend stand-in, the
 * demo hosts, granted permissions, the channel id in the manifest's meta-data; then a fresh
 * CommonSdkManger for a game Activity, whose ChannelCallback (this) records each callback as
 * "name(message,code)". Answers come from worker threads, so the waits pump the main looper.
 */
public class GameHost implements ChannelCallback {
    public final Application app = RuntimeEnvironment.getApplication();
    public final Bundle metaData;
    public final Activity activity;
    public final CommonSdkManger sdk;
    /**
     * Copy-on-write, so next can scan and remove while worker threads add, with no
     * ConcurrentModificationException.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    /** What the game does inside its login answer, on the thread that hands it over. */
    public Runnable onLogin;

    private GameHost(int channel) throws Exception {
        GameBackend.start();
        // Written before the SDK is built, so the SDK finds it on first read.
        app.getSharedPreferences("host", Context.MODE_PRIVATE).edit().putInt("host", 1).commit();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        metaData = Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The SDK picks its channel adapter from this meta-data value.
        metaData.putInt("3KWAN_Platform_ChanleId", channel);
        // What an earlier test of this JVM leaves behind.
        setStatic(CommonSdkManger.class, "instance", null);
        setStatic(ApiClient.class, "instance", null);
        CommonBackLoginInfo.getInstance().userId = null;
        CommonBackLoginInfo.getInstance().isLogined = false;
        CommonBackLoginInfo.getInstance().isChangeUser = false;
        SdkUtils.enabled = false;
        LogUtil.handler = null;
        StandIn.setPaidForTest(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built only after the resets above, so getInstance makes a new manager for this channel.
        sdk = CommonSdkManger.getInstance(activity);
    }

    /** The game of channel id {@code channel}, its SDK not yet initialised. */
    public static GameHost start(int channel) throws Exception {
        return new GameHost(channel);
    }

    /** What a test changed in shared state. */
    public static void finish() {
        StandIn.setPaidForTest(false);
        LogUtil.handler = null;
    }

    /** init6 as the game calls it; returns the init result once the SDK's init dialogs are closed. */
    public String init() throws Exception {
        SdkInitInfo initInfo = new SdkInitInfo();
        initInfo.setRate(10);
        initInfo.setProductName("元宝");
        sdk.init6(activity, initInfo, this);
        String result = next("onInitResult");
        // The SDK holds a login back (with a retry 2 s later) until its init task has closed them.
        for (int i = 0; i < 250 && result.endsWith(",0)") && (Boolean) field(sdk, "blockingDialogOpen"); i++) {
            pump(20);
        }
        return result;
    }

    /** Init, then login2; returns the login result. */
    public String login() throws Exception {
        init();
        sdk.login2(activity, new SdkLoginInfo());
        return next("onLoginResult");
    }

    /** Waits for the next callback of that name, and takes it. */
    public String next(String name) throws InterruptedException {
        // Up to 500 × 20 ms, about 10 s. The oldest matching call is taken and removed, so a
        // second next of the same name returns a later one.
        for (int i = 0; i < 500; i++) {
            for (String call : calls) {
                if (call.startsWith(name + "(")) {
                    calls.remove(call);
                    return call;
                }
            }
            pump(20);
        }
        // Lists the calls not yet taken, to show what did arrive.
        throw new AssertionError("no " + name + " among " + calls);
    }

    /** The callbacks got and not yet taken. */
    public List<String> calls() {
        return calls;
    }

    public void pump(long millis) throws InterruptedException {
        // Sleeps first so worker threads can post, then runs what they posted to the main looper.
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper();
    }

    /** The live threads with code of those classes (or of their inner classes) on their stack. */
    public static Set<Thread> threadsIn(Class<?>... types) {
        Set<Thread> threads = new HashSet<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                for (Class<?> type : types) {
                    // Prefix match: it takes inner classes ("Name$1") but also any class whose
                    // name merely starts with the same text.
                    if (frame.getClassName().startsWith(type.getName())) {
                        threads.add(thread.getKey());
                    }
                }
            }
        }
        return threads;
    }

    /** Waits for the threads in those classes' code, other than {@code earlier}, to end; returns those left. */
    public static Set<Thread> threadsLeft(Set<Thread> earlier, Class<?>... types) throws InterruptedException {
        Set<Thread> left = threadsIn(types);
        // Threads that already ran code of those classes before are not waited for.
        left.removeAll(earlier);
        for (int i = 0; i < 250 && !left.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // Keeps only threads still in those classes' code. A thread started during the wait is
            // never added.
            left.retainAll(threadsIn(types));
        }
        return left;
    }

    /** A role as the game reports it. */
    public static SdkExtendData role() {
        SdkExtendData role = new SdkExtendData();
        role.setRoleId("10086");
        role.setRoleName("勇者");
        role.setRoleLevel("12");
        role.setServceId("1");
        role.setServceName("一区");
        role.setVipLevel("1");
        role.setUserMoney("100");
        role.setRoleCTime("1700000000");
        role.setRoleLevelMTime("1700000000");
        return role;
    }

    /** A charge with every field the SDK checks, of {@code amount} fen. */
    public static SdkChargeInfo charge(int amount) {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setAmount(amount);
        charge.setRate(10);
        // At rate 10, 600 gives 60. Integer division truncates, so 605 also gives 60, and -600
        // gives -60.
        charge.setChargeMount(amount / 10);
        charge.setProductName("元宝");
        charge.setProductIdCp("gold");
        charge.setProductId("60");
        charge.setDes("元宝");
        charge.setServerId("1");
        charge.setServerName("一区");
        charge.setRoleId("10086");
        charge.setRoleName("勇者");
        charge.setRoleLevel("12");
        charge.setVipLevel("1");
        charge.setLastMoney("100");
        // The callback info carries the amount, e.g. "cp-600".
        charge.setCallBackInfo("cp-" + amount);
        charge.setCallbackURL("http://core-demo.beta.example:8002/game_notify");
        return charge;
    }

    /**
     * Puts a recorder between the SDK and its channel adapter: each call to the adapter is noted
     * (with its boolean argument, if any) and passed on. Implements the interfaces of the adapter's
     * own class.
     */
    public List<String> watchChannel() throws Exception {
        final List<String> hooks = new CopyOnWriteArrayList<String>();
        final Object channel = field(sdk, "channel");
        // getInterfaces lists only interfaces the adapter's class declares itself, not those of
        // its superclasses. The field's declared type must be one of them, or the set at the end
        // fails.
        Object recorder = Proxy.newProxyInstance(channel.getClass().getClassLoader(),
                channel.getClass().getInterfaces(), (proxy, method, args) -> {
                    // The flag is noted only for two-argument calls whose second argument is a
                    // Boolean. For example, setDebugMode(activity, true) is noted as
                    // "setDebugMode(true)".
                    Object flag = args != null && args.length == 2 && args[1] instanceof Boolean ? args[1] : null;
                    hooks.add(method.getName() + (flag == null ? "" : "(" + flag + ")"));
                    return method.invoke(channel, args);
                });
        Field field = CommonSdkManager.class.getDeclaredField("channel");
        field.setAccessible(true);
        field.set(sdk, recorder);
        return hooks;
    }

    /** The SDK's debug log of its backend requests (LogUtil.handler): request urls and answers. */
    public List<String> watchBackend() {
        final List<String> lines = new CopyOnWriteArrayList<String>();
        // Bound to the main looper, so lines arrive only when that looper is pumped.
        LogUtil.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                lines.add((String) msg.obj);
            }
        };
        return lines;
    }

    /** The backend's answer to the logged request whose url holds {@code url}. */
    public static String answer(List<String> backendLog, String url) {
        for (String request : backendLog) {
            // The text before the request marker pairs a request with its answer line. at > 0
            // needs that text to be non-empty.
            int at = request.indexOf("请求地址：");
            if (at > 0 && request.contains(url)) {
                String reply = request.substring(0, at) + "返回内容：";
                for (String line : backendLog) {
                    if (line.contains(reply)) {
                        return line.substring(line.indexOf(reply) + reply.length());
                    }
                }
            }
        }
        // Null until the answer has been logged, so callers poll.
        return null;
    }

    /** The heartbeats scheduled and not cancelled. */
    public int heartbeats() throws Exception {
        int beats = 0;
        // Cancelled tasks stay in the executor's queue, so they are skipped rather than counted.
        for (Runnable task : ((ScheduledThreadPoolExecutor) field(field(sdk, "heartbeatTimer"), "executor")).getQueue()) {
            beats += ((Future<?>) task).isCancelled() ? 0 : 1;
        }
        return beats;
    }

    /** Runs the heartbeat (every 5 minutes) once, as its scheduler would when the time is up. */
    public void heartbeat() throws Exception {
        ScheduledThreadPoolExecutor scheduler = (ScheduledThreadPoolExecutor) field(field(sdk, "heartbeatTimer"), "executor");
        Runnable beat = null;
        // The role report starts the heartbeat from a worker thread.
        for (int i = 0; i < 250 && beat == null; i++) {
            // If several tasks are live, the last one in queue order is taken.
            for (Runnable task : scheduler.getQueue()) {
                if (!((Future<?>) task).isCancelled()) {
                    beat = task;
                }
            }
            pump(20);
        }
        assertNotNull("no heartbeat scheduled", beat);
        // Removed first so the scheduler does not also run it later. Then it runs once on the test
        // thread.
        scheduler.remove(beat);
        beat.run();
    }

    /** Waits for a showing dialog with that text (or hint), and returns it. */
    public Dialog dialog(String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Newest first. Only dialogs still showing count.
            for (int d = shown.size() - 1; d >= 0; d--) {
                if (shown.get(d).isShowing() && find(shown.get(d), text) != null) {
                    return shown.get(d);
                }
            }
            pump(20);
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The dialog's view with that text or hint. */
    public static TextView find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The hint is checked as well, so empty input fields are found by their prompt.
            if (textView.getText().toString().contains(text)
                    || (textView.getHint() != null && textView.getHint().toString().contains(text))) {
                return textView;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first: the first match in child order wins.
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The player's hand on a view, on the thread that shows it (a dialog may be a worker's). */
    public void play(View view, Runnable action) throws InterruptedException {
        // An array, so the posted lambda can set it.
        final boolean[] done = {false};
        view.post(() -> {
            action.run();
            done[0] = true;
        });
        for (int i = 0; i < 250 && !done[0]; i++) {
            pump(20);
        }
        // Fails if the view's thread did not run the action within about 5 s.
        assertTrue("the view's thread did not take the input", done[0]);
    }

    /** The player fills in the real-name dialog and confirms. */
    public void realName(Dialog dialog, String idNumber, String name) throws InterruptedException {
        TextView number = find(dialog, "请输入您的身份证号码");
        TextView realName = find(dialog, "请输入您的真实姓名");
        View confirm = dialog.findViewById(app.getResources().getIdentifier("kkk_btn_confirm", "id", app.getPackageName()));
        // Both texts are set in the same posted action, so they are in place before the click on
        // the dialog's own thread.
        play(confirm, () -> {
            number.setText(idNumber);
            realName.setText(name);
            confirm.performClick();
        });
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks up the superclasses, so private fields of a base class are found. A field in the
        // subclass shadows one of the same name above it.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void record(String name, String message, int code) {
        // E.g. "onInitResult(初始化成功,0)", the form the tests compare against.
        calls.add(name + "(" + message + "," + code + ")");
    }

    @Override
    public void onInitResult(String message, int code) {
        record("onInitResult", message, code);
    }

    @Override
    public void onLoginResult(String message, int code) {
        record("onLoginResult", message, code);
        // Runs after recording, so the login answer is already among the calls when the game's own
        // step starts.
        if (onLogin != null) {
            onLogin.run();
        }
    }

    @Override
    public void onSwitchResult(String message, int code) {
        record("onSwitchResult", message, code);
    }

    @Override
    public void onPayResult(String message, int code) {
        record("onPayResult", message, code);
    }

    @Override
    public void notifyStatus(int code) {
        record("notifyStatus", "", code);
    }

    @Override
    public void onLogoutResult(String message, int code) {
        record("onLogoutResult", message, code);
    }

    @Override
    public void onErrorResult(String message, int code) {
        record("onErrorResult", message, code);
    }

    @Override
    public void onExitResult(String message, int code) {
        record("onExitResult", message, code);
    }

    @Override
    public void onRoleUpdate(String message, int code) {
        record("onRoleUpdate", message, code);
    }
}
