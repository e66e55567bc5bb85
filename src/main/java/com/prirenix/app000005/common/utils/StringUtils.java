/*
 * Null-tolerant string helpers: a blank test, plus UTF-8 URL encoding and decoding that return an
 * empty string for null input.
 */
package com.prirenix.app000005.common.utils;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtils {

    public static boolean isBlank(@Nullable String value) {
        if (value == null) {
            return true;
        }

        int length = value.length();
        int index = 0;
        // Stops at the first non-whitespace character; reaching the end means every character was
        // whitespace, so an empty string is blank too.
        while (index < length && Character.isWhitespace(value.charAt(index))) {
            ++index;
        }
        return index == length;
    }

    public static String urlEncode(@Nullable String value) {
        if (value == null) {
            return "";
        }

        String encodedContent = "";
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            encodedContent = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // swallow
        }

        return encodedContent;
    }

    public static String urlDecode(@Nullable String value) {
        if (value == null) {
            return "";
        }

        String plainText = "";
        try {
            // Form decoding also turns "+" back into a space.
            plainText = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // swallow
        }

        return plainText;
    }
}
