/*
 * Records analytics events by putting the event's string parameters in a map and passing the name
 * and map to OfflineLog and to MobclickAgent. Every MobclickAgent call uses
 * Application.getInstance() as its context. Page tracking uses the fixed event names "page_start"
 * and "page_end", with the page in a "name" parameter. Methods call the two sinks in different
 * orders, so neither sink may rely on the other having run first.
 */
package com.prirenix.app000005.common.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirenix.app000005.Application;
import com.umeng.analytics.MobclickAgent;
import platform.offlinelog.OfflineLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method sends the same event name and parameter map both to OfflineLog and to MobclickAgent.
 */
public class Analytics {

    /**
     * With no parameters, OfflineLog is reached through its onEvent entry point rather than
     * logEvent.
     */
    public static void onEvent(@NonNull String eventName) {
        OfflineLog.onEvent(eventName);
        MobclickAgent.onEvent(Application.getInstance(), eventName);
    }

    public static void onEventWithParam(@NonNull String eventName, @NonNull String key, @NonNull String value) {
        // Each call builds a fresh one-entry map, so repeated calls never share state.
        Map<String, String> data = new HashMap<>();
        data.put(key, value);

        OfflineLog.logEvent(eventName, data);
        MobclickAgent.onEvent(Application.getInstance(), eventName, data);
    }

    public static void onEventWithParams(@NonNull String eventName, @NonNull Map<String, String> data) {
        OfflineLog.logEvent(eventName, data);
        MobclickAgent.onEvent(Application.getInstance(), eventName, data);
    }

    /**
     * ct travels as an extra "__ct__" parameter holding its decimal text, so ct = 3 adds "__ct__"
     * -> "3"; a null data map yields a map with only that entry.
     */
    public static void onEventWithParamsAndType(@NonNull String eventName, @Nullable Map<String, String> data, int ct) {
        Map<String, String> newData;
        if (data == null) {
            newData = new HashMap<>();
        } else {
            // Copying keeps the caller's map free of the added key, and any "__ct__" already in
            // data is overwritten in the copy.
            newData = new HashMap<>(data);
        }
        newData.put("__ct__", "" + ct);

        OfflineLog.logEvent(eventName, newData);
        MobclickAgent.onEvent(Application.getInstance(), eventName, newData);
    }

    /**
     * The push ID reaches MobclickAgent as a "PUSH_ID" parameter but OfflineLog through logPush.
     */
    public static void onEventWithPushId(@NonNull String eventName, @NonNull String pushId) {
        Map<String, String> data = new HashMap<>();
        data.put("PUSH_ID", pushId);

        MobclickAgent.onEvent(Application.getInstance(), eventName, data);
        OfflineLog.logPush(eventName, pushId);
    }

    public static void onPageStart(@NonNull String pageName) {
        Map<String, String> data = new HashMap<>();
        data.put("name", pageName);

        MobclickAgent.onEvent(Application.getInstance(), "page_start", data);
        OfflineLog.logEvent("page_start", data);
    }

    public static void onPageEnd(@NonNull String pageName) {
        Map<String, String> data = new HashMap<>();
        data.put("name", pageName);

        MobclickAgent.onEvent(Application.getInstance(), "page_end", data);
        OfflineLog.logEvent("page_end", data);
    }
}
