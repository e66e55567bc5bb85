/*
 * Carries one comment as fastjson fills it from JSON, with author details, text, a display time
 * and like fields. String fields start as empty strings, so they stay non-null when a key is
 * missing.
 */
package com.landevan.duihuaedit.novel.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述：评论实体
 */
public class CommentBean {
    @JSONField(name = "headimgurl")
    @NonNull
    public String headImgUrl = "";
    @JSONField(name = "userid")
    @NonNull
    public String userId = "";
    @JSONField(name = "user_name")
    @NonNull
    public String userName = "";
    @JSONField(name = "content")
    @NonNull
    public String content = "";
    @JSONField(name = "time_str")
    @NonNull
    public String timeStr = "";
    @JSONField(name = "zan")
    public int zan;
    @JSONField(name = "id")
    public String commentId = "";
    @JSONField(name = "zan_num")
    public int zanNum;
    @JSONField(name = "reply_user_name")
    @NonNull
    public String replyUserName = "";


}
