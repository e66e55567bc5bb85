/*
 * Wraps one endpoint URL and sends POST, GET or multipart upload requests to it through platform
 * HttpClient. The single-argument constructor keeps a URL starting with "http" as given and
 * otherwise prefixes ServerConfig.protocolPrefix and serverHost. For example,
 * "/v2/pay/unifiedorder" becomes protocolPrefix + serverHost + "/v2/pay/unifiedorder". A null url
 * makes that constructor throw NullPointerException.
 */
package com.prirenix.app000005.common.api;

import com.prirenix.app000005.common.ServerConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import platform.http.HttpClient;
import platform.http.callback.RequestCallback;

public class ApiRequest {
    public static final String CONN_INFO_PATH = "/conn_info/get";
    private String url;

    public ApiRequest(String url) {
        if (url.startsWith("http"))
            this.url = url;
        else
            this.url = ServerConfig.protocolPrefix + ServerConfig.serverHost + url;
    }

    /**
     * Concatenates the two parts with no check and no separator added.
     */
    public ApiRequest(String urlPrefix, String url) {
        this.url = urlPrefix + url;
    }

    /**
     * 发送post请求
     *
     * @param params   post参数
     * @param callback 回调
     */
    public void post(Map<String, String> params, RequestCallback callback) {
        // Null params are replaced with an empty map, so HttpClient never receives null here.
        if (null == params) params = new HashMap<>();
        HttpClient.post(url, params, callback);
    }


    public void get(Map<String, String> params, RequestCallback callback) {
        if (null == params) params = new HashMap<>();
        // A fresh empty map is passed ahead of params on every GET.
        HttpClient.get(url, new HashMap<>(), params, callback);
    }

    /**
     * 文件上传
     *
     * @param params   post参数
     * @param files    文件 key-文件名
     * @param callback 回调
     */
    public void upload(Map<String, String> params, Map<String, File> files, RequestCallback callback) {
        if (null == params) params = new HashMap<>();
        // Only params is null-guarded; files is passed through as given.
        HttpClient.upload(url, new HashMap<>(), params, files, callback);
    }
}
