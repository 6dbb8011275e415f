package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;

import standin.StandIn;

/**
 * Stand-in for the UC game SDK's UCGameSdk (can't be had here): results arrive on the main thread at
 * the registered receiver's methods marked {@code @Subscribe(event = n)}: 1 init, 4 login (the sid),
 * 7 order made (paid) / 8 player left the payment, 13 logout, 15 exit.
 */
public class UCGameSdk {
    private static final UCGameSdk INSTANCE = new UCGameSdk();
    private SDKEventReceiver receiver;
    private boolean inited;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver eventReceiver) {
        receiver = eventReceiver;
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver eventReceiver) {
        if (receiver == eventReceiver) {
            receiver = null;
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        inited = true;
        event(1);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
        String account = StandIn.account(activity, activity.getPackageName());
        event(4, StandIn.token(account));
    }

    public void pay(Activity activity, SDKParams params) throws Exception {
        OrderInfo order = new OrderInfo(String.valueOf(params.get("cpOrderId")),
                String.valueOf(params.get("amount")));
        event(StandIn.isPaid() ? 7 : 8, order);
    }

    /**
     * The player confirms leaving the game.
     */
    public void exit(Activity activity, SDKParams params) throws Exception {
        event(15, "exit");
    }

    public void logout(Activity activity, SDKParams params) throws Exception {
        event(13);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws Exception {
    }

    /**
     * Calls the receiver's method subscribed to the event, with the event's argument if it takes one.
     */
    private void event(final int event, final Object... args) {
        final SDKEventReceiver target = receiver;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                for (Method method : target.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || subscribe.event() != event) {
                        continue;
                    }
                    method.setAccessible(true);
                    try {
                        method.invoke(target, method.getParameterTypes().length == 0 ? new Object[0] : args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }
}
