package com.albetix.phone.glide;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CXAESUtil {

    /** A fixed file name for a url: the MD5 of key and url, in hex. */
    public static String encryptFileName(String key, String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((key + url).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
