/*
 * Ignores success of a request with no result body; errors keep ActionCallback's default handling.
 */
package com.landevan.duihuaedit.novel.handler;

import platform.http.callback.ActionCallback;

public final class SaveReadPositionHandler extends ActionCallback {
    SaveReadPositionHandler() {}

    @Override
    public void onSuccess() {
        //do nothing here
    }
}
