/*
 * Adds lookups that return a channel's extras for a given key, either as a string map or as a JSON
 * object.
 */
package cn.welmefen.common.callback;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public interface ExtraDataChannelSdk extends ChannelSdk {
    HashMap<String, String> getExtraParams(Activity activity, String extra);

    JSONObject getExtraJson(Activity activity, String extra);
}
