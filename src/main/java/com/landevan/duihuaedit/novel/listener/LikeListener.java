/*
 * Single-method callback that receives likes; the argument may be null and must be handled.
 */
package com.landevan.duihuaedit.novel.listener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.novel.bean.LikeObjects;

public interface LikeListener {
    void onLikes(@Nullable LikeObjects likes);
}
