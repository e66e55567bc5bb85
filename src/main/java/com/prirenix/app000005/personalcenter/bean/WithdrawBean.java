/*
 * Maps withdrawal data from JSON: balances and totals as strings that default to "0", display
 * texts, and a list of items that each carry share data.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.prirenix.app000005.model.ShareInfo;

import java.util.ArrayList;

public class WithdrawBean {
    @JSONField(name = "type")
    public String type = "";
    @JSONField(name = "btn_text")
    public String btnText = "";
    @JSONField(name = "balance")
    public String balance = "0";
    @JSONField(name = "withdrawals")
    public String withdrawals = "0";
    @JSONField(name = "to_egold")
    public String toEgold = "0";
    /**
     * It defaults to -1 rather than 0, so a response without withdraw_status can be told apart
     * from one that sends 0.
     */
    @JSONField(name = "withdraw_status")
    public int withdrawStatus = -1;
    @JSONField(name = "withdraw_button_text")
    @NonNull
    public String withdrawButtonText = "";
    @JSONField(name = "total_money")
    public String totalMoney = "0";
    @JSONField(name = "appid")
    public String appid = "0";
    @JSONField(name = "rule")
    @NonNull
    public String rule = "";
    @JSONField(name = "alert")
    @NonNull
    public String alert = "";
    @JSONField(name = "egold")
    @NonNull
    public String egold = "";
    @JSONField(name = "service")
    public String service = "";
    @JSONField(name = "list")
    @NonNull
    public ArrayList<WithdrawItemBean> list = new ArrayList<>();

    public static class WithdrawItemBean{
        @JSONField(name = "pieces_id")
        @NonNull
        public String piecesId = "";
        @JSONField(name = "packet_id")
        @NonNull
        public String packetId = "";
        @JSONField(name = "money")
        public String money = "";
        /**
         * This ShareInfo is imported from the model package and is a different type from the
         * bean-package ShareInfo used by CommentDetail. It starts as a new object, so it is not
         * null when the key is absent.
         */
        @JSONField(name = "share_data")
        @NonNull
        public ShareInfo shareData = new ShareInfo();
    }

}
