/*
 * Produces a lowercase hex MD5 of the parameters in key order, so two maps with the same entries
 * always give the same 32-character signature.
 */
package platform.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the MD5 (hex) of the parameters sorted by name, as name=value pairs
 * joined with '&'.
 */
public class ParamsSigner {
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys by String order whatever the input map's order: {b=2, a=1} is hashed
        // as "a=1&b=2". A null value appears as "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
