/*
 * Holds the endpoint addresses the client calls as public static strings and lets one of four
 * switch methods decide which server environment most of them point at. Fields declared without a
 * value stay null until changeHostDemo, changeHostTest, changeHostOnline or changeHostMaJia runs.
 * Each switch assigns all 29 of those fields, so one switch must run before any request reads
 * them, and the last switch called wins. Fields given a value at declaration keep it unless a
 * switch rewrites them, and only the bind-phone pair is ever rewritten. The two version strings
 * and the company name are constants that no switch touches.
 */
package cn.draritro.commonsdk.api;

import cn.welmefen.common.util.LogUtil;

/**
 * 作用：用到的地址
 */
public class HostKKK {
    /**
     * This field and every other field declared without a value down through BASIC_URL_ERRORAPI is
     * null at class load and is assigned by each of the four switch methods.
     */
    public static String NOTIFI_URL_KKK;
    public static String BASIC_URL_ORDER;//下单
    public static String NOTIFI_URL_ORDER_STATUS;//订单状态
    public static String BASIC_URL_ORDER_INCOME_WAY;//渠道appkey、income_way和callback_url的列表

    public static String BASIC_URL_USER_LOGIN;//账号密码登录
    public static String BASIC_URL_ROLD_ADD;
    public static String BASIC_URL_ROLD_LOGIN;
    public static String BASIC_URL_ROLD_LEVEL;

    public static String BASIC_URL_REFRESH_TOKEN;
    public static String BASIC_URL_INIT_SDK;
    public static String BASIC_URL_DOWN_STATISTICS;
    public static String BASIC_URL_DOWNTIME;////查看SDK服务端停机公告信息列表

    public static String BASIC_URL_GM_URL;
    public static String BASIC_URL_GAME_SERVER_URL;
    public static String BASIC_URL_CHECK_IMEI;
    public static String BASIC_URI_GET_SIGN;
    public static String BASIC_URI_REAL_NAME;
    public static String BASIC_URL_MEDIA_SDK_CFG;
    public static String BASIC_URL_TX_PAY;
    public static String BASIC_URL_ROLD_ONLINE_TIME;
    public static String BASIC_URL_TX_HUNHE_3K_PAY;
    public static String BASIC_URL_YYB_HUNHE_3K_PAY;
    public static String NOTIFI_URL_BAIDU_3K_CPS;
    public static String NOTIFI_URL_BILIBILI;
    public static String NOTIFI_URL_SHIYUE;
    public static String NOTIFI_URL_BLUESTACKS;
    public static String NOTIFI_URL_YESHEN;
    public static String NOTIFI_URL_YXF;
    public static String BASIC_URL_ERRORAPI;
    /**
     * Final version labels that no switch method touches, so they read the same whichever
     * environment is selected.
     */
    public static final String SERVER_VERSION = "1.3.14";
    public static final String SDK_VERSION = "4.8.8";


    /**
     * These channel notify addresses are set here and reassigned by no switch method. They stay on
     * the billing host that changeHostOnline uses even after a demo, test or gamma switch.
     */
    public static String NOTIFI_URL_360 = "https://billing.alpha.example/?channel=360&ac=notify";
    public static String NOTIFI_URL_ANFAN = "https://billing.alpha.example/?channel=anfan&ac=notify";
    public static String NOTIFI_URL_UC = "https://billing.alpha.example/?channel=uc&ac=notify";
    public static String NOTIFI_URL_WANDOUJIA = "https://billing.alpha.example/?channel=wandou&ac=notify&api_type=uc";
    public static String NOTIFY_URL_LENOVO = "https://billing.alpha.example/lenovo_notify.php";
    public static String NOTIFY_URL_htc = "https://billing.alpha.example/?channel=jolo&ac=notify";
    public static String NOTIFY_URL_LEWAN = "https://billing.alpha.example/?channel=lewan&ac=notify";
    public static String NOTIFY_URL_MOMO = "https://billing.alpha.example/?channel=momo&ac=notify";
    public static String NOTIFY_URL_samsungyx = "https://billing.alpha.example/samsungyx_notify.php";
    public static String NOTIFY_URL_samsung = "https://billing.alpha.example/samsung_notify.php";
    public static String NOTIFY_URL_letv = "https://billing.alpha.example/letv_notify.php";
    public static String NOTIFI_URL_3K_FISH = "https://billing.alpha.example/?channel=fish&ac=notify";
    public static String NOTIFI_URL_3K_JCPlay = "https://billing.alpha.example/?channel=jc&ac=notify";
    public static String NOTIFI_URL_CAOHUA = "https://billing.alpha.example/ch_notify_2.php";

