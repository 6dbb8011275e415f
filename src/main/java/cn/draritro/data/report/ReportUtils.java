package cn.draritro.data.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.draritro.data.ByteEncoder;
import cn.draritro.data.appinfo.PackageIdReader;
import cn.draritro.data.bean.EventBean;
import cn.draritro.tools.device.DeviceIdentity;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.location.LocationUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    /**
     * Writes the shared fields into the given map, creating a new map when it is null, and returns
     * it. eventBean must not be null. Keys already present are overwritten, except "addtime".
     */
    public static Map<String, String> buildParams(Context context, Map<String, String> params, EventBean eventBean) {

        if (params == null) {
            params = new HashMap<String, String>();
        }

        //common
        params.put("game_id", eventBean.gameId);
        params.put("from_id", eventBean.fromId);
        params.put("channel", eventBean.channel);
        params.put("game_version", eventBean.gameVersion);
        params.put("platform_version", eventBean.platformVersion);
        params.put("version", eventBean.version);
        params.put("datasdk_ver", "1.8");
        params.put("utma", eventBean.utma);
        params.put("device_uuid", eventBean.deviceUuid);

        // A caller-supplied addtime is kept. Otherwise the bean is stamped once in seconds, e.g.
        // 1700000000123 ms becomes "1700000000". Later reports built from the same bean reuse that
        // stamp.
        if (!params.containsKey("addtime")) {// params中是否已有addtime
            if (TextUtils.isEmpty(eventBean.addtime)) {
                eventBean.addtime = "" + System.currentTimeMillis() / 1000;
            }
            params.put("addtime", eventBean.addtime);
        }

        params.put("cate_id", "");
        params.put("os", "1");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", DeviceInfoUtils.getModel());
        params.put("net", "" + DeviceInfoUtils.getNetworkType(context));
        // Each device lookup is guarded separately, so one failure writes a placeholder instead of
        // losing the whole parameter set.
        try {
            params.put("location", LocationUtils.getLocations(context));
        } catch (Exception e) {
            e.printStackTrace();
            params.put("location", "0,0");
        }
        try {
            params.put("serial_number", DeviceInfoUtils.getSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("serial_number", "");
        }
        // Fields that need a Context are written as blanks when it is null. "operators" uses "-1"
        // in both the null case and the failure case.
        if (context != null) {
            params.put("kdid", DeviceIdentity.getDeviceIdentity(context));
            params.put("screen", DeviceInfoUtils.getDisplay(context));
            try {
                String simOperator = DeviceInfoUtils.getSimOperator(context);
                // An empty operator string is reported as "-1", the same as a failure.
                params.put("operators", simOperator.isEmpty() ? "-1" : simOperator);
            } catch (Exception e) {
                params.put("operators", "-1");
                e.printStackTrace();
            }
            try {
                params.put("mac", DeviceInfoUtils.getMac(context));
            } catch (Exception e) {
                params.put("mac", "");
                e.printStackTrace();
            }
            try {
                params.put("imsi", DeviceInfoUtils.getImsi(context));
            } catch (Exception e) {
                params.put("imsi", "");

                e.printStackTrace();
            }
            try {
                params.put("android_id", DeviceInfoUtils.getAndroidDeviceId(context));
            } catch (Exception e) {
                params.put("android_id", "");
                e.printStackTrace();
            }
            try {
                params.put("imei", DeviceInfoUtils.getImei(context));
            } catch (Exception e) {
                params.put("imei", "imei获取异常");
                e.printStackTrace();
            }
        } else {
            params.put("kdid", "");
            params.put("screen", "");
            params.put("operators", "-1");
            params.put("mac", "");
            params.put("imsi", "");
            params.put("android_id", "");
            params.put("imei", "");
        }

        // Unlike the block above, this check is called even when context is null.
        if (DeviceInfoUtils.isEmulator(context)) {
            params.put("simulator", "1");
        } else {
            params.put("simulator", "0");
        }

        if (DeviceInfoUtils.isRooted()) {
            params.put("isroot", "1");
        } else {
            params.put("isroot", "0");
        }
        params.put("server_version", "1.0");
        params.put("is_jsdk", "0");
        params.put("cookie_uuid", "");
        params.put("mfrs", DeviceInfoUtils.getDeviceBrand());
        params.put("cpu_model", DeviceInfoUtils.getCpuAbi());
        params.put("cpu_core", DeviceInfoUtils.getCpuCount());
        params.put("cpu_rate", DeviceInfoUtils.getCpuFreq());
        params.put("ram", DeviceInfoUtils.getRam());
        // The string concatenation turns a null package id into "null" rather than a missing
        // value.
        params.put("package_id", "" + PackageIdReader.getPackageId(context));
        // This is the short display name with daylight saving applied.
        params.put("timezone", TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT));
        params.put("background", eventBean.background);
        //-- all common field
        return params;
    }

    /**
     * <tt>send</tt> 一条pn数据发送
     */
    public static String send(boolean resend, String mpn, String datapoint) {
        // Returns whatever postData returns, or null if any step throws. Callers treat a null or
        // empty result as a failed send.
        String submit = null;
        try {
            // The payload is URL-encoded first, then taken as UTF-8 bytes before encoding.
            byte[] datalog = URLEncoder.encode(datapoint).getBytes("utf-8");
            final ByteEncoder encoder = new ByteEncoder();
            Object[] encode = encoder.encode(datalog, 0, datalog.length);
            // encode returns two byte arrays. Both feed the mask sent in the URL, and the second
            // one is the body that gets posted.
            final String encmask = encoder.encodeMask((byte[]) encode[0], (byte[]) encode[1])[0];

            StringBuffer unformattedUrl = new StringBuffer("https://collector.example/a.gif").append("?");

            unformattedUrl.append("mpn=" + URLEncoder.encode(mpn));
            unformattedUrl.append("&ver=1");
            unformattedUrl.append("&enc=r");
            unformattedUrl.append("&encmask=" + URLEncoder.encode(encmask));
            unformattedUrl.append("&cmpr=n");

            submit = RequestReporter.postData(mpn, resend, unformattedUrl.toString(), (byte[]) encode[1], datapoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return submit;
    }

    /**
     * Every map entry is copied. A null value, including a missing "pn", leaves that key absent,
     * because org.json's put removes a key when given null.
     */
    public static JSONObject toJson(Map<String, String> params) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pn", params.get("pn"));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }
}
