/*
 * Serializable, so it can travel in an Intent or a Bundle; every field starts as an empty string,
 * so a JSON key that is missing never leaves a null.
 */
package com.prirenix.app000005.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * What a share sends: its title, text, icon and the page it links to.
 */
public class ShareInfo implements Serializable {
    @JSONField(name = "title")
    public String title = "";

    @JSONField(name = "desc")
    public String desc = "";

    @JSONField(name = "icon")
    public String icon = "";

    @JSONField(name = "url")
    public String url = "";
}
