/*
 * Forwards a parsed CommentsBean to OnGetCommentsListener.onSuccess and signals onEnd from
 * onFinish.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.bean.CommentsBean;
import com.landevan.duihuaedit.novel.callbacklistener.OnGetCommentsListener;

import org.jetbrains.annotations.Nullable;

import platform.http.callback.HttpCallback;

public final class CommentHandler extends HttpCallback<CommentsBean> {
    final OnGetCommentsListener listener;

    CommentHandler(OnGetCommentsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable CommentsBean data) {
        // data is @Nullable and is passed on unchecked, so the listener must handle null.
        this.listener.onSuccess(data);
    }

    @Override
    public void onFinish() {
        // The base onFinish runs before the listener's onEnd.
        super.onFinish();
        this.listener.onEnd();
    }
}
