/*
 * Holds one fastjson-mapped page of book items, with its page number and is_next value.
 */
package com.landevan.duihuaedit.personal.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.landevan.duihuaedit.main.bean.BookItem;

import java.util.ArrayList;

public class BookPage {

    @JSONField(name = "page")
    public int page;

    @JSONField(name = "is_next")
    public int is_next;

    /**
     * Starts as an empty list, so it is non-null when the JSON omits list.
     */
    @JSONField(name = "list")
    @NonNull
    public ArrayList<BookItem> list = new ArrayList<>();

}
