/*
 * Fastjson target for an author page. The name and picture default to empty strings and data to an
 * empty BookPage, so none of them is null when the reply lacks these keys.
 */
package com.landevan.duihuaedit.personal.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Another user's page (/user/author_page): the author, then a page of their novels.
 */
public class OtherPersonObject {
    @JSONField(name = "author")
    public String author = "";

    @JSONField(name = "author_pic")
    public String authorPic = "";

    @JSONField(name = "data")
    @NonNull
    public BookPage data = new BookPage();
}
