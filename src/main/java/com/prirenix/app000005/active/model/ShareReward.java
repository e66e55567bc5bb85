/*
 * Share-reward payload parsed by fastjson, holding the reward amounts as strings, a share status
 * int and the nested content to share. Both classes implement Serializable, so an instance can
 * travel in an Intent or Bundle extra.
 */
package com.prirenix.app000005.active.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareReward implements Serializable {

    @JSONField(name = "money")
    public String money = "";
    @JSONField(name = "double_money")
    public String doubleMoney = "";
    @JSONField(name = "share_status")
    public int shareStatus;
    @JSONField(name = "share_info")
    public ShareContent shareInfo = new ShareContent();

    public static class ShareContent implements Serializable {

        @JSONField(name = "url")
        @NonNull
        public String url = "";
        @JSONField(name = "icon")
        @NonNull
        public String icon = "";
        @JSONField(name = "title")
        @NonNull
        public String title = "";
        @JSONField(name = "desc")
        @NonNull
        public String desc = "";
    }
}
