/*
 * Holds one fastjson-mapped page of created book items, with page number, is_next and a create_url
 * string.
 */
package com.landevan.duihuaedit.personal.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.landevan.duihuaedit.main.bean.BookItem;

import java.util.ArrayList;

public class CreatePage {

    @JSONField(name = "page")
    public int page;
    @JSONField(name = "is_next")
    public int is_next;
    /**
     * Defaults to an empty string, so a missing create_url key leaves it non-null.
     */
    @JSONField(name = "create_url")
    @NonNull
    public String create_url = "";
    @JSONField(name = "list")
    @NonNull
    public ArrayList<BookItem> list = new ArrayList<>();

}
