/*
 * Holds a chapter catalog as fastjson parses it: a count plus a list of ChapterItem rows, each
 * with an id, name, title, schema and pay status text.
 */
package com.landevan.duihuaedit.novel.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 描述：目录列表实体
 */
public class ChapterListBean {
    /**
     * count is taken as sent and is not derived from list, so it can differ from list.size().
     */
    @JSONField(name = "count")
    public int count;
    @JSONField(name = "list")
    @NonNull
    public ArrayList<ChapterItem> list = new ArrayList<ChapterItem>();


    public static class ChapterItem {
        @JSONField(name = "chapter_id")
        public int chapterId;
        @JSONField(name = "name")
        @NonNull
        public String name = "";
        @JSONField(name = "title")
        @NonNull
        public String title = "";
        @JSONField(name = "schema")
        @NonNull
        public String schema = "";
        @JSONField(name = "pay_status_text")
        @NonNull
        public String payStatusText = "";
    }
}
