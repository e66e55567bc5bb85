/*
 * Reward payload parsed by fastjson; isJump defaults to 1, so a response without "is_jump" reads
 * as 1.
 */
package com.prirenix.app000005.active.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

public class JumpReward {

    @JSONField(name = "is_jump")
    public int isJump = 1;
    @JSONField(name = "money")
    @NonNull
    public String money = "";
    @JSONField(name = "link")
    @NonNull
    public String link = "";
}
