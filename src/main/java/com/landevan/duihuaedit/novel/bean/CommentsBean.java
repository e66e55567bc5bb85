/*
 * Holds one page of comments for a novel together with the novel's cover, name and author, plus
 * page and isNext values taken as sent.
 */
package com.landevan.duihuaedit.novel.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 描述：评论列表
 */
public class CommentsBean {
    @JSONField(name = "cover")
    @NonNull
    public String cover = "";
    @JSONField(name = "name")
    @NonNull
    public String name = "";
    @JSONField(name = "author")
    @NonNull
    public String author = "";
    @JSONField(name = "is_next")
    public int isNext;
    @JSONField(name = "page")
    public int page;
    /**
     * The JSON key is "list", but the Java field is named comments.
     */
    @JSONField(name = "list")
    @NonNull
    public ArrayList<CommentBean> comments = new ArrayList<>();
}
