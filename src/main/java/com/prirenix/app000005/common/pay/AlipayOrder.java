/*
 * Alipay order fields returned by the server, one string per JSON key, each defaulting to empty.
 * payAlipay URL-encodes them into an app_id=...&...&sign=... string for the Alipay SDK.
 */
package com.prirenix.app000005.common.pay;

import com.alibaba.fastjson.annotation.JSONField;

public class AlipayOrder {
    @JSONField(name = "sign")
    public String sign = "";

    @JSONField(name = "biz_content")
    public String bizContent = "";

    @JSONField(name = "timestamp")
    public String timestamp = "";

    @JSONField(name = "sign_type")
    public String signType = "";

    @JSONField(name = "notify_url")
    public String notifyUrl = "";

    @JSONField(name = "charset")
    public String charset = "";

    @JSONField(name = "method")
    public String method = "";

    @JSONField(name = "app_id")
    public String appId = "";

    @JSONField(name = "version")
    public String version = "";
}
