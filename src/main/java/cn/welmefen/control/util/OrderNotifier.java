package cn.welmefen.control.util;

import android.app.Activity;

import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Posts a channel's pay notice (the pay data its SDK handed back) to the backend.
 */
public class OrderNotifier {

    public static void notifyService(Activity activity, String channelTag, JSONObject json, SdkUrlConfig config) {
        HashMap<String, String> params = new HashMap<>();
        // json must not be null. Every value goes as a string: {"amount":6,"extra":{"a":1}} sends
        // amount as "6" and extra as the text {"a":1}.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
        // channelTag is passed as the pay platform type.
        ApiClient.getInstance(activity).orderNotice(config, channelTag, params);
    }
}
