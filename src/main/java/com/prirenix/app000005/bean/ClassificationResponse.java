/*
 * Fastjson fills items from the reply's items key; without that key the list stays empty rather
 * than null.
 */
package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ClassificationResponse {
    @JSONField(name = "items")
    public ArrayList<CategoryItem> items = new ArrayList<>();
}
