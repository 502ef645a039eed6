/*
 * Turns any text into its MD5 digest written as 32 lower-case hex digits, through one static
 * method with no state.
 */
package com.landevia.baseutils.DateUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashes device ids before they are reported (MD5, lower-case hex). */
public final class CloudService {
    private CloudService() {
    }

    public static String encrypt(String text) {
        try {
            // String.valueOf makes a null argument hash as the four letters "null". Each byte
            // prints as two hex digits, so 0x0A gives "0a" and a negative byte gives its unsigned
            // value.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
