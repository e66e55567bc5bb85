/*
 * Holds one work as fastjson maps it from the JSON keys named in each JSONField annotation, with a
 * list of tag entries and a cover made of two image sizes. String fields and nested objects start
 * at empty values, so a key missing from the response leaves that default in place. The type
 * string is what MainPresenter.filterData checks when it decides whether to keep or drop the item.
 */
package com.landevan.duihuaedit.main.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class BookItem {
    /**
     * is_multi and is_channel are read as plain ints and stay 0 when the key is absent; the code
     * here does not interpret their values.
     */
    @JSONField(name = "is_multi")
    public int isMulti;

    @JSONField(name = "is_channel")
    public int isChannel;

    /**
     * 封面对象
     */
    @JSONField(name = "cover")
    @Nullable
    public BookCover cover = new BookCover();

    /**
     * 作品类型
     */
    @JSONField(name = "type")
    public String type = "";

    /**
     * 作品类型描述
     */
    @JSONField(name = "type_desc")
    public String typeDesc = "";

    /**
     * 最新章节、集
     */
    @JSONField(name = "latest_chapter")
    public String latestChapter = "";

    /**
     * 评论查看链接
     */
    @JSONField(name = "comment_url")
    @NonNull
    public String commentUrl = "";

    /**
     * 作品名称
     */
    @JSONField(name = "name")
    @NonNull
    public String name = "";

    /**
     * 阅读数
     */
    @JSONField(name = "read_num")
    public String readNum = "";

    /**
     * 评论数
     */
    @JSONField(name = "comment_num")
    public String commentNum = "";

    /**
     * 作者名
     */
    @JSONField(name = "author")
    @NonNull
    public String author = "";

    /**
     * 作者头像
     */
    @JSONField(name = "author_pic")
    @NonNull
    public String authorPic = "";

    /**
     * 作者跳转链接
     */
    @JSONField(name = "author_schema")
    @NonNull
    public String authorSchema = "";

    /**
     * 作品简介
     */
    @JSONField(name = "intro")
    @NonNull
    public String intro = "";

    /**
     * 作品ID
     */
    @JSONField(name = "dnovel_id")
    public String dnovelId = "";

    /**
     * 作品状态
     */
    @JSONField(name = "status")
    @NonNull
    public String status = "";

    /**
     * 作品详情页跳转链接
     */
    @JSONField(name = "schema")
    @NonNull
    public String schema = "";

    /**
     * 编辑器跳转链接
     */
    @JSONField(name = "edit_schema")
    @NonNull
    public String editSchema = "";

    /**
     * 阅读页跳转链接
     */
    @JSONField(name = "read_schema")
    @NonNull
    public String readSchema = "";

    /**
     * 作品标签列表
     */
    @JSONField(name = "tag")
    public ArrayList<BookTag> tags = new ArrayList<>();

    /**
     * 作品标签
     */
    public static class BookTag {
        /**
         * 作品标签ID
         */
        @JSONField(name = "tag_id")
        public String tagId = "";

        /**
         * 作品标签跳转链接
         */
        @JSONField(name = "tag_schema")
        public String tagSchema = "";

        /**
         * 作品标签名称
         */
        @JSONField(name = "tag_name")
        public String tagName = "";
    }

    /**
     * 多图图片
     */
    public static class BookCover {
        /**
         * The normal and small sizes each start as an empty ImageInfo but are marked Nullable, so
         * readers should check them before use.
         */
        @JSONField(name = "normal")
        @Nullable
        public ImageInfo normal = new ImageInfo();

        @JSONField(name = "small")
        @Nullable
        public ImageInfo small = new ImageInfo();
    }

    /**
     * Image width, height and address come from the w, h and url keys; the width and height stay 0
     * when those keys are missing.
     */
    public static class ImageInfo {
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "url")
        @NonNull
        public String url = "";
    }
}
