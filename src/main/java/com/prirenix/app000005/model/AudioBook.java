package com.prirenix.app000005.model;

/**
 * A book as the lists and cards show it (JSON keys are the field names).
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
}
