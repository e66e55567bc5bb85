/*
 * Splits a URL string into scheme, host, path and query by plain index searches, without
 * validating any part. parse does the split once. Path segments and the query-parameter map are
 * built on first request and cached in their fields, so later calls reuse the same array and map.
 * Query keys and values are percent-decoded as UTF-8 through decode; the path and its segments are
 * not decoded.
 */
package com.landevan.duihuaedit.common.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Use {@link ParsedUrl#parse(String)} to construct a ParsedUrl instance from URL
 * string
 */
public class ParsedUrl {
    private String url = "";

    private String scheme = "";

    private String host = "";

    private String path = "";

    private String query = "";

    /**
     * Null until first requested; parsePathSegments fills it.
     */
    private String[] pathSegments = null;

    /**
     * Null until first requested; parseQuery fills it.
     */
    private Map<String, String> queryParams = null;

    private ParsedUrl(String url, String scheme, String host, String path, String query) {
        this.url = url;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.query = query;
    }

    @Nullable
    public static ParsedUrl parse(@NonNull String url) {
        String scheme;
        String host;
        String path;
        String query;

        // A string without "://" gives null, e.g. "mailto:x".
        int schemeEnd = url.indexOf("://");
        if (schemeEnd == -1)
            return null;
        scheme = url.substring(0, schemeEnd);
        int hostStart = schemeEnd + 3;

        int pathStart = url.indexOf("/", hostStart);
        // The query starts at the first '?'; its values may hold more '?' and '/'.
        int queryStart = url.indexOf("?", hostStart);
        // query on root, or a query that comes before any '/'
        if (pathStart == -1 || queryStart != -1 && queryStart < pathStart)
            pathStart = queryStart;
        if (pathStart != -1) {
            host = url.substring(schemeEnd + "://".length(), pathStart);

            if (queryStart != -1) {
                path = url.substring(pathStart, queryStart);
                // The '?' itself is dropped, so a trailing '?' gives an empty query.
                query = url.substring(queryStart + 1);
            } else {
                path = url.substring(pathStart);
                query = "";
            }
        } else {
            host = url.substring(schemeEnd + "://".length());
            path = "";
            query = "";
        }


        ParsedUrl parsedUrl = new ParsedUrl(url, scheme, host, path, query);

        return parsedUrl;
    }

    public String getUrl() {
        return url;
    }

    @NonNull
    public String getScheme() {
        return scheme;
    }

    @NonNull
    public String getHost() {
        return host;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    /**
     * Return the path segment at index, when the segment doesn't exist, an
     * empty string will be returned
     */
    public String getPathSegment(int index) {
        if (pathSegments == null)
            parsePathSegments();

        // An index past the end gives "", but a negative index reaches the array access and
        // throws.
        if (pathSegments.length > index)
            return pathSegments[index];
        return "";
    }

    @NonNull
    public String[] getPathSegments() {
        if (pathSegments == null)
            parsePathSegments();

        // Returns the cached array itself, so a caller's changes to it show up in later calls.
        return pathSegments;
    }

    private void parsePathSegments() {
        if (path.length() == 0)
            pathSegments = new String[0];
        else
            pathSegments = path.substring(1).split("/");
    }

    @NonNull
    public String getQuery() {
        return query;
    }

    /**
     * Return the query param value by key, or null when it is absent
     */
    @Nullable
    public String getQueryParam(@NonNull String key) {
        if (queryParams == null)
            parseQuery();

        // A key written as "k=" maps to "", which is distinct from the null returned for an absent
        // key.
        if (queryParams.containsKey(key))
            return queryParams.get(key);
        return null;
    }

    @NonNull
    public String getQueryParamOrDefault(@NonNull String key, @NonNull String def) {
        if (queryParams == null)
            parseQuery();

        if (queryParams.containsKey(key))
            return queryParams.get(key);
        return def;
    }

    @NonNull
    public Map<String, String> getQueryParams() {
        if (queryParams == null)
            parseQuery();

        return queryParams;
    }

    /**
     * '+' decodes to a space. Returns "" if UTF-8 is reported unsupported, and s as it is when a
     * '%' is not followed by two hex digits.
     */
    private static String decode(String s) {
        String result = "";
        try {
            result = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        } catch (IllegalArgumentException e) {
            result = s;
        }
        return result;
    }


    private void parseQuery() {
        String[] paramsPairs = query.split("&");
        // Only a query made of nothing but '&' characters, e.g. "&&", splits into zero pieces and
        // gets an immutable empty map. An empty query splits into one empty piece and gets an
        // empty HashMap.
        if(paramsPairs.length == 0)
            queryParams = Collections.emptyMap();
        else {

            Map<String,String> map = new HashMap<>();

            for (String param: paramsPairs) {
                int equalIndex = param.indexOf('=');
                // Pieces without '=' are dropped, so "a&b=2" keeps only b. The split is at the
                // first '=', so "k=a=b" maps k to "a=b", and a repeated key keeps its last value.
                if( equalIndex != -1){
                    map.put(decode(param.substring(0, equalIndex)),
                            decode(param.substring(equalIndex + 1)));
                }
            }
            queryParams = map;
        }
    }
}
