/*
 * Callback for a novel read: detail data, which may be null, or a separate failure signal carrying
 * no details.
 */
package com.landevan.duihuaedit.novel.listener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.novel.bean.NovelDetailBean;

public interface NovelReadListener {
    void onNovelRead(@Nullable NovelDetailBean data);

    void onNovelReadFailed();
}
