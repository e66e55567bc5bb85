/*
 * Starts payments through three SDKs: HMS pay, WeChat OpenSDK and Alipay. Each method posts the
 * caller's params, plus userid and a channel type code, to the unified-order endpoint, then hands
 * the server's order to the SDK. A loading dialog is shown before the request and dismissed in the
 * callback's onFinish. Huawei and Alipay outcomes are broadcast as PayResult events on the default
 * EventBus; the WeChat path only launches WeChat and posts no result. The singleton holds one
 * IWXAPI, created on the first WeChat order.
 */
package com.prirenix.app000005.common.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.prirenix.app000005.Application;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.callback.ParseErrorCallback;
import com.prirenix.app000005.common.pay.PayResult.PayChannel;
import com.prirenix.app000005.common.pay.PayResult.ResultStatus;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.StringUtils;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.account.UserManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import platform.http.callback.ObjectCallback;
import platform.http.error.HttpError;
import platform.http.error.ServerError;

public class PayManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PayManager instance;
    /**
     * Created and registered with the appid of the first WeChat order; later orders reuse it even
     * if their appid differs.
     */
    private IWXAPI wxApi;

    private final String empty = "";

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Adds userid and type "6" to the caller's map, so params must be non-null; a null map throws
     * at the first put.
     */
    public void payHuawei(final BaseActivity activity, HashMap<String, String> params) {

        activity.showLoadingDialog();
        params.put("userid", UserManager.getInstance().getUserId());   // 多加一个userID
        params.put("type", "6");      //华为支付
        params.put(empty, params.get(empty));
        new ApiRequest("/v2/pay/unifiedorder")
                .post(params, new ParseErrorCallback<HuaweiPayParams>() {
                    @Override
                    public void onSuccess(@NonNull HuaweiPayParams data) {
                        // Copies all twelve HuaweiPayParams fields one-to-one into the HMS
                        // request.
                        final PayReq req = new PayReq();
                        req.productName = data.productName;
                        req.productDesc = data.productDesc;
                        req.merchantId = data.merchantId;
                        req.applicationID = data.applicationId;
                        req.amount = data.amount;
                        req.requestId = data.requestId;
                        req.sdkChannel = data.sdkChannel;
                        req.url = data.url;
                        req.sign = data.sign;
                        req.merchantName = data.merchantName;
                        req.serviceCatalog = data.serviceCatalog;
                        req.extReserved = data.extReserved;
                        HMSAgent.Pay.pay(req, new PayHandler() {
                            @Override
                            public void onResult(int rst, PayResultInfo data) {
                                // Success needs rst 0, non-null result info and a passing
                                // signature check. A failed check falls through to the FAIL path,
                                // so rst 0 with checkSign false still posts FAIL.
                                if (rst == 0 && data != null) {

                                    boolean checkRst = PaySignUtil.checkSign(data, empty);
                                    Log.d(empty, "pay: onResult: pay success and checksign=" + checkRst);
                                    if (checkRst) {
                                        ToastUtils.showToast(empty);
                                        EventBus.getDefault().post(new PayResult(PayChannel.HUAWEI_PAY, ResultStatus.SUCCESS));
                                        return;
                                    }
                                } else if (rst != -1005 && rst != 30002 && rst != 30005) {
                                    Log.d(empty, "pay: onResult: pay fail=" + rst);
                                }
                                ToastUtils.showToast(empty);
                                EventBus.getDefault().post(new PayResult(PayChannel.HUAWEI_PAY, ResultStatus.FAIL));
                            }
                        });
                    }


                    @Override
                    protected void onFailure(ServerError response) {
                        super.onFailure(response);
                        ToastUtils.showToast(empty);
                        EventBus.getDefault().post(new PayResult(PayChannel.HUAWEI_PAY, ResultStatus.FAIL));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Adds userid and type "1" to the caller's map, which must be non-null.
     */
    public void payWechat(final BaseActivity activity, Map<String, String> params) {

        activity.showLoadingDialog();
        params.put("userid", UserManager.getInstance().getUserId());   // 多加一个userID
        params.put("type", "1");      //wechat
        new ApiRequest("/v2/pay/unifiedorder")
                .post(params, new ObjectCallback<WechatPrepayOrder>() {
                    @Override
                    public void onSuccess(@Nullable WechatPrepayOrder data) {
                        // The order is nullable here; a null order or missing appid ends with a
                        // toast, no SDK call and no event.
                        if (data == null || data.appid == null) {
                            ToastUtils.showToast(empty);
                            return;
                        }

                        // wxApi is assigned before registerApp is checked, so a later order skips
                        // this block whether or not registration succeeded.
                        if (null == wxApi) {
                            wxApi = WXAPIFactory.createWXAPI(Application.getInstance().getApplicationContext(), data.appid);
                            if (!wxApi.registerApp(data.appid)) {
                                ToastUtils.showToast(empty);
                                return;
                            }
                        }
                        final com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                        req.appId = data.appid;
                        req.partnerId = data.mchId;
                        req.prepayId = data.prepayId;
                        req.nonceStr = data.nonceStr;
                        req.timeStamp = data.timeStamp;
                        req.packageValue = data.packageValue;
                        req.sign = data.sign;

                        // Compares the installed WeChat's supported API level with the SDK's
                        // minimum for payment; a lower level stops with a toast before any request
                        // is sent.
                        int wxSdkVersion = wxApi.getWXAppSupportAPI();
                        if (wxSdkVersion < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                            ToastUtils.showToast(empty);
                            return;
                        }

                        // A true return only means the request was handed to WeChat; no PayResult
                        // is posted on this path.
                        if (!wxApi.sendReq(req)) {
                            ToastUtils.showToast(empty);// 微信支付不可用
                            return;
                        }
                    }


                    @Override
                    protected void onError(HttpError errorInfo) {
                        super.onError(errorInfo);
                    }

                    @Override
                    public void onFinish() {
                        activity.dismissLoadingDialog();
                    }
                });
    }


    /**
     * Adds userid and type "3" to the caller's map, which must be non-null.
     */
    public void payAlipay(final BaseActivity activity, Map<String, String> params) {

        activity.showLoadingDialog();
        params.put("userid", UserManager.getInstance().getUserId());   // 多加一个userID
        params.put("type", "3");
        new ApiRequest("/v2/pay/unifiedorder")
                .post(params, new ParseErrorCallback<AlipayOrder>() {
                    @Override
                    public void onSuccess(@NonNull AlipayOrder data) {
                        // Keys appear in alphabetical order with sign appended last, and each
                        // value is URL-encoded. For example, appId "abc" and charset "utf-8" begin
                        // the string as app_id=abc&biz_content=...&charset=utf-8.
                        String payInfo = "app_id=" + StringUtils.urlEncode(data.appId)
                                + "&biz_content=" + StringUtils.urlEncode(data.bizContent)
                                + "&charset=" + StringUtils.urlEncode(data.charset)
                                + "&method=" + StringUtils.urlEncode(data.method)
                                + "&notify_url=" + StringUtils.urlEncode(data.notifyUrl)
                                + "&sign_type=" + StringUtils.urlEncode(data.signType)
                                + "&timestamp=" + StringUtils.urlEncode(data.timestamp)
                                + "&version=" + StringUtils.urlEncode(data.version)
                                + "&sign=" + StringUtils.urlEncode(data.sign);

                        // startAlipay runs the SDK off the main thread and delivers its result map
                        // back on the UI thread.
                        startAlipay(activity, payInfo, new PayCallback() {
                            @Override
                            public void onPayResult(Map<String, String> result) {
                                // 支付结果通过支付宝手机app支付，需要去服务端查询
                                // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知仅作为支付结束的通知。
                                String resultStatus = result.get("resultStatus");

                                // 判断resultStatus 为9000则代表支付成功
                                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    // Status 9000 posts SUCCESS; any other status posts FAIL and
                                    // carries the status string as the PayResult code.
                                    ToastUtils.showToast(empty);
                                    EventBus.getDefault().post(new PayResult(PayChannel.ALI_PAY, ResultStatus.SUCCESS));

                                } else {
                                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                    Log.e("AlipayAction", "pay failed, resultStatus: " + resultStatus);
                                    // Status 6001 skips the toast but still posts FAIL with code
                                    // 6001.
                                    if (!resultStatus.equals("6001")) {
                                        ToastUtils.showToast(empty + resultStatus);
                                    }
                                    EventBus.getDefault().post(new PayResult(PayChannel.ALI_PAY, ResultStatus.FAIL, resultStatus));
                                }
                            }
                        });

                    }

                    @Override
                    protected void onFailure(ServerError response) {
                        super.onFailure(response);

                    }

                    @Override
                    public void onFinish() {
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 前往支付宝支付
     *
     * @param activity       结果监听回调的activity
     * @param payInfo        支付要求参数
     * @param payCallback    支付后的回调
     */
    private void startAlipay(@NonNull Activity activity, @NonNull String payInfo, @NonNull PayCallback payCallback) {
        // payV2 returns its result map synchronously, so it runs on a new thread; runOnUiThread
        // then hands the map to the callback on the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String,String> result = alipay.payV2(payInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payCallback.onPayResult(result);
                    }
                });
                Log.e("AlipayHelper", result.toString());
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives the raw Alipay result map; payAlipay reads its resultStatus key.
     */
    interface PayCallback {
        void onPayResult(Map<String,String> result);
    }

}
