package cn.jcplay.common.api;

/**
 * 作用：加乘融合(JCPLAY)用到的地址。
 * The switchable endpoints stay null until one of the change methods runs; the channel notify
 * URLs are fixed.
 */
public class HostJCPlay {
    /**
     * Null until changeJCPlayHostDemo, changeJCPlayHostTest or changeJCPlayHostOnline runs. Each
     * of those assigns all eighteen fields from here to BASIC_URL_DOWNTIME, so the last call wins
     * and no mix of environments is left behind.
     */
    public static String BASIC_URL_ORDER;
    public static String BASIC_URL_ORDER_INCOME_WAY;
    public static String BASIC_URL_USER_LOGIN;
    public static String BASIC_URL_ROLD_ADD;
    public static String BASIC_URL_ROLD_LOGIN;
    public static String BASIC_URL_ROLD_LEVEL;
    public static String BASIC_URL_ERRORAPI;
    public static String BASIC_URL_REFRESH_TOKEN;
    public static String BASIC_URL_INIT_SDK;
    public static String BASIC_URL_TX_PAY;
    public static String NOTIFI_URL_KKK;
    public static String BASIC_URL_TX_HUNHE_3K_PAY;
    public static String BASIC_URL_YYB_HUNHE_3K_PAY;
    public static String NOTIFI_URL_BAIDU_3K_CPS;
    public static String NOTIFI_URL_CHECK_BIND_PHONE;
    public static String NOTIFI_URL_BIND_PHONE;
    public static String NOTIFI_URL_ORDER_STATUS;
    public static String BASIC_URL_DOWNTIME;

    /**
     * Set once here and pointed at the live billing host. No change method assigns them, so after
     * a demo or test switch these still lead to live billing.
     */
    public static String NOTIFI_URL_360 = "https://billing.jcplay.example/?channel=360&ac=notify";
    public static String NOTIFI_URL_ANFAN = "https://billing.jcplay.example/?channel=anfan&ac=notify";
    public static String NOTIFI_URL_UC = "https://billing.jcplay.example/?channel=uc&ac=notify";
    public static String NOTIFI_URL_WANDOUJIA = "https://billing.jcplay.example/?channel=wandou&ac=notify&api_type=uc";
    public static String NOTIFY_URL_LENOVO = "https://billing.jcplay.example/lenovo_notify.php";
    public static String NOTIFY_URL_htc = "https://billing.jcplay.example/?channel=jolo&ac=notify";
    public static String NOTIFY_URL_LEWAN = "https://billing.jcplay.example/?channel=lewan&ac=notify";
    public static String NOTIFY_URL_MOMO = "https://billing.jcplay.example/?channel=momo&ac=notify";
    public static String NOTIFY_URL_samsungyx = "https://billing.jcplay.example/samsungyx_notify.php";
    public static String NOTIFY_URL_samsung = "https://billing.jcplay.example/samsung_notify.php";
    public static String NOTIFY_URL_letv = "https://billing.jcplay.example/letv_notify.php";

    /**
     * Demo uses plain http on port 8002 for every host except the files host, which stays https
     * and serves notice.demo.json.
     */
    public static void changeJCPlayHostDemo() {
        BASIC_URL_ORDER = "http://billing-demo.jcplay.example:8002/?ct=pay&ac=make_order";
        BASIC_URL_ORDER_INCOME_WAY = "http://billing-demo.jcplay.example:8002/?ct=pay&ac=income_way";
        BASIC_URL_USER_LOGIN = "http://account-demo.jcplay.example:8002/?ct=user&ac=login";
        BASIC_URL_ROLD_ADD = "http://roles-demo.jcplay.example:8002/?ct=role&ac=add";
        BASIC_URL_ROLD_LOGIN = "http://roles-demo.jcplay.example:8002/?ct=role&ac=login";
        BASIC_URL_ROLD_LEVEL = "http://roles-demo.jcplay.example:8002/?ct=role&ac=level";
        BASIC_URL_ERRORAPI = "http://logs-demo.jcplay.example:8002/?ct=monitor&ac=error";
        BASIC_URL_REFRESH_TOKEN = "http://core-demo.jcplay.example:8002/?ct=init&ac=refresh_token";
        BASIC_URL_INIT_SDK = "http://core-demo.jcplay.example:8002/?ct=init";
        BASIC_URL_TX_PAY = "http://billing-demo.jcplay.example:8002/?ct=pay&ac=notify";
        NOTIFI_URL_KKK = "http://billing-demo.jcplay.example:8002/?ct=notify&channel=jc";
        // The two 3K_PAY URLs differ only in channel (qqjc, yybjc); both carry income_way=jc.
        BASIC_URL_TX_HUNHE_3K_PAY = "http://billing-demo.jcplay.example:8002/?ct=notify&channel=qqjc&income_way=jc";
        BASIC_URL_YYB_HUNHE_3K_PAY = "http://billing-demo.jcplay.example:8002/?ct=notify&channel=yybjc&income_way=jc";
        // This one puts channel before ac, the shape of the fixed notify URLs rather than that of
        // its ct= neighbours.
        NOTIFI_URL_BAIDU_3K_CPS = "http://billing-demo.jcplay.example:8002/?channel=bdcps&ac=notify";
        NOTIFI_URL_CHECK_BIND_PHONE = "http://account-demo.jcplay.example:8002/?ct=user&ac=check_bind_phone";
        NOTIFI_URL_BIND_PHONE = "http://account-demo.jcplay.example:8002/?ct=user&ac=bind_phone";
        NOTIFI_URL_ORDER_STATUS = "http://billing-demo.jcplay.example:8002/?ct=pay&ac=order_status";
        BASIC_URL_DOWNTIME = "https://files.jcplay.example/notice.demo.json";
    }

