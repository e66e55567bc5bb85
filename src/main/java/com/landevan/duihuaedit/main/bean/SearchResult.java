/*
 * Carries a search response: the matched books, the searched word and a total count, as returned
 * through SearchApi.searchBooks. Each SearchBook reuses BookItem.BookCover for its cover but has
 * its own SearchTag type. That type holds the tag id as an int, where BookItem.BookTag uses a
 * string.
 */
package com.landevan.duihuaedit.main.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class SearchResult {

    @JSONField(name = "list")
    @NonNull
    public ArrayList<SearchBook> books = new ArrayList<>();

    @JSONField(name = "word")
    @NonNull
    public String word = "";

    /**
     * The total stays 0 when the total key is absent.
     */
    @JSONField(name = "total")
    public int total;

    /**
     * 标签item
     */
    public static class SearchTag {
        /**
         * 分类id
         */
        @JSONField(name = "tag_id")
        public int tagId;
        /**
         * 分类名
         */
        @JSONField(name = "tag_name")
        @NonNull
        public String tagName = "";

        @JSONField(name = "tag_schema")
        @NonNull
        public String tagSchema = "";
    }

    /**
     * 搜索到的书
     */
    public static class SearchBook{
        /**
         * Unlike most fields here, dnovelId is not marked NonNull, though it also defaults to an
         * empty string.
         */
        @JSONField(name = "dnovel_id")
        public String dnovelId = "";

        @JSONField(name = "name")
        @NonNull
        public String name = "";

        /**
         * The cover is not marked NonNull. It starts as an empty BookCover, whose two images are
         * themselves Nullable.
         */
        @JSONField(name = "cover")
        public BookItem.BookCover cover = new BookItem.BookCover();

        @JSONField(name = "tag_list")
        @NonNull
        public ArrayList<SearchTag> tagList = new ArrayList<>();

        @JSONField(name = "summary")
        @NonNull
        public String summary = "";

        @JSONField(name = "author")
        @NonNull
        public String author = "";

        /**
         * The keys in this class mix styles: authorAvatar, bookschema and authorschema must match
         * exactly as written, not in snake case.
         */
        @JSONField(name = "authorAvatar")
        @NonNull
        public String authorAvatar = "";

        @JSONField(name = "volume")
        @NonNull
        public String volume = "";

        @JSONField(name = "bookschema")
        @NonNull
        public String bookSchema = "";

        @JSONField(name = "authorschema")
        @NonNull
        public String authorSchema = "";
    }
}
