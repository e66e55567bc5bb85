package com.prirenix.app000005.model;

/**
 * A list of books in their short form.
 */
public class BookListResponse2 {

    /** A book's short form, as a card shows it. */
    public static class BookSummary {
        public String coverUrl;
        public String name;
        public String tag;
        public String url;
        public int episodeCount;
    }
}
