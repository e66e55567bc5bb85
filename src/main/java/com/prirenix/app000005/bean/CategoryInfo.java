/*
 * Fastjson target for one page. When the keys are absent, key and name stay empty, type stays 0,
 * and entries stays an empty list.
 */
package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * One page of the categories screen (the categories, the ranks) and the entries of its left pane.
 */
public class CategoryInfo {
    @JSONField(name = "key")
    public String key = "";

    @JSONField(name = "name")
    public String name = "";

    /** 4: ranks, whose books show their chapter count. */
    @JSONField(name = "type")
    public int type;

    @JSONField(name = "entries")
    public ArrayList<CategoryEntry> entries = new ArrayList<>();
}
