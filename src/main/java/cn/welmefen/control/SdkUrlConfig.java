/*
 * Holds the endpoint URLs and version strings for one SdkFlag, copied from the static fields of
 * that flag's host class: HostKKK, HostFish or HostJCPlay. The constructor stores the flag and
 * calls configure. configure first lets hostMode switch that host class to another environment,
 * then copies its values into these public fields, which callers such as ControlSdkBridge hand to
 * ApiClient. KKK fills every URL and URI field, while FISH and JCPLAY fill the same smaller
 * subset. Any other flag fills nothing.
 */
package cn.welmefen.control;

import cn.fish.common.api.HostFish;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.MetaDataUtil;
import cn.jcplay.common.api.HostJCPlay;
import cn.draritro.commonsdk.api.HostKKK;

public class SdkUrlConfig {
    /**
     * Each endpoint field stays null until an apply method copies it. Of these 51 URL and URI
     * fields, applyKkkHosts sets all 51, while applyFishHosts and applyJcplayHosts set 29 each.
     */
    public String roleLoginUrl;
    public String roleLevelUrl;
    public String roleOnlineTimeUrl;
    public String errorApiUrl;
    public String refreshTokenUrl;
    public String quXuanSvipUrl;
    public String quXuanWeChatStateUrl;
    public String quXuanQrCodeStateUrl;
    public String quXuanInviteStateUrl;
    public String quXuanInviteFuncUrl;
    public String initSdkUrl;
    public String downTimeUrl;
    public String gmUrl;
    public String gameServerUrl;
    public String checkImeiUrl;
    public String mediaSdkCfgUrl;
    public String txPayUrl;
    public String kkkNotifyUrl;
    public String txHunhePayUrl;
    public String yybHunhePayUrl;
    public String baiduCpsUrl;
    public String bilibiliNotifyUrl;
    public String shiyueNotifyUrl;
    public String bluestacksNotifyUrl;
    public String yeshenNotifyUrl;
    public String yxfNotifyUrl;
    public String checkBindPhoneUrl;
    public String bindPhoneUrl;
    public String orderStatusUrl;
    public String downStatisticsUrl;
    public String qqGroupUri;
    public String getSignUri;
    public String realNameUri;
    public MetaDataUtil appInfo;
    public String notifi360Url;
    public String anfanNotifyUrl;
    public String ucNotifyUrl;
    public String wandoujiaNotifyUrl;
    public String lenovoNotifyUrl;
    public String htcNotifyUrl;
    public String lewanNotifyUrl;
    public String momoNotifyUrl;
    public String samsungyxNotifyUrl;
    public String samsungNotifyUrl;
    public String letvNotifyUrl;
    public String fish3kNotifyUrl;
    public String jcplay3kNotifyUrl;
    public String caohuaNotifyUrl;
    public String orderUrl;
    public String orderIncomeWayUrl;
    public String userLoginUrl;
    public String roleAddUrl;
    /**
     * Of these defaults, configure overwrites only sdkVersion, for the three known flags, and
     * companyName, for KKK alone. appVersion, channelTag and channelId keep these values unless
     * they are set from outside the class.
     */
    public String sdkVersion = "0";
    public String channelTag = "";
    public String appVersion = "0.0";
    /**
     * The game's from id (SdkInitInfo.getFromId3k), which init copies here; the constructor never
     * stores its hostMode argument here, so this stays -1 until then.
     */
    public int fromId3k = -1;
    public String companyName = "";
    public String channelId = "";
    /**
     * The flag given to the constructor. configure does not update it, so a later configure call
     * with another flag leaves this naming the first one.
     */
    public SdkFlag flag;



    /**
     * configure runs before the constructor returns, so the URL fields are already filled when the
     * object is first seen.
     */
    public SdkUrlConfig(SdkFlag flag, int hostMode) {
        this.flag = flag;
        configure(flag, hostMode);
    }


