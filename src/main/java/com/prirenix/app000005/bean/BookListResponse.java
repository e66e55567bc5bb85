/*
 * Fastjson target for a reply whose books key holds AudioBook entries; BookSummary is a plain
 * holder of card fields.
 */
package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.model.AudioBook;

import java.util.ArrayList;

/**
 * A list of books in their short form.
 */
public class BookListResponse {
    /**
     * A reply without the "books" key leaves this empty list in place.
     */
    @JSONField(name = "books")
    public ArrayList<AudioBook> books = new ArrayList<>();

    /** A book's short form, as a card shows it. */
    public static class BookSummary {
        public String coverUrl;
        public String name;
        public String tag;
        public String url;
        public int episodeCount;
    }
}
