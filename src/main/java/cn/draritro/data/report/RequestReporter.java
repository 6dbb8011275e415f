package cn.draritro.data.report;

import cn.draritro.data.appinfo.Logger2;
import cn.draritro.tools.StrUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts encoded reports to the collector.
 */
class RequestReporter {

    /**
     * POSTs the body to the url and returns the reply text on HTTP 200, null otherwise. A failed
     * first send (resend false) is recorded with its datapoint for ErrorRepostManager to resend; a
     * failed resend (resend true) is not recorded again.
     */
    static String postData(String mpn, boolean resend, String url, byte[] body, String datapoint) {
        String error;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 10 seconds, so a dead collector can hold a send
            // for about 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            // The body is fully written and closed before the response code is asked for.
            out.close();
            int code = connection.getResponseCode();
            // Only 200 counts as success; any other 2xx code is treated as a failure.
            if (code == HttpURLConnection.HTTP_OK) {
                return StrUtils.changeInputStream(connection.getInputStream(), "UTF-8");
            }
            error = "HTTP " + code;
        } catch (Exception e) {
            error = e.toString();
        } finally {
            // This also runs after the return above, which has already read the reply.
            if (connection != null) {
                connection.disconnect();
            }
        }
        Logger2.log("report " + mpn + " failed: " + error);
        // A failed resend is not recorded again, so a collector that keeps failing does not pile
        // up duplicate records.
        if (!resend) {
            ErrorRepostManager.recordError(mpn, url, datapoint, error);
        }
        return null;
    }
}
