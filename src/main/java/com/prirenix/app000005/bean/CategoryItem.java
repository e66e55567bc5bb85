/*
 * Fastjson fills each field from the JSON key its annotation names; a key the reply lacks leaves
 * that field an empty string rather than null.
 */
package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A category of the grid; a tap routes its target.
 */
public class CategoryItem {
    @JSONField(name = "title")
    public String title = "";

    @JSONField(name = "icon_url")
    public String iconUrl = "";

    @JSONField(name = "target")
    public String target = "";
}
