package com.prirenix.app000005.widget.mediapicker.data.bean;

/**
 * One cell of the picker's grid: a media file of a bucket (folder) and whether it is selected. The
 * camera cell has no media info.
 */
public class MediaItem {
    private final MediaInfo mediaInfo;
    private final String bucket;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
