package cn.welmefen.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.welmefen.common.entry.SdkFlag;

/**
 * Reads the game's settings from the application's manifest meta-data. Numbers in the manifest come
 * back as text; a missing number reads as "0".
 */
public class MetaDataUtil {
    private final SdkFlag sdkFlag;

    public MetaDataUtil(SdkFlag sdkFlag) {
        this.sdkFlag = sdkFlag;
    }

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * The value as text, or null when the key is missing.
     */
    private static String getValue(Context context, String key) {
        Object value = getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static String getNumber(Context context, String key) {
        String value = getValue(context, key);
        return value == null ? "0" : value;
    }

    private static int getInt(Context context, String key) {
        try {
            return Integer.parseInt(getNumber(context, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean getBoolean(Context context, String key) {
        return Boolean.parseBoolean(getValue(context, key));
    }

    /**
     * The prefix of the flavour's own keys: 3KWAN_, FISH_ or JCPlay_.
     */
    private String prefix() {
        if (sdkFlag == SdkFlag.FISH) {
            return "FISH_";
        }
        if (sdkFlag == SdkFlag.JCPLAY) {
            return "JCPlay_";
        }
        return "3KWAN_";
    }

    public String getGameId(Context context) {
        return getNumber(context, "3KWAN_GAMEID");
    }

    public String getGameName(Context context) {
        return getValue(context, "3KWAN_GAMENAME");
    }

    /**
     * 平台渠道id: picks the channel adapter.
     */
    public int getChannelId(Context context) {
        return getInt(context, "3KWAN_Platform_ChanleId");
    }

    /**
     * 渠道号
     */
    public int getChannelNumber(Context context) {
        return getChannelId(context);
    }

    public int getPlatformId(Context context) {
        return getChannelId(context);
    }

    public int getFromId(Context context) {
        return getInt(context, "3KWAN_ChanleId");
    }

    public String getPackageId(Context context) {
        return getNumber(context, "3KWAN_PackageID");
    }

    public boolean hasDeployId(Context context) {
        return getInt(context, "3KWAN_DeployID") != 0;
    }

    public String getDeployId(Context context) {
        return getNumber(context, "3KWAN_DeployID");
    }

    /**
     * 配置id: the deploy id.
     */
    public boolean hasConfigId(Context context) {
        return hasDeployId(context);
    }

    public String getConfigId(Context context) {
        return getDeployId(context);
    }

    public boolean isMajia(Context context) {
        return getBoolean(context, "3KWAN_MAJIA_FLAG");
    }

    public boolean isH5Config(Context context) {
        return isMajia(context);
    }

    public boolean isH5Game(Context context) {
        return getBoolean(context, "3KWAN_H5GAME_FLAG");
    }

    public String getAppId(Context context) {
        return getNumber(context, prefix() + "AppID");
    }

    public String getAppKey(Context context) {
        return getValue(context, "3KWAN_AppKey");
    }

    public String getTapTapAppId(Context context) {
        return getNumber(context, "3KWAN_TAPTAP_AppID");
    }

    public String getCallbackPrefix(Context context) {
        return getValue(context, "3KWAN_CALLBACK_PREFIX");
    }

    public boolean hasSplashAnimation(Context context) {
        return getBoolean(context, "3KWAN_SPLASH_ANIMATION");
    }
}
