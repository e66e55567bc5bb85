/*
 * Holds no state. Every method builds a fresh ApiRequest, posts novel_id and chapter_id with any
 * extra fields, and hands the reply to a handler object built around the given listener. Reading
 * before and after login use the same endpoint and differ only in the handler and listener they
 * report to.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.novel.listener.CommentsListener;
import com.landevan.duihuaedit.novel.listener.LikeListener;
import com.landevan.duihuaedit.novel.listener.NovelIdListener;
import com.landevan.duihuaedit.novel.listener.NovelLoginListener;
import com.landevan.duihuaedit.novel.listener.NovelReadListener;
import com.prirenix.app000005.common.api.ApiRequest;

import java.util.HashMap;

/**
 * The reader's requests: a chapter (an empty chapter id reads where the user left off), its like,
 * its comments, the chapter after it and the read position. Each reply goes to its handler.
 */
public final class NovelReadModel {

    /**
     * Every request starts from these two fields; a null argument goes into the map as null.
     */
    private static HashMap<String, String> params(String novelId, String chapterId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("novel_id", novelId);
        params.put("chapter_id", chapterId);
        return params;
    }

    public void read(String novelId, String chapterId, NovelReadListener listener) {
        new ApiRequest("/alexander/read").post(params(novelId, chapterId), new NovelReadHandler(listener));
    }

    /** The same chapter again once the user signed in (their likes and pay state). */
    public void readAfterLogin(String novelId, String chapterId, NovelLoginListener listener) {
        new ApiRequest("/alexander/read").post(params(novelId, chapterId), new NovelReadLoginHandler(listener));
    }

    public void like(String novelId, String chapterId, LikeListener listener) {
        new ApiRequest("/alexander/like").post(params(novelId, chapterId), new NovelReadLikeHandler(listener));
    }

    public void getComments(String novelId, CommentsListener listener) {
        // Comments are requested by novel only: chapter_id and last_id are both sent empty.
        HashMap<String, String> params = params(novelId, "");
        params.put("last_id", "");
        new ApiRequest("/comment/list").post(params, new NovelReadCommentsHandler(listener));
    }

    public void gotoNext(String novelId, String chapterId, NovelIdListener listener) {
        new ApiRequest("/alexander/next").post(params(novelId, chapterId), new GotoNextHandler(listener));
    }

    /** Saves the line the user has read up to. */
    public void saveReadPosition(String novelId, String chapterId, int line) {
        HashMap<String, String> params = params(novelId, chapterId);
        params.put("line", String.valueOf(line));
        // The handler takes no listener, so the caller is never told whether the save worked.
        new ApiRequest("/alexander/save_position").post(params, new SaveReadPositionHandler());
    }
}
