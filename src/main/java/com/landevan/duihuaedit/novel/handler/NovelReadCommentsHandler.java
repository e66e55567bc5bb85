/*
 * Forwards a successful comments response, possibly null, to CommentsListener.onComments; since
 * onError is not overridden, errors get only HttpCallback's own handling and the listener hears
 * nothing of them.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.bean.CommentsBean;
import com.landevan.duihuaedit.novel.listener.CommentsListener;

import org.jetbrains.annotations.Nullable;

import platform.http.callback.HttpCallback;

public final class NovelReadCommentsHandler extends HttpCallback<CommentsBean> {
    final CommentsListener listener;

    NovelReadCommentsHandler(CommentsListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable CommentsBean commentsBean) {
        listener.onComments(commentsBean);
    }
}
