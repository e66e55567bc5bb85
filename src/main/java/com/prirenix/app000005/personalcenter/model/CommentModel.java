/*
 * Sends one POST to the personal comment list endpoint and relays the outcome to an
 * OnGetAllCommentListener. The request carries the current user id and token from AccountManager,
 * together with the caller's type, personal id and last-time value. The response handler forwards
 * the parsed MineAllCommentBean and reports completion through the listener's separate onEnd.
 */
package com.prirenix.app000005.personalcenter.model;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.personalcenter.bean.MineAllCommentBean;
import com.prirenix.app000005.personalcenter.callbacklistener.OnGetAllCommentListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import platform.http.responsehandler.AmbJsonResponseHandler;

/**
 * Model做数据请求
 */
public final class CommentModel {
    public final void getAllCommentOrReward(@NotNull String type, @NotNull String personalId, @NotNull String lastTime, @NotNull OnGetAllCommentListener listener) {
        // The Kotlin checks throw for any null argument before the parameter map or request is
        // built.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(personalId, "personalId");
        Intrinsics.checkParameterIsNotNull(lastTime, "lastTime");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        HashMap<String, String> map = new HashMap<>();

        AccountManager accountForUserId = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(accountForUserId, "AccountManager.getInstance()");
        map.put("userid", accountForUserId.getUserId());
        AccountManager accountForToken = AccountManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(accountForToken, "AccountManager.getInstance()");
        map.put("token", accountForToken.getToken());
        // lastTime is sent unchanged as last_add_time; no parsing or validation happens here.
        map.put("last_add_time", lastTime);
        map.put("personal_id", personalId);
        map.put("type", type);
        (new ApiRequest("/usercenter/personal_all_comment_list")).post(map, new AmbJsonResponseHandler<MineAllCommentBean>() {
            @Override
            public void success(@Nullable MineAllCommentBean data) {
                // data is @Nullable, so the listener may receive null and must handle it.
                listener.onSuccess(data);
            }

            @Override
            public void end() {
                // super.end() runs before the listener so that the handler's own end handling
                // finishes first.
                super.end();
                listener.onEnd();
            }
        });
    }
}
