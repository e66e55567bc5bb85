/*
 * Parsed by fastjson from the like reply; likeNum stays an empty string when its key is absent.
 */
package com.landevan.duihuaedit.novel.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A chapter's likes after the user liked it.
 */
public class LikeObjects {
    @JSONField(name = "like_num")
    public String likeNum = "";

    @JSONField(name = "is_like")
    public int isLike;
}
