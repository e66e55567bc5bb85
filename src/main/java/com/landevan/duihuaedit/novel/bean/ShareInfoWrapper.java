/*
 * Wraps a ShareInfo under the "share_info" key; it starts as a new ShareInfo, so it is non-null
 * when the key is missing.
 */
package com.landevan.duihuaedit.novel.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.model.ShareInfo;

import java.io.Serializable;

public class ShareInfoWrapper implements Serializable {

    @JSONField(name = "share_info")
    @NonNull
    public ShareInfo shareInfo = new ShareInfo();
}
