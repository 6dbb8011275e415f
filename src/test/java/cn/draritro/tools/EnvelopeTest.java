package cn.draritro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import cn.draritro.tools.encryption.AesUtils;
import cn.draritro.tools.encryption.Md5Utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Test
    public void requestDecryptsWithTheKeyDerivedFromTs() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.encodeByMD5("abc"));
        // getEvenStr keeps the characters at indexes 0, 2, 4 and so on, so "abcdef" gives "ace".
        assertEquals("ace", StrUtils.getEvenStr("abcdef"));

        // built as NetworkRequest.requestApi builds p and ts
        String json = "{\"user_id\":\"42\",\"role_name\":\"勇者\"}";
        String ts = Md5Utils.encodeByMD5(System.currentTimeMillis() + "" + MathUtils.ranNumber());
        String seed = Md5Utils.encodeByMD5(ts);
        // seed + seed is 64 hex characters; keeping every other one leaves 32, which as UTF-8
        // bytes is a 32-byte AES-256 key.
        String p = AesUtils.encrypt(json, StrUtils.getEvenStr(seed + seed));
        // The output is lowercase hex of whole 16-byte blocks, so its length is always a multiple
        // of 32 characters.
        assertTrue(p, p.matches("([0-9a-f]{32})+"));

        // the backend's side: key from ts, hex to bytes, AES-256/ECB/PKCS5
        String key = StrUtils.getEvenStr(Md5Utils.encodeByMD5(ts) + Md5Utils.encodeByMD5(ts));
        // Each byte takes two hex digits.
        byte[] cipherText = new byte[p.length() / 2];
        for (int i = 0; i < cipherText.length; i++) {
            cipherText[i] = (byte) Integer.parseInt(p.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        assertEquals(json, new String(cipher.doFinal(cipherText), UTF8));
    }

    @Test
    public void replyDataIsBase64OrPlainJson() {
        String json = "{\"status\":0,\"prompt\":\"实名\"}";
        assertEquals(json, StrUtils.decodeResult(Base64.encodeToString(json.getBytes(UTF8), Base64.DEFAULT)));
        // Input that is not Base64 comes back unchanged, with its leading space kept.
        assertEquals(" [1,2]", StrUtils.decodeResult(" [1,2]"));
        assertEquals("not base64!", StrUtils.decodeResult("not base64!"));
        assertNull(StrUtils.decodeResult(null));
    }
}
