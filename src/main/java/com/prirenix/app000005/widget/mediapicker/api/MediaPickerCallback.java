/*
 * The list holds one MediaInfo per chosen file, each with its path, name and size.
 */
package com.prirenix.app000005.widget.mediapicker.api;

import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;

import java.util.ArrayList;

/**
 * Receives the media the user picked.
 */
public interface MediaPickerCallback {
    void onMediaPicked(ArrayList<MediaInfo> media);
}
