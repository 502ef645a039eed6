/*
 * Turns text into Base64 DES cipher text and back, and encrypts or decrypts whole files into
 * Base64 text files. Every public method funnels into des, which derives the key, picks ECB or CBC
 * and runs the cipher, while bytes, string, encode and decode convert between forms. Those
 * converters pass null through, so a failure at any step surfaces as a null result instead of an
 * exception. The file methods use the fixed FILE_KEY and only print errors.
 */
package com.landevia.xzzj.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES text cipher shared by the app and its backend: the 8-byte key is the start of MD5(key),
 * encrypt/decrypt use ECB, encrypt2/decrypt2 use CBC (IV = key); cipher text is Base64.
 * Failures give null.
 */
public class Base64DES {
    /**
     * Key for the file pair only: a file written by encodeToFile decodes only with this same
     * value, so changing it orphans existing encoded files.
     */
    private static final String FILE_KEY = "mykj";

    public static String encrypt(String text, String key) {
        return encode(des(Cipher.ENCRYPT_MODE, false, bytes(text), key));
    }

    /**
     * Returns null when the text is not valid Base64 or was not ECB-encrypted under this key
     * string.
     */
    public static String decrypt(String text, String key) {
        return string(des(Cipher.DECRYPT_MODE, false, decode(text), key));
    }

    public static String encrypt2(String text, String key) {
        return encode(des(Cipher.ENCRYPT_MODE, true, bytes(text), key));
    }

    /**
     * Only reverses encrypt2; text made by encrypt runs through the wrong mode and gives null or
     * wrong text.
     */
    public static String decrypt2(String text, String key) {
        return string(des(Cipher.DECRYPT_MODE, true, decode(text), key));
    }

    /** Writes src encrypted (Base64 text) to dst. */
    public static void encodeToFile(String src, String dst) {
        try {
            // The raw file bytes are encrypted, then the Base64 text is written as UTF-8. A
            // 10-byte file pads to 16 bytes and becomes 24 characters. If des gives null, the
            // write fails and the catch only prints the stack trace.
            Files.write(new File(dst).toPath(), bytes(encode(des(Cipher.ENCRYPT_MODE, false, Files.readAllBytes(new File(src).toPath()), FILE_KEY))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Writes the decrypted content of src (made by encodeToFile) to dst. */
    public static void decodeToFile(String src, String dst) {
        try {
            // Reads the Base64 text, trims and decodes it, then decrypts it with FILE_KEY. A
            // decode or decrypt failure yields null, which ends in the catch and is only printed.
            Files.write(new File(dst).toPath(), des(Cipher.DECRYPT_MODE, false, decode(new String(Files.readAllBytes(new File(src).toPath()), StandardCharsets.UTF_8)), FILE_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared core of every method. Null data or key, and any cipher error such as a wrong key or
     * bad padding, give null rather than throwing, so callers cannot tell bad input from a failed
     * decrypt.
     */
    private static byte[] des(int mode, boolean cbc, byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            // MD5 yields 16 bytes, and only the first 8 are kept, the DES key length. The whole
            // key therefore depends on the key string alone.
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(bytes(key)), 8);
            Cipher cipher = Cipher.getInstance(cbc ? "DES/CBC/PKCS5Padding" : "DES/ECB/PKCS5Padding");
            if (cbc) {
                // CBC needs an 8-byte IV, and here it is the same key bytes, so the other side
                // must use that IV to read encrypt2 output.
                cipher.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
            } else {
                cipher.init(mode, new SecretKeySpec(k, "DES"));
            }
            // PKCS5 padding rounds up to whole 8-byte blocks. 5 plain bytes give 8 cipher bytes
            // (12 Base64 characters), and exactly 8 plain bytes give 16.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] bytes(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    private static String string(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static String encode(byte[] b) {
        return b == null ? null : Base64.getEncoder().encodeToString(b);
    }

    private static byte[] decode(String s) {
        try {
            // Trimming drops a trailing newline or spaces from a response or file. Invalid Base64
            // gives null instead of an IllegalArgumentException.
            return s == null ? null : Base64.getDecoder().decode(s.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
