package standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Stand-in helper shared by the stand-ins of the channel SDKs in stubs/: not part of any real SDK.
 * Sign-in stand-ins derive their account from the call's input and the device; billing stand-ins
 * answer unpaid unless a test has set the paid switch; answers arrive on the main thread, as the
 * real SDKs deliver them.
 */
public final class StandIn {
    private static boolean paid;

    private StandIn() {
    }

    /**
     * Only a test's own call sets this: billing stand-ins then answer paid.
     */
    public static void setPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public static boolean isPaid() {
        return paid;
    }

    /**
     * A stand-in account id made from the caller's input (an app id, a user name …) and the device.
     */
    public static String account(Context context, String seed) {
        String device = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = seed + "|" + (device == null ? android.os.Build.MODEL : device);
        return "u" + Integer.toHexString(source.hashCode() & 0x7fffffff);
    }

    /**
     * A session token for the account, as a sign-in SDK hands one back with the login.
     */
    public static String token(String account) {
        return Long.toHexString(((long) account.hashCode() << 20) ^ System.currentTimeMillis());
    }

    /**
     * Delivers an answer on the main thread.
     */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
