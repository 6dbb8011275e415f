package cn.welmefen.common.callback;

import android.os.Handler;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extends ChannelCallback with request, signing and result-building helpers that a channel uses
 * while paying.
 */
public interface PayChannelSdk extends ChannelCallback {
    void handleJson(JSONObject text);

    void notifyState(int code);

    void handleParams(HashMap<String, String> text);

    int parseCode(String code);

    String buildSign(HashMap<String, String> params);

    JSONObject encryptJson(JSONObject encode);

    ResultInfo buildResult(String code, HashMap<String, String> params);

    ResultInfo buildPayResult(JSONObject code, SdkChargeInfo params);

    /**
     * The result is delivered through the Handler, not returned, so callers must handle it on that
     * Handler's thread.
     */
    void sendRequest(String params, String action, JSONObject body, String encodeType, Handler result);

    /**
     * Combines a base URL with the query parameters built from params.
     */
    String buildUrl(String url, HashMap<String, String> params);

    String buildQuery(HashMap<String, String> params);

    void notifyResult(int code);

    String buildParams(HashMap<String, String> result);

    String buildHeader(HashMap<String, String> result);

    String buildBody(HashMap<String, String> result);

    String buildExtra(HashMap<String, String> result);
}
