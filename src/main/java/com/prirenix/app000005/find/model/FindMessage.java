/*
 * Maps one message from JSON with fastjson: novel picture, user name and schema, content, comment
 * schema, role and add time. The strings start empty so that a missing key gives "" instead of
 * null, and addTime stays 0 when the key is missing.
 */
package com.prirenix.app000005.find.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FindMessage implements Serializable {

    @JSONField(name = "novel_pic")
    public @NonNull String novelPic = "";
    @JSONField(name = "user_name")
    public @NonNull String userName = "";
    @JSONField(name = "user_schema")
    public @NonNull String userSchema = "";
    @JSONField(name = "content")
    public @NonNull String content = "";
    @JSONField(name = "comment_schema")
    public @NonNull String commentSchema = "";
    @JSONField(name = "role")
    public String role = "";
    @JSONField(name = "add_time")
    public long addTime;
}
