package cn.draritro.commonsdk;

import android.app.Activity;
import android.content.Context;

import cn.draritro.commonsdk.entry.CommonEvent;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.control.CommonSdkManager;

import java.util.Locale;
import java.util.Map;

/**
 * The KKK build's entry for the game: one CommonSdkManager of the KKK flavour, whose API
 * (ChannelSdkCore) the game calls. getInstance(Context) creates it, from the Application or the first
 * Activity.
 */
public class CommonSdkManger extends CommonSdkManager {
    private static CommonSdkManger instance;

    private CommonSdkManger(Context context) {
        super(context, SdkFlag.KKK);
    }

    /**
     * Because this is synchronized, two first callers still get one instance. The application
     * context keeps it from holding an Activity.
     */
    public static synchronized CommonSdkManger getInstance(Context context) {
        if (instance == null) {
            instance = new CommonSdkManger(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * This is null until getInstance(Context) has run once.
     */
    public static CommonSdkManger getInstance() {
        return instance;
    }

    public void onEvent(Activity activity, CommonEvent event, Map<String, String> map) {
        // The event is sent by its lower-case name, e.g. SDK_ROLE_LOGIN becomes "sdk_role_login".
        trackEvent(activity, event.name().toLowerCase(Locale.US), map);
    }
}
