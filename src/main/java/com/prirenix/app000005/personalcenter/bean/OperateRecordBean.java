/*
 * One operation record from JSON. Its id, money and status are strings that default to empty,
 * while ctime is a long that stays 0 when absent.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

public class OperateRecordBean {
    @JSONField(name = "id")
    @NonNull
    public String id = "";
    @JSONField(name = "operate_content")
    @NonNull
    public String operateContent = "";
    @JSONField(name = "money")
    @NonNull
    public String money = "";
    @JSONField(name = "ctime")
    public long ctime;
    @JSONField(name = "status")
    @NonNull
    public String status = "";
}
