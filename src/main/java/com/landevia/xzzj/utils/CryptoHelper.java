/*
 * Encrypts and decrypts text with AES whose key is rebuilt on every call from three strings, so
 * both sides must pass identical c, a and t. encrypt and decrypt share the private cipher builder
 * and wrap its output in Base64. Any failure returns null.
 */
package com.landevia.xzzj.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body cipher of the v9 interfaces: AES/ECB/PKCS5 with the key MD5(c + "&" + a + "&" + t), the
 * URL's command, channel and time; cipher text is Base64. Shared by the app and its backend.
 */
public class CryptoHelper {
    /**
     * Stateless singleton: each call builds a fresh Cipher, so calls from several threads do not
     * share cipher state.
     */
    public static final CryptoHelper INSTANCE = new CryptoHelper();

    public String encrypt(String text, String c, String a, String t) {
        try {
            // A null text throws inside the try and is returned as null, like any cipher failure.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, c, a, t).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return null;
        }
    }

    /** The reverse of encrypt; null when the text was not made with these c, a, t. */
    public String decrypt(String text, String c, String a, String t) {
        try {
            // The input is trimmed before Base64 decoding, so a trailing newline is tolerated.
            byte[] out = cipher(Cipher.DECRYPT_MODE, c, a, t).doFinal(Base64.getDecoder().decode(text.trim()));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher cipher(int mode, String c, String a, String t) throws Exception {
        // MD5 yields 16 bytes, so the key is always AES-128. A null argument concatenates as the
        // text "null". t must be the exact same decimal string used in the URL, or decryption
        // normally fails and returns null.
        byte[] key = MessageDigest.getInstance("MD5").digest((c + "&" + a + "&" + t).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
