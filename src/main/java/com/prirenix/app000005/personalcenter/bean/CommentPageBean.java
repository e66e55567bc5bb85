/*
 * Maps a personal comment page from JSON: the user, then a list of sections, each with its own
 * header fields and its own list of comment items. Most fields start at non-null defaults, so a
 * key missing from the response leaves an empty string, list or object, and numeric fields stay at
 * zero.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.prirenix.app000005.account.bean.UserInfo;

import java.util.ArrayList;

public class CommentPageBean {
    @JSONField(name = "user")
    public UserInfo user = new UserInfo();
    @JSONField(name = "content")
    @NonNull
    public ArrayList<CommentSectionBean> content = new ArrayList();

    /**
     * One section of the page; its items live in list, and its int type is a separate value from
     * the String type on each item.
     */
    public static class CommentSectionBean {
        @JSONField(name = "type")
        public int type;
        /**
         * The JSON key is spelled differently from the field, so the match relies on the
         * annotation: renaming the field is harmless, but editing the key string is not.
         */
        @JSONField(name = "titile")
        @NonNull
        public String title = "";
        @JSONField(name = "empty_text")
        @NonNull
        public String emptyText = "";
        @JSONField(name = "is_more")
        public int isMore;
        @JSONField(name = "schema")
        @NonNull
        public String schema = "";
        @JSONField(name = "list")
        @NonNull
        public ArrayList<CommentItemBean> list = new ArrayList();
    }

    /**
     * One comment entry. It is also the element type of MineAllCommentBean's list, so a change
     * here affects both responses.
     */
    public static class CommentItemBean {
        @JSONField(name = "id")
        public int id;
        /**
         * It has no initializer, so unlike the defaulted strings it is null when the key is
         * absent.
         */
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "novel_id")
        public int novelId;
        @JSONField(name = "content")
        @NonNull
        public String content = "";
        @JSONField(name = "reward")
        public int reward;
        @JSONField(name = "score")
        public float score;
        @JSONField(name = "add_time")
        public int addTime;
        @JSONField(name = "reply_num")
        public int replyNum;
        @JSONField(name = "zan_num")
        public int zanNum;
        @JSONField(name = "cai_num")
        public int caiNum;
        @JSONField(name = "zan")
        public int zan;
        @JSONField(name = "cai")
        public int cai;
        @JSONField(name = "zan_show")
        public int zanShow;
        @JSONField(name = "reply_content")
        @NonNull
        public String replyContent = "";
        @JSONField(name = "self_other")
        public int selfOther;
        @JSONField(name = "is_essence")
        public int isEssence;
        @JSONField(name = "his_score_str")
        @NonNull
        public String hisScoreStr = "";
        @JSONField(name = "time_str")
        @NonNull
        public String timeStr = "";
        @JSONField(name = "update")
        public int update = 0;
        @JSONField(name = "novel_name")
        @NonNull
        public String novelName = "";
        @JSONField(name = "author")
        @NonNull
        public String author = "";
        @JSONField(name = "pic")
        @NonNull
        public String pic = "";
        @JSONField(name = "novel_schema")
        @NonNull
        public String novelSchema = "";
        @JSONField(name = "comment_schema")
        @NonNull
        public String commentSchema = "";
        @JSONField(name = "style")
        @NonNull
        public String style = "";
        @JSONField(name = "tmp_style")
        public String tmpStyle = "";
        @JSONField(name = "chapter_name")
        @NonNull
        public String chapterName = "";
    }
}