    //正式服参数

    public static String NOTIFI_URL_CHECK_BIND_PHONE = "https://account.alpha.example/?ct=user&ac=check_bind_phone";
    /**
     * This pair starts on the same account host that changeHostOnline uses. Once changeHostMaJia
     * has run, a later call to any other switch leaves the pair on the gamma values.
     */
    public static String NOTIFI_URL_BIND_PHONE = "https://account.alpha.example/?ct=user&ac=bind_phone";

    /**
     * These use plain http on a host set separate from every switch and are never reassigned here,
     * so their values hold in every environment.
     */
    public static String BASIC_URL_QUXUAN_SVIP = "http://vip.delta.example/api/check_svip.php";
    public static String BASIC_URL_QUXUAN_WECHAT_STATE = "http://social.delta.example/api/check_subscribe.php";
    public static String BASIC_URL_QUXUAN_QRCODE_STATE = "http://social.delta.example/api/create_qrcode.php";
    public static String BASIC_URL_QUXUAN_INVITE_STATE = "http://shared.delta.example/api/check_invite_status.php";
    public static String BASIC_URL_QUXUAN_INVITE_FUNC = "http://shared.delta.example/account_invite/index.php";
    /**
     * Not an http address but a custom-scheme URI whose url parameter carries a percent-encoded
     * link ending in an empty k parameter. Any text appended to this string becomes the value of
     * that inner k.
     */
    public static String BASIC_URI_QQ_GROUP = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    /**
     * Final constant kept beside the addresses; no switch method reads or changes it.
     */
    public static final String HUAWEI_COMPANY_NAME = "示例企业";


    /**
     * Points every switchable field at the demo hosts, which are addressed with an explicit port
     * 8002 and mostly plain http.
     */
    public static void changeHostDemo() {

        // Most demo endpoints share one core host and differ only in their ct and ac query values.
        // For example, ct=pay&ac=make_order here versus ct=user&ac=login for login.
        BASIC_URL_ORDER = "http://core-demo.beta.example:8002/?ct=pay&ac=make_order";//下单
        BASIC_URL_ORDER_INCOME_WAY = "http://core-demo.beta.example:8002/?ct=pay&ac=income_way";

        BASIC_URL_USER_LOGIN = "http://core-demo.beta.example:8002/?ct=user&ac=login";//账号密码登录
        BASIC_URL_ROLD_ADD = "http://core-demo.beta.example:8002/?ct=role&ac=add";
        BASIC_URL_ROLD_LOGIN = "http://core-demo.beta.example:8002/?ct=role&ac=login";
        BASIC_URL_ROLD_LEVEL = "http://core-demo.beta.example:8002/?ct=role&ac=level";
        // The only demo role address on a separate roles host; the other role endpoints above stay
        // on the core host.
        BASIC_URL_ROLD_ONLINE_TIME = "http://roles-demo.beta.example:8002/?ct=role&ac=online";

        BASIC_URL_ERRORAPI = "http://core-demo.beta.example:8002/?ct=monitor&ac=error";
        BASIC_URL_REFRESH_TOKEN = "http://core-demo.beta.example:8002/?ct=init&ac=refresh_token";
        BASIC_URL_INIT_SDK = "http://core-demo.beta.example:8002/?ct=init";
        BASIC_URL_DOWN_STATISTICS = "http://core-demo.beta.example:8002/?ct=monitor&ac=sdk_update";
        // The downtime notice is a static JSON file rather than a query endpoint. Demo and test
        // read suffixed copies on the same file host that changeHostOnline uses.
        BASIC_URL_DOWNTIME = "https://files.alpha.example/yisdk/notice.demo.json";////查看SDK服务端停机公告信息列表

        BASIC_URL_GM_URL = "http://core-demo.beta.example:8002/?ct=role&ac=csc";
        BASIC_URL_GAME_SERVER_URL = "http://core-demo.beta.example:8002/?ct=role&ac=get_channel_server_id";
        BASIC_URL_CHECK_IMEI = "http://billing-demo.beta.example:8002?ct=init&ac=check_imei";
        BASIC_URI_REAL_NAME = "http://account-demo.beta.example:8002/?ct=user&ac=realname_auth";
        BASIC_URL_MEDIA_SDK_CFG = "http://core-demo.beta.example:8002/?ct=init&ac=tf_media_sdk_cfg";
        NOTIFI_URL_ORDER_STATUS = "http://billing-demo.beta.example:8002/?ct=pay&ac=order_status";
        BASIC_URI_GET_SIGN = "http://billing-demo.beta.example:8002/?ct=init&ac=get_sign";
        BASIC_URL_TX_PAY = "http://core-demo.beta.example:8002/?ct=pay&ac=notify";
        // In the demo environment the channel notify addresses stay on the core host, whereas
        // test, online and gamma put them on their billing host.
        NOTIFI_URL_KKK = "http://core-demo.beta.example:8002/?ct=notify&channel=3k";
        BASIC_URL_TX_HUNHE_3K_PAY = "http://core-demo.beta.example:8002/?ct=notify&channel=qq3k&income_way=3k";
        BASIC_URL_YYB_HUNHE_3K_PAY = "http://core-demo.beta.example:8002/?ct=notify&channel=yyb3k&income_way=3k";
        NOTIFI_URL_BAIDU_3K_CPS = "http://core-demo.beta.example:8002/?channel=bdcps&ac=notify";
        NOTIFI_URL_BILIBILI = "http://core-demo.beta.example:8002/?channel=bilibili&ct=notify";
        NOTIFI_URL_SHIYUE = "https://core-demo.beta.example:8002/?channel=shiyue&ct=notify";
        NOTIFI_URL_BLUESTACKS = "http://core-demo.beta.example:8002/?channel=bluestacks&ct=notify";
        NOTIFI_URL_YESHEN = "http://core-demo.beta.example:8002/?channel=yeshen&ct=notify";
        NOTIFI_URL_YXF = "http://core-demo.beta.example:8002/?channel=yxf&ct=notify";
    }

