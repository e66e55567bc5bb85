package com.prirenix.app000005.common.utils;

import android.util.Pair;

import java.util.HashMap;

public class UrlBuilder {
    private static String appendParam(String url, String param_name, String param_value) {
        // The test looks for a '?' anywhere in the string, not only before a path or fragment.
        if (url.contains("?")) {
            url += "&" + param_name + "=" + param_value;
        } else {
            url += "?" + param_name + "=" + param_value;
        }
        return url;
    }

    public static String appendParams(String url, Pair<String, String>... params) {
        for (Pair<String, String> items : params) {
            url = appendParam(url, items.first, items.second);
        }

        return url;
    }

    public static String appendParams(String url, HashMap<String, String> params) {
        if (params != null) {
            // HashMap iteration order is unspecified, so parameter order can vary; a null map
            // returns the url unchanged.
            for (String key : params.keySet()) {
                url = appendParam(url, key, params.get(key));
            }
        }

        return url;
    }
}
