/*
 * Static forwarder that passes the JSON and the three extra strings unchanged, in the same order,
 * to CryptoHelper's single instance and returns its output.
 */
package com.landevia.xzzj.network.rxhttp;

import com.landevia.xzzj.utils.CryptoHelper;

/**
 * Encrypts the JSON body of the stream and direct requests; the same cipher as CryptoHelper.
 */
public class CatEncryptionUtil {
    public static String encrypt(String json, String c, String a, String t) {
        return CryptoHelper.INSTANCE.encrypt(json, c, a, t);
    }
}
