/*
 * Maps one find card from JSON with fastjson: a list of replies, reminder info, share data and the
 * card id. The list, the reminder and the id have defaults, so a key missing from the JSON leaves
 * them empty; shareInfo has no default and stays null.
 */
package com.prirenix.app000005.find.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.model.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FindCard implements Serializable {
    @JSONField(name = "list")
    public @NonNull ArrayList<FindReply> items = new ArrayList<>();
    @JSONField(name = "reply_comment_remind_info")
    public ReplyRemindInfo replyRemindInfo = new ReplyRemindInfo();
    @JSONField(name = "share")
    public ShareInfo shareInfo;
    @JSONField(name = "find_id")
    public String findId = "";

    /**
     * Holds the image URL of the latest user, and is empty when the key is missing.
     */
    public static class ReplyRemindInfo implements Serializable {
        @JSONField(name = "latest_user_imgurl")
        public String latestUserImgUrl = "";
    }

}
