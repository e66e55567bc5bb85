/*
 * Delivers a NovelDetailBean response, null included, to NovelLoginListener.onLoginNovelRead;
 * unlike NovelReadHandler it does not override onError, so the listener gets no failure call.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.bean.NovelDetailBean;
import com.landevan.duihuaedit.novel.listener.NovelLoginListener;

import org.jetbrains.annotations.Nullable;

import platform.http.callback.HttpCallback;

public final class NovelReadLoginHandler extends HttpCallback<NovelDetailBean> {
    final NovelLoginListener listener;

    NovelReadLoginHandler(NovelLoginListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable NovelDetailBean data) {
        listener.onLoginNovelRead(data);
    }
}
