package com.jinli.util;

import java.security.SecureRandom;

/**
 * Stand-in for the Jinli (Gionee) helper StringUtil (can't be had here): random strings for a
 * login check's nonce.
 */
public final class StringUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtil() {
    }

    /**
     * A random string of 16 lower-case letters and digits.
     */
    public static String randomStr() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            text.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}
