/*
 * Fastjson target holding the categories screen's pages; the list stays empty when the key is
 * absent.
 */
package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * The pages of the categories screen.
 */
public class CategoriesResponse {
    @JSONField(name = "categories")
    public ArrayList<CategoryInfo> categories = new ArrayList<>();
}
