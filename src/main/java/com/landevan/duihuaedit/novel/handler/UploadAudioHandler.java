/*
 * Completes an audio upload: on success the local file is cached under the returned media URL,
 * then the listener gets the MediaInfo; API errors and other HTTP errors both end in
 * onAudioUploadFailed.
 */
package com.landevan.duihuaedit.novel.handler;

import com.landevan.duihuaedit.common.utils.FileHelper;
import com.landevan.duihuaedit.novel.bean.NovelDetailBean;
import com.landevan.duihuaedit.novel.listener.AudioUploadListener;

import java.io.File;

import org.jetbrains.annotations.Nullable;

import platform.http.callback.HttpCallback;
import platform.http.error.ApiError;
import platform.http.error.HttpError;

public final class UploadAudioHandler extends HttpCallback<NovelDetailBean.MediaInfo> {

    // holds the local audio file that was uploaded
    final File file;
    final AudioUploadListener listener;

    public UploadAudioHandler(File file, AudioUploadListener listener){
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable NovelDetailBean.MediaInfo mediaInfo) {
        // The file is handed to the cache before the listener is called.
        FileHelper.getInstance().cacheFile(mediaInfo.url,this.file);
        listener.onAudioUploaded(mediaInfo);
    }

    @Override
    protected void onApiError(@Nullable ApiError result) {
        listener.onAudioUploadFailed();
    }

    @Override
    protected void onError(@Nullable HttpError result) {
        // super.onError is not called; the error is marked handled and only the listener reports
        // it.
        result.setHandled(true);
        listener.onAudioUploadFailed();
    }
}
