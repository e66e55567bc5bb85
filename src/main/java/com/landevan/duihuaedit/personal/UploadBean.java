/*
 * Fastjson target for an upload reply: the JSON keys url, w and h fill url, width and height.
 */
package com.landevan.duihuaedit.personal;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * /upload/user_pic's reply: the uploaded image's url and size, under BookItem.ImageInfo's keys.
 */
public class UploadBean {
    @JSONField(name = "url")
    public String url = "";
    @JSONField(name = "w")
    public int width;
    @JSONField(name = "h")
    public int height;
}
