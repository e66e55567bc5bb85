package com.landevan.duihuaedit.personal.model;

import kotlin.Metadata;

import com.landevan.duihuaedit.personal.bean.CreatePage;
import com.landevan.duihuaedit.personal.callbacklistener.OnGetMyCreateListener;

import org.jetbrains.annotations.Nullable;

import platform.http.responsehandler.AmbJsonResponseHandler;

@Metadata(k = 1, mv = {1, 1, 11}, bv = { 1, 0, 2 }, d1 = { "\0\u0017\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0004H\u0016J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0002H\u0016\u00a8\u0006\u0007" }, d2 = { "com/landevan/duihuaedit/personal/model/PersonalModel$getMyCreateData$1", "Lplatform/http/responsehandler/AmbJsonResponseHandler;", "Lcom/landevan/duihuaedit/personal/bean/CreateObject;", "end", "", "success", "data", "app_baseRelease" })
public final class MyCreateDataCallback extends AmbJsonResponseHandler<CreatePage>
{
    final OnGetMyCreateListener listener;

    MyCreateDataCallback(final OnGetMyCreateListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(@Nullable final CreatePage createPage) {
        this.listener.success(createPage);
    }

    @Override
    public void end() {
        super.end();
        this.listener.end();
    }
}
