/*
 * Posts the two listing requests behind the home screen and sends each outcome to one
 * OnGetMainDataListener. On success it forwards the parsed MainObject, which may be null. On
 * failure it calls onFail with no details, after the base callback's own error handling has run.
 * The model keeps no state, so each call is independent and one instance can serve repeated
 * requests.
 */
package com.landevan.duihuaedit.main.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prirenix.app000005.common.api.ApiRequest;
import com.landevan.duihuaedit.main.bean.MainObject;
import com.landevan.duihuaedit.main.callbacklistener.OnGetMainDataListener;

import platform.http.callback.HttpCallback;
import platform.http.error.HttpError;

public final class MainModel {
    /**
     * 主页获取列表数据
     */
    public final void getMainData(@NotNull String page, @NotNull String channel,
                                  @NotNull final OnGetMainDataListener listener) {
        ApiRequest request;
        Map<String, String> map = new HashMap<>();
        map.put("page", page);

        // An empty or null channel leaves channel_id out of the request entirely, so the server
        // receives only the page.
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel_id", channel);
        }
        request = new ApiRequest("/alexander/list");
        request.post(map, new HttpCallback<MainObject>() {
            @Override
            public void onSuccess(@Nullable MainObject data) {
                listener.onSuccess(data);
            }

            @Override
            protected void onError(@Nullable HttpError error) {
                // super.onError runs first, so the base callback's default handling still happens
                // before the listener reports the failure.
                super.onError(error);
                listener.onFail();
            }
        });
    }

    /**
     * 获取标签条件下的数据
     */
    public final void getTagData(@NotNull String page, @NotNull String tagId,
                                 @NotNull final OnGetMainDataListener listener) {
        ApiRequest request;
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        // Unlike getMainData's channel, the tag id is sent under "id" and is always included, even
        // when empty.
        map.put("id", tagId);
        request = new ApiRequest("/book/tag_list");
        request.post(map, new HttpCallback<MainObject>() {
            @Override
            public void onSuccess(@Nullable MainObject data) {
                listener.onSuccess(data);
            }

            @Override
            protected void onError(@Nullable HttpError error) {
                super.onError(error);
                listener.onFail();
            }
        });
    }
}
