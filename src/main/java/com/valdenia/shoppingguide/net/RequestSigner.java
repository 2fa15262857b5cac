package com.valdenia.shoppingguide.net;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Encodes request values for the wire and signs a request's parameters.
 */
public class RequestSigner {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * One value as the API takes it: Base64 of its UTF-8 bytes.
     */
    public static String encode(String value) {
        // NO_WRAP keeps long values on one line; "1" becomes "MQ==".
        return Base64.encodeToString(value.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Adds t (the time) and sign: the MD5 hex of the parameters sorted by key, k=v joined with &,
     * with the app's package name appended.
     */
    public static Map<String, String> sign(Map<String, ?> params, Context context) {
        // TreeMap sorts keys, which the signed text needs; a null value becomes "null".
        Map<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Added before the text is built, so t is covered by the sign.
        signed.put("t", encode(String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Appended with no separator: for params page and r the text is "page=P&r=R&t=T" followed
        // directly by the package name.
        text.append(context.getPackageName());
        // Added after the text is built, so sign never signs itself.
        signed.put("sign", md5Hex(text.toString()));
        return signed;
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
                // b & 0xff drops the sign of negative bytes; %02x keeps leading zeros, giving 32
                // hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
