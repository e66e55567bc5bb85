/*
 * One money record from JSON: an event text, the amount as a string, and a long ctime.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

public class MoneyRecordBean {
    @JSONField(name = "event")
    @NonNull
    public String event = "";
    @JSONField(name = "money")
    @NonNull
    public String money = "";
    @JSONField(name = "ctime")
    public long ctime;
}
