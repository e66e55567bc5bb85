package com.landevan.duihuaedit.personal.model;

import kotlin.Metadata;

import com.landevan.duihuaedit.personal.callbacklistener.OnDeleteCollectListener;

import platform.http.responsehandler.SimpleJsonResponseHandler;

@Metadata(k = 1, mv = {1, 1, 11}, bv = { 1, 0, 2 }, d1 = { "\0\u0011\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0*\u0001\0\b\n\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H\u0016\u00a8\u0006\u0004" }, d2 = { "com/landevan/duihuaedit/personal/model/PersonalModel$deleteCollect$1", "Lplatform/http/responsehandler/SimpleJsonResponseHandler;", "success", "", "app_baseRelease" })
public final class DeleteCollectCallback extends SimpleJsonResponseHandler
{
    final OnDeleteCollectListener listener;

    DeleteCollectCallback(final OnDeleteCollectListener listener) {
        this.listener = listener;
    }

    @Override
    public void success() {
        this.listener.success();
    }
}
