/*
 * Single-method callback that receives comments; the argument may be null, so implementations must
 * handle that case.
 */
package com.landevan.duihuaedit.novel.listener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.novel.bean.CommentsBean;

public interface CommentsListener {
    void onComments(@Nullable CommentsBean comments);
}
