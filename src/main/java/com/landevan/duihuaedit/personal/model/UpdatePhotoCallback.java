package com.landevan.duihuaedit.personal.model;

import kotlin.Metadata;

import com.landevan.duihuaedit.personal.UploadBean;
import com.landevan.duihuaedit.personal.callbacklistener.OnSettingUpDatePhotoListener;

import org.jetbrains.annotations.Nullable;

import platform.http.responsehandler.AmbJsonResponseHandler;
import platform.http.result.FailedResult;

@Metadata(k = 1, mv = {1, 1, 11}, bv = { 1, 0, 2 }, d1 = { "\0\u001d\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0014J\u0012\u0010\u0007\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u0002H\u0016\u00a8\u0006\t" }, d2 = { "com/landevan/duihuaedit/personal/model/PersonalModel$updateSettingPhoto$1", "Lplatform/http/responsehandler/AmbJsonResponseHandler;", "Lcom/landevan/duihuaedit/personal/UploadBean;", "failed", "", "r", "Lplatform/http/result/FailedResult;", "success", "data", "app_baseRelease" })
public final class UpdatePhotoCallback extends AmbJsonResponseHandler<UploadBean>
{
    final OnSettingUpDatePhotoListener listener;

    UpdatePhotoCallback(final OnSettingUpDatePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(@Nullable final UploadBean uploadBean) {
        this.listener.success(uploadBean);
    }

    @Override
    protected void failed(@Nullable final FailedResult error) {
        super.failed(error);
        this.listener.failed();
    }
}