    /**
     * Public and can be called again. A second call overwrites only the fields its flag's apply
     * method sets, so moving from KKK to FISH keeps the 22 KKK-only values from the first call. A
     * null flag makes the enum switch throw NullPointerException.
     */
    public void configure(SdkFlag flag, int hostMode) {
        switch (flag){
            case KKK:{
                sdkVersion=  HostKKK.SDK_VERSION;
                companyName = "示范互娱工作室";

                // hostMode selects the KKK environment: 1, 2, 3 and 4 call the demo, test, online
                // and MaJia switches, and any other value, 0 for instance, leaves HostKKK as it
                // is. The switch runs before applyKkkHosts, so the copy takes whatever HostKKK
                // holds after it.
                switch (hostMode) {
                    case 1:
                        HostKKK.changeHostDemo();
                        break;
                    case 2:
                        HostKKK.changeHostTest();
                        break;
                    case 3:
                        HostKKK.changeHostOnline();
                        break;
                    case 4:
                        HostKKK.changeHostMaJia();
                        break;
                    default:
                }


                applyKkkHosts();
                break;
            }

            case FISH:{
                // FISH and JCPLAY use fixed version literals, while KKK reads HostKKK.SDK_VERSION.
                // companyName is not set here, so it stays "" unless KKK was configured earlier.
                sdkVersion = "1.5.0";

                // FISH accepts only modes 1 to 3. A 4, which KKK accepts, falls through with no
                // host change, as does any other value.
                switch (hostMode) {
                    case 1:
                        HostFish.changeFishHostDemo();
                        break;
                    case 2:
                        HostFish.changeFishHostTest();
                        break;
                    case 3:
                        HostFish.changeFishHostOnline();
                        break;
                }

                applyFishHosts();
                break;
            }
            case JCPLAY:{
                sdkVersion = "1.2.0";

                // Same mode mapping as FISH, also with no case 4.
                switch (hostMode) {
                    case 1:
                        HostJCPlay.changeJCPlayHostDemo();
                        break;
                    case 2:
                        HostJCPlay.changeJCPlayHostTest();
                        break;
                    case 3:
                        HostJCPlay.changeJCPlayHostOnline();
                        break;
                }


                applyJcplayHosts();
                break;
            }
            // Any other flag copies nothing, so the URL fields keep their earlier values (null on
            // a new instance) and sdkVersion keeps its default.
            default:
                break;
        }

    }

