/*
 * Sends HTTP requests to the backend and turns the replies into strings or ResultInfo objects.
 * requestApi is the main path. It wraps the caller's map in JSON, encrypts it with an AES key
 * derived from a per-request MD5 token, posts the ciphertext and token as form fields through
 * doPost, and parses the msg, code and data fields of the reply. doPost and doGet build Apache
 * HttpClient instances through createHttpClient, and a connect timeout in doPost falls back to
 * retryPost, which tries once more against a fixed IP host after a pause. buildUrl and postForm
 * are separate helpers that URL-encode a map, and postForm posts it through HttpURLConnection.
 */
package cn.welmefen.control.network;

import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.util.LogUtil;
import cn.draritro.tools.MathUtils;
import cn.draritro.tools.StrUtils;
import cn.draritro.tools.encryption.AesUtils;
import cn.draritro.tools.encryption.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest {

    /**
     * Never returns null and never throws. Every failure is reported as code -1 with a message,
     * and success carries the server's own code and msg.
     */
    public static ResultInfo requestApi(String url, HashMap<String, String> header, HashMap<String, String> datas) {
        ResultInfo resultInfo = new ResultInfo();

        try {
            JSONObject jsonObject = new JSONObject();

            // 循环遍历并把数据记录
            if (datas != null) {
                // Each value goes into the JSON as a string. A JSONException on one entry is
                // logged and that entry is skipped.
                Set<Map.Entry<String, String>> entrySet = datas.entrySet();

                for (Map.Entry<String, String> entry : entrySet) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    try {
                        // json数据包装
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 时间戳
            String timeStr = System.currentTimeMillis() + "";

            // ts 为时间戳加随机数计算后的MD5
            String ts = Md5Utils.encodeByMD5(timeStr + MathUtils.ranNumber());

            // 用于密钥
            String keySeed = Md5Utils.encodeByMD5(ts);
            // ts is the MD5 of the millisecond time plus a random number, so each request gets a
            // fresh key. The key depends only on ts: its MD5 is doubled and passed to getEvenStr.
            String key = StrUtils.getEvenStr(keySeed + keySeed);

            // 把json数据进行AES加密
            String jsonStrRes = AesUtils.encrypt(jsonObject.toString(), key);

            // tag 用于调试
            String tag = "logTag " + timeStr + "：";
            // 发送日志
            LogUtil.postToHandler(tag + "请求地址：" + url + "\n");
            // This logs the plaintext JSON from before encryption.
            LogUtil.postToHandler("请求参数：" + jsonObject.toString());

            List<NameValuePair> values = new ArrayList<>();

            // Only these two fields, p and ts, are sent in the request body.
            values.add(new BasicNameValuePair("p", jsonStrRes));
            values.add(new BasicNameValuePair("ts", ts));

            // params mirrors the form fields for logging here and in retryPost; it is never sent.
            StringBuffer params = new StringBuffer("");
            params.append("&p=" + jsonStrRes);
            params.append("&ts=" + ts);

            LogUtil.logDebug(tag + "url=" + url + params.toString());

            // 请求API
            String resultStr = doPost(url, values, params.toString());

            LogUtil.logDebug("result = " + resultStr);

            // 判断访问的数据是否为空
            if (!TextUtils.isEmpty(resultStr)) {

                // A reply missing msg or code throws here and is reported as code -1 with the
                // parse-error message. msg is assigned first, so it is replaced by that message.
                try {
                    // json结果解析
                    JSONObject resultObject = new JSONObject(resultStr);

                    // 提取消息
                    resultInfo.msg = resultObject.getString("msg");

                    // 获取结果
                    resultInfo.code = resultObject.getInt("code");

                    // 判断是否有数据
                    if (resultObject.has("data")) {
                        // data is passed through StrUtils.decodeResult. A reply without a data
                        // field leaves resultInfo.data at its default.
                        resultInfo.data = StrUtils.decodeResult(resultObject.getString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    resultInfo.msg = "解析数据出错";
                    resultInfo.code = -1;
                }

                // 将返回数据发送日志
                LogUtil.postToHandler("\n" + tag + "返回内容：" + resultInfo.toString());
                LogUtil.logDebug(tag + "resultInfo=" + resultInfo.toString());
            } else {
                // An empty reply covers the null doPost returns after a non-200 status, a failed
                // retry after a connect timeout, or any other request error.
                resultInfo.msg = "请求接口出错";
                resultInfo.code = -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            resultInfo.msg = "请求接口出现异常";
            resultInfo.code = -1;
        }

        return resultInfo;

    }

    /**
     * Returns the UTF-8 body on HTTP 200, and null otherwise, including after any exception.
     */
    public static String doGet(String url, String params) {
        String result = null;
        try {
            // 把所有参数合并到url
            if (!TextUtils.isEmpty(params)) {
                // params is joined with & when url already has a query. For example, a/b with x=1
                // becomes a/b?x=1, and a/b?y=2 becomes a/b?y=2&x=1.
                if (url.contains("?")) {
                    url += "&" + params;
                } else {
                    url += "?" + params;
                }
            }
            LogUtil.logDebug("" + url);

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000); // 设置超时
            HttpConnectionParams.setSoTimeout(httpParams, 10000); // 设置超时
            HttpClient httpClient = createHttpClient(httpParams);
            HttpGet httpget = new HttpGet(url);

            httpget.setParams(httpParams);

            HttpResponse response = null;
            try {
                response = httpClient.execute(httpget);
            } catch (UnknownHostException e) {
                // Rethrown so the outer catch logs it; the method still returns null.
                throw new Exception("Unable to access "
                        + e.getLocalizedMessage());
            } catch (SocketException e) {
                // Could be SSL or other problems
                throw new Exception(e.getLocalizedMessage());
            }

            int res = response.getStatusLine().getStatusCode();
            if (res == HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity, "UTF-8");
            } else {
                Log.e("commonsdk", "https post exception code:" + res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拼装URL地址
     *
     * @param url   基础URL地址
     * @param datas 参数
     * @return 返回拼装后的URL地址
     */
    public static String buildUrl(String url, HashMap<String, String> datas) {
        // Keys are appended as given, and values are URL-encoded as UTF-8. The map's iteration
        // order decides the parameter order. For example, {q: "a b"} gives url?q=a+b, while an
        // empty or null map still yields url followed by a bare ?.
        String address = "";

        StringBuffer query = new StringBuffer();

        try {
            if (datas != null && !datas.isEmpty()) {
                Set<Map.Entry<String, String>> set = datas.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    query.append(entry.getKey())
                            .append("=")
                            .append(URLEncoder.encode(entry.getValue(), "utf-8"))
                            .append("&");
                }
            }

            // 去掉末尾的&
            if (query.length() > 0) {
                query.deleteCharAt(query.length() - 1);
            }

            address = url + "?" + query.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The empty string comes back only if UTF-8 encoding throws.
        return address;
    }

    /**
     * post表单数据
     *
     * @param url   提交地址
     * @param datas 参数
     */
    public static String postForm(String url, HashMap<String, String> datas) {
        // Returns an empty string, not null, for a non-200 status or an I/O error, unlike doGet
        // and doPost.
        String result = "";
        HttpURLConnection connection = null;

        StringBuffer query = new StringBuffer();

        try {
            if (datas != null && !datas.isEmpty()) {
                Set<Map.Entry<String, String>> set = datas.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    query.append(entry.getKey())
                            .append("=")
                            .append(URLEncoder.encode(entry.getValue(), "utf-8"))
                            .append("&");
                }
            }

            // 去掉末尾的&
            if (query.length() > 0) {
                query.deleteCharAt(query.length() - 1);
            }

            // The Content-Length header below is taken from this byte array, so it matches the
            // bytes written.
            byte[] data = query.toString().getBytes();

            URL postUrl = new URL(url);

            // 将url以openConnection方式加载到httpURLConnection连接上
            connection = (HttpURLConnection) postUrl.openConnection();
            // Only the connect timeout is set, to 3 s; reading the reply uses the connection's
            // default read timeout.
            connection.setConnectTimeout(3000);
            // 设置是否从Connection读数据
            connection.setDoInput(true);
            // 设置是否向Connection写数据
            connection.setDoOutput(true);
            // 设置发送方法
            connection.setRequestMethod("POST");
            // post 请求不使用缓存
            connection.setUseCaches(false);

            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // 设置post方式输入数据长度
            connection.setRequestProperty("Content-Length",
                    String.valueOf(data.length));

            // 连接HTTP连接
            connection.connect();
            // 发送数据
            OutputStream os = connection.getOutputStream();
            // getResponseCode completes the exchange and blocks until the status line arrives.
            os.write(data, 0, data.length);
            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 获取响应内容流资源
                InputStream in = connection.getInputStream();
                result = StrUtils.changeInputStream(in, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * params is forwarded only to retryPost for logging; the body is built from nameValuePairs.
     */
    private static String doPost(String url, List<NameValuePair> nameValuePairs, String params) {
        String result = null;

        try {
            BasicHttpParams httpParams = new BasicHttpParams();
            // 设置从连接池里获取一个连接的时间
            ConnManagerParams.setTimeout(httpParams, 10000);
            // Together with the pool timeout above, each of the three waits is 10 s: getting a
            // pooled connection, connecting, and reading.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000); // 设置超时
            HttpConnectionParams.setSoTimeout(httpParams, 10000); // 设置超时

            HttpClient httpClient = createHttpClient(httpParams);

            HttpPost httpPostForm = new HttpPost(url);
            HttpEntity formEntity = new UrlEncodedFormEntity(nameValuePairs,
                    "UTF-8");

            httpPostForm.setEntity(formEntity);

            // setParams gives the request the same parameter set the client uses.
            httpPostForm.setParams(httpParams);

            HttpResponse response = httpClient.execute(httpPostForm);

            int res = response.getStatusLine().getStatusCode();
            if (res == HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity, "UTF-8");
            } else {
                Log.e("commonsdk", "https post exception code:" + res);
            }

        } catch (Exception e) {

            // Only a connect timeout triggers the fallback; a read timeout or any other error
            // returns null straight away.
            if (e instanceof ConnectTimeoutException) {
                // 超时后改用备用地址重试
                result = retryPost(url, nameValuePairs, params);
            } else if (e instanceof UnknownHostException) {
                Log.e("commonsdk", "Unable to access " + e.getLocalizedMessage());
            } else if (e instanceof SocketException) {
                // Could be SSL or other problems
                Log.e("commonsdk", e.getLocalizedMessage());
            } else {
                e.printStackTrace();
                Log.e("commonsdk", "https post exception " + stackTraceToString(e));
            }
        }

        return result;
    }

    /**
     * Builds a client with a thread-safe connection manager and sets HTTP/1.1, UTF-8 content and
     * Expect: 100-continue on the given params. The keystore is loaded with a null stream, which
     * creates it empty, and is then passed to KeyStoreSslSocketFactory. If any step throws, a
     * plain DefaultHttpClient with the same params is returned, so the result is never null.
     */
    private static HttpClient createHttpClient(HttpParams params) {
        HttpClient httpClient;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new KeyStoreSslSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpProtocolParams.setUseExpectContinue(params, true);

            // Create and initialize scheme registry
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Registers plain http on port 80 and https on port 443 through the custom socket
            // factory; no other schemes are registered.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            // Create an HttpClient with the ThreadSafeClientConnManager.
            // This connection manager must be used if more than one thread will
            // be using the HttpClient.
            ClientConnectionManager cm = new ThreadSafeClientConnManager(
                    params, schemeRegistry);
            httpClient = new DefaultHttpClient(cm, params);

        } catch (Exception e) {
            httpClient = new DefaultHttpClient(params);
        }
        return httpClient;
    }

    /**
     * Captures the full stack trace as text using the platform default charset. A failure to close
     * the buffer is ignored.
     */
    public static String stackTraceToString(Exception e) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream pout = new PrintStream(out);
        e.printStackTrace(pout);
        String ret = new String(out.toByteArray());
        pout.close();
        try {
            out.close();
        } catch (Exception e1) {
        }
        return ret;
    }

    /**
     * Runs once per timed-out doPost. If the URL contains one of four known host prefixes, that
     * prefix is swapped for a fixed IP host and the path is kept. The thread then sleeps, and a
     * single new POST goes out with the same form fields. Returns null when no prefix matches, on
     * a non-200 status, or on any error.
     */
    private static String retryPost(String url, List<NameValuePair> nameValuePairs, String params) {
        String result = null;
        String ipUrl = "";

        // Each check replaces within the original url, so if several prefixes matched, only the
        // last would count.
        if (url.contains("https://alpha.example")) {
            ipUrl = url.replace("https://alpha.example", "https://203.0.113.10");
        }

        if (url.contains("https://beta.example")) {
            ipUrl = url.replace("https://beta.example", "https://203.0.113.10");
        }

        if (url.contains("https://gamma.example")) {
            ipUrl = url.replace("https://gamma.example", "https://203.0.113.10");
        }

        if (url.contains("https://delta.example")) {
            ipUrl = url.replace("https://delta.example", "https://203.0.113.10");
        }

        // An unmatched host means no retry and a null result.
        if (TextUtils.isEmpty(ipUrl)) {
            Log.e("commonsdk", "domain name is not matching , don't retry request !");
            return result;
        }

        Log.e("commonsdk", " ------> catch time out exception");

        LogUtil.logDebug("catch time out Exception , retry request : " + ipUrl + params);

        try {
            LogUtil.logError("延迟2s发起第二次请求");

            // Blocks the calling thread for 20000 ms before retrying. With the first attempt's 10
            // s connect timeout, a timed-out requestApi call therefore takes at least 30 s before
            // the second request even starts.
            Thread.sleep(20000);

            BasicHttpParams httpParams = new BasicHttpParams();
            ConnManagerParams.setTimeout(httpParams, 10000);
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000); // 设置超时
            HttpConnectionParams.setSoTimeout(httpParams, 10000); // 设置超时

            HttpClient httpClient = createHttpClient(httpParams);

            HttpPost httpPostForm = new HttpPost(ipUrl);

            HttpEntity formEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httpPostForm.setEntity(formEntity);
            httpPostForm.setParams(httpParams);

            // The new request gets fresh 10 s pool, connect and read timeouts. A second timeout is
            // only logged by the catch below and yields null.
            HttpResponse response = httpClient.execute(httpPostForm);
            int res = response.getStatusLine().getStatusCode();
            if (res == HttpURLConnection.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity, "UTF-8");
            } else {
                Log.e("commonsdk", "https post exception code:" + res);
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("commonsdk", " ------> retryApiRequest() result : " + result);
        return result;
    }


}
