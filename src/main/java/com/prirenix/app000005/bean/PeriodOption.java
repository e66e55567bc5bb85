/*
 * Fastjson fills title and the items list from the reply, and each Item carries one filter string.
 * Missing keys leave empty values, and the list holds as many items as the reply sends.
 */
package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * The switch above a book list: its title and the filters of its two options (off, on).
 */
public class PeriodOption {
    @JSONField(name = "title")
    public String title = "";

    @JSONField(name = "items")
    public ArrayList<Item> items = new ArrayList<>();

    public static class Item {
        @JSONField(name = "filter")
        public String filter = "";
    }
}