    /**
     * Copies all 51 URL and URI fields from HostKKK but leaves sdkVersion and companyName to
     * configure. Being public, it can be called alone to copy again after a later host switch.
     */
    public void applyKkkHosts(){
        notifi360Url = HostKKK.NOTIFI_URL_360;
        anfanNotifyUrl = HostKKK.NOTIFI_URL_ANFAN;
        ucNotifyUrl = HostKKK.NOTIFI_URL_UC;
        wandoujiaNotifyUrl = HostKKK.NOTIFI_URL_WANDOUJIA;
        lenovoNotifyUrl = HostKKK.NOTIFY_URL_LENOVO;
        htcNotifyUrl = HostKKK.NOTIFY_URL_htc;
        lewanNotifyUrl = HostKKK.NOTIFY_URL_LEWAN;
        momoNotifyUrl = HostKKK.NOTIFY_URL_MOMO;

        samsungyxNotifyUrl = HostKKK.NOTIFY_URL_samsungyx;
        samsungNotifyUrl = HostKKK.NOTIFY_URL_samsung;
        letvNotifyUrl = HostKKK.NOTIFY_URL_letv;

        // These two are assigned only on the KKK path; applyFishHosts and applyJcplayHosts never
        // touch them.
        fish3kNotifyUrl = HostKKK.NOTIFI_URL_3K_FISH;
        jcplay3kNotifyUrl = HostKKK.NOTIFI_URL_3K_JCPlay;


        orderUrl = HostKKK.BASIC_URL_ORDER;
        orderIncomeWayUrl = HostKKK.BASIC_URL_ORDER_INCOME_WAY;
        userLoginUrl = HostKKK.BASIC_URL_USER_LOGIN;
        roleAddUrl = HostKKK.BASIC_URL_ROLD_ADD;
        roleLoginUrl = HostKKK.BASIC_URL_ROLD_LOGIN;
        roleLevelUrl = HostKKK.BASIC_URL_ROLD_LEVEL;
        roleOnlineTimeUrl = HostKKK.BASIC_URL_ROLD_ONLINE_TIME;
        errorApiUrl = HostKKK.BASIC_URL_ERRORAPI;
        refreshTokenUrl = HostKKK.BASIC_URL_REFRESH_TOKEN;
        initSdkUrl = HostKKK.BASIC_URL_INIT_SDK;
        downTimeUrl = HostKKK.BASIC_URL_DOWNTIME;
        txPayUrl = HostKKK.BASIC_URL_TX_PAY;
        kkkNotifyUrl = HostKKK.NOTIFI_URL_KKK;
        txHunhePayUrl = HostKKK.BASIC_URL_TX_HUNHE_3K_PAY;
        yybHunhePayUrl = HostKKK.BASIC_URL_YYB_HUNHE_3K_PAY;
        baiduCpsUrl = HostKKK.NOTIFI_URL_BAIDU_3K_CPS;
        checkBindPhoneUrl = HostKKK.NOTIFI_URL_CHECK_BIND_PHONE;
        bindPhoneUrl = HostKKK.NOTIFI_URL_BIND_PHONE;
        downStatisticsUrl = HostKKK.BASIC_URL_DOWN_STATISTICS;
        orderStatusUrl = HostKKK.NOTIFI_URL_ORDER_STATUS;
        gmUrl = HostKKK.BASIC_URL_GM_URL;
        gameServerUrl = HostKKK.BASIC_URL_GAME_SERVER_URL;
        bilibiliNotifyUrl = HostKKK.NOTIFI_URL_BILIBILI;
        
        shiyueNotifyUrl = HostKKK.NOTIFI_URL_SHIYUE;
        bluestacksNotifyUrl = HostKKK.NOTIFI_URL_BLUESTACKS;

        quXuanSvipUrl = HostKKK.BASIC_URL_QUXUAN_SVIP;
        quXuanWeChatStateUrl = HostKKK.BASIC_URL_QUXUAN_WECHAT_STATE;
        quXuanQrCodeStateUrl = HostKKK.BASIC_URL_QUXUAN_QRCODE_STATE;
        quXuanInviteStateUrl = HostKKK.BASIC_URL_QUXUAN_INVITE_STATE;
        quXuanInviteFuncUrl = HostKKK.BASIC_URL_QUXUAN_INVITE_FUNC;


        yeshenNotifyUrl = HostKKK.NOTIFI_URL_YESHEN;

        checkImeiUrl = HostKKK.BASIC_URL_CHECK_IMEI;

        yxfNotifyUrl = HostKKK.NOTIFI_URL_YXF;
        qqGroupUri = HostKKK.BASIC_URI_QQ_GROUP;
        mediaSdkCfgUrl = HostKKK.BASIC_URL_MEDIA_SDK_CFG;
        caohuaNotifyUrl = HostKKK.NOTIFI_URL_CAOHUA;

        // These two URIs, like qqGroupUri and mediaSdkCfgUrl above, come only from HostKKK. Under
        // FISH or JCPLAY they keep their earlier values.
        getSignUri = HostKKK.BASIC_URI_GET_SIGN;
        realNameUri = HostKKK.BASIC_URI_REAL_NAME;
    }

    /**
     * Copies the 29-field subset from HostFish. The other 22 fields, such as roleOnlineTimeUrl,
     * the five quXuan URLs, gmUrl and getSignUri, are not assigned.
     */
    public void applyFishHosts(){
        notifi360Url = HostFish.NOTIFI_URL_360;
        anfanNotifyUrl = HostFish.NOTIFI_URL_ANFAN;
        ucNotifyUrl = HostFish.NOTIFI_URL_UC;
        wandoujiaNotifyUrl = HostFish.NOTIFI_URL_WANDOUJIA;
        lenovoNotifyUrl = HostFish.NOTIFY_URL_LENOVO;
        htcNotifyUrl = HostFish.NOTIFY_URL_htc;
        lewanNotifyUrl = HostFish.NOTIFY_URL_LEWAN;
        momoNotifyUrl = HostFish.NOTIFY_URL_MOMO;
        samsungyxNotifyUrl = HostFish.NOTIFY_URL_samsungyx;
        samsungNotifyUrl = HostFish.NOTIFY_URL_samsung;
        letvNotifyUrl = HostFish.NOTIFY_URL_letv;

        orderUrl = HostFish.BASIC_URL_ORDER;
        orderIncomeWayUrl = HostFish.BASIC_URL_ORDER_INCOME_WAY;
        userLoginUrl = HostFish.BASIC_URL_USER_LOGIN;
        roleAddUrl = HostFish.BASIC_URL_ROLD_ADD;
        roleLoginUrl = HostFish.BASIC_URL_ROLD_LOGIN;
        roleLevelUrl = HostFish.BASIC_URL_ROLD_LEVEL;

        errorApiUrl = HostFish.BASIC_URL_ERRORAPI;
        refreshTokenUrl = HostFish.BASIC_URL_REFRESH_TOKEN;
        initSdkUrl = HostFish.BASIC_URL_INIT_SDK;
        downTimeUrl = HostFish.BASIC_URL_DOWNTIME;
        txPayUrl = HostFish.BASIC_URL_TX_PAY;
        // Under this flag even the KKK-named notify URL and the 3K mixed pay URLs are read from
        // HostFish, not HostKKK.
        kkkNotifyUrl = HostFish.NOTIFI_URL_KKK;
        txHunhePayUrl = HostFish.BASIC_URL_TX_HUNHE_3K_PAY;
        yybHunhePayUrl = HostFish.BASIC_URL_YYB_HUNHE_3K_PAY;
        baiduCpsUrl = HostFish.NOTIFI_URL_BAIDU_3K_CPS;

        checkBindPhoneUrl = HostFish.NOTIFI_URL_CHECK_BIND_PHONE;
        bindPhoneUrl = HostFish.NOTIFI_URL_BIND_PHONE;
        orderStatusUrl = HostFish.NOTIFI_URL_ORDER_STATUS;

    }

