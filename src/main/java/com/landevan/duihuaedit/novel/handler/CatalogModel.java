/*
 * Requests a novel's chapter catalog by posting novel_id to the menu endpoint; CatalogHandler then
 * delivers the ChapterListBean to the listener.
 */
package com.landevan.duihuaedit.novel.handler;

import com.prirenix.app000005.common.api.ApiRequest;
import com.landevan.duihuaedit.novel.callbacklistener.GetCataLogListener;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class CatalogModel {
    public final void getCataLogs(@NotNull String novelId, @NotNull GetCataLogListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("novel_id", novelId);
        // A new request and handler are made per call, and the class holds no state, so one
        // instance can serve many calls.
        new ApiRequest("/alexander/menu").post(params, new CatalogHandler(listener));
    }


}
