/*
 * Fastjson maps one reading-record entry onto these fields: the novel's identity and cover, a tag
 * and title, the linked paragraph id and its order number.
 */
package com.prirenix.app000005.bookshelf.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The strings default to empty, except isDone, which has no default and stays null when the key is
 * missing. The id, paragraphId and orderNum fields have no initialiser and so default to 0.
 */
public class ParagraphRecord implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "is_done")
    public String isDone;
    @JSONField(name = "novel_id")
    public long novelId;
    @JSONField(name = "novel_name")
    public String novelName = "";
    @JSONField(name = "pic")
    public String pic = "";
    @JSONField(name = "tag_name")
    public String tagName = "";
    @JSONField(name = "title")
    public String title = "";
    @JSONField(name = "update")
    public int update = 0;
    @JSONField(name = "link")
    public String link = "";
    @JSONField(name = "novel_type")
    public int novelType = 0;
    @JSONField(name = "paragraph_num")
    public int paragraphNum = 0;
    @JSONField(name = "paragraph_id")
    public long paragraphId;
    @JSONField(name = "order_num")
    public int orderNum;
}
