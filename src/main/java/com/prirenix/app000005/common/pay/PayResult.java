/*
 * Event that PayManager posts on EventBus after a payment attempt, naming the channel and SUCCESS
 * or FAIL. code stays "0" unless the three-argument constructor supplies one, as the Alipay
 * failure path does with its resultStatus.
 */
package com.prirenix.app000005.common.pay;

public class PayResult {

    public enum PayChannel {
        ALI_PAY,
        WECHAT_PAY,
        HUAWEI_PAY
    }

    public enum ResultStatus {
        SUCCESS,
        FAIL
    }

    public ResultStatus status;
    public PayChannel channel;
    public String code = "0";    // 默认0表示没有错误码信息

    public PayResult(PayChannel channel, ResultStatus resultStatus) {
        this.status = resultStatus;
        this.channel = channel;
    }

    public PayResult(PayChannel channel, ResultStatus resultStatus, String code) {
        this.status = resultStatus;
        this.channel = channel;
        this.code = code;
    }
}
