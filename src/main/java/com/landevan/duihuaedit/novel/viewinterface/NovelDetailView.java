/*
 * The view a novel's detail presenter drives: it supplies the novel id, then receives the book
 * (which may be null) and the loading and result signals.
 */
package com.landevan.duihuaedit.novel.viewinterface;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.main.bean.BookItem;

public interface NovelDetailView {
    void showData(@Nullable BookItem novel);

    void loadFail();

    void showLoading();

    void hideLoading();

    void loadSuccess();

    /** The novel's id. */
    String getNovelId();
}
