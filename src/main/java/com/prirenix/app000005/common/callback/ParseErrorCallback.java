/*
 * Base HTTP callback that records each parse failure's request and raw response as an offline
 * "jsonParseFailed" event, then continues with the inherited handling.
 */
package com.prirenix.app000005.common.callback;

import com.prirenix.app000005.account.AccountManager;

import java.util.HashMap;

import platform.http.callback.HttpCallback;
import platform.http.error.ParseError;
import platform.offlinelog.OfflineLog;

public abstract class ParseErrorCallback<T> extends HttpCallback<T> {

    @Override
    protected void onParseError(ParseError errorInfo) {
        HashMap<String, String> params = new HashMap<>();
        long timeStamp = System.currentTimeMillis();
        // The key joins user id and current millis, e.g. uid 42 at 1700000000000 gives
        // "42,1700000000000".
        String Ukey = AccountManager.getInstance().getUid() + "," + timeStamp;
        String event = "request==" + errorInfo.request + "    response==" + errorInfo.response;
        params.put(Ukey, event);
        OfflineLog.logEvent("jsonParseFailed", params);
        // Called after logging, so the base parse-error handling still runs.
        super.onParseError(errorInfo);
    }
}
