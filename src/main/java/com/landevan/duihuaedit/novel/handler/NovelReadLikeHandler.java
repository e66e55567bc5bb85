/*
 * Passes a successful likes response, possibly null, straight to LikeListener.onLikes; with no
 * error override, failures get only HttpCallback's default handling and the listener is not
 * called.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.bean.LikeObjects;
import com.landevan.duihuaedit.novel.listener.LikeListener;

import org.jetbrains.annotations.Nullable;

import platform.http.callback.HttpCallback;

public final class NovelReadLikeHandler extends HttpCallback<LikeObjects> {
    final LikeListener listener;

    NovelReadLikeHandler(LikeListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable LikeObjects likeObjects) {
        listener.onLikes(likeObjects);
    }
}
