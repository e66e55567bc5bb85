/*
 * Maps one find-home section from JSON with fastjson: header fields (type, icon, title, schema,
 * description, id and a red-dot timestamp) plus four lists of entries, comments, novels and dups.
 * Each nested class maps the items of one of those lists. Every string and list starts empty, so a
 * missing key never leaves null in them, and numeric fields stay 0.
 */
package com.prirenix.app000005.find.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class FindHome implements Serializable {

    @JSONField(name = "type")
    public String type = "";
    @JSONField(name = "icon")
    public String icon = "";
    @JSONField(name = "title")
    public String title = "";
    @JSONField(name = "schema")
    public String schema = "";
    @JSONField(name = "desc")
    public String desc = "";
    @JSONField(name = "id")
    public String id = "";
    /**
     * Named redDotTime here and reddotTime in FindEntry, but both read the same reddot_time key.
     */
    @JSONField(name = "reddot_time")
    public long redDotTime;
    /**
     * Each list defaults to empty, so callers can iterate without a null check when the key is
     * missing.
     */
    @JSONField(name = "list")
    public ArrayList<FindHome.FindEntry> entries = new ArrayList<>();
    @JSONField(name = "comment_list")
    public ArrayList<CommentItem> comments = new ArrayList<>();
    @JSONField(name = "novel_list")
    public ArrayList<NovelItem> novels = new ArrayList<>();
    @JSONField(name = "dup_list")
    public ArrayList<DupItem> dups = new ArrayList<>();

    public static class FindEntry implements Serializable {
        @JSONField(name = "icon")
        public String icon = "";
        @JSONField(name = "title")
        public String title = "";
        @JSONField(name = "schema")
        public String schema = "";
        @JSONField(name = "desc")
        public String desc = "";
        @JSONField(name = "id")
        public String id = "";
        /**
         * Defaults to an empty PicSize, so pic.url can be read even when the entry has no pic key.
         */
        @JSONField(name = "pic")
        public PicSize pic = new PicSize();
        @JSONField(name = "reddot_time")
        public long reddotTime;
    }
    /**
     * Width and height are read as floats and stay 0 when missing.
     */
    public static class PicSize implements Serializable {
        @JSONField(name = "url")
        public String url = "";
        @JSONField(name = "w")
        public float w;
        @JSONField(name = "h")
        public float h;
    }
    public static class CommentItem implements Serializable {
        @JSONField(name = "user_level")
        public int userLevel;
        @JSONField(name = "zan_num")
        public int zanNum;
        @JSONField(name = "score")
        public float score;
        @JSONField(name = "reply_num")
        public int replyNum;
        @JSONField(name = "userid")
        public String userid = "";
        @JSONField(name = "content")
        public String content = "";
        @JSONField(name = "schema")
        public String schema = "";
        @JSONField(name = "user_name")
        public String userName = "";
        @JSONField(name = "id")
        public String id = "";
        @JSONField(name = "headimgurl")
        public String headimgurl = "";
        @JSONField(name = "novel_id")
        public String novelId = "";
        @JSONField(name = "novel_name")
        public String novelName = "";

        /**
         * Equality uses the id alone, so two comments with the same id are equal even if their
         * other fields differ, and a set keeps only one per id. The cast means that an argument of
         * another type throws ClassCastException.
         */
        @Override
        public boolean equals(Object obj) {
            return id.equals(((CommentItem)obj).id);
        }

        /**
         * By id too, so items equal by id share a hash bucket.
         */
        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    public static class NovelItem implements Serializable {
        /**
         * Read as a String here, whereas AudioBook in the adapter compares isDone as an int.
         */
        @JSONField(name = "is_done")
        public String isDone = "";
        @JSONField(name = "schema")
        public String schema = "";
        @JSONField(name = "is_done_desc")
        public String isDoneDesc = "";
        @JSONField(name = "pic")
        public String pic = "";
        @JSONField(name = "novel_id")
        public String novelId = "";
        @JSONField(name = "novel_name")
        public String novelName = "";
    }

    /**
     * type is an int code read as it stands from the JSON.
     */
    public static class DupItem implements Serializable {
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "id")
        public String id = "";
        @JSONField(name = "schema")
        public String schema = "";
        @JSONField(name = "title")
        public String title = "";
        @JSONField(name = "pic")
        public String pic = "";
    }
}
