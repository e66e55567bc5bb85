/*
 * Base for the grid and preview adapters. It holds the listener that subclasses call from their
 * cell bindings, the image engine they load pictures with, and the selection states sent with each
 * tap.
 */
package com.prirenix.app000005.widget.mediapicker.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirenix.app000005.widget.mediapicker.api.ImageEngine;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.feature.engine.DefaultImageEngine;

import java.util.List;

/**
 * The picker's list adapters: they show media items and report a tap with the item's selection
 * state (SELECT_STATE_NONE for a tap on the item itself, else the state of its check before the
 * tap) and whether more items may be selected.
 */
public abstract class BaseMediaPickerAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {
    /**
     * These three values are the selectState passed to onItemClick.
     */
    public static final int SELECT_STATE_NONE = 0;
    public static final int SELECT_STATE_UNCHECKED = 1;
    public static final int SELECT_STATE_CHECKED = 2;

    protected final OnItemClickListener listener;
    private ImageEngine imageEngine;

    public BaseMediaPickerAdapter(int layoutResId, List<MediaItem> data, OnItemClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    /**
     * Without an engine the default one loads the pictures.
     */
    public void setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }

    /**
     * Created on first use and then kept, so later calls share one default engine; a later
     * setImageEngine call replaces it.
     */
    protected ImageEngine getImageEngine() {
        if (imageEngine == null) {
            imageEngine = new DefaultImageEngine();
        }
        return imageEngine;
    }

    public interface OnItemClickListener {
        void onItemClick(boolean selectAvailable, int position, int selectState, MediaItem item);
    }
}