    /**
     * Test uses https on the -test hosts with the default port; the downtime notice is
     * notice.test.json. The keys match the demo method one for one.
     */
    public static void changeJCPlayHostTest() {
        BASIC_URL_ORDER = "https://billing-test.jcplay.example/?ct=pay&ac=make_order";
        BASIC_URL_ORDER_INCOME_WAY = "https://billing-test.jcplay.example/?ct=pay&ac=income_way";
        BASIC_URL_USER_LOGIN = "https://account-test.jcplay.example/?ct=user&ac=login";
        BASIC_URL_ROLD_ADD = "https://roles-test.jcplay.example/?ct=role&ac=add";
        BASIC_URL_ROLD_LOGIN = "https://roles-test.jcplay.example/?ct=role&ac=login";
        BASIC_URL_ROLD_LEVEL = "https://roles-test.jcplay.example/?ct=role&ac=level";
        BASIC_URL_ERRORAPI = "https://logs-test.jcplay.example/?ct=monitor&ac=error";
        BASIC_URL_REFRESH_TOKEN = "https://core-test.jcplay.example/?ct=init&ac=refresh_token";
        BASIC_URL_INIT_SDK = "https://core-test.jcplay.example/?ct=init";
        BASIC_URL_TX_PAY = "https://billing-test.jcplay.example/?ct=pay&ac=notify";
        NOTIFI_URL_KKK = "https://billing-test.jcplay.example/?ct=notify&channel=jc";
        BASIC_URL_TX_HUNHE_3K_PAY = "https://billing-test.jcplay.example/?ct=notify&channel=qqjc&income_way=jc";
        BASIC_URL_YYB_HUNHE_3K_PAY = "https://billing-test.jcplay.example/?ct=notify&channel=yybjc&income_way=jc";
        NOTIFI_URL_BAIDU_3K_CPS = "https://billing-test.jcplay.example/?channel=bdcps&ac=notify";
        NOTIFI_URL_CHECK_BIND_PHONE = "https://account-test.jcplay.example/?ct=user&ac=check_bind_phone";
        NOTIFI_URL_BIND_PHONE = "https://account-test.jcplay.example/?ct=user&ac=bind_phone";
        NOTIFI_URL_ORDER_STATUS = "https://billing-test.jcplay.example/?ct=pay&ac=order_status";
        BASIC_URL_DOWNTIME = "https://files.jcplay.example/notice.test.json";
    }

    /**
     * The billing host here is the one the fixed notify URLs already use, so only after this call
     * do all URLs point at one environment.
     */
    public static void changeJCPlayHostOnline() {
        BASIC_URL_ORDER = "https://billing.jcplay.example/?ct=pay&ac=make_order";
        BASIC_URL_ORDER_INCOME_WAY = "https://billing.jcplay.example/?ct=pay&ac=income_way";
        BASIC_URL_USER_LOGIN = "https://account.jcplay.example/?ct=user&ac=login";
        BASIC_URL_ROLD_ADD = "https://roles.jcplay.example/?ct=role&ac=add";
        BASIC_URL_ROLD_LOGIN = "https://roles.jcplay.example/?ct=role&ac=login";
        BASIC_URL_ROLD_LEVEL = "https://roles.jcplay.example/?ct=role&ac=level";
        BASIC_URL_ERRORAPI = "https://logs.jcplay.example/?ct=monitor&ac=error";
        BASIC_URL_REFRESH_TOKEN = "https://core.jcplay.example/?ct=init&ac=refresh_token";
        BASIC_URL_INIT_SDK = "https://core.jcplay.example/?ct=init";
        BASIC_URL_TX_PAY = "https://billing.jcplay.example/?ct=pay&ac=notify";
        // NOTIFI_URL_KKK is the one notify URL that follows the environment; its channel value is
        // jc in all three methods.
        NOTIFI_URL_KKK = "https://billing.jcplay.example/?ct=notify&channel=jc";
        BASIC_URL_TX_HUNHE_3K_PAY = "https://billing.jcplay.example/?ct=notify&channel=qqjc&income_way=jc";
        BASIC_URL_YYB_HUNHE_3K_PAY = "https://billing.jcplay.example/?ct=notify&channel=yybjc&income_way=jc";
        NOTIFI_URL_BAIDU_3K_CPS = "https://billing.jcplay.example/?channel=bdcps&ac=notify";
        NOTIFI_URL_CHECK_BIND_PHONE = "https://account.jcplay.example/?ct=user&ac=check_bind_phone";
        NOTIFI_URL_BIND_PHONE = "https://account.jcplay.example/?ct=user&ac=bind_phone";
        NOTIFI_URL_ORDER_STATUS = "https://billing.jcplay.example/?ct=pay&ac=order_status";
        BASIC_URL_DOWNTIME = "https://files.jcplay.example/notice.json";
    }
}
