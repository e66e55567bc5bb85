/*
 * Prepay order returned by the server for WeChat Pay. payWechat requires appid to be non-null and
 * copies appid, mchId, prepayId, nonceStr, timeStamp, packageValue and sign into the SDK PayReq.
 * No field has a default, so absent keys stay null. The JSON key "package" fills packageValue
 * because package is a Java keyword.
 */
package com.prirenix.app000005.common.pay;

import com.alibaba.fastjson.annotation.JSONField;

public class WechatPrepayOrder {

    @JSONField(name = "appid")
    public String appid;

    @JSONField(name = "mch_id")
    public String mchId;

    @JSONField(name = "nonce_str")
    public String nonceStr;

    @JSONField(name = "sign")
    public String sign;

    @JSONField(name = "result_code")
    public String resultCode;

    @JSONField(name = "prepay_id")
    public String prepayId;

    @JSONField(name = "trade_type")
    public String tradeType;

    @JSONField(name = "code_url")
    public String codeUrl;

    @JSONField(name = "package")
    public String packageValue;

    @JSONField(name = "return_msg")
    public String returnMsg;

    @JSONField(name = "timeStamp")
    public String timeStamp;

    @JSONField(name = "out_trade_no")
    public String outTradeNo;


}
