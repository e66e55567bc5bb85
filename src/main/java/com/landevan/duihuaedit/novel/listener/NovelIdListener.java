package com.landevan.duihuaedit.novel.listener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.novel.bean.NovelId;

public interface NovelIdListener {
    void onNextNovel(@Nullable NovelId novelId);

    void onNextFailed();
}
