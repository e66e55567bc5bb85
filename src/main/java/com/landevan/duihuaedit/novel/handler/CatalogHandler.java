/*
 * Adapts an HTTP callback to GetCataLogListener by passing the parsed ChapterListBean to the
 * listener's onSuccess; it overrides no other callback.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.bean.ChapterListBean;
import com.landevan.duihuaedit.novel.callbacklistener.GetCataLogListener;

import org.jetbrains.annotations.Nullable;

import platform.http.callback.HttpCallback;

public final class CatalogHandler extends HttpCallback<ChapterListBean> {
    final GetCataLogListener listener;

    /**
     * The constructor is package-private, so instances are built inside this package, as
     * CatalogModel does.
     */
    CatalogHandler(GetCataLogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable ChapterListBean data) {
        this.listener.onSuccess(data);
    }
}
