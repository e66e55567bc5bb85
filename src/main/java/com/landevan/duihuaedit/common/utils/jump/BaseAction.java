/*
 * Default jump action: when the parsed URL has a non-empty stat_url query value, it posts an empty
 * form to that address to record the jump, then returns true. Each action in actionImpl calls it
 * first and then starts its own screen.
 */
package com.landevan.duihuaedit.common.utils.jump;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirenix.app000005.common.api.ApiRequest;
import com.landevan.duihuaedit.common.utils.ParsedUrl;

import java.util.HashMap;

import platform.http.callback.ActionCallback;
import platform.http.error.HttpError;

public class BaseAction implements Action {

    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        // Report the jump to the statistics URL when one is given
        String statUrl = schema.getQueryParam("stat_url");
        if (!TextUtils.isEmpty(statUrl)) {
            ApiRequest request = new ApiRequest(statUrl);
            // Failures are marked handled and otherwise ignored, and neither outcome changes the
            // value this method returns.
            request.post( new HashMap<String, String>(), new ActionCallback() {
                @Override
                protected void onError(HttpError error) {
                    error.setHandled(true);
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        return true;
    }
}
