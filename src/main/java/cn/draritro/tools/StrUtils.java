package cn.draritro.tools;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Text helpers of the backend envelope.
 */
public class StrUtils {

    /**
     * The characters at indexes 0, 2, 4, … (0-based).
     */
    public static String getEvenStr(String s) {
        StringBuilder sb = new StringBuilder();
        // Example: "a1b2c" gives "abc", and "" gives "". A null s throws.
        for (int i = 0; i < s.length(); i += 2) {
            sb.append(s.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Decodes a reply's "data": JSON text ("{" or "[") stays as it is, anything else is read as
     * Base64 of UTF-8 text; when that fails the input is returned.
     */
    public static String decodeResult(String data) {
        if (data == null) {
            return null;
        }
        String trimmed = data.trim();
        // Only the trimmed text is tested. The untrimmed data is what is returned.
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return data;
        }
        try {
            // Text that is not valid Base64 makes decode throw, which is caught below so the raw
            // data comes back.
            return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * Reads the stream to its end as text in the charset and closes it; null on a read error.
     */
    public static String changeInputStream(InputStream in, String charset) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once at the end, so a multi-byte character split across two
            // reads stays whole.
            return new String(out.toByteArray(), charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is closed whether the read succeeds or fails, so callers must not
                // read it again.
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
