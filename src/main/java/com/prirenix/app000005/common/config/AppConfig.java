/*
 * Startup configuration model read by fastjson, each field bound to a snake_case JSON key through
 * @JSONField. Most object fields start as empty strings or fresh nested instances, so readers can
 * dereference them when the server omits a key; primitive fields fall back to 0 or false. This
 * class and every nested type implement Serializable (IndexPopInfo through PopInfo), so the whole
 * tree can be serialized as one object. The nested static classes model sub-objects such as icons,
 * voice packet URLs, splash screen entries, popups and entry points.
 */
package com.prirenix.app000005.common.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.active.model.SignWelfareInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 启动获取
 */
public class AppConfig implements Serializable {

    /**
     * Unlike most object fields here it has no default instance, so this and mineCommentSquareInfo
     * stay null when their keys are missing and must be checked before use.
     */
    @JSONField(name = "mine_game_centre_info")
    public MineGameCentreInfo mineGameCentreInfo;

    @JSONField(name = "mine_comment_square_info")
    public MineCommentSquareInfo mineCommentSquareInfo;

    /**
     * h5地址
     */
    @JSONField(name = "h5_website")
    public String h5Website = "";

    /**
     * 推广分享红包接口地址
     */
    @JSONField(name = "share_bag_request_url")
    public String shareBagRequestUrl = "";

    /**
     * Empty string, not null, when index_page is absent.
     */
    @JSONField(name = "index_page")
    public String indexPage = "";

    /**
     * Defaults to an IconsInfo whose entries also default, so icons.bookshelf.pic reads "" instead
     * of throwing when the key is missing.
     */
    @JSONField(name = "icons")
    public IconsInfo icons = new IconsInfo();

    @JSONField(name = "voice_packet_info")
    public VoicePacketInfo voicePacketInfo = new VoicePacketInfo();

    /**
     * 福利url
     */
    @JSONField(name = "benefits_link")
    public String benefitsLink = "";

    /**
     * 推广名称
     */
    @JSONField(name = "share_money_name")
    public String shareMoneyName = "";

    /**
     * 推广schema
     */
    @JSONField(name = "tuijian_schema")
    public String tuijianSchema = "";

    /**
     * 从服务端读取绑定手机的信息
     */
    @JSONField(name = "bind_phone_info")
    public String bindPhoneInfo = "";

    @JSONField(name = "app_name")
    public String appName = "";

    /**
     * 0 when sync_time is absent.
     */
    @JSONField(name = "sync_time")
    public long syncTime;

    /**
     * Keeps 600000 when lee_sent is absent, unlike the other long fields, which fall back to 0.
     */
    @JSONField(name = "lee_sent")
    public long leeSent = 600000;

    /**
     * Default instance carries duration 3 and an empty list, so a missing splash_screen still
     * yields a usable object.
     */
    @JSONField(name = "splash_screen")
    public SplashScreenInfo splashScreen = new SplashScreenInfo();
    @JSONField(name = "classification_icon_info")
    public ClassificationIconInfo classificationIconInfo = new ClassificationIconInfo();

    /**
     * 0 when android_check_status is absent.
     */
    @JSONField(name = "android_check_status")
    public int androidCheckStatus;

    @JSONField(name = "channel_pop")
    public PopInfo channelPop = new PopInfo();

    @JSONField(name = "find_update_timestamp")
    public long findUpdateTimestamp;    //发现页面需更新的时间戳

    /**
     * Like the other show_* ints below, this is 0 when the key is absent.
     */
    @JSONField(name = "show_update_benefits")
    public int showUpdateBenefits;

    @JSONField(name = "show_getdeal")
    public int showGetdeal;

    @JSONField(name = "show_share_money")
    public int showShareMoney;//是否显示分享赚金
    @JSONField(name = "show_recommend")
    public int showRecommend;//推荐


    /**
     * An IndexPopInfo, so besides the PopInfo text fields it also carries type, ctime and link.
     */
    @JSONField(name = "index_pop")
    public IndexPopInfo indexPop = new IndexPopInfo();


    @JSONField(name = "show_wechat_login")
    public int showWechatLogin;//微信登录功能是否显示

    /**
     * Starts as a new SignWelfareInfo, so it is non-null even without the key.
     */
    @JSONField(name = "sign_newwelfare_info")
    public SignWelfareInfo signNewwelfareInfo = new SignWelfareInfo();  //签到新福利页配置

