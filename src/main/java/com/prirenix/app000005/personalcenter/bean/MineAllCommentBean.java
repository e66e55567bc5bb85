/*
 * Wraps a list of comment items, reusing CommentPageBean's item type; the list defaults to empty.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class MineAllCommentBean {
    @JSONField(name = "list")
    @NonNull
    public ArrayList<CommentPageBean.CommentItemBean> list = new ArrayList();
}
