/*
 * Wraps calls to PayChannelSdk and builds signed parameter maps. Each query method passes a
 * parameter HashMap to one PayChannelSdk post method, logs the raw response, and reduces it to a
 * boolean, a string array or the raw text. JSON errors are printed and become false or null rather
 * than being thrown. Each build method fills a new HashMap and adds a sign entry, an MD5 digest
 * over parameter values plus a secret, so the order and format of that digest input matter.
 */
package cn.welmefen.common.util;

import android.text.TextUtils;

import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.SdkExtendData;
import cn.draritro.tools.encryption.Md5Utils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    /**
     * True only when the response is non-empty JSON whose statu field reads as the int 1. An empty
     * response, unparsable text, or a missing or non-numeric statu all end in false.
     */
    public static boolean checkSvipState(final HashMap<String, String> params, PayChannelSdk payChannelSdk) {
        try {
            String postSvipState = payChannelSdk.postQuXuanSvipState(params);
            if (!TextUtils.isEmpty(postSvipState)) {
                LogUtil.logDebug("initQuXuanFunc postSvipState = " + postSvipState);
                JSONObject jsonObject = new JSONObject(postSvipState);
                if (jsonObject.getInt("statu") == 1)
                    return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for an empty or unparsable response, or when a key it reads is missing. When
     * states is success it returns eight strings: states, show_status, msg, gift_status and
     * wechat_name, then plat_id, ditch_name and plat_user_name copied from params.
     */
    public static String[] getWeChatState(final HashMap<String, String> params, PayChannelSdk payChannelSdk) {
        String getWeChatState = payChannelSdk.postQuXuanWeChatState(params);
        try {
            if (!TextUtils.isEmpty(getWeChatState)) {
                LogUtil.logDebug("initQuXuanFunc getWeChatState = " + getWeChatState);
                JSONObject jsonObject = new JSONObject(getWeChatState);
                if (jsonObject.getString("states").equals("success")) {
                    return new String[]{jsonObject.getString("states"),
                            jsonObject.getString("show_status"),
                            jsonObject.getString("msg"),
                            jsonObject.getString("gift_status"),
                            jsonObject.getString("wechat_name"),
                            params.get("plat_id"),
                            params.get("ditch_name"),
                            params.get("plat_user_name")};
                } else {
                    // The non-success array has six entries. Index 1 is fixed at 0 in place of
                    // show_status, and gift_status and wechat_name are left out, so plat_id is at
                    // index 3 here but at index 5 on success.
                    return new String[]{jsonObject.getString("states"),
                            "0",
                            jsonObject.getString("msg"),
                            params.get("plat_id"),
                            params.get("ditch_name"),
                            params.get("plat_user_name")};
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isBindSuccess(final HashMap<String, String> params, PayChannelSdk payChannelSdk) {
        String postBindResult = payChannelSdk.postQuXuanQRCodeState(params);
        // Compares the raw response text with success and does no JSON parsing. The isEmpty check
        // also covers a null response before equals is called.
        return !TextUtils.isEmpty(postBindResult) && postBindResult.equals("success");
    }

    public static boolean hasInvited(final HashMap<String, String> params, PayChannelSdk payChannelSdk) {
        String getInviteState = payChannelSdk.postQuXuanInviteState(params);
        try {
            if (!TextUtils.isEmpty(getInviteState)) {
                LogUtil.logDebug("initQuXuanFunc getInviteState = " + getInviteState);
                JSONObject jsonObject = new JSONObject(getInviteState);
                // Each has() check runs before its getString(), so a missing code or invite_status
                // gives false instead of an exception. A missing data object still throws and is
                // caught below.
                return jsonObject.has("code") && jsonObject.getString("code").equals("1000") && jsonObject.getJSONObject("data").has("invite_status") && jsonObject.getJSONObject("data").getString("invite_status").equals("1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String queryInfo(final HashMap<String, String> params, PayChannelSdk payChannelSdk) {
        // Returns the SDK response unparsed and unlogged.
        return payChannelSdk.postQuXuanInviteFunc(params);
    }

    /**
     * The sign is MD5 over a query string. Its keys are in alphabetical order, each value is
     * URL-encoded, pairs are joined by &, and gameSecret follows the unique_id value with no
     * separator. sdk_plat_user_name is empty in both the map and the digest. URLEncoder.encode
     * throws on null, so every signed value must be non-null.
     */
    public static HashMap<String, String> buildPageParams(SdkExtendData data, String userName, String sdkUserName, String platId, String ditchId, String gameSecret, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("plat_user_name", userName);
        params.put("server_id", data.getServceId());
        params.put("server_name", data.getServceName());
        params.put("role_name", data.getRoleName());
        params.put("unique_id", data.getRoleId());
        params.put("role_level", data.getRoleLevel());
        params.put("plat_id", platId);
        params.put("ditch_id", ditchId);
        params.put("system_type", "android");
        params.put("sdk_plat_user_name", "");
        params.put("page", String.valueOf(page));
        params.put("sign", Md5Utils.encodeByMD5("ditch_id=" + URLEncoder.encode(ditchId) +
                "&page=" + URLEncoder.encode(String.valueOf(page)) +
                "&plat_id=" + URLEncoder.encode(platId) +
                "&plat_user_name=" + URLEncoder.encode(userName) +
                "&role_level=" + URLEncoder.encode(data.getRoleLevel()) +
                "&role_name=" + URLEncoder.encode(data.getRoleName()) +
                "&sdk_plat_user_name=" + "" +
                "&server_id=" + URLEncoder.encode(data.getServceId()) +
                "&server_name=" + URLEncoder.encode(data.getServceName()) +
                "&system_type=" + URLEncoder.encode("android") +
                "&unique_id=" + URLEncoder.encode(data.getRoleId()) +
                gameSecret));
        return params;
    }

    public static HashMap<String, String> buildSimpleParams(String platId, String ditchId, String gameSecret) {
        HashMap<String, String> params = new HashMap<>();
        params.put("plat_id", platId);
        params.put("ditch_id", ditchId);
        // Uses the same scheme with two keys. For example, platId 10 and ditchId 3 sign
        // ditch_id=3&plat_id=10 followed by gameSecret.
        params.put("sign", Md5Utils.encodeByMD5("ditch_id=" + URLEncoder.encode(ditchId) +
                "&plat_id=" + URLEncoder.encode(platId) +
                gameSecret));
        return params;
    }

    public static HashMap<String, String> buildOrderParams(SdkExtendData data, String gameId, String gameSecret, String platId,
                                                    String ditchName, String playerName, int signOrder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("plat_id", platId);
        params.put("server_id", data.getServceId());
        params.put("ditch_name", ditchName);
        params.put("role_id", data.getRoleId());
        params.put("plat_user_name", playerName);
        // The sign is a plain concatenation of values with no keys or separators. signOrder 1 puts
        // playerName right after the server id; any other value puts it just before the secret.
        // With game g, plat p, server s, player u, ditch d and role r, order 1 signs gpsudr and
        // any other order signs gpsdru, each followed by gameSecret.
        if (signOrder == 1) {
            params.put("sign", Md5Utils.encodeByMD5(gameId + platId + data.getServceId() + playerName + ditchName + data.getRoleId() + gameSecret));
        } else {
            params.put("sign", Md5Utils.encodeByMD5(gameId + platId + data.getServceId() + ditchName + data.getRoleId() + playerName + gameSecret));
        }
        return params;
    }

    public static HashMap<String, String> buildPayParams(SdkExtendData data, String gameId, String platform, String ditchId,
                                                  String userNumber, String cMoney, String signKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", gameId);
        params.put("platform", platform);
        params.put("server_id", data.getServceId());
        params.put("user_number", userNumber);
        params.put("role_id", data.getRoleId());
        params.put("u_name", data.getRoleName());
        params.put("ditch_id", ditchId);
        params.put("c_money", cMoney);
        // Only gameId, platform, server id, role id and userNumber are signed, followed by
        // signKey. u_name, ditch_id and c_money are sent but are not part of the digest.
        params.put("sign", Md5Utils.encodeByMD5(gameId + platform + data.getServceId() + data.getRoleId() + userNumber + signKey));
        return params;
    }
}
