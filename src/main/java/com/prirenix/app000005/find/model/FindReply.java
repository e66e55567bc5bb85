/*
 * Maps one reply item of a find card from JSON with fastjson, including author and user details,
 * novel details, reply content, counts and schemas for routing. Most strings start empty so that a
 * missing key gives "" instead of null, and numeric fields stay 0 when missing.
 */
package com.prirenix.app000005.find.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FindReply implements Serializable {
    @JSONField(name = "id")
    public int id;      // 发现item id
    @JSONField(name = "content")
    public @NonNull String content = "";
    @JSONField(name = "time_str")
    public @NonNull String timeStr = "";
    @JSONField(name = "tmpl_type")
    public int tmplType;
    @JSONField(name = "userid")
    public int userId;
    @JSONField(name = "user_name")
    public @NonNull String userName = "";
    @JSONField(name = "headimgurl")
    public @NonNull String headImgUrl = "";
    @JSONField(name = "novel_id")
    public int novelId;
    @JSONField(name = "novel_name")
    public @NonNull String novelName = "";
    @JSONField(name = "author")
    public @NonNull String author = "";
    @JSONField(name = "mashow_read_num")
    public @NonNull long mashowReadNum = 0;
    @JSONField(name = "pic")
    public @NonNull String pic = "";
    @JSONField(name = "reply_content")
    public @NonNull String replyContent = "";
    @JSONField(name = "zan_num")
    public int zanNum;      // 赞总数
    @JSONField(name = "reply_num")
    public int replyNum;    // 评论数量
    @JSONField(name = "user_level")
    public int userLevel;
    @JSONField(name = "user_schema")
    public @NonNull String userSchema = "";
    /**
     * Read as an int here, while FindMessage reads add_time as a long.
     */
    @JSONField(name = "add_time")
    public int addTime;
    @JSONField(name = "novel_schema")
    public @NonNull String novelSchema = "";
    @JSONField(name = "cai_num")
    public int caiNum;      // 踩总数
    /**
     * Defaults to -1 instead of 0, so an item with no type key can be told apart from an explicit
     * type 0.
     */
    @JSONField(name = "type")
    public int type = -1;
    @JSONField(name = "lv_level")
    public int lvLevel;
    @JSONField(name = "comment_schema")
    public @NonNull String commentSchema = "";
    @JSONField(name = "score")
    public float score;
    @JSONField(name = "chapter_name")
    public String chapterName = "";
    /**
     * zan and cai are separate keys from the zan_num and cai_num totals, and each stays 0 when
     * missing.
     */
    @JSONField(name = "zan")
    public int zan;
    @JSONField(name = "cai")
    public int cai;
    @JSONField(name = "reward")
    public int reward;
    @JSONField(name = "style")
    public int style;
    /**
     * Read as an int flag, which is 0 when the key is missing.
     */
    @JSONField(name = "is_top")
    public int isTop;
}
