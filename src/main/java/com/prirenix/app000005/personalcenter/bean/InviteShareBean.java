/*
 * Maps invite-and-share statistics from JSON, plus a list of shared novels, each with an optional
 * link block. Coupon amounts and ranks are kept as strings: coupon fields default to "0" and ranks
 * to "", so a missing key reads as zero or blank.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class InviteShareBean {
    /**
     * A plain int with no initializer, so an absent key leaves it at 0.
     */
    @JSONField(name = "new_invite_log")
    public int newInviteLog;
    @JSONField(name = "unit")
    public String unit = "";
    @JSONField(name = "share_coupon")
    public String shareCoupon = "0";
    @JSONField(name = "rule_schema")
    public String ruleSchema = "";
    @JSONField(name = "today_share_coupon")
    public String todayShareCoupon = "0";
    @JSONField(name = "week_share_coupon")
    public String weekShareCoupon = "0";
    @JSONField(name = "today_rank")
    public String todayRank = "";
    @JSONField(name = "week_rank")
    public String weekRank = "";
    @JSONField(name = "area")
    @NonNull
    public String area = "";
    @JSONField(name = "percent")
    @NonNull
    public String percent = "";
    @JSONField(name = "share_novel_info")
    @NonNull
    public ArrayList<ShareNovelBean> shareNovelInfo = new ArrayList<>();

    public static class ShareNovelBean {
        @JSONField(name = "pic")
        @NonNull
        public String pic = "";
        @JSONField(name = "novel_name")
        @NonNull
        public String novelName = "";
        @JSONField(name = "summary")
        @NonNull
        public String summary = "";
        /**
         * income is a double while the outer coupon totals are strings, so combining them needs a
         * parse step first.
         */
        @JSONField(name = "income")
        public double income;
        /**
         * It is null by default, unlike the other nested fields, so readers must check it before
         * using its url, pic, title or desc.
         */
        @JSONField(name = "share")
        public ShareLinkBean share = null;
    }

    public static class ShareLinkBean {
        @JSONField(name = "url")
        @NonNull
        public String url = "";
        @JSONField(name = "pic")
        @NonNull
        public String pic = "";
        @JSONField(name = "title")
        @NonNull
        public String title = "";
        @JSONField(name = "desc")
        @NonNull
        public String desc = "";
    }
}
