/*
 * Builds the common request parameters for media SDK requests from static app settings read from
 * manifest meta-data, plus device, location and login state. getCommonParams must run first. It
 * fills the static fields that getOtherParams later copies into the map, and if channelId was
 * never filled, getOtherParams throws when it parses it. getOtherParams mutates and returns the
 * caller's map. It overwrites most keys but keeps caller values for channel, phone, is_bind_phone
 * and is_realname. getMediaCfgUrl picks the media config address from the majia flag or from a
 * host index stored in shared preferences.
 */
package cn.welmefen.common.util.media;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.SystemInfoUtil;
import cn.draritro.commonsdk.api.HostKKK;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.location.LocationUtils;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * @Description: 媒体sdk 公共请求参数
 */

public class MediaRequestUtil {

    private static MediaRequestUtil mInstance = null;

    /**
     * Static settings shared by every caller, empty until getCommonParams runs; integer meta-data
     * is kept as decimal strings.
     */
    public static String channelId = "";
    public static String gameId = "";
    public static String fromId = "";
    public static String packageId = "";

    public static String deployId = "";
    public static String gameName = "";
    public static boolean isH5Game = false;
    public static boolean isMajia = false;

    public static MediaRequestUtil getInstance() {
        if (mInstance == null) {
            mInstance = new MediaRequestUtil();
        }
        return mInstance;
    }

    /**
     * Passing null starts from a new map; otherwise the given map is changed in place and
     * returned.
     */
    HashMap<String, String> getOtherParams(Application application, HashMap<String, String> params) {
        HashMap<String, String> otherParams = params == null ? new HashMap<String, String>() : params;

        // When the request already carries an "ac" key, these three values are URL-encoded, with
        // empty values sent as "none"; otherwise they go in raw and may be null.
        if (otherParams.containsKey("ac")) {
            otherParams.put("game_name", encode(gameName));
            otherParams.put("model", encode(DeviceInfoUtils.getModel()));
            otherParams.put("mac", encode(DeviceInfoUtils.getMacAddress(application)));
        } else {
            otherParams.put("game_name", gameName);
            otherParams.put("model", DeviceInfoUtils.getModel());
            otherParams.put("mac", DeviceInfoUtils.getMacAddress(application));
        }

        // A caller-supplied channel is kept. Otherwise channel id 0 maps to "3k", 33 maps to
        // "qq3k", and any other id adds no channel; an empty channelId throws
        // NumberFormatException here.
        if (!otherParams.containsKey("channel")) {
            if (Integer.parseInt(channelId) == 0) {
                otherParams.put("channel", "3k");
            }
            if (Integer.parseInt(channelId) == 33) {
                otherParams.put("channel", "qq3k");
            }
        }

        otherParams.put("from_id", fromId);
        otherParams.put("package_id", packageId);
        LogUtil.logDebug("game_id " + gameId);
        otherParams.put("game_id", gameId);
        otherParams.put("game_version", SystemInfoUtil.getVersionName(application));
        otherParams.put("platform_version", "1.0");
        otherParams.put("version", HostKKK.SDK_VERSION);
        otherParams.put("os", "1");
        otherParams.put("screen", SystemInfoUtil.getResolution(application));
        otherParams.put("os_version", Build.VERSION.RELEASE);
        otherParams.put("net", DeviceInfoUtils.getNet(application));
        otherParams.put("operators", DeviceInfoUtils.getSimOperator(application));

        otherParams.put("location", LocationUtils.getLocations(application));

        // Location fields are set to empty first, so they exist even if the address lookup returns
        // null or fails.
        otherParams.put("lprovince", "");
        otherParams.put("lcity", "");
        otherParams.put("larea", "");
        otherParams.put("laddr", "");
        try {
            // The lookup result needs at least four entries (province, city, area, address). A
            // shorter array throws inside the try, which leaves the entries already written and
            // empty strings for the rest.
            String[] address = LocationUtils.getLocationAddressArr(application);
            if (address != null) {
                otherParams.put("lprovince", address[0]);
                otherParams.put("lcity", address[1]);
                otherParams.put("larea", address[2]);
                otherParams.put("laddr", address[3]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            otherParams.put("imei", "0");
        } catch (Exception e) {
            otherParams.put("imei", "imei获取异常");
            e.printStackTrace();
        }

        otherParams.put("package_name", application.getPackageName());

        // getInt yields 0 for a missing deploy id, so "0" and empty both fall back to the channel
        // id; for example, deployId "0" with channelId "33" sends channel_id "33".
        if (!TextUtils.isEmpty(deployId) && !"0".equals(deployId)) {
            LogUtil.logDebug("有配配置id，取配置id");
            otherParams.put("channel_id", deployId);
        } else {
            LogUtil.logDebug("无配置id，取渠道号");
            otherParams.put("channel_id", channelId);
        }

        otherParams.put("utma", "781e5e245d69b566979b86e28d23f2c7");
        otherParams.put("device_uuid", "uar_0123456789abcdefghijklmnopqr");
        if (DeviceInfoUtils.isEmulator(application)) {
            otherParams.put("simulator", "1");
        } else {
            otherParams.put("simulator", "0");
        }

        if (DeviceInfoUtils.isRooted()) {
            otherParams.put("isroot", "1");
        } else {
            otherParams.put("isroot", "0");
        }


        otherParams.put("serial_number", "");
        otherParams.put("imsi", "");
        otherParams.put("android_id", "");

        otherParams.put("server_version", HostKKK.SERVER_VERSION);

        if (!otherParams.containsKey("imei")) {
            otherParams.put("imei", "imei获取失败");
        }

        // Login-derived values fill phone, is_bind_phone and is_realname only when the caller has
        // not set them; a missing phone is sent as an empty string.
        if (!otherParams.containsKey("phone")) {
            if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().phone)) {
                otherParams.put("phone", CommonBackLoginInfo.getInstance().phone);
            } else {
                otherParams.put("phone", "");
            }
        }

        if (!otherParams.containsKey("is_bind_phone")) {
            otherParams.put("is_bind_phone", CommonBackLoginInfo.getInstance().is_bind_phone + "");
        }

        if (!otherParams.containsKey("is_realname")) {
            otherParams.put("is_realname", CommonBackLoginInfo.getInstance().is_realname + "");
        }

        otherParams.put("ext_ad", "");
        // is_h5_sdk is added only for H5 games, while is_majia is always sent as either "1" or
        // "0".
        if (isH5Game) {
            LogUtil.logDebug("is h5 game , add is_h5_sdk param to map");
            otherParams.put("is_h5_sdk", "1");
        }
        if (isMajia) {
            LogUtil.logDebug("is majia sdk , set is_majia = 1 to map");
            otherParams.put("is_majia", "1");
        } else {
            otherParams.put("is_majia", "0");
        }
        otherParams.put("oaid", "");
        otherParams.put("vaid", "");
        otherParams.put("aaid", "");
        return otherParams;
    }

