/*
 * Launch-time work. initOnLaunch hands pending logs to LogUploader. refreshOnLaunch posts to the
 * conn info path and gives a successful AppConfig to AppConfigManager, which keeps it in memory
 * and in prefs. onPushTokenUpdated reruns that same request, so once AppConstants.currentChannel
 * is set the server receives it.
 */
package com.prirenix.app000005.common;

import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import platform.http.callback.HttpCallback;
import platform.offlinelog.store.LogUploader;

/**
 * Work the app does at each launch.
 */
public class AppCommon {

    /**
     * Uploads the log files that earlier runs left.
     */
    public static void initOnLaunch() {
        LogUploader.getInstance().uploadPending();
    }

    /**
     * Fetches the app config and keeps it (启动获取); the request carries the push channel once
     * there is one.
     */
    public static void refreshOnLaunch() {
        Map<String, String> params = new HashMap<>();
        // Without a channel the key is left out entirely rather than sent empty, so the request
        // may carry no params at all.
        if (AppConstants.currentChannel != null) {
            params.put("channel", AppConstants.currentChannel);
        }
        new ApiRequest(ApiRequest.CONN_INFO_PATH).post(params, new HttpCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                // Only success replaces the cache; otherwise the config saved by an earlier
                // launch, if any, stays what the getters return.
                AppConfigManager.getInstance().setConfigData(config);
            }
        });
    }

    /**
     * Tells the server the new push channel (AppConstants.currentChannel) with the conn info.
     */
    public static void onPushTokenUpdated() {
        refreshOnLaunch();
    }
}
