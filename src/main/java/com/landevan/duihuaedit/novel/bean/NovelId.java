/*
 * Both ids default to empty strings when the reply leaves out their key.
 */
package com.landevan.duihuaedit.novel.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The chapter to read next.
 */
public class NovelId {
    @JSONField(name = "novel_id")
    public String novelId = "";

    @JSONField(name = "chapter_id")
    public String chapterId = "";
}
