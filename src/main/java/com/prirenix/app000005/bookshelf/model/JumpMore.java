/*
 * A schema string and a text string for the bookshelf's jump-more link, both defaulting to empty.
 */
package com.prirenix.app000005.bookshelf.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class JumpMore implements Serializable {
    @JSONField(name = "schema")
    public @NonNull String schema = "";
    @JSONField(name = "text")
    public @NonNull String text = "";
}
