package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game backend (the SDK's own server, which can't be had here): a small HTTP
 * server on 127.0.0.1:8002, which the demo hosts (host preference 1) reach through the hosts file
 * stubs/hosts. It reads the request envelope the way NetworkRequest writes it (p: the AES-encrypted
 * JSON of the parameters, ts: the key seed) and answers {code, msg, data}, data being the Base64 of
 * a JSON text, with values computed from the request. Hosts of the FISH and JCPLAY builds count an
 * order as paid with status 1, the KKK hosts with status 2.
 *
 * <p>It also listens on ports 80 (http) and 443 (https), with the same routing, for the hosts the
 * code names outright (stubs/hosts): the maintenance notice file (*.json on the files hosts), the
 * KKK bind-phone pair, the QuXuan services (/api/*.php, answered in the shapes ApiRequests reads)
 * and the event collector (/a.gif). Its https key pair is the one in the key store that the JVM
 * trusts (javax.net.ssl.trustStore, made by the build with keytool).
 */
public final class GameBackend {
    public static final int PORT = 8002;
    /** The update package it serves under /files/. */
    public static final int UPDATE_SIZE = 256 * 1024;

    /** A role whose charge total (c_money) reaches this is an SVIP of the QuXuan service. */
    public static final int SVIP_CHARGE = 2000;

    private static final List<HttpServer> servers = new ArrayList<HttpServer>();
    private static int orderSequence;
    private static final Set<String> users = new HashSet<String>();
    private static final Set<String> checkedDevices = new HashSet<String>();
    private static final Map<String, Integer> realNameAges = new HashMap<String, Integer>();
    private static final Set<String> paidOrders = new HashSet<String>();
    private static final Set<String> orders = new HashSet<String>();
    private static final Map<String, String> boundPhones = new HashMap<String, String>();
    private static final List<String> reports = new ArrayList<String>();

    // What the backend's operators configure.
    private static int realNameMode;
    private static String noticeTitle;
    private static String noticeContent;
    private static String latestVersion;
    private static int updateType;
    private static final Map<String, String> incomeWays = new HashMap<String, String>();
    private static String mediaConfig;
    private static Map<String, String> lastInit = new HashMap<String, String>();
    private static JSONObject downtime;

    private GameBackend() {
    }

    /**
     * Starts the server once per process and resets what it has stored and been set to.
     */
    public static synchronized void start() throws IOException {
        reset();
        if (!servers.isEmpty()) {
            return;
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        servers.add(HttpServer.create(new InetSocketAddress(local, PORT), 0));
        servers.add(HttpServer.create(new InetSocketAddress(local, 80), 0));
        String keyStore = System.getProperty("javax.net.ssl.trustStore");
        if (keyStore != null) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls(keyStore)));
            servers.add(https);
        }
        for (HttpServer server : servers) {
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** TLS with the key pair of that PKCS12 key store. */
    private static SSLContext tls(String keyStore) throws IOException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static synchronized void reset() {
        users.clear();
        checkedDevices.clear();
        realNameAges.clear();
        paidOrders.clear();
        orders.clear();
        lastInit = new HashMap<String, String>();
        boundPhones.clear();
        reports.clear();
        downtime = null;
        realNameMode = 0;
        noticeTitle = null;
        latestVersion = null;
        incomeWays.clear();
        incomeWays.put("qq3k", "3k");
        incomeWays.put("yyb3k", "3k");
        incomeWays.put("qqfish", "fish");
        incomeWays.put("qqjc", "jc");
        mediaConfig = "{\"gdt_android\":[\"active\",\"register\",\"order\",\"order_success\"],"
                + "\"gdt_android_detail\":{\"active_rate\":1},"
                + "\"kuaishou_android\":[\"active\",\"register\",\"order\"],"
                + "\"kuaishou_android_detail\":{\"active_rate\":1},"
                + "\"toutiao_android\":[\"active\",\"register\",\"role_upgrade\"],"
                + "\"toutiao_android_detail\":{\"active_rate\":1},"
                + "\"uc_android\":[\"active\",\"register\",\"order\",\"role_upgrade\"]}";
    }

    /** Login replies ask users without real-name for this real-name mode (0 none … 3). */
    public static synchronized void setRealNameMode(int mode) {
        realNameMode = mode;
    }

    /** The init reply carries this notice. */
    public static synchronized void setNotice(String title, String content) {
        noticeTitle = title;
        noticeContent = content;
    }

    /**
     * The maintenance window (times as "yyyy-MM-dd HH:mm:ss") and its text, served as the notice
     * file; null for no window, and so no file.
     */
    public static synchronized void setDowntime(String start, String end, String content) throws JSONException {
        downtime = start == null ? null
                : new JSONObject().put("start_time", start).put("end_time", end).put("content", content);
    }

    /** The names (mpn) of the reports the collector has taken, in order. */
    public static synchronized List<String> reports() {
        return new ArrayList<String>(reports);
    }

    /** Games whose version differs from this one are told to update (type 1 forced, 2 optional). */
    public static synchronized void setUpdate(String version, int type) {
        latestVersion = version;
        updateType = type;
    }

    /** The pay route (income_way) the backend picks for a channel. */
    public static synchronized void setIncomeWay(String channel, String way) {
        incomeWays.put(channel, way);
    }

    /** The media report configuration, as the backend's media page sets it. */
    public static synchronized void setMediaConfig(String json) {
        mediaConfig = json;
    }

    /** A parameter of the last init request, "" if it had none. */
    public static synchronized String initParam(String name) {
        return value(lastInit, name);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange);
                return;
            }
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            // A report's body (the collector's) is encoded bytes, not a form.
            Map<String, String> form = path.endsWith(".gif") ? query : parseForm(new String(body, StandardCharsets.UTF_8));
            String text = path.endsWith(".json") || path.endsWith(".gif") || path.endsWith(".php")
                    ? fixedHost(path, query, form) : null;
            if (text != null) {
                send(exchange, text.isEmpty() ? 404 : 200, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
                return;
            }
            // The envelope comes in the body, or in the query of a page url (the bind-phone page).
            Map<String, String> sealed = form.containsKey("p") ? form : query;
            Map<String, String> params = sealed.containsKey("p") ? open(sealed.get("p"), sealed.get("ts")) : form;
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            boolean ownFlavourHost = host.contains(".fish.") || host.contains(".jcplay.");
            JSONObject reply = answer(query.get("ct"), query.get("ac"), query, params, host, ownFlavourHost);
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static synchronized JSONObject answer(String ct, String ac, Map<String, String> query,
            Map<String, String> params, String host, boolean ownFlavourHost) throws JSONException {
        String key = ct + "/" + ac;
        String userId = value(params, "user_id");
        JSONObject data = new JSONObject();
        if ("notify".equals(ct) || (ct == null && "notify".equals(ac))) {
            // A channel's server reports a payment.
            String orderId = value(params, "order_id").isEmpty() ? value(query, "order_id") : value(params, "order_id");
            if (!orders.contains(orderId)) {
                return reply(1, "订单不存在", null);
            }
            paidOrders.add(orderId);
            return reply(0, "success", data);
        }
        if ("init/null".equals(key)) {
            lastInit = params;
            String gameId = value(params, "game_id");
            if (gameId.isEmpty() || gameId.equals("0") || value(params, "package_id").isEmpty()) {
                return reply(1, "游戏参数错误", null);
            }
            if (latestVersion != null && !latestVersion.equals(value(params, "game_version"))) {
                data.put("init_update", new JSONObject().put("is_update", 1)
                        .put("update_url", "http://" + host + "/files/" + gameId + "_" + latestVersion + ".apk")
                        .put("is_auto_cfg", 0).put("update_type", updateType)
                        .put("task_id", latestVersion.hashCode() & 0xffff)
                        .put("title", "发现新版本 " + latestVersion)
                        .put("content", "<p>新版本 " + latestVersion + "</p>"));
            }
            if (noticeTitle != null) {
                data.put("init_notice", new JSONObject().put("title", noticeTitle).put("content", noticeContent)
                        .put("url_type", "0").put("url", "").put("image_land", "").put("image", "")
                        .put("type", "notice_" + gameId).put("show_count", "0"));
            }
            if ("1".equals(value(params, "is_h5_sdk"))) {
                data.put("init_h5_sdk", new JSONObject().put("game_id", gameId).put("package_id", value(params, "package_id")));
            }
            data.put("init_qq_group", new JSONObject().put("ar_qq_group_secret", md5("qq_group|" + gameId)));
            return reply(0, "初始化成功", data);
        }
        if ("init/check_imei".equals(key)) {
            String device = value(params, "android_id") + "|" + value(params, "device_uuid");
            data.put("status", checkedDevices.add(device) ? 0 : 1);
            return reply(0, "ok", data);
        }
        if ("init/get_sign".equals(key)) {
            return reply(0, "ok", data.put("sign", md5(value(params, "ext") + "|" + value(params, "game_id"))));
        }
        if ("init/tf_media_sdk_cfg".equals(key)) {
            return reply(0, "ok", new JSONObject(mediaConfig));
        }
        if ("user/login".equals(key)) {
            if (userId.isEmpty() && !value(params, "data").isEmpty()) {
                // The channel gave only a session: its server names the user behind it.
                userId = "u" + md5(value(params, "channel") + "|" + value(params, "data")).substring(0, 8);
            }
            if (userId.isEmpty()) {
                return reply(1, "登录校验失败：没有用户id", null);
            }
            String channel = value(params, "channel");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            JSONObject session = value(params, "data").startsWith("{") ? new JSONObject(value(params, "data")) : new JSONObject();
            // An authorization code from the channel is exchanged for the channel's access token.
            String ext = "authorization_code".equals(session.optString("grant_type"))
                    ? new JSONObject().put("access_token", md5("access|" + session.optString("code"))).toString() : "[]";
            data.put("user_id", userId).put("cp_user_id", channel + "_" + userId)
                    .put("guid", md5(channel + "|" + userId)).put("cp_ext", "")
                    .put("new_sign", md5(userId + "|" + timestamp + "|" + value(params, "game_id")))
                    .put("timestamp", timestamp).put("is_reg_user", users.add(userId) ? 1 : 0).put("ext", ext);
            if (realNameMode > 0 && !realNameAges.containsKey(userId)) {
                data.put("login_real_name_cfg", new JSONObject().put("mode", realNameMode).put("show_count", 1)
                        .put("guest_limit_msg", "根据国家规定，游戏需要实名认证"));
            } else {
                data.put("login_real_name_cfg", "[]");
            }
            return reply(0, "登录成功", data);
        }
        if ("user/realname_auth".equals(key)) {
            int age = age(value(params, "id_card"));
            if (value(params, "real_name").trim().isEmpty() || age < 0) {
                return reply(1, "身份信息有误，请重新填写", null);
            }
            realNameAges.put(userId, age);
            boolean adult = age >= 18;
            return reply(0, "认证成功", data.put("age", age).put("is_allow_login", adult ? 1 : 0)
                    .put("prompt", adult ? "" : "未成年人仅可在规定时间内游戏"));
        }
        if ("user/check_bind_phone".equals(key)) {
            return reply(0, "ok", data.put("status", boundPhones.containsKey(value(params, "guid")) ? 1 : 0));
        }
        if ("user/bind_phone".equals(key)) {
            // The bind-phone page's form sends the phone number with the page's own query.
            String phone = value(query, "phone");
            if (!phone.matches("1\\d{10}")) {
                return reply(1, "请输入11位手机号", null);
            }
            boundPhones.put(value(params, "guid"), phone);
            return reply(0, "绑定成功", data.put("status", 1));
        }
        if ("role/online".equals(key)) {
            Integer age = realNameAges.get(userId);
            if (age != null && age < 18) {
                return reply(0, "ok", data.put("status", 1).put("prompt", "未成年人今日游戏时间已用完"));
            }
            if (age == null && realNameMode > 0) {
                return reply(0, "ok", data.put("status", 2).put("prompt", "请完成实名认证后继续游戏"));
            }
            return reply(0, "ok", data.put("status", 0).put("prompt", ""));
        }
        if ("role/csc".equals(key)) {
            return reply(0, "ok", data.put("url", "http://" + host + "/gm?role_id=" + value(params, "role_id")
                    + "&server_id=" + value(params, "server_id")));
        }
        if ("role/get_channel_server_id".equals(key)) {
            String digits = value(params, "server_id").replaceAll("\\D", "");
            return reply(0, "ok", data.put("channel_server_id", digits.isEmpty() ? 1 : Integer.parseInt(digits)));
        }
        if ("pay/make_order".equals(key)) {
            int amount = parseInt(value(params, "amount"));
            if (userId.isEmpty() || amount <= 0) {
                return reply(1, "下单失败：用户或金额错误", null);
            }
            String orderId = value(params, "game_id") + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                    + String.format(Locale.US, "%04d", ++orderSequence);
            orders.add(orderId);
            String sign = md5(orderId + "|" + amount + "|" + userId);
            JSONObject ext = new JSONObject();
            for (String name : new String[] {"sign", "verify_sign", "game_sign", "token", "signature", "serial",
                    "channel_result"}) {
                ext.put(name, md5(name + "|" + orderId));
            }
            ext.put("out_order_no", orderId).put("app_order_id", orderId)
                    .put("notifyUrl", "http://" + host + "/?ct=notify&channel=" + value(params, "channel"));
            return reply(0, "下单成功", data.put("order_id", orderId).put("order_sign", sign).put("ext", ext));
        }
        if ("pay/income_way".equals(key)) {
            String channel = value(params, "channel");
            String way = incomeWays.get(channel);
            return reply(0, "ok", data.put("income_way", way == null ? channel : way));
        }
        if ("pay/order_status".equals(key)) {
            int paid = ownFlavourHost ? 1 : 2;
            return reply(0, "ok", data.put("status", paidOrders.contains(value(params, "order_id")) ? paid : 0));
        }
        if (key.startsWith("role/") || key.startsWith("monitor/") || "init/refresh_token".equals(key)
                || "pay/notify".equals(key)) {
            return reply(0, "ok", data);
        }
        return reply(1, "未知接口 " + key, null);
    }

    /**
     * The hosts the code names outright: the notice file, the event collector and the QuXuan
     * services. "" for no such file (404), null for a path of the backend's own.
     */
    private static synchronized String fixedHost(String path, Map<String, String> query, Map<String, String> params)
            throws JSONException {
        if (path.endsWith(".json")) {
            return downtime == null ? "" : downtime.toString();
        }
        if (path.equals("/a.gif")) {
            // It keeps the report's name and leaves its (encoded) body as it came.
            reports.add(value(query, "mpn"));
            return "ok";
        }
        boolean player = !value(params, "role_id").isEmpty() && !value(params, "server_id").isEmpty();
        if (path.endsWith("/check_svip.php")) {
            return new JSONObject().put("statu", player && parseInt(value(params, "c_money")) >= SVIP_CHARGE ? 1 : 0).toString();
        }
        if (path.endsWith("/check_subscribe.php")) {
            // The game's WeChat account (game_id): a player may subscribe, for a gift not yet taken.
            return new JSONObject().put("states", player ? "success" : "fail")
                    .put("msg", player ? "ok" : "缺少角色").put("show_status", player ? "1" : "0")
                    .put("gift_status", "0").put("wechat_name", value(params, "game_id")).toString();
        }
        if (path.endsWith("/create_qrcode.php")) {
            return player ? "success" : "fail";
        }
        if (path.endsWith("/check_invite_status.php")) {
            boolean game = !value(params, "plat_id").isEmpty() && !value(params, "sign").isEmpty();
            return new JSONObject().put("code", game ? "1000" : "1001")
                    .put("data", new JSONObject().put("invite_status", game ? "1" : "0")).toString();
        }
        return null;
    }

    /** Age from an 18-digit id number, or -1 when the number is malformed. */
    private static int age(String idCard) {
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(idCard.substring(6, 10));
        int monthDay = Integer.parseInt(idCard.substring(10, 14));
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }

    private static JSONObject reply(int code, String msg, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            reply.put("data", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
        }
        return reply;
    }

    /** Decrypts the envelope: the key is every other character of md5(ts) twice over. */
    private static Map<String, String> open(String p, String ts) throws Exception {
        String seed = md5(ts);
        StringBuilder key = new StringBuilder();
        String doubled = seed + seed;
        for (int i = 0; i < doubled.length(); i += 2) {
            key.append(doubled.charAt(i));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] cipherText = new byte[p.length() / 2];
        for (int i = 0; i < cipherText.length; i++) {
            cipherText[i] = (byte) Integer.parseInt(p.substring(2 * i, 2 * i + 2), 16);
        }
        JSONObject json = new JSONObject(new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8));
        Map<String, String> params = new HashMap<String, String>();
        for (Iterator<String> keys = json.keys(); keys.hasNext();) {
            String name = keys.next();
            params.put(name, json.optString(name));
        }
        return params;
    }

    /** The update package: deterministic bytes, with Range support so a download can resume. */
    private static void serveFile(HttpExchange exchange) throws IOException {
        byte[] content = new byte[UPDATE_SIZE];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 + 7);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? parseInt(range.substring(6).split("-")[0]) : 0;
        byte[] part = new byte[Math.max(0, content.length - from)];
        System.arraycopy(content, Math.min(from, content.length), part, 0, part.length);
        if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
        }
        send(exchange, from > 0 ? 206 : 200, part, "application/vnd.android.package-archive");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String value(Map<String, String> map, String name) {
        String value = map.get(name);
        return value == null ? "" : value;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
