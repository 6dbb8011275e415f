package cn.welmefen.control.network;

import android.content.Context;
import android.text.TextUtils;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.control.SdkUrlConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The backend requests every flavour's client makes; the URLs come from the SdkUrlConfig passed in.
 */
public abstract class BaseApiClient {

    /**
     * Keeps nothing from the context.
     */
    public BaseApiClient(Context context) {
    }

    protected abstract HashMap<String, String> addChargeParams(HashMap<String, String> map, SdkChargeInfo chargeInfo);

    protected abstract HashMap<String, String> addRoleParams(HashMap<String, String> map, SdkExtendData extendData);

    public abstract String downTime(SdkUrlConfig config);

    public abstract ResultInfo sdkInit(SdkUrlConfig config, HashMap<String, String> map);

    public abstract void refreshToken(SdkUrlConfig config, HashMap<String, String> map);

    public abstract String postQuXuanSvipState(SdkUrlConfig config, HashMap<String, String> map);

    public abstract String postQuXuanWeChatState(SdkUrlConfig config, HashMap<String, String> map);

    public abstract String postQuXuanQRCodeState(SdkUrlConfig config, HashMap<String, String> map);

    public abstract String postQuXuanInviteState(SdkUrlConfig config, HashMap<String, String> map);

    public abstract String postQuXuanInviteFunc(SdkUrlConfig config, HashMap<String, String> map);

    public abstract ResultInfo userLoginVerify(SdkUrlConfig config, HashMap<String, String> map);

    public abstract void roleLogin(SdkUrlConfig config, SdkExtendData extendData, HashMap<String, String> map);

    public abstract void roleCreate(SdkUrlConfig config, SdkExtendData extendData, HashMap<String, String> map);

    public abstract void roleLevelUpdate(SdkUrlConfig config, SdkExtendData extendData, HashMap<String, String> map);

    public abstract ResultInfo sendErrorLog(SdkUrlConfig config, String error);

    public abstract ResultInfo getPayMethod(SdkUrlConfig config, HashMap<String, String> map);

    public abstract ResultInfo orderCreate(SdkUrlConfig config, SdkChargeInfo chargeInfo, JSONObject payWay);

    public abstract ResultInfo orderNotice(SdkUrlConfig config, String payPlatformType, HashMap<String, String> map);

    public abstract ResultInfo getMediaSdkCfg(SdkUrlConfig config, HashMap<String, String> map);

    /**
     * null becomes "", so a parameter is never sent as null.
     */
    protected String safeValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * URL-encodes a value; an empty one is sent as "none".
     */
    protected String encodeValue(String value) {
        // TextUtils.isEmpty covers both null and "", so neither reaches the encoder.
        if (TextUtils.isEmpty(value)) {
            return "none";
        }
        try {
            // This is form encoding. "a b&c" becomes "a+b%26c", and non-ASCII text goes as its
            // UTF-8 bytes, so "é" becomes "%C3%A9".
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback to the raw value is not
            // expected to run.
            return value;
        }
    }
}
