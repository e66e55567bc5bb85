package com.prirenix.app000005.common.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ParsedUrl {
    private String url = "";
    private String scheme = "";
    private String host = "";
    private String path = "";
    private String query = "";
    /**
     * Null until a segment getter first calls parsePath.
     */
    private String pathSegments[] = null;
    /**
     * Null until a parameter getter first calls parseQuery.
     */
    private HashMap<String, String> queryParams = null;

    private ParsedUrl(String url, String scheme, String host, String path, String query) {
        this.url = url;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.query = query;
    }

    /**
     * 返回解析后的url对象.
     *
     * @param url 必选, 必须是绝对路径。scheme://xxxx
     * @return 返回解析后的url对象. 无效时返回null
     */
    @Nullable
    public static ParsedUrl parse(@NonNull String url) {
        // Only the first "://" counts; a url without it returns null instead of throwing.
        int scheme_end_pos = url.indexOf("://");
        if (scheme_end_pos == -1) {
            // 无效的url，没有url schema信息
            return null;
        }

        String scheme = url.substring(0, scheme_end_pos);

        // The host ends at the first '/' or '?' after "://", whichever comes first.
        int host_end_pos = url.indexOf("/", scheme_end_pos + "://".length());
        int query_pos = url.indexOf("?", scheme_end_pos + "://".length());
        if (host_end_pos == -1 || (query_pos != -1 && query_pos < host_end_pos)) {
            // 尝试解析查询串
            host_end_pos = query_pos;
        }

        if (host_end_pos != -1) {
            String host = url.substring(scheme_end_pos + "://".length(), host_end_pos);

            String path = "";
            String query = "";
            // When the host ended at '?', this finds that same '?', so the path is "" and the
            // query is the rest; otherwise the path keeps its leading '/'.
            int query_begin_pos = url.indexOf("?", host_end_pos);
            if (query_begin_pos != -1) {
                path = url.substring(host_end_pos, query_begin_pos);
                query = url.substring(query_begin_pos + 1);
            } else {
                path = url.substring(host_end_pos);
                query = "";
            }

            return new ParsedUrl(url, scheme, host, path, query);
        } else {
            // 不带路径和查询串
            String host = url.substring(scheme_end_pos + "://".length());
            return new ParsedUrl(url, scheme, host, "", "");
        }
    }

    public String getUrl() {
        return this.url;
    }

    @NonNull
    public String getScheme() {
        return this.scheme;
    }

    @NonNull
    public String getHost() {
        return this.host;
    }

    @NonNull
    public String getPath() {
        return this.path;
    }

    /**
     * 获得指定序号的字符串段.
     *
     * @param index 必选. 字符串段的序号, 从0开始
     * @return 返回获得的字符串段. 如果获取失败, 返回""
     */
    public String getPathSegment(int index) {
        // index must not be negative, since a negative value passes the length test and the array
        // access throws.
        if (this.pathSegments == null) {
            parsePath();
        }

        if (this.pathSegments.length > index) {
            return this.pathSegments[index];
        }

        return "";
    }

    @NonNull
    public String[] getPathSegments() {
        if (this.pathSegments == null) {
            parsePath();
        }

        return this.pathSegments;
    }

    private void parsePath() {
        if (this.path.length() == 0) {
            this.pathSegments = new String[0];
        } else {
            // The leading '/' is dropped before splitting; "/a//b/" gives ["a", "", "b"] because
            // split drops only trailing empty strings, and a path of "/" gives one empty segment.
            this.pathSegments = this.path.substring(1).split("/");
        }
    }

    @NonNull
    public String getQuery() {
        return this.query;
    }

    /**
     * 获得查询字符串的成员.
     * 如果查询字符串包含同名的多个成员, 则返回其中的某一个值
     *
     * @param name 必选. 成员名, 区分大小写
     * @return 返回指定查询成员的值. 若目标成员不存在, 返回null
     */
    @Nullable
    public String getQueryParam(@NonNull String name) {
        if (this.queryParams == null) {
            parseQuery();
        }

        // A key present with an empty value, as in "a=", returns "" rather than null.
        if (this.queryParams.containsKey(name)) {
            return this.queryParams.get(name);
        }

        return null;
    }

    /**
     * 获得查询字符串的成员.
     * 如果查询字符串包含同名的多个成员, 则返回其中的某一个值
     *
     * @param name 必选. 成员名, 区分大小写
     * @return 返回指定查询成员的值. 若目标成员不存在, 返回default_value
     */
    @NonNull
    public String getQueryParam(@NonNull String name, @NonNull String default_value) {
        if (this.queryParams == null) {
            parseQuery();
        }

        if (this.queryParams.containsKey(name)) {
            return this.queryParams.get(name);
        }

        return default_value;
    }

    /**
     * 获得所有查询字符串的成员.
     * 如果查询字符串包含同名的多个成员, 则保留其中的某一个值
     *
     * @return 返回所有查询成员
     */
    @NonNull
    public Map<String, String> getQueryParams() {
        if (this.queryParams == null) {
            parseQuery();
        }

        // The cached map itself is returned, so a caller's changes to it show up in later
        // getQueryParam calls.
        return this.queryParams;
    }

    private static String decode(String src) {
        String str = "";

        try {
            // URLDecoder also turns '+' into a space; UTF-8 is always supported, so the first
            // catch is not reached in practice.
            str = URLDecoder.decode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException e) {
            // A '%' without two hex digits after it: the text stays as it is.
            str = src;
        }

        return str;
    }

    private void parseQuery() {
        // An empty query splits into one empty string with no '=', so the map ends up empty.
        String[] params = this.query.split("&");
        if (params.length == 0) {
            this.queryParams = new HashMap<String, String>();
        } else {
            HashMap<String, String> qp = new HashMap<String, String>();
            for (String str_pair : params) {
                int sep_pos = str_pair.indexOf('=');
                // Pairs without '=' such as "flag" are dropped; the split is at the first '=', so
                // "a=b=c" maps a to "b=c", and for "a=1&a=2" the later put keeps "2".
                if (sep_pos != -1) {
                    qp.put(decode(str_pair.substring(0, sep_pos)), decode(str_pair.substring(sep_pos + 1)));
                }
            }

            this.queryParams = qp;
        }
    }
}
