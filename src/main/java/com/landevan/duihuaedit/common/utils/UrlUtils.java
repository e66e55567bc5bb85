/*
 * Null-tolerant helpers for blank checks and UTF-8 URL encoding and decoding. Null input makes
 * isBlank return true and makes urlEncode and urlDecode return "".
 */
package com.landevan.duihuaedit.common.utils;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtils {

    public static boolean isBlank(@Nullable String str) {
        if(str == null)
            return true;


        int strLen;
        if ((strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            // Returns at the first non-whitespace character: "" and " \t\n" are blank, " a " is
            // not.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String urlEncode(@Nullable String str) {
        if(str == null)
            return "";

        String result = "";
        try {
            // URLEncoder uses form encoding, so a space becomes "+" and not "%20".
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return result;
    }

    public static String urlDecode(@Nullable String str) {
        if(str == null)
            return "";
        String result = "";
        try {
            // Unlike ParsedUrl's decode, a malformed escape such as "%zz" is not caught here, so
            // IllegalArgumentException reaches the caller.
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return result;
    }
}
