package com.landevan.duihuaedit.novel.handler;

import platform.http.responsehandler.ActionCallback;

/**
 * A successful position save needs no follow-up; failures use default handling.
 */
public final class SaveReadPositionHandler extends ActionCallback {
    SaveReadPositionHandler() {}

    @Override
    public void success() {
        //do nothing here
    }
}
