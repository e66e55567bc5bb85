/*
 * Callback for an audio upload's outcome: the uploaded media's info on success, or a failure
 * signal carrying no details.
 */
package com.landevan.duihuaedit.novel.listener;

import com.landevan.duihuaedit.novel.bean.NovelDetailBean;

public interface AudioUploadListener {
    void onAudioUploaded(NovelDetailBean.MediaInfo mediaInfo);

    void onAudioUploadFailed();
}
