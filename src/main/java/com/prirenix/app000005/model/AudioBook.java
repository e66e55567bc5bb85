/*
 * Bound from JSON whose keys match the field names, so renaming a field changes which key it
 * reads. Counts meant for display stay strings, and the flags are ints checked against the single
 * values noted on them. The same type serves the list rows, the cards and the detail view, so most
 * fields may be null depending on which response filled it.
 */
package com.prirenix.app000005.model;

import com.prirenix.app000005.bean.BookListResponse;

import java.util.List;

/**
 * A book as the lists and cards show it, and an audiobook with its details, its chapters (the
 * catalog) and, for a shelf copy, where listening stopped (JSON keys are the field names).
 */
public class AudioBook {
    public String id;
    public String name;
    public String coverUrl;
    public String category;
    public String author;
    public String narrator;
    public String tag;
    public String info;
    public String specialText;
    /** The schema a tap routes (lists). */
    public String schema;
    /** The schema a tap routes (cards). */
    public String url;
    /** Shown as text, so a String. */
    public String pv;
    /** Shown as text, so a String. */
    public String chapterNum;
    public int episodeCount;
    /** 4: shown as a card. */
    public int bookType;
    /** 1: finished. */
    public int isDone;
    public String novelId;
    public String introduction;
    /** 1: on the signed-in user's shelf. */
    public int onShelf;
    public ShareInfo shareInfo;
    public List<Recommendation> recommendations;
    public List<AudioCallback> chapters;
    /**
     * Order number of the chapter last listened to, in the same numbering as
     * AudioCallback.orderNum.
     */
    public int lastOrderNum;
    /** In the last chapter, in ms. */
    public int lastPosition;

    /**
     * One group of suggested books with the reason shown for them; the books use the book-list
     * summary type, not AudioBook.
     */
    public static class Recommendation {
        public String reason;
        public List<BookListResponse.BookSummary> books;
    }
}
