/*
 * Pairs a file with the name of its bucket. getMediaInfo is null for the camera cell, so check it
 * before reading the path or size.
 */
package com.prirenix.app000005.widget.mediapicker.data.bean;

/**
 * One cell of the picker's grid: a media file of a bucket (folder). The camera cell has no media
 * info.
 */
public class MediaItem {
    private final MediaInfo mediaInfo;
    private final String bucket;

    public MediaItem(MediaInfo mediaInfo, String bucket) {
        this.mediaInfo = mediaInfo;
        this.bucket = bucket;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public String getBucket() {
        return bucket;
    }
}
