package com.landevan.duihuaedit.personal.model;

import kotlin.Metadata;

import com.landevan.duihuaedit.personal.callbacklistener.OnSavePersonSettingListener;

import org.jetbrains.annotations.Nullable;

import platform.http.responsehandler.SimpleJsonResponseHandler;
import platform.http.result.FailedResult;

@Metadata(k = 1, mv = {1, 1, 11}, bv = { 1, 0, 2 }, d1 = { "\0\u0019\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002*\u0001\0\b\n\u0018\u00002\u00020\u0001J\u0012\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H\u0014J\b\u0010\u0006\u001a\u00020\u0003H\u0016\u00a8\u0006\u0007" }, d2 = { "com/landevan/duihuaedit/personal/model/PersonalModel$saveUserInfo$1", "Lplatform/http/responsehandler/SimpleJsonResponseHandler;", "failed", "", "r", "Lplatform/http/result/FailedResult;", "success", "app_baseRelease" })
public final class SaveUserInfoCallback extends SimpleJsonResponseHandler
{
    final OnSavePersonSettingListener listener;

    SaveUserInfoCallback(final OnSavePersonSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public void success() {
        this.listener.success();
    }

    @Override
    protected void failed(@Nullable final FailedResult error) {
        super.failed(error);
        this.listener.failed();
    }
}