    /**
     * Switches to the test hosts over https.
     */
    public static void changeHostTest() {
        // Unlike demo, test splits endpoints by service across separate billing, account, roles,
        // logs and core hosts on the default port. This is the same split changeHostOnline uses.
        BASIC_URL_ORDER = "https://billing-test.beta.example?ct=pay&ac=make_order";//下单
        BASIC_URL_ORDER_INCOME_WAY = "https://billing-test.beta.example/?ct=pay&ac=income_way";

        BASIC_URL_USER_LOGIN = "https://account-test.beta.example/?ct=user&ac=login";//账号密码登录
        BASIC_URL_ROLD_ADD = "https://roles-test.beta.example/?ct=role&ac=add";
        BASIC_URL_ROLD_LOGIN = "https://roles-test.beta.example/?ct=role&ac=login";
        BASIC_URL_ROLD_LEVEL = "https://roles-test.beta.example/?ct=role&ac=level";
        BASIC_URL_ROLD_ONLINE_TIME = "https://roles-test.beta.example/?ct=role&ac=online";

        BASIC_URL_ERRORAPI = "https://logs-test.beta.example/?ct=monitor&ac=error";
        BASIC_URL_REFRESH_TOKEN = "https://core-test.beta.example/?ct=init&ac=refresh_token";
        BASIC_URL_INIT_SDK = "https://core-test.beta.example/?ct=init";
        BASIC_URL_DOWN_STATISTICS = "https://logs-test.beta.example/?ct=monitor&ac=sdk_update";
        BASIC_URL_DOWNTIME = "https://files.alpha.example/yisdk/notice.test.json";////查看SDK服务端停机公告信息列表

        BASIC_URL_GM_URL = "https://roles-test.beta.example/?ct=role&ac=csc";
        BASIC_URL_GAME_SERVER_URL = "https://roles-test.beta.example/?ct=role&ac=get_channel_server_id";
        BASIC_URL_CHECK_IMEI = "https://billing-test.beta.example/?ct=init&ac=check_imei";
        BASIC_URI_REAL_NAME = "https://account-test.beta.example/?ct=user&ac=realname_auth";
        BASIC_URL_MEDIA_SDK_CFG = "https://core-test.beta.example/?ct=init&ac=tf_media_sdk_cfg";
        NOTIFI_URL_ORDER_STATUS = "https://billing-test.beta.example/?ct=pay&ac=order_status";
        // Test fetches signatures from the core host, whereas the demo switch uses its billing
        // host.
        BASIC_URI_GET_SIGN = "https://core-test.beta.example/?ct=init&ac=get_sign";
        BASIC_URL_TX_PAY = "https://billing-test.beta.example/?ct=pay&ac=notify";
        NOTIFI_URL_KKK = "https://billing-test.beta.example/?ct=notify&channel=3k";
        BASIC_URL_TX_HUNHE_3K_PAY = "https://billing-test.beta.example/?ct=notify&channel=qq3k&income_way=3k";
        BASIC_URL_YYB_HUNHE_3K_PAY = "https://billing-test.beta.example/?ct=notify&channel=yyb3k&income_way=3k";
        NOTIFI_URL_BAIDU_3K_CPS = "https://billing-test.beta.example/?channel=bdcps&ac=notify";
        NOTIFI_URL_BILIBILI = "https://billing-test.beta.example/?channel=bilibili&ct=notify";
        NOTIFI_URL_SHIYUE = "https://billing-test.beta.example/?channel=shiyue&ct=notify";
        NOTIFI_URL_BLUESTACKS = "https://billing-test.beta.example/?channel=bluestacks&ct=notify";
        NOTIFI_URL_YESHEN = "https://billing-test.beta.example/?channel=yeshen&ct=notify";
        NOTIFI_URL_YXF = "https://billing-test.beta.example/?channel=yxf&ct=notify";

    }

