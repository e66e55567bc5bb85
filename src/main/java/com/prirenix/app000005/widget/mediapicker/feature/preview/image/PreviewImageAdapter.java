/*
 * Uses BasePreviewAdapter's page binding unchanged: each page loads its item's picture and reports
 * a tap on the page to the listener.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.image;

import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BasePreviewAdapter;

import java.util.List;

/**
 * Image preview pages: the picture alone.
 */
public class PreviewImageAdapter extends BasePreviewAdapter {

    public PreviewImageAdapter(int layoutResId, List<MediaItem> data, OnItemClickListener listener) {
        super(layoutResId, data, listener);
    }
}
