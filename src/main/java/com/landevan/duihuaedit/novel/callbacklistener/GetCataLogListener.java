/*
 * Receives a chapter list from a catalog request; the value may be null.
 */
package com.landevan.duihuaedit.novel.callbacklistener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.novel.bean.ChapterListBean;

public interface GetCataLogListener {
    void onSuccess(@Nullable ChapterListBean data);
}
