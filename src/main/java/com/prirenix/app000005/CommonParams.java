/*
 * Adds the same fields to every parameter map it is handed. These are a cuid made once and kept in
 * Prefs, the version name, and the account's userid and token when signed in.
 */
package com.prirenix.app000005;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.utils.DeviceInfo;

import java.util.Map;
import java.util.UUID;

import platform.http.ParamsProvider;

/**
 * The parameters of every request: cuid (this install's id), the app's version and, when signed
 * in, the user's id and token.
 */
public class CommonParams implements ParamsProvider {

    @Override
    public void fillParams(Map<String, String> params) {
        String cuid = Prefs.getString("cuid", null);
        // The first call makes a random UUID and stores it, so later calls and later launches
        // reuse the same value.
        if (cuid == null) {
            cuid = UUID.randomUUID().toString();
            Prefs.putString("cuid", cuid);
        }
        params.put("cuid", cuid);
        params.put("version", DeviceInfo.getVersionName());
        AccountManager account = AccountManager.getInstance();
        // When signed out (empty token), only cuid and version are sent.
        if (account.isLoggedIn()) {
            params.put("userid", account.getUserId());
            params.put("token", account.getToken());
        }
    }
}
