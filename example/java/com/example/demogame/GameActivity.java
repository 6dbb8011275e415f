package com.example.demogame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.welmefen.common.callback.ChannelCallback;
import cn.welmefen.common.callback.ChannelSdkCore;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.control.CommonSdkManager;

/**
 * The demo game: it does what a game does with the SDK (create it, init, log in, report its role,
 * pay, and exit on the back key) and prints every callback it gets. The intent extra "flavour" picks the build
 * (KKK by default).
 */
public class GameActivity extends Activity implements ChannelCallback {
    /**
     * This is static so the Application and the activity share one SDK, and it survives activity
     * recreation.
     */
    private static ChannelSdkCore sdk;
    private TextView screen;
    private boolean payStarted;
    private boolean paid;
    private boolean quit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        setContentView(screen);
        String flavour = getIntent().getStringExtra("flavour");
        // If the Application already made the SDK, this returns it, and the flavour given here has
        // no effect.
        sdk(this, flavour == null ? SdkFlag.KKK : SdkFlag.valueOf(flavour));

        SdkInitInfo initInfo = new SdkInitInfo();
        // This rate agrees with pay(): an amount of 600 at rate 10 gives the 60 of setChargeMount.
        initInfo.setRate(10);
        initInfo.setProductName("元宝");
        initInfo.setLandScape(false);
        sdk.init6(this, initInfo, this);
    }

    /**
     * The game's SDK, made once: the game's Application makes it first and hands it its
     * attachBaseContext and onCreate.
     */
    public static ChannelSdkCore sdk(Context context, SdkFlag flag) {
        // This is not synchronized, and the first caller's flag decides the flavour for the whole
        // process.
        if (sdk == null) {
            // KKK uses the CommonSdkManger singleton, the same one WelcomeAcitivity gets through
            // getInstance(this).
            sdk = flag == SdkFlag.KKK ? CommonSdkManger.getInstance(context)
                    : new CommonSdkManager(context.getApplicationContext(), flag);
        }
        return sdk;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Debug mode is on only while the activity is resumed; onPause turns it off.
        sdk.setDebugMode(this, true);
    }

    @Override
    protected void onPause() {
        sdk.setDebugMode(this, false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sdk.onPause(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.exit(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK's stop hook runs before super.onDestroy.
        sdk.onStop3(this);
        super.onDestroy();
    }

    /** The player's back key: the game asks to leave. */
    @Override
    public void onBackPressed() {
        exitGame();
    }

    public boolean hasStartedPay() {
        return payStarted;
    }

    public boolean hasPaid() {
        return paid;
    }

    public boolean hasQuit() {
        return quit;
    }

    private void print(String callback, String message, int code) {
        String line = "[demo game] " + callback + "(" + code + "): " + message;
        System.out.println(line);
        // screen is set in onCreate before init6, so every callback can append to it.
        screen.append(line + "\n");
    }

    private SdkExtendData role() {
        SdkExtendData role = new SdkExtendData();
        role.setRoleId("10086");
        role.setRoleName("勇者");
        role.setRoleLevel("12");
        role.setServceId("1");
        role.setServceName("一区");
        role.setVipLevel("1");
        role.setUserMoney("100");
        // Both times are Unix seconds and equal here.
        role.setRoleCTime(String.valueOf(System.currentTimeMillis() / 1000));
        role.setRoleLevelMTime(String.valueOf(System.currentTimeMillis() / 1000));
        return role;
    }

    private void pay() {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setAmount(600);
        charge.setRate(10);
        charge.setChargeMount(60);
        charge.setProductName("60元宝");
        charge.setProductIdCp("gold_60");
        charge.setProductId("60");
        charge.setDes("60元宝");
        charge.setServerId("1");
        charge.setServerName("一区");
        charge.setRoleId("10086");
        charge.setRoleName("勇者");
        charge.setRoleLevel("12");
        charge.setVipLevel("1");
        charge.setLastMoney("100");
        // The millisecond suffix makes each call's callback info different.
        charge.setCallBackInfo("demo-" + System.currentTimeMillis());
        charge.setCallbackURL("http://core-demo.beta.example:8002/game_notify");
        // This is set before startPay so a synchronous answer sees it; DemoGame's first wait also
        // ends on it.
        payStarted = true;
        sdk.startPay(this, charge);
    }

    private void exitGame() {
        // The channel's exit dialog answers through onExitResult or onLogoutResult; without one
        // the game quits at once.
        if (!sdk.isSupported(this)) {
            quit();
        }
    }

    private void quit() {
        quit = true;
        finish();
    }

    @Override
    public void onInitResult(String message, int code) {
        print("onInitResult", message, code);
        // Only a successful init (code 0) goes on to log in; any other code ends the flow here.
        if (code == 0) {
            sdk.login2(this, new SdkLoginInfo());
        }
    }

    @Override
    public void onLoginResult(String message, int code) {
        print("onLoginResult", message, code);
        if (code == 0) {
            sdk.submitExtendData(this, role());
            pay();
        }
    }

    @Override
    public void onRoleUpdate(String message, int code) {
        print("onRoleUpdate", message, code);
        // This counts as the pay's answer, like onPayResult, and ends DemoGame's wait.
        paid = true;
    }

    @Override
    public void onPayResult(String message, int code) {
        print("onPayResult", message, code);
        paid = true;
    }

    @Override
    public void onSwitchResult(String message, int code) {
        print("onSwitchResult", message, code);
    }

    @Override
    public void notifyStatus(int code) {
        print("notifyStatus", "", code);
    }

    @Override
    public void onLogoutResult(String message, int code) {
        print("onLogoutResult", message, code);
        // A logout only quits the game once pay has started; an earlier logout keeps it running.
        if (code == 0 && payStarted) {
            quit();
        }
    }

    @Override
    public void onErrorResult(String message, int code) {
        print("onErrorResult", message, code);
    }

    @Override
    public void onExitResult(String message, int code) {
        print("onExitResult", message, code);
        if (code == 0) {
            quit();
        }
    }
}
