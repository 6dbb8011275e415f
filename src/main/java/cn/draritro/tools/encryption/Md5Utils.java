package cn.draritro.tools.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public class Md5Utils {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex chars.
     */
    public static String encodeByMD5(String text) {
        try {
            // A null text throws NullPointerException. MD5 is required on every Java platform, so
            // the wrapped exception is not expected.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            return AesUtils.toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
