/*
 * Fastjson maps a sign-in result onto these fields: coin and streak counts, a signed flag, a
 * schema string and an optional share block.
 */
package com.prirenix.app000005.bookshelf.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SignInInfo implements Serializable {
    @JSONField(name = "egold")
    public int egold;

    @JSONField(name = "is_sign")
    public boolean isSign;

    /**
     * This field has no default, so it stays null when the payload has no share key, unlike the
     * string fields.
     */
    @JSONField(name = "share")
    public ShareInfo share;

    @JSONField(name = "sign_egold")
    public int signEgold;

    @JSONField(name = "sum_sign")
    public int sumSign;

    @JSONField(name = "schema")
    public String schema = "";

    /**
     * Share texts and links, all defaulting to empty strings.
     */
    public static class ShareInfo {
        @JSONField(name = "pic")
        public String pic = "";

        @JSONField(name = "desc")
        public String desc = "";

        @JSONField(name = "title")
        public String title = "";

        @JSONField(name = "url")
        public String url = "";
    }
}