    //注销账号入口
    @JSONField(name = "user_logoff_info")
    public UserLogoffInfo userLogoffInfo=new UserLogoffInfo();


    /**
     * Groups two IconEntry values under the bookshelf and essence keys, both created up front.
     */
    public static class IconsInfo implements Serializable {
        @JSONField(name = "bookshelf")
        public IconEntry bookshelf = new IconEntry();

        @JSONField(name = "essence")
        public IconEntry essence = new IconEntry();
    }

    /**
     * Picture, url and schema start empty, and enableCancel defaults to 0.
     */
    public static class IconEntry implements Serializable {
        @JSONField(name = "pic")
        public String pic = "";

        @JSONField(name = "url")
        public String url = "";

        @JSONField(name = "schema")
        public String schema = "";

        @JSONField(name = "enable_cancel")
        public int enableCancel;
    }

    /**
     * The three strings under sv, so_url and data_url start empty.
     */
    public static class VoicePacketInfo implements Serializable {
        @JSONField(name = "sv")
        public String sv = "";

        @JSONField(name = "so_url")
        public String soUrl = "";

        @JSONField(name = "data_url")
        public String dataUrl = "";
    }

    /**
     * One splash entry: start_time, end_time and pic_size are parsed as int and default to 0, and
     * the strings default to empty.
     */
    public static class SplashItem implements Serializable {
        @JSONField(name = "start_time")
        public int startTime;

        @JSONField(name = "end_time")
        public int endTime;

        @JSONField(name = "pic_url")
        public String picUrl = "";

        @JSONField(name = "pic_size")
        public int picSize;

        @JSONField(name = "schema")
        public String schema = "";

        @JSONField(name = "splash_screen_id")
        public String splashScreenId = "";
    }


    /**
     * 启动页信息
     */
    public static class SplashScreenInfo implements Serializable {
        /**
         * Used as 3 when the server sends no duration.
         */
        @JSONField(name = "duration")
        public int duration = 3;

        /**
         * Starts as an empty list, so a missing list key gives zero entries rather than null.
         */
        @JSONField(name = "list")
        public ArrayList<SplashItem> list = new ArrayList<>();


        //****************  视屏开屏广告 **********************
        @JSONField(name = "video_show")
        public boolean videoShow = false; // 显示

        /**
         * Empty unless video_code is sent.
         */
        @JSONField(name = "video_code")
        public String videoCode = "";

    }


    /**
     * The id, icon and schema strings all start empty.
     */
    public static class ClassificationIconInfo implements Serializable {
        @JSONField(name = "id")
        public String id = "";

        @JSONField(name = "icon")
        public String icon = "";

        @JSONField(name = "schema")
        public String schema = "";
    }

    /**
     * Shared popup text fields, each defaulting to empty; IndexPopInfo extends it.
     */
    public static class PopInfo implements Serializable {
        @JSONField(name = "summary")
        public String summary = "";

        @JSONField(name = "pic")
        public String pic = "";

        @JSONField(name = "title")
        public String title = "";

        @JSONField(name = "btn_text")
        public String btnText = "";

        @JSONField(name = "schema")
        public String schema = "";
    }

    /**
     * JSON "type" fills popType (default 0) and "ctime" fills createTime; the remaining fields are
     * inherited from PopInfo.
     */
    public static class IndexPopInfo extends PopInfo {
        @JSONField(name = "type")
        public int popType = 0;

        @JSONField(name = "ctime")
        public String createTime = "";

        @JSONField(name = "link")
        public String link = "";
    }

    /**
     * Same id/schema shape as MineGameCentreInfo, both strings starting empty.
     */
    public static class MineCommentSquareInfo implements Serializable {
        @JSONField(name = "id")
        public String id = ""; //id
        @JSONField(name = "schema")
        public String schema = ""; //schema
    }

    public static class MineGameCentreInfo implements Serializable {
        @JSONField(name = "id")
        public String id = ""; //id
        @JSONField(name = "schema")
        public String schema = ""; //schema
    }

    public static class UserLogoffInfo implements Serializable {
        /**
         * 0 when show_entry is absent.
         */
        @JSONField(name = "show_entry")
        public int showEntry;//是否显示注销账号入口0不显示 1显示
    }

}
