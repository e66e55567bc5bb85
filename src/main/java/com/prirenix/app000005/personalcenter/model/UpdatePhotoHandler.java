/*
 * Reports a head-image upload to its listener without reading response data. Success calls
 * onSuccess, and failure runs the base failure handling before calling onFailed.
 */
package com.prirenix.app000005.personalcenter.model;

public final class UpdatePhotoHandler extends platform.http.responsehandler.SimpleJsonResponseHandler {
    final com.prirenix.app000005.personalcenter.callbacklistener.OnUpdatePhotoListener listener;

    @java.lang.Override()
    public void success() {
        listener.onSuccess();
    }

    @java.lang.Override()
    protected void failed(platform.http.result.FailedResult r) {
        super.failed(r);
        listener.onFailed();
    }

    UpdatePhotoHandler(com.prirenix.app000005.personalcenter.callbacklistener.OnUpdatePhotoListener listener) {
        super();
        this.listener = listener;
    }
}
