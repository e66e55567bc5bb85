package com.prirenix.app000005.personalcenter.model;

/**
 * Forwards the save result to the listener. Success carries no data, and on failure the base
 * handling runs first.
 */
public final class SaveUserInfoHandler extends platform.http.responsehandler.SimpleJsonResponseHandler {
    final com.prirenix.app000005.personalcenter.callbacklistener.OnSavePersonSettingListener listener;

    @java.lang.Override()
    public void success() {
        listener.onSuccess();
    }

    @java.lang.Override()
    protected void failed(platform.http.result.FailedResult r) {
        super.failed(r);
        listener.onFailed();
    }

    SaveUserInfoHandler(com.prirenix.app000005.personalcenter.callbacklistener.OnSavePersonSettingListener listener) {
        super();
        this.listener = listener;
    }
}
