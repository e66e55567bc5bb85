/*
 * Wraps the JSON list array of messages, which starts empty but is marked Nullable.
 */
package com.prirenix.app000005.find.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class FindMessageList {

    @JSONField(name = "list")
    public @Nullable ArrayList<FindMessage> items = new ArrayList<>();
}
