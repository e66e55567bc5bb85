/*
 * Sends three share-earnings requests: a summary, a page of invite history, and a ranking. Each
 * request carries the signed-in user's id and token plus its own parameters. Each uses a handler
 * that passes the parsed reply to the caller's listener. The model itself stores nothing.
 */
package com.prirenix.app000005.personalcenter.model;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.utils.PrefsUtils;

import java.util.HashMap;

public final class ShareInComeModel {

    public ShareInComeModel() {
        super();
    }

    public final void getShareIncome(com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareInComeListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AccountManager.getInstance().getUserId());
        map.put("token", AccountManager.getInstance().getToken());
        // Stored in milliseconds, sent in seconds
        map.put("history_access_time", String.valueOf(PrefsUtils.getLong("history_access_time", 0L) / 1000));
        new ApiRequest("/storm/info").get(map, new ShareIncomeHandler(listener));
    }

    public final void getShareInvite(java.lang.String lastTime, java.lang.String type, com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareInviteListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AccountManager.getInstance().getUserId());
        map.put("token", AccountManager.getInstance().getToken());
        // The lastTime argument is sent unchanged under the key last_id.
        map.put("last_id", lastTime);
        map.put("type", type);
        new ApiRequest("/storm/history").get(map, new ShareInviteHandler(listener));
    }

    public final void getShareRank(java.lang.String type, com.prirenix.app000005.personalcenter.callbacklistener.OnGetShareRankListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AccountManager.getInstance().getUserId());
        map.put("token", AccountManager.getInstance().getToken());
        // type is passed through as given, with no check on its value.
        map.put("type", type);
        new ApiRequest("/storm/top").get(map, new ShareRankHandler(listener));
    }
}
