package cn.draritro.data;

import java.security.SecureRandom;

/**
 * The collector's body encoding (enc=r): the body XOR-ed with a random 16-byte key repeated; the
 * mask sent in the URL is the key in lower-case hex, a "-" and the body's length.
 */
public class ByteEncoder {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return {key, encoded body}, both byte[]
     */
    public Object[] encode(byte[] src, int off, int len) {
        // Each call uses a fresh random key.
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        byte[] body = new byte[len];
        for (int i = 0; i < len; i++) {
            // The key repeats every 16 bytes: body byte 16 uses key[0] again.
            body[i] = (byte) (src[off + i] ^ key[i % key.length]);
        }
        return new Object[]{key, body};
    }

    /**
     * @return {mask}
     */
    public String[] encodeMask(byte[] key, byte[] body) {
        StringBuilder sb = new StringBuilder();
        for (byte b : key) {
            // Each byte gives two hex digits, high nibble first, and & 0xf drops the sign: byte
            // 0xAB gives "ab". The 16 bytes give 32 characters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        // For a 120-byte body the mask is the 32 hex digits, then "-120".
        return new String[]{sb.append('-').append(body.length).toString()};
    }
}
