package cn.welmefen.control.network;

import android.content.Context;

import cn.draritro.commonsdk.api.ApiClientKKK;
import cn.draritro.tools.MathUtils;
import cn.draritro.tools.StrUtils;
import cn.draritro.tools.encryption.AesUtils;
import cn.draritro.tools.encryption.Md5Utils;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend client of all three flavours: every URL comes from the SdkUrlConfig passed to a call.
 */
public class ApiClient extends ApiClientKKK {
    private static ApiClient instance;

    public ApiClient(Context context) {
        super(context);
    }

    /**
     * One instance per process. It is synchronized so two threads can't both create it. It keeps
     * the application context, so no Activity is held alive.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Wraps the JSON in the request envelope NetworkRequest sends: p (the AES-encrypted JSON) and ts.
     */
    public JSONObject encryptJson(JSONObject json) {
        // ts is new on every call. The AES key below is derived from ts alone, so whoever holds
        // the envelope's ts can rebuild the key.
        String ts = Md5Utils.encodeByMD5(System.currentTimeMillis() + "" + MathUtils.ranNumber());
        String keySeed = Md5Utils.encodeByMD5(ts);
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("p", AesUtils.encrypt(json.toString(), StrUtils.getEvenStr(keySeed + keySeed)));
            envelope.put("ts", ts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return envelope;
    }
}
