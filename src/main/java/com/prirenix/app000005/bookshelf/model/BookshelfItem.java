/*
 * Fastjson maps one bookshelf entry onto these public fields by their JSON key names. Every string
 * field starts as an empty string, so a key missing from the payload leaves "" rather than null,
 * and the numeric fields fall back to 0.
 */
package com.prirenix.app000005.bookshelf.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BookshelfItem implements Serializable {
    @JSONField(name = "novel_id")
    public long novelId;
    @JSONField(name = "novel_name")
    public String novelName = "";
    @JSONField(name = "pic")
    public String pic = "";
    @JSONField(name = "dailyFree")
    public String dailyFree = "";
    @JSONField(name = "last_read_paragraph_title")
    public String lastReadParagraphTitle = "";
    @JSONField(name = "last_read_order_num")
    public int lastReadOrderNum;
    @JSONField(name = "link")
    public String link = "";
    @JSONField(name = "update")
    public int update = 0;
    @JSONField(name = "recommend")
    public int recommend = 0;
    @JSONField(name = "novel_type")
    public int novelType = 0;
    @JSONField(name = "paragraph_num")
    public int paragraphNum = 0;
}
