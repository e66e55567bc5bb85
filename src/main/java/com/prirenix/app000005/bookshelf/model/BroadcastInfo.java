/*
 * Broadcast block of the bookshelf payload, with a status, a description and a schema URL string.
 */
package com.prirenix.app000005.bookshelf.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BroadcastInfo implements Serializable {
    @JSONField(name = "status")
    public @NonNull String status = "";
    @JSONField(name = "descr")
    public @NonNull String descr = "";
    @JSONField(name = "schema_url")
    public @NonNull String schemaUrl = "";
}
