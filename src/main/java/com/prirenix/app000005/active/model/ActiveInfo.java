/*
 * Holds the payload of a reading or listening activity page, which fastjson maps onto public
 * fields through the @JSONField names. The top level carries a toast, listen text, the user's
 * reading count, a list of progress steps, one action button, rule text and a list of recommended
 * books. The three nested classes describe the button, the progress steps and the recommended
 * books. Every non-primitive field starts as an empty string, empty list or new object, so readers
 * get a non-null value when the key is absent from the JSON.
 */
package com.prirenix.app000005.active.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ActiveInfo {

    @JSONField(name = "toast")
    public String toast = "";
    @JSONField(name = "listen_text")
    public String listenText = "";
    /**
     * No initializer, so this reads 0 when "myreading" is absent; the int status and kind fields
     * below behave the same way.
     */
    @JSONField(name = "myreading")
    public int myReading;
    @JSONField(name = "read_program")
    @NonNull
    public ArrayList<ReadProgress> readProgram = new ArrayList<>();
    @JSONField(name = "btn")
    @NonNull
    public ActiveButton button = new ActiveButton();
    @JSONField(name = "regulation")
    @NonNull
    public String regulation = "";
    @JSONField(name = "rec_book")
    @NonNull
    public ArrayList<RecommendBook> recommendBooks = new ArrayList<>();

    /**
     * Mirrors the "btn" object; status is kept as the raw int from the response.
     */
    public static class ActiveButton {

        @JSONField(name = "text")
        @NonNull
        public String text = "";
        @JSONField(name = "status")
        public int status;
    }

    public static class ReadProgress {

        @JSONField(name = "status")
        public int status;
        @JSONField(name = "kind")
        public int kind;
        @JSONField(name = "text_num")
        @NonNull
        public String textNum = "";
        @JSONField(name = "text_char")
        @NonNull
        public String textChar = "";
        @JSONField(name = "text_duration")
        @NonNull
        public String textDuration = "";
    }

    /**
     * Entries of "rec_book"; schema is a string carried through as received.
     */
    public static class RecommendBook {

        @JSONField(name = "novel_id")
        public int novelId;
        @JSONField(name = "novel_name")
        @NonNull
        public String novelName = "";
        @JSONField(name = "pic")
        @NonNull
        public String pic = "";
        @JSONField(name = "tag_name")
        @NonNull
        public String tagName = "";
        @JSONField(name = "author_name")
        @NonNull
        public String authorName = "";
        @JSONField(name = "summary")
        @NonNull
        public String summary = "";
        @JSONField(name = "schema")
        @NonNull
        public String schema = "";
    }
}
