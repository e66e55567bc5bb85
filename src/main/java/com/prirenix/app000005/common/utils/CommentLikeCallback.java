/*
 * A single-method interface, so a Java 8 or Kotlin lambda can implement it.
 */
package com.prirenix.app000005.common.utils;

/**
 * Told by CommentLikeHelper once the server has counted a like.
 */
public interface CommentLikeCallback {
    void onLikeSuccess();
}