    /**
     * Same subset as FISH.
     */
    public void applyJcplayHosts(){
        notifi360Url = HostJCPlay.NOTIFI_URL_360;
        anfanNotifyUrl = HostJCPlay.NOTIFI_URL_ANFAN;
        ucNotifyUrl = HostJCPlay.NOTIFI_URL_UC;
        wandoujiaNotifyUrl = HostJCPlay.NOTIFI_URL_WANDOUJIA;
        lenovoNotifyUrl = HostJCPlay.NOTIFY_URL_LENOVO;
        htcNotifyUrl = HostJCPlay.NOTIFY_URL_htc;
        lewanNotifyUrl = HostJCPlay.NOTIFY_URL_LEWAN;
        momoNotifyUrl = HostJCPlay.NOTIFY_URL_MOMO;
        samsungyxNotifyUrl = HostJCPlay.NOTIFY_URL_samsungyx;
        samsungNotifyUrl = HostJCPlay.NOTIFY_URL_samsung;
        letvNotifyUrl = HostJCPlay.NOTIFY_URL_letv;

        orderUrl = HostJCPlay.BASIC_URL_ORDER;
        orderIncomeWayUrl = HostJCPlay.BASIC_URL_ORDER_INCOME_WAY;
        userLoginUrl = HostJCPlay.BASIC_URL_USER_LOGIN;
        roleAddUrl = HostJCPlay.BASIC_URL_ROLD_ADD;
        roleLoginUrl = HostJCPlay.BASIC_URL_ROLD_LOGIN;
        roleLevelUrl = HostJCPlay.BASIC_URL_ROLD_LEVEL;

        errorApiUrl = HostJCPlay.BASIC_URL_ERRORAPI;
        refreshTokenUrl = HostJCPlay.BASIC_URL_REFRESH_TOKEN;
        initSdkUrl = HostJCPlay.BASIC_URL_INIT_SDK;
        downTimeUrl = HostJCPlay.BASIC_URL_DOWNTIME;
        txPayUrl = HostJCPlay.BASIC_URL_TX_PAY;
        // As in the FISH branch, the KKK-named notify URL and the 3K pay URLs are taken from
        // HostJCPlay here.
        kkkNotifyUrl = HostJCPlay.NOTIFI_URL_KKK;
        txHunhePayUrl = HostJCPlay.BASIC_URL_TX_HUNHE_3K_PAY;
        yybHunhePayUrl = HostJCPlay.BASIC_URL_YYB_HUNHE_3K_PAY;
        baiduCpsUrl = HostJCPlay.NOTIFI_URL_BAIDU_3K_CPS;
        
        checkBindPhoneUrl = HostJCPlay.NOTIFI_URL_CHECK_BIND_PHONE;
        bindPhoneUrl = HostJCPlay.NOTIFI_URL_BIND_PHONE;
        orderStatusUrl = HostJCPlay.NOTIFI_URL_ORDER_STATUS;

    }



}
