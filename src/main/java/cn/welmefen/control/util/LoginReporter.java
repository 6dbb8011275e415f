package cn.welmefen.control.util;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * After a login, hands the channel's extra login data (its tokens) to the backend, which pays and
 * checks through them; channels without extra data have nothing to send.
 */
public class LoginReporter {

    public static void notifyLoginSuccess(Activity activity, String channelTag, JSONObject extra, SdkUrlConfig config) {
        // Nothing is sent for a channel without extra data.
        if (extra == null) {
            LogUtil.logDebug("login notice: " + channelTag + " has no extra login data");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channelTag);
        // Read at call time, so the login info must already hold this login's user id.
        params.put("user_id", CommonBackLoginInfo.getInstance().userId);
        // The whole extra object goes as one JSON string under "data".
        params.put("data", extra.toString());
        ApiClient.getInstance(activity).refreshToken(config, params);
    }
}