    /**
     * Selects the online hosts for all switchable fields. Its billing host matches the one already
     * held by the channel notify fields initialized at the top of the class.
     */
    public static void changeHostOnline() {
        BASIC_URL_ORDER = "https://billing.alpha.example/?ct=pay&ac=make_order";//下单
        BASIC_URL_ORDER_INCOME_WAY = "https://billing.alpha.example/?ct=pay&ac=income_way";

        BASIC_URL_USER_LOGIN = "https://account.alpha.example/?ct=user&ac=login";//账号密码登录
        BASIC_URL_ROLD_ADD = "https://roles.alpha.example/?ct=role&ac=add";
        BASIC_URL_ROLD_LOGIN = "https://roles.alpha.example/?ct=role&ac=login";
        BASIC_URL_ROLD_LEVEL = "https://roles.alpha.example/?ct=role&ac=level";
        BASIC_URL_ROLD_ONLINE_TIME = "https://roles.alpha.example/?ct=role&ac=online";

        BASIC_URL_ERRORAPI = "https://logs.alpha.example/?ct=monitor&ac=error";
        BASIC_URL_REFRESH_TOKEN = "https://core.alpha.example/?ct=init&ac=refresh_token";
        BASIC_URL_INIT_SDK = "https://core.alpha.example/?ct=init";
        BASIC_URL_DOWN_STATISTICS = "https://logs.alpha.example/?ct=monitor&ac=sdk_update";
        BASIC_URL_DOWNTIME = "https://files.alpha.example/yisdk/notice.json";////查看SDK服务端停机公告信息列表

        BASIC_URL_GM_URL = "https://roles.alpha.example/?ct=role&ac=csc";
        BASIC_URL_GAME_SERVER_URL = "https://roles.alpha.example/?ct=role&ac=get_channel_server_id";
        BASIC_URL_CHECK_IMEI = "https://billing.alpha.example/?ct=init&ac=check_imei";
        BASIC_URI_REAL_NAME = "https://account.alpha.example/?ct=user&ac=realname_auth";
        BASIC_URL_MEDIA_SDK_CFG = "https://core.alpha.example/?ct=init&ac=tf_media_sdk_cfg";
        NOTIFI_URL_ORDER_STATUS = "https://billing.alpha.example/?ct=pay&ac=order_status";
        BASIC_URI_GET_SIGN = "https://core.alpha.example/?ct=init&ac=get_sign";
        BASIC_URL_TX_PAY = "https://billing.alpha.example/?ct=pay&ac=notify";
        NOTIFI_URL_KKK = "https://billing.alpha.example/?ct=notify&channel=3k";
        BASIC_URL_TX_HUNHE_3K_PAY = "https://billing.alpha.example/?ct=notify&channel=qq3k&income_way=3k";
        BASIC_URL_YYB_HUNHE_3K_PAY = "https://billing.alpha.example/?ct=notify&channel=yyb3k&income_way=3k";
        NOTIFI_URL_BAIDU_3K_CPS = "https://billing.alpha.example/?channel=bdcps&ac=notify";
        NOTIFI_URL_BILIBILI = "https://billing.alpha.example/?channel=bilibili&ct=notify";
        NOTIFI_URL_SHIYUE = "https://billing.alpha.example/?channel=shiyue&ct=notify";
        NOTIFI_URL_BLUESTACKS = "https://billing.alpha.example/?channel=bluestacks&ct=notify";
        NOTIFI_URL_YESHEN = "https://billing.alpha.example/?channel=yeshen&ct=notify";
        NOTIFI_URL_YXF = "https://billing.alpha.example/?channel=yxf&ct=notify";

    }


