/*
 * Receives comments, possibly null, through onSuccess, and a separate onEnd call.
 */
package com.landevan.duihuaedit.novel.callbacklistener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.novel.bean.CommentsBean;

public interface OnGetCommentsListener {
    void onSuccess(@Nullable CommentsBean data);

    void onEnd();
}
