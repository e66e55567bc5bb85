/*
 * Relays a page of invite history to its listener on success. It also overrides the end step to
 * call the listener's onEnd. It has no failure override.
 */
package com.prirenix.app000005.personalcenter.model;

import com.prirenix.app000005.personalcenter.bean.ShareInviteListBean;
import com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareInviteListener;

public final class ShareInviteHandler extends platform.http.responsehandler.AmbJsonResponseHandler<ShareInviteListBean> {
    final com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareInviteListener listener;

    @java.lang.Override()
    public void end() {
        super.end();
        // The base end handling runs before the listener is told.
        listener.onEnd();
    }

    @java.lang.Override()
    public void success(ShareInviteListBean data) {
        listener.onSuccess(data);
    }

    ShareInviteHandler(OnGetShareInviteListener listener) {
        super();
        this.listener = listener;
    }
}
