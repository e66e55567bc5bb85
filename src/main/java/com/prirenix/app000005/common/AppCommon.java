package com.prirenix.app000005.common;

import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.config.AppConfig;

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
     * Fetches the app config and keeps it (启动获取).
     */
    public static void refreshOnLaunch() {
        new ApiRequest(ApiRequest.CONN_INFO_PATH).post(null, new HttpCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                AppConfigManager.getInstance().setConfigData(config);
            }
        });
    }
}
