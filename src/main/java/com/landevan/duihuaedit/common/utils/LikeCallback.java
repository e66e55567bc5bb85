/*
 * A single-method interface, so Kotlin code can pass it as a lambda, as NovelCommentActivity does.
 */
package com.landevan.duihuaedit.common.utils;

/**
 * Told by CommentLikeUtils once the server has counted a like.
 */
public interface LikeCallback {
    void onLiked();
}
