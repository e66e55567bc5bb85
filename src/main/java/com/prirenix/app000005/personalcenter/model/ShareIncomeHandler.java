/*
 * Passes a parsed share-income reply to its listener on success. It overrides no failure or end
 * hook, so on those paths only the base handler runs and the listener is not called from here.
 */
package com.prirenix.app000005.personalcenter.model;

public final class ShareIncomeHandler extends platform.http.responsehandler.AmbJsonResponseHandler<com.prirenix.app000005.personalcenter.bean.ShareInComeBean> {
    final com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareInComeListener listener;

    @java.lang.Override()
    public void success(com.prirenix.app000005.personalcenter.bean.ShareInComeBean data) {
        listener.onSuccess(data);
    }

    ShareIncomeHandler(com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareInComeListener listener) {
        super();
        this.listener = listener;
    }
}
