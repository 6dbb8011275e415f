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
    /**
     * Only prefix() reads this, to choose the key that getAppId looks up.
     */
    private final SdkFlag sdkFlag;

    public MetaDataUtil(SdkFlag sdkFlag) {
        this.sdkFlag = sdkFlag;
    }

    /**
     * Any failure, including a missing package or absent meta-data, yields an empty Bundle.
     * Callers then see missing keys instead of exceptions. The package manager is queried again on
     * every call.
     */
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
        // Bundle.get returns the typed value, and String.valueOf turns an Integer 123 into "123"
        // and a Boolean into "true".
        Object value = getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A missing key gives "0", but a value that is present and empty stays "" and is not replaced.
     */
    private static String getNumber(Context context, String key) {
        String value = getValue(context, key);
        return value == null ? "0" : value;
    }

    private static int getInt(Context context, String key) {
        try {
            // trim lets " 42 " parse. A decimal, text, or a number past int range such as
            // 3000000000 falls back to 0, the same as a missing key.
            return Integer.parseInt(getNumber(context, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean getBoolean(Context context, String key) {
        // Only the text true, in any case, gives true. A missing key, "1" or "yes" all give false.
        return Boolean.parseBoolean(getValue(context, key));
    }

    /**
     * A list setting: the comma-separated parts of the value, or null when it is missing.
     */
    private static String[] getList(Context context, String key) {
        String value = getValue(context, key);
        // Limit -1 keeps empty parts, so "a,,b," gives four entries: a, "", b, "". Parts are not
        // trimmed, and an empty value gives one empty entry.
        return value == null ? null : value.split(",", -1);
    }

    /**
     * The prefix of the flavour's own keys: 3KWAN_, FISH_ or JCPlay_.
     */
    private String prefix() {
        // Any other flag, NONE included, falls through to 3KWAN_.
        if (sdkFlag == SdkFlag.FISH) {
            return "FISH_";
        }
        if (sdkFlag == SdkFlag.JCPLAY) {
            return "JCPlay_";
        }
        return "3KWAN_";
    }

    public String getGameId(Context context) {
        // Returned as text, and reads "0" rather than null when missing.
        return getNumber(context, "3KWAN_GAMEID");
    }

    public String getGameName(Context context) {
        return getValue(context, "3KWAN_GAMENAME");
    }

    /**
     * 平台渠道id: picks the channel adapter.
     */
    public int getChannelId(Context context) {
        // A missing or unparsable value reads as 0.
        return getInt(context, "3KWAN_Platform_ChanleId");
    }

    /**
     * 渠道号
     */
    public int getChannelNumber(Context context) {
        // Same key as getChannelId, so getChannelNumber and getPlatformId always match it.
        return getChannelId(context);
    }

    public int getPlatformId(Context context) {
        return getChannelId(context);
    }

    public int getFromId(Context context) {
        // This is a different key from getChannelId: 3KWAN_ChanleId, not 3KWAN_Platform_ChanleId.
        return getInt(context, "3KWAN_ChanleId");
    }

    public String getPackageId(Context context) {
        return getNumber(context, "3KWAN_PackageID");
    }

    public boolean hasDeployId(Context context) {
        // A value of 0, a missing key and unparsable text all count as no deploy id. getDeployId
        // still returns the raw text, e.g. "abc" for a value that hasDeployId rejects.
        return getInt(context, "3KWAN_DeployID") != 0;
    }

    public String getDeployId(Context context) {
        return getNumber(context, "3KWAN_DeployID");
    }

    /**
     * 配置id: the deploy id.
     */
    public boolean hasConfigId(Context context) {
        // Config id and deploy id are one setting; the two pairs of methods always agree.
        return hasDeployId(context);
    }

    public String getConfigId(Context context) {
        return getDeployId(context);
    }

    public boolean isMajia(Context context) {
        return getBoolean(context, "3KWAN_MAJIA_FLAG");
    }

    public boolean isH5Config(Context context) {
        // Reads the same 3KWAN_MAJIA_FLAG key as isMajia.
        return isMajia(context);
    }

    public boolean isH5Game(Context context) {
        return getBoolean(context, "3KWAN_H5GAME_FLAG");
    }

    public String getAppId(Context context) {
        // The only key whose prefix follows the flag, e.g. FISH_AppID for FISH. A missing key
        // gives "0".
        return getNumber(context, prefix() + "AppID");
    }

    public String getAppKey(Context context) {
        // Unlike the id getters, a missing key gives null here, as it does for every getter built
        // on getValue.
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

    // The channels' own settings, each under 3KWAN_ and the name of its getter.

    public String getAccountTag(Context context) {
        return getValue(context, "3KWAN_AccountTag");
    }

    public String[] getAppConfig(Context context) {
        // List getters return null when the key is missing; otherwise they return at least one
        // entry.
        return getList(context, "3KWAN_AppConfig");
    }

    public String[] getAppInfo(Context context) {
        return getList(context, "3KWAN_AppInfo");
    }

    public String getAppSecret(Context context) {
        return getValue(context, "3KWAN_AppSecret");
    }

    public String getBdCpsAppId(Context context) {
        return getValue(context, "3KWAN_BdCpsAppId");
    }

    public String getBdCpsAppKey(Context context) {
        return getValue(context, "3KWAN_BdCpsAppKey");
    }

    public String[] getBilibiliParams(Context context) {
        return getList(context, "3KWAN_BilibiliParams");
    }

    public int getCallbackUrlType(Context context) {
        // Getters built on getInt read 0 for a missing or unparsable value.
        return getInt(context, "3KWAN_CallbackUrlType");
    }

    public String getChannelAppId(Context context) {
        return getValue(context, "3KWAN_ChannelAppId");
    }

    public String getChannelAppKey(Context context) {
        return getValue(context, "3KWAN_ChannelAppKey");
    }

    public String getChannelKey(Context context) {
        return getValue(context, "3KWAN_ChannelKey");
    }

    public String[] getChannelParams(Context context) {
        return getList(context, "3KWAN_ChannelParams");
    }

    public String getClientSecret(Context context) {
        return getValue(context, "3KWAN_ClientSecret");
    }

    public int getCpId(Context context) {
        return getInt(context, "3KWAN_CpId");
    }

    public String getFishAppId(Context context) {
        return getValue(context, "3KWAN_FishAppId");
    }

    public String getGKey(Context context) {
        return getValue(context, "3KWAN_GKey");
    }

    public String getGameKey(Context context) {
        return getValue(context, "3KWAN_GameKey");
    }

    public String[] getGameServerIds(Context context) {
        return getList(context, "3KWAN_GameServerIds");
    }

    public String[] getHuaweiParams(Context context) {
        return getList(context, "3KWAN_HuaweiParams");
    }

    public int getIntAppId(Context context) {
        return getInt(context, "3KWAN_IntAppId");
    }

    public String getJoloGameCode(Context context) {
        return getValue(context, "3KWAN_JoloGameCode");
    }

    public String getJoloPrivateKey(Context context) {
        return getValue(context, "3KWAN_JoloPrivateKey");
    }

    public String[] getKeyPair(Context context) {
        return getList(context, "3KWAN_KeyPair");
    }

    public boolean isKkkPay(Context context) {
        // Getters built on getBoolean read false when the key is missing.
        return getBoolean(context, "3KWAN_KkkPay");
    }

    public String[] getLdParams(Context context) {
        return getList(context, "3KWAN_LdParams");
    }

    public String[] getLehihiConfig(Context context) {
        return getList(context, "3KWAN_LehihiConfig");
    }

    public String getLenovoAppId(Context context) {
        return getValue(context, "3KWAN_LenovoAppId");
    }

    public String getLetvAppId(Context context) {
        return getValue(context, "3KWAN_LetvAppId");
    }

    public int getLewanAppId(Context context) {
        return getInt(context, "3KWAN_LewanAppId");
    }

    public String getLewanPrivateKey(Context context) {
        return getValue(context, "3KWAN_LewanPrivateKey");
    }

    public String getLewanPublicKey(Context context) {
        return getValue(context, "3KWAN_LewanPublicKey");
    }

    public String[] getMiAppIdAndKey(Context context) {
        return getList(context, "3KWAN_MiAppIdAndKey");
    }

    public String getMomoAppId(Context context) {
        return getValue(context, "3KWAN_MomoAppId");
    }

    public String getMomoScheme(Context context) {
        return getValue(context, "3KWAN_MomoScheme");
    }

    public String[] getOldAppConfig(Context context) {
        return getList(context, "3KWAN_OldAppConfig");
    }

    public String getPacketId(Context context) {
        return getValue(context, "3KWAN_PacketId");
    }

    public String getPayZoneId(Context context) {
        return getValue(context, "3KWAN_PayZoneId");
    }

    public String getPid(Context context) {
        return getValue(context, "3KWAN_Pid");
    }

    public boolean isQq3kMode(Context context) {
        return getBoolean(context, "3KWAN_Qq3kMode");
    }

    public String getQqAppId(Context context) {
        return getValue(context, "3KWAN_QqAppId");
    }

    public String getQqAppKey(Context context) {
        return getValue(context, "3KWAN_QqAppKey");
    }

    public String[] getQuXuanParams(Context context) {
        return getList(context, "3KWAN_QuXuanParams");
    }

    public String getRechargeZoneId(Context context) {
        return getValue(context, "3KWAN_RechargeZoneId");
    }

    public String getRhGameId(Context context) {
        return getValue(context, "3KWAN_RhGameId");
    }

    public String getServerId(Context context) {
        return getValue(context, "3KWAN_ServerId");
    }

    public String getSignKey(Context context) {
        return getValue(context, "3KWAN_SignKey");
    }

    public String getStoreId(Context context) {
        return getValue(context, "3KWAN_StoreId");
    }

    public String getStringAppId(Context context) {
        return getValue(context, "3KWAN_StringAppId");
    }

    public boolean isTestEnv(Context context) {
        return getBoolean(context, "3KWAN_TestEnv");
    }

    public String[] getToutiaoParams(Context context) {
        return getList(context, "3KWAN_ToutiaoParams");
    }

    public String getVivoAppId(Context context) {
        return getValue(context, "3KWAN_VivoAppId");
    }

    public String getVivoCpId(Context context) {
        return getValue(context, "3KWAN_VivoCpId");
    }

    public String[] getWxParams(Context context) {
        return getList(context, "3KWAN_WxParams");
    }

    public String getXmwClientId(Context context) {
        return getValue(context, "3KWAN_XmwClientId");
    }

    public String getZoneId(Context context) {
        return getValue(context, "3KWAN_ZoneId");
    }
}