    /**
     * Switches to the gamma hosts. It is also the only switch that rewrites the bind-phone pair.
     */
    public static void changeHostMaJia() {
        // Logs through LogUtil.logDebug before any field changes; none of the other three switches
        // logs anything.
        LogUtil.logDebug("changeHostMaJia");
        BASIC_URL_ORDER = "https://billing.gamma.example/?ct=pay&ac=make_order";//下单
        BASIC_URL_ORDER_INCOME_WAY = "https://billing.gamma.example/?ct=pay&ac=income_way";

        BASIC_URL_USER_LOGIN = "https://account.gamma.example/?ct=user&ac=login";//账号密码登录
        BASIC_URL_ROLD_ADD = "https://roles.gamma.example/?ct=role&ac=add";
        BASIC_URL_ROLD_LOGIN = "https://roles.gamma.example/?ct=role&ac=login";
        BASIC_URL_ROLD_LEVEL = "https://roles.gamma.example/?ct=role&ac=level";

        BASIC_URL_ERRORAPI = "https://logs.gamma.example/?ct=monitor&ac=error";
        BASIC_URL_REFRESH_TOKEN = "https://core.gamma.example/?ct=init&ac=refresh_token";
        BASIC_URL_INIT_SDK = "https://core.gamma.example/?ct=init";
        BASIC_URL_DOWN_STATISTICS = "https://logs.gamma.example/?ct=monitor&ac=sdk_update";
        // Gamma reads the downtime notice from its own file host, not the one the other three
        // switches share.
        BASIC_URL_DOWNTIME = "https://files.gamma.example/yisdk/notice.json";////查看SDK服务端停机公告信息列表

        BASIC_URL_GM_URL = "https://roles.gamma.example/?ct=role&ac=csc";
        BASIC_URL_GAME_SERVER_URL = "https://roles.gamma.example/?ct=role&ac=get_channel_server_id";
        BASIC_URL_CHECK_IMEI = "https://billing.gamma.example/?ct=init&ac=check_imei";
        BASIC_URI_GET_SIGN = "https://core.gamma.example/?ct=init&ac=get_sign";
        BASIC_URL_TX_PAY = "https://billing.gamma.example/?ct=pay&ac=notify";
        NOTIFI_URL_KKK = "https://billing.gamma.example/?ct=notify&channel=3k";
        BASIC_URL_TX_HUNHE_3K_PAY = "https://billing.gamma.example/?ct=notify&channel=qq3k&income_way=3k";
        BASIC_URL_YYB_HUNHE_3K_PAY = "https://billing.gamma.example/?ct=notify&channel=yyb3k&income_way=3k";
        NOTIFI_URL_BAIDU_3K_CPS = "https://billing.gamma.example/?channel=bdcps&ac=notify";
        NOTIFI_URL_BILIBILI = "https://billing.gamma.example/?channel=bilibili&ct=notify";
        NOTIFI_URL_SHIYUE = "https://billing.gamma.example/?channel=shiyue&ct=notify";
        NOTIFI_URL_BLUESTACKS = "https://billing.gamma.example/?channel=bluestacks&ct=notify";
        NOTIFI_URL_YESHEN = "https://billing.gamma.example/?channel=yeshen&ct=notify";
        NOTIFI_URL_YXF = "https://billing.gamma.example/?channel=yxf&ct=notify";

        // These two lines replace the account-host defaults set at declaration. No other switch
        // assigns them, so they keep these values for as long as the class stays loaded.
        NOTIFI_URL_CHECK_BIND_PHONE = "https://account.gamma.example/?ct=user&ac=check_bind_phone";
        NOTIFI_URL_BIND_PHONE = "https://account.gamma.example/?ct=user&ac=bind_phone";
        // The remaining fields are set after the bind-phone pair, in a different order from the
        // other switches. Order has no effect because each line is an independent assignment, and
        // together they still cover all 29 switchable fields.
        BASIC_URL_MEDIA_SDK_CFG = "https://core.gamma.example/?ct=init&ac=tf_media_sdk_cfg";
        NOTIFI_URL_ORDER_STATUS = "https://billing.gamma.example/?ct=pay&ac=order_status";
        BASIC_URI_REAL_NAME = "https://account.gamma.example/?ct=user&ac=realname_auth";
        BASIC_URL_ROLD_ONLINE_TIME = "https://roles.gamma.example/?ct=role&ac=online";

    }
}
