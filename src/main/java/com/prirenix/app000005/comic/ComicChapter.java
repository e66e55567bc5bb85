/*
 * Holds one comic chapter as the server sends it: fastjson fills each annotated public field from
 * the JSON key named in its @JSONField, and the class is Serializable so a whole chapter can be
 * stored or passed around. Alongside the image list it carries paging order numbers, payment and
 * pricing flags, sharing data and timing values.
 */
package com.prirenix.app000005.comic;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.model.AudioCallback;
import com.prirenix.app000005.model.ComicPage;
import com.prirenix.app000005.model.ShareInfo;
import com.prirenix.app000005.reading.ComicBlock;

import java.io.Serializable;
import java.util.ArrayList;

public class ComicChapter implements Serializable
{

    @JSONField(name = "images")
    public ArrayList<ComicImage> images = new ArrayList<>();
    public ArrayList<ArrayList<ComicBlock>> contentBlocks = new ArrayList<>();
    @JSONField(name = "can_cache")
    public int canCache;
    @JSONField(name = "nickname")
    public String nickname;
    @JSONField(name = "content")
    public ArrayList<String> content;
    /**
     * Defaults to -1, so a response without pay_status can be told apart from one that sends 0.
     */
    @JSONField(name = "pay_status")
    public int payStatus = -1;
    @JSONField(name = "before_order_num")
    public int beforeOrderNumber;
    @JSONField(name = "next_order_num")
    public int nextOrderNumber;
    @JSONField(name = "order_num")
    public int orderNum;
    @JSONField(name = "share")
    public ShareInfo share;
    @JSONField(name = "server_time")
    public long serverTime;
    @JSONField(name = "has_login")
    public int hasLogin;
    @JSONField(name = "show_pay")
    public int showPay;
    @JSONField(name = "egold")
    public int egold;
    @JSONField(name = "coupon")
    public int coupon;
    @JSONField(name = "vip_level")
    public int vipLevel;
    @JSONField(name = "pay_descr")
    public String payDescr = "";
    @JSONField(name = "paragraph_cost")
    public int paragraphCost;
    @JSONField(name = "paragraph_egold")
    public int paragraphEgold;
    @JSONField(name = "discount")
    public float discount;
    @JSONField(name = "has_discount")
    public int hasDiscount;
    @JSONField(name = "limit_free")
    public int limitFree;
    @JSONField(name = "left_seconds")
    public long leftSeconds;
    @JSONField(name = "consumption_remind")
    public int consumptionRemind;
    @JSONField(name = "show_consumption_remind")
    public int showConsumptionRemind;
    @JSONField(name = "title")
    public String title;
    /**
     * Both nested objects start out non-null, so a response that omits show_icon or redpacket
     * still leaves objects to read.
     */
    @JSONField(name = "show_icon")
    public AudioCallback.ShowIcon showIcon = new AudioCallback.ShowIcon();
    @JSONField(name = "redpacket")
    public AudioCallback.RedPacket redPacket = new AudioCallback.RedPacket();
    @JSONField(name = "pay_status_text")
    public String payStatusText = "";
    @JSONField(name = "update_time")
    public long updateTime;
    @JSONField(name = "comic_home_url")
    public String comicHomeUrl = "";
    /**
     * Neither of these two fields is annotated; sections stays null until something assigns it.
     */
    public ArrayList<ComicPage> sections;
    public int currentIndex;


    /**
     * One image of the chapter, with its width and height as sent and the image address in
     * imageUrl.
     */
    public static class ComicImage implements Serializable
    {
        @JSONField(name = "width")
        public int width;

        @JSONField(name = "height")
        public int height;

        @JSONField(name = "image")
        public String imageUrl;
    }

    /**
     * Only currentIndex is kept; lastIndex is accepted but not stored.
     */
    public ComicChapter(int currentIndex, int lastIndex)
    {
        this.currentIndex = currentIndex;
    }

    /**
     * A no-argument constructor lets fastjson create the object before filling its fields.
     */
    public ComicChapter()
    {
    }

}
