/*
 * Maps a personal-profile JSON response through fastjson into an optional user, collect and create
 * counts, a create_url string and two lists of nested book summaries. Each field takes the JSON
 * key named in its annotation, and the list and string fields start with empty defaults so that
 * absent keys leave them non-null.
 */
package com.landevan.duihuaedit.personal.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.landevan.duihuaedit.main.bean.BookItem;
import com.landevan.duihuaedit.user.bean.UserInfo;

import java.util.ArrayList;

public class PersonalObject {

    /**
     * Starts null and stays null when the JSON carries no user key, so callers must check it
     * before use.
     */
    @JSONField(name = "user")
    @Nullable
    public UserInfo user = null;

    /**
     * Read from its own JSON key, apart from the collect list, so it need not equal
     * collect.size().
     */
    @JSONField(name = "collect_count")
    public int collect_count;
    @JSONField(name = "create_count")
    public int create_count;
    @JSONField(name = "collect")
    @NonNull
    public ArrayList<CollectBook> collect = new ArrayList<>();
    @JSONField(name = "create_url")
    public String create_url = "";
    @JSONField(name = "create")
    @NonNull
    public ArrayList<CreateBook> create = new ArrayList<>();

    /**
     * Shares dnovel_id, is_multi, name, cover, status, read_num and schema with CreateBook, and
     * adds only author.
     */
    public static class CollectBook {
        @JSONField(name = "dnovel_id")
        @NonNull
        public String dnovel_id = "";
        @JSONField(name = "is_multi")
        public int is_multi;
        @JSONField(name = "cover")
        @Nullable
        public BookItem.BookCover cover = new BookItem.BookCover();
        @JSONField(name = "name")
        @NonNull
        public String name = "";
        @JSONField(name = "author")
        @NonNull
        public String author = "";
        @JSONField(name = "status")
        @NonNull
        public String status = "";
        @JSONField(name = "read_num")
        @NonNull
        public String read_num = "";
        @JSONField(name = "schema")
        @NonNull
        public String schema = "";
    }

    public static class CreateBook {
        @JSONField(name = "dnovel_id")
        @NonNull
        public String dnovel_id = "";
        @JSONField(name = "is_multi")
        public int is_multi;
        @JSONField(name = "name")
        @NonNull
        public String name = "";
        @JSONField(name = "cover")
        @Nullable
        public BookItem.BookCover cover = new BookItem.BookCover();
        @JSONField(name = "status")
        @NonNull
        public String status = "";
        @JSONField(name = "schema")
        @NonNull
        public String schema = "";
        @JSONField(name = "read_num")
        @NonNull
        public String read_num = "";
    }
}
