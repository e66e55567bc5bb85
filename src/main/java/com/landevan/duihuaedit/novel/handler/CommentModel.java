/*
 * Fetches a page of comments for a novel by posting the current account's uid and token with
 * novel_id and last_id, then hands the CommentsBean to the listener through CommentHandler.
 */
package com.landevan.duihuaedit.novel.handler;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.api.ApiRequest;
import com.landevan.duihuaedit.novel.callbacklistener.OnGetCommentsListener;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class CommentModel {
    public final void getComments(@NotNull String novel_id, @NotNull String lastid, @NotNull OnGetCommentsListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        AccountManager accountManager = AccountManager.getInstance();
        // Uid and token are read from the AccountManager singleton at call time, not stored in the
        // model.
        params.put("user_id", accountManager.getUid());
        params.put("token", accountManager.getToken());
        params.put("novel_id", novel_id);
        params.put("last_id", lastid);
        new ApiRequest("/comment/list").post(params, new CommentHandler(listener));
    }
}
