/*
 * Turns the result of a next-chapter HTTP request into NovelIdListener calls: success goes to
 * onNextChapter, and an error runs the base HttpCallback handling before onNextFailed.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.bean.NovelId;
import com.landevan.duihuaedit.novel.listener.NovelIdListener;

import org.jetbrains.annotations.Nullable;

import platform.http.callback.HttpCallback;
import platform.http.error.HttpError;

/**
 * On success the next chapter may be null and is forwarded unchanged.
 */
public final class GotoNextHandler extends HttpCallback<NovelId> {
    final NovelIdListener listener;

    GotoNextHandler(NovelIdListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable NovelId novelId) {
        listener.onNextChapter(novelId);
    }

    @Override
    protected void onError(@Nullable HttpError result) {
        // The base handling runs before the listener is told of the failure.
        super.onError(result);
        listener.onNextFailed();
    }
}
