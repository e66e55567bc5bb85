/*
 * Relays a chapter-detail request to NovelReadListener: success passes the possibly null
 * NovelDetailBean to onNovelRead, and an error runs HttpCallback's base handling and then
 * onNovelReadFailed.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.bean.NovelDetailBean;
import com.landevan.duihuaedit.novel.listener.NovelReadListener;

import org.jetbrains.annotations.Nullable;

import platform.http.callback.HttpCallback;
import platform.http.error.HttpError;

public final class NovelReadHandler extends HttpCallback<NovelDetailBean> {
    final NovelReadListener listener;

    NovelReadHandler(NovelReadListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable NovelDetailBean data) {
        listener.onNovelRead(data);
    }

    @Override
    protected void onError(@Nullable HttpError result) {
        // This runs before the listener callback, so the base error handling is kept.
        super.onError(result);
        listener.onNovelReadFailed();
    }
}
