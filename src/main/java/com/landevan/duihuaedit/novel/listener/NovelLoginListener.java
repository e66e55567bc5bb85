/*
 * Single-method callback that hands over novel detail data, which may be null, so implementations
 * must check for it.
 */
package com.landevan.duihuaedit.novel.listener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.novel.bean.NovelDetailBean;

public interface NovelLoginListener {
    void onLoginNovelRead(@Nullable NovelDetailBean data);
}
