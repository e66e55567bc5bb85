/*
 * Server-issued order fields for the HMS pay SDK; payHuawei copies each of the twelve into the
 * PayReq field with the matching name. The JSON key applicationID fills applicationId. Every
 * string starts empty rather than null when its key is absent, including the unannotated amount
 * and merchantId. sdkChannel is an int that defaults to 0.
 */
package com.prirenix.app000005.common.pay;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

public class HuaweiPayParams {

    @JSONField(name = "amount")
    public String amount = "";

    @JSONField(name = "applicationID")
    @NonNull
    public String applicationId = "";     // 应用appid

    @JSONField(name = "merchantId")
    public String merchantId = "";      // 应用商家id

    @JSONField(name = "productDesc")
    @NonNull
    public String productDesc = "";

    @JSONField(name = "productName")
    @NonNull
    public String productName =  "";

    @JSONField(name = "requestId")
    @NonNull
    public String requestId = "";

    @JSONField(name = "url")
    @NonNull
    public String url = "";

    @JSONField(name = "sign")
    @NonNull
    public String sign = "";

    @JSONField(name = "extReserved")
    @NonNull
    public String extReserved = "";

    @JSONField(name = "serviceCatalog")
    @NonNull
    public String serviceCatalog = "";

    @JSONField(name = "merchantName")
    @NonNull
    public String merchantName = "";

    @JSONField(name = "sdkChannel")
    public int sdkChannel;

}
