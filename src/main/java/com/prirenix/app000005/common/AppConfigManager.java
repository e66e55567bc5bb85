/*
 * A process-wide singleton holds the AppConfig in memory and mirrors it as JSON in prefs under
 * app_config. getConfigData loads that JSON lazily on first read, so every getter sees either this
 * run's fetched config or the one saved last time. setConfigData replaces both copies at once.
 * Without any stored config the getters return null, false, an empty string or 0.
 */
package com.prirenix.app000005.common;

import com.alibaba.fastjson.JSON;
import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.config.AppConfig;

/**
 * Keeps the app config (启动获取) that the last launch fetched, so that this launch starts with it.
 */
public class AppConfigManager {
    private static final String KEY_CONFIG = "app_config";
    /**
     * Created eagerly when the class loads, so getInstance needs no lazy check.
     */
    private static final AppConfigManager instance = new AppConfigManager();
    /**
     * Null until a read finds saved JSON or setConfigData runs; once set, it is never reloaded
     * from prefs.
     */
    private AppConfig configData;

    public static AppConfigManager getInstance() {
        return instance;
    }

    /**
     * The cached config, or null before any fetch has succeeded.
     */
    public AppConfig getConfigData() {
        // Prefs are read only while the field is null, so a missing key is looked up again on
        // every call until a config arrives.
        if (configData == null) {
            String json = Prefs.getString(KEY_CONFIG, null);
            if (json != null) {
                configData = JSON.parseObject(json, AppConfig.class);
            }
        }
        return configData;
    }

    /**
     * Takes a newly fetched config and keeps it for the next launch.
     */
    public void setConfigData(AppConfig config) {
        configData = config;
        // Memory and prefs change together, so the next launch's first read returns this same
        // config.
        Prefs.putString(KEY_CONFIG, JSON.toJSONString(config));
    }

    /**
     * The splash screen's config, or null without a cached config.
     */
    public AppConfig.SplashScreenInfo getSplashScreenInfo() {
        AppConfig config = getConfigData();
        return config == null ? null : config.splashScreen;
    }

    /**
     * The channel pop (channel_pop), or null without a cached config.
     */
    public AppConfig.PopInfo getPopInfo() {
        AppConfig config = getConfigData();
        return config == null ? null : config.channelPop;
    }

    /**
     * The home page's pop (index_pop), or null without a cached config.
     */
    public AppConfig.IndexPopInfo getMenuConfig() {
        AppConfig config = getConfigData();
        return config == null ? null : config.indexPop;
    }

    /**
     * Whether the config turns the update benefits (show_update_benefits) on.
     */
    public boolean showsUpdateBenefits() {
        AppConfig config = getConfigData();
        // Only the value 1 turns the benefits on; 0, 2 or any other number reads as off.
        return config != null && config.showUpdateBenefits == 1;
    }

    public String getAppName() {
        AppConfig config = getConfigData();
        return config == null ? "" : config.appName;
    }

    /**
     * The server's time of the config (sync_time), 0 without a cached config.
     */
    public long getSyncTime() {
        AppConfig config = getConfigData();
        // 0 stands both for no cached config and for a sync_time of 0, so callers cannot tell
        // these apart.
        return config == null ? 0 : config.syncTime;
    }
}