    /**
     * Copies manifest meta-data into the static fields, and absent integer keys become "0". Every
     * exception, including missing meta-data, is caught and printed, so fields set before a
     * failure keep their new values and the rest keep their old ones.
     */
    void getCommonParams(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            //1.获取 mainfest 中的数据
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            deployId = "" + bundle.getInt("3KWAN_DeployID");
            gameId = "" + bundle.getInt("3KWAN_GAMEID");
            channelId = "" + bundle.getInt("3KWAN_Platform_ChanleId");
            fromId = "" + bundle.getInt("3KWAN_ChanleId");
            packageId = "" + bundle.getInt("3KWAN_PackageID");
            gameName = bundle.getString("3KWAN_GAMENAME");
            isMajia = bundle.getBoolean("3KWAN_MAJIA_FLAG");
            isH5Game = bundle.getBoolean("3KWAN_H5GAME_FLAG");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uses the platform-default-charset overload of URLEncoder.encode; null or empty input becomes
     * "none".
     */
    protected String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "none";
        } else {
            return URLEncoder.encode(str);
        }
    }


    /**
     * Reads the host index stored in the "host" preferences file; 3 is used when nothing was
     * saved.
     */
    private int getChangeHost(Context context) {
        return context.getSharedPreferences("host", Context.MODE_PRIVATE).getInt("host", 3);
    }

    /**
     * The majia flag overrides the stored index. Indexes 1, 2 and 3 each select a config address,
     * and any other index returns an empty string.
     */
    String getMediaCfgUrl(Context context) {
        LogUtil.logDebug("getMediaCfgUrl");
        String host = "";
        if (isMajia) {
            host = "https://sdk-alt.example/?ct=init&ac=tf_media_sdk_cfg";
        } else {
            switch (getChangeHost(context)) {
                case 1:
                    host = "http://sdk-demo.example:8002/?ct=init&ac=tf_media_sdk_cfg";
                    break;
                case 2:
                    host = "https://sdk-test.example/?ct=init&ac=tf_media_sdk_cfg";
                    break;
                case 3:
                    host = "https://sdk.example/?ct=init&ac=tf_media_sdk_cfg";
                    break;
            }
        }
        return host;
    }


}
