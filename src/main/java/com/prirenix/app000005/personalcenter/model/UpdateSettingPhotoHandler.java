/*
 * Relays an image upload from the settings flow. On success the parsed image object goes to the
 * listener. On failure the base failure handling runs first, then onFailed is called.
 */
package com.prirenix.app000005.personalcenter.model;

import com.prirenix.app000005.personalcenter.bean.ImgBean;

public final class UpdateSettingPhotoHandler extends platform.http.responsehandler.AmbJsonResponseHandler<ImgBean> {
    final com.prirenix.app000005.personalcenter.callbacklistener.OnSettingUpDatePhotoListener listener;

    @java.lang.Override()
    public void success(com.prirenix.app000005.personalcenter.bean.ImgBean data) {
        // The data is forwarded as parsed, with no null check.
        listener.onSuccess(data);
    }

    @java.lang.Override()
    protected void failed(platform.http.result.FailedResult r) {
        super.failed(r);
        listener.onFailed();
    }

    UpdateSettingPhotoHandler(com.prirenix.app000005.personalcenter.callbacklistener.OnSettingUpDatePhotoListener listener) {
        super();
        this.listener = listener;
    }
}
