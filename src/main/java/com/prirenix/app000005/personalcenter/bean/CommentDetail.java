/*
 * Holds one comment thread parsed from JSON: the parent comment, its replies, the related novel
 * and the share data. Every field except share starts with a non-null default.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.prirenix.app000005.bean.CommentBean;
import com.prirenix.app000005.bean.ShareInfo;

import java.util.ArrayList;

public class CommentDetail {
    @JSONField(name = "reply_list")
    @NonNull
    public ArrayList<CommentBean> replyList = new ArrayList();
    /**
     * This field has no initializer, so it stays null whenever the response omits the key.
     */
    @JSONField(name = "share")
    public ShareInfo share;
    @JSONField(name = "parent_com")
    @NonNull
    public CommentBean parentCom = new CommentBean();
    @JSONField(name = "novel_info")
    public NovelInfo novelInfo = new NovelInfo();
}
