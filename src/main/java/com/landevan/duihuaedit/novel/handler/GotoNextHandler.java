package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.bean.NovelId;
import com.landevan.duihuaedit.novel.listener.NovelIdListener;

import org.jetbrains.annotations.Nullable;

import platform.http.responsehandler.AmbJsonResponseHandler;
import platform.http.result.HttpError;

/**
 * On success the next novel id may be null and is forwarded unchanged.
 */
public final class GotoNextHandler extends AmbJsonResponseHandler<NovelId> {
    final NovelIdListener listener;

    GotoNextHandler(NovelIdListener listener){
        this.listener = listener;
    }

    @Override
    public void success(@Nullable NovelId novelId) {
        listener.onNextNovel(novelId);
    }

    @Override
    protected void failed(@Nullable HttpError result) {
        // Base failure handling runs first, then the listener is told.
        super.failed(result);
        listener.onNextFailed();
    }
}
