/*
 * Passes a parsed ranking list to its listener on success. It overrides neither failure nor end,
 * so this class never calls the listener when a request fails.
 */
package com.prirenix.app000005.personalcenter.model;

import com.prirenix.app000005.personalcenter.bean.ShareRankList;
import com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareRankListener;

public final class ShareRankHandler extends platform.http.responsehandler.AmbJsonResponseHandler<ShareRankList> {
    final com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareRankListener listener;

    @java.lang.Override()
    public void success(ShareRankList data) {
        listener.onSuccess(data);
    }

    ShareRankHandler(OnGetShareRankListener listener) {
        super();
        this.listener = listener;
    }
}
