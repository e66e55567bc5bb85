/*
 * Holds one page of the home or tag listing: the is_next and page paging fields, the channel
 * display fields and the list of BookItem entries. MainPresenter filters this list and then hands
 * it to the view.
 */
package com.landevan.duihuaedit.main.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class MainObject {
    @JSONField(name = "is_next")
    public int isNext;

    @JSONField(name = "page")
    public int page;

    @JSONField(name = "edit_url")
    @NonNull
    public String editUrl = "";

    @JSONField(name = "channel_icon")
    @NonNull
    public String channelIcon = "";

    @JSONField(name = "channel_name")
    @NonNull
    public String channelName = "";

    @JSONField(name = "channel_colour")
    @NonNull
    public String channelColour = "";

    @JSONField(name = "tag_name")
    public String tagName = "";

    /**
     * The list starts empty, so filterData can call size() even when the list key is missing from
     * the response.
     */
    @JSONField(name = "list")
    @NonNull
    public ArrayList<BookItem> books = new ArrayList<>();
}
