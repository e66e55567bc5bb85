/*
 * Serializable JSON holder for gift data; all three values, including money and the read days,
 * arrive as strings that default to empty.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GiftInfoBean implements Serializable {
    @JSONField(name = "get_more_gift_link")
    @NonNull
    public String getMoreGiftLink = "";
    @JSONField(name = "money")
    @NonNull
    public String money = "";
    @JSONField(name = "ac_read_days")
    @NonNull
    public String acReadDays = "";
}
