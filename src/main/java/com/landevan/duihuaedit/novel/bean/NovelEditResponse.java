/*
 * Holds a novel's edit listing: the novel's BookItem, a ParagraphsInfo with a total and a list of
 * per-chapter entries, and the new_chapter_schema string.
 */
package com.landevan.duihuaedit.novel.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.landevan.duihuaedit.main.bean.BookItem;

import java.util.ArrayList;

public class NovelEditResponse {
    @JSONField(name = "novel_info")
    public BookItem novelInfo = new BookItem();
    @JSONField(name = "paragraphs_info")
    public ParagraphsInfo paragraphsInfo = new ParagraphsInfo();
    @JSONField(name = "new_chapter_schema")
    @NonNull
    public String newChapterSchema = "";

    public static class ParagraphsInfo {
        @JSONField(name = "total")
        public String total = "";
        /**
         * The JSON key "list" fills items; total is a separate String and is not computed from
         * items.
         */
        @JSONField(name = "list")
        @NonNull
        public ArrayList<ChapterEditInfo> items = new ArrayList<ChapterEditInfo>();
    }

    public static class ChapterEditInfo {
        @JSONField(name = "chapter_id")
        @NonNull
        public String chapterId = "";
        @JSONField(name = "name")
        @NonNull
        public String name = "";
        /**
         * lines arrives as a String, not an int.
         */
        @JSONField(name = "lines")
        @NonNull
        public String lines = "";
        @JSONField(name = "edit_schema")
        @NonNull
        public String editSchema = "";
    }
}
