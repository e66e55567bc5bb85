/*
 * Filled by fastjson from one page response using the @JSONField names; both lists start empty, so
 * a key missing from the JSON still gives an empty list and not null.
 */
package com.prirenix.app000005.find.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.model.AudioBook;

import java.util.ArrayList;

/**
 * One page of the library list: the filter groups, the list type and the page's books.
 */
public class LibraryPage {
    @JSONField(name = "filters")
    public ArrayList<FilterGroup> filters = new ArrayList<>();

    @JSONField(name = "list_type")
    public int listType;

    @JSONField(name = "books")
    public ArrayList<AudioBook> books = new ArrayList<>();
}
