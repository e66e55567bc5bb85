/*
 * Holds a novel chapter as fastjson reads it: the dialog lines and the roles that speak them,
 * chapter and next-chapter links, like, collect, share and comment counts, and many pay and
 * account fields kept as strings. Each DialogItem wraps a Paragraph whose roleId points at a
 * RoleInfo id in roles, so a reader pairs each line with its speaker by that id. Initialized
 * fields keep their defaults when a key is absent from the JSON.
 */
package com.landevan.duihuaedit.novel.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.landevan.duihuaedit.main.bean.BookItem;
import com.prirenix.app000005.model.ShareInfo;

import java.util.ArrayList;

public class NovelDetailBean {
    @JSONField(name = "novel_name")
    @NonNull
    public String novelName = "";
    @JSONField(name = "multi_chapter")
    @NonNull
    public int multiChapter = 0;
    @JSONField(name = "paragraph_egold")
    @NonNull
    public String paragraphEgold = "";
    @JSONField(name = "second_edit")
    @NonNull
    public String secondEdit = "";
    @JSONField(name = "chapter_id")
    @NonNull
    public String chapterId = "";
    @JSONField(name = "next_title")
    @NonNull
    public String nextTitle = "";
    @JSONField(name = "next_schema")
    @NonNull
    public String nextSchema = "";
    @JSONField(name = "share_info")
    @NonNull
    public ShareInfo shareInfo = new ShareInfo();
    @JSONField(name = "is_like")
    public int isLike;
    @JSONField(name = "paragraph_cost")
    @NonNull
    public String paragraphCost = "";
    @JSONField(name = "is_next")
    @NonNull
    public int isNext = 0;
    @JSONField(name = "dialog")
    @NonNull
    public ArrayList<DialogItem> dialogs = new ArrayList<DialogItem>();
    @JSONField(name = "role")
    @NonNull
    public ArrayList<RoleInfo> roles = new ArrayList<RoleInfo>();
    @JSONField(name = "line_num")
    @NonNull
    public int lineNum = 0;
    /**
     * Key "comment" holds a CommentInfo with num and schema.
     */
    @JSONField(name = "comment")
    public CommentInfo comment = new CommentInfo();
    /**
     * isCollect and isLike are ints with no initializer, so they read 0 when their keys are
     * missing.
     */
    @JSONField(name = "is_collect")
    public int isCollect;
    @JSONField(name = "share_num")
    @NonNull
    public String shareNum = "";
    @JSONField(name = "like_num")
    @NonNull
    public String likeNum = "";
    /**
     * Unlike the other nested objects, firstPay has no initializer, so it is null whenever
     * "first_pay" is missing and must be checked before use.
     */
    @JSONField(name = "first_pay")
    public FirstPay firstPay;
    @JSONField(name = "collect_num")
    @NonNull
    public String collectNum = "";

    public static class RoleInfo {
        @JSONField(name = "name")
        @NonNull
        public String name = "";
        @JSONField(name = "pic")
        @NonNull
        public String pic = "";
        @JSONField(name = "bgcolor")
        @NonNull
        public String bgColor = "";
        @JSONField(name = "id")
        public long roleId;
        public int sort = 0;
    }

    /**
     * Pairs a paragraph under key "d" with an int type under key "t"; type values are taken as
     * sent.
     */
    public static class DialogItem {
        @JSONField(name = "d")
        public Paragraph paragraph = new Paragraph();
        @JSONField(name = "t")
        public int type;
    }

    /**
     * Short keys: "w" is the text and "r" the id of the role that speaks it (RoleInfo's "id").
     */
    public static class Paragraph {
        @JSONField(name = "cover")
        @Nullable
        public BookItem.BookCover cover = new BookItem.BookCover();
        @JSONField(name = "audio")
        public MediaInfo audio = new MediaInfo();
        @JSONField(name = "w")
        @NonNull
        public String text = "";
        @JSONField(name = "r")
        public long roleId = 0;
    }

    public static class MediaInfo {
        @JSONField(name = "url")
        @NonNull
        public String url = "";
        @JSONField(name = "timeLength")
        public int timeLength = 0;
        @JSONField(name = "web_url")
        @NonNull
        public String webUrl = "";
        public int type = 4;
    }

    public static class CommentInfo {
        @JSONField(name = "num")
        public String num = "";
        @JSONField(name = "schema")
        public String schema = "";
    }

    public static class FirstPay {
        @JSONField(name = "first_pay_pic")
        public String firstPayPic = "";
        @JSONField(name = "pay_schema")
        public String paySchema = "";
    }

    /**
     * These fields continue the top-level object; declaring them after the nested classes does not
     * change how fastjson maps them.
     */
    @JSONField(name = "title")
    @NonNull
    public String title = "";
    @JSONField(name = "show_pay")
    @NonNull
    public String showPay = "";
    @JSONField(name = "has_login")
    @NonNull
    public String hasLogin = "";
    @JSONField(name = "show_consumption_remind")
    @NonNull
    public String showConsumptionRemind = "";
    @JSONField(name = "consumption_remind")
    @NonNull
    public String consumptionRemind = "";

    @JSONField(name = "pay_descr")
    @NonNull
    public String payDescr = "";
    @JSONField(name = "has_discount")
    @NonNull
    public String hasDiscount = "";
    @JSONField(name = "discount")
    @NonNull
    public String discount = "";
    @JSONField(name = "vip_level")
    @NonNull
    public String vipLevel = "";

    @JSONField(name = "egold")
    @NonNull
    public String egold = "";
    @JSONField(name = "coupon")
    @NonNull
    public String coupon = "";
    @JSONField(name = "pic")
    @NonNull
    public String pic = "";
    @JSONField(name = "score")
    @NonNull
    public String score = "";
}
