/*
 * Top-level bookshelf payload, holding the entry list plus a broadcast object and a jump-more
 * object.
 */
package com.prirenix.app000005.bookshelf.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All three members are created up front, so a missing key yields an empty list or empty object
 * instead of null.
 */
public class BookshelfResponse implements Serializable {
    @JSONField(name = "list")
    public ArrayList<BookshelfItem> list = new ArrayList<>();
    @JSONField(name = "broadcast_info")
    public BroadcastInfo broadcastInfo = new BroadcastInfo();
    @JSONField(name = "jump_more")
    public JumpMore jumpMore = new JumpMore();
}
