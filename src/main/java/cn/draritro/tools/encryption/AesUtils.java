package cn.draritro.tools.encryption;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend envelope's cipher: AES/ECB/PKCS5Padding keyed with the key text's UTF-8 bytes (32
 * chars give AES-256), written as lower-case hex so it can go into a URL as it is.
 */
public class AesUtils {

    /**
     * The ciphertext as lower-case hex, or null on failure.
     */
    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key must be 16, 24 or 32 UTF-8 bytes. Any other length, or a null plain or key,
            // makes encrypt return null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "AES"));
            return toHex(cipher.doFinal(plain.getBytes(Charset.forName("UTF-8"))));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: {0x0f, (byte) 0xa0} gives "0fa0". Every byte yields two chars, with the leading
     * zero kept.
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
