/*
 * Callback for getting the next chapter: its id, which may be null, or a failure carrying no
 * details.
 */
package com.landevan.duihuaedit.novel.listener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.novel.bean.NovelId;

public interface NovelIdListener {
    void onNextChapter(@Nullable NovelId next);

    void onNextFailed();
}
