package com.landevan.duihuaedit.personal.model;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.api.ApiRequest;
import com.landevan.duihuaedit.personal.callbacklistener.OnDeleteCollectListener;
import com.landevan.duihuaedit.personal.callbacklistener.OnGetMyCollectListener;
import com.landevan.duihuaedit.personal.callbacklistener.OnGetMyCreateListener;
import com.landevan.duihuaedit.personal.callbacklistener.OnGetPersonalListener;
import com.landevan.duihuaedit.personal.callbacklistener.OnSavePersonSettingListener;
import com.landevan.duihuaedit.personal.callbacklistener.OnSettingUpDatePhotoListener;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import platform.http.responsehandler.ResponseCallback;

@Metadata(k = 1, mv = {1, 1, 11}, bv = { 1, 0, 2 }, d1 = { "\0H\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bJ\u0016\u0010\t\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u000bJ\u000e\u0010\f\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\rJ\u0016\u0010\u000e\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u000fJ\u001e\u0010\u0010\u001a\u00020\u00042\u0006\u0010\u0011\u001a\u00020\u00062\u0006\u0010\u0012\u001a\u00020\u00062\u0006\u0010\u0013\u001a\u00020\u0014J\u0016\u0010\u0015\u001a\u00020\u00042\u0006\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u0019\u00a8\u0006\u001a" }, d2 = { "Lcom/landevan/duihuaedit/personal/model/PersonalModel;", "", "()V", "deleteCollect", "", "delete", "", "listener", "Lcom/landevan/duihuaedit/personal/callbacklistener/OnDeleteCOllectListener;", "getCollectData", "page", "Lcom/landevan/duihuaedit/personal/callbacklistener/OnGetMyCollectListener;", "getData", "Lcom/landevan/duihuaedit/personal/callbacklistener/OnGetPersonalListener;", "getMyCreateData", "Lcom/landevan/duihuaedit/personal/callbacklistener/OnGetMyCreateListener;", "saveUserInfo", "headImgUrl", "userName", "listener", "Lcom/landevan/duihuaedit/personal/callbacklistener/OnSavePersonSettingListener;", "updateSettingPhoto", "file", "Ljava/io/File;", "onSettingUpDatePhotoListener", "Lcom/landevan/duihuaedit/personal/callbacklistener/OnSettingUpDatePhotoListener;", "app_baseRelease" })
public final class PersonalModel
{
    public final void getData(@NotNull final OnGetPersonalListener listener) {
        Intrinsics.checkParameterIsNotNull((Object)listener, "listener");
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final AccountManager instance = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object)instance, "AccountManager.getInstance()");
        hashMap.put("user_id", instance.getUid());
        new ApiRequest("/user/personal").post((Map)hashMap, (ResponseCallback)new PersonalDataCallback(listener));
    }

    public final void saveUserInfo(@NotNull final String headImgUrl, @NotNull final String userName, @NotNull final OnSavePersonSettingListener listener) {
        Intrinsics.checkParameterIsNotNull((Object)headImgUrl, "headImgUrl");
        Intrinsics.checkParameterIsNotNull((Object)userName, "userName");
        Intrinsics.checkParameterIsNotNull((Object)listener, "listener");
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final AccountManager instance = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object)instance, "AccountManager.getInstance()");
        hashMap.put("user_id", instance.getUid());
        final AccountManager sessionInstance = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object)sessionInstance, "AccountManager.getInstance()");
        hashMap.put("token", sessionInstance.getSession());
        hashMap.put("headimgurl", headImgUrl);
        hashMap.put("user_name", userName);
        new ApiRequest("/user/edit").post((Map)hashMap, (ResponseCallback)new SaveUserInfoCallback(listener));
    }

    public final void updateSettingPhoto(@NotNull final File file, @NotNull final OnSettingUpDatePhotoListener onSettingUpDatePhotoListener) {
        Intrinsics.checkParameterIsNotNull((Object)file, "file");
        Intrinsics.checkParameterIsNotNull((Object)onSettingUpDatePhotoListener, "onSettingUpDatePhotoListener");
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final AccountManager instance = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object)instance, "AccountManager.getInstance()");
        hashMap.put("user_id", instance.getUid());
        final AccountManager sessionInstance = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object)sessionInstance, "AccountManager.getInstance()");
        hashMap.put("token", sessionInstance.getSession());
        hashMap.put("type", "head");
        final HashMap<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("uploadfile", file);
        new ApiRequest("/upload/user_pic").upload((Map)hashMap, (Map)fileMap, (ResponseCallback)new UpdatePhotoCallback(onSettingUpDatePhotoListener));
    }

    public final void getMyCreateData(@NotNull final String page, @NotNull final OnGetMyCreateListener listener) {
        Intrinsics.checkParameterIsNotNull((Object)page, "page");
        Intrinsics.checkParameterIsNotNull((Object)listener, "listener");
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final AccountManager instance = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object)instance, "AccountManager.getInstance()");
        hashMap.put("user_id", instance.getUid());
        hashMap.put("page", page);
        new ApiRequest("/book/create_list").post((Map)hashMap, (ResponseCallback)new MyCreateDataCallback(listener));
    }

    public final void getCollectData(@NotNull final String page, @NotNull final OnGetMyCollectListener listener) {
        Intrinsics.checkParameterIsNotNull((Object)page, "page");
        Intrinsics.checkParameterIsNotNull((Object)listener, "listener");
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final AccountManager instance = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object)instance, "AccountManager.getInstance()");
        hashMap.put("user_id", instance.getUid());
        hashMap.put("page", page);
        new ApiRequest("/book/collect_list").post((Map)hashMap, (ResponseCallback)new CollectDataCallback(listener));
    }

    public final void deleteCollect(@NotNull final String novelId, @NotNull final OnDeleteCollectListener listener) {
        Intrinsics.checkParameterIsNotNull((Object)novelId, "novelId");
        Intrinsics.checkParameterIsNotNull((Object)listener, "listener");
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final AccountManager instance = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object)instance, "AccountManager.getInstance()");
        hashMap.put("user_id", instance.getUid());
        hashMap.put("novel_id", novelId);
        new ApiRequest("/book/collect_cancel").post((Map)hashMap, (ResponseCallback)new DeleteCollectCallback(listener));
    }
}
