/*
 * Binds each grid cell from its MediaItem and keeps the current selection as an ordered list,
 * which the presenter edits through setSelected and clearSelection. convert picks the cell's
 * picture from whether the item has media and from the config's media type. It numbers the check
 * by the item's place in that list and forwards both taps to the listener, with the selection
 * state read at tap time. The presenter decides what a tap does; this class only reports taps and
 * answers isSelectAvailable and isSelected.
 */
package com.prirenix.app000005.widget.mediapicker.feature.main.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.data.type.MediaType;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BaseMediaPickerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: a cell shows the file's picture (a video's frame; an audio file its name), and
 * its check the place in the selection. The camera cell (no media) shows the camera. It keeps the
 * selection in the order it was made, up to the maximum.
 */
class MediaPickerAdapter extends BaseMediaPickerAdapter {
    private final MediaPickerConfig config;
    /**
     * Order matters: an item's index here plus one is the number on its check.
     */
    private final List<MediaItem> selected = new ArrayList<>();

    MediaPickerAdapter(int layoutResId, List<MediaItem> data, OnItemClickListener listener, MediaPickerConfig config) {
        super(layoutResId, data, listener);
        this.config = config;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MediaItem item) {
        ImageView imageView = helper.getView(R.id.iv_mp_media_item);
        TextView nameView = helper.getView(R.id.tv_mp_media_item_name);
        TextView checkView = helper.getView(R.id.tv_mp_media_item_check);
        MediaInfo info = item.getMediaInfo();
        if (info == null) {
            imageView.setImageResource(R.drawable.mp_camera);
        } else if (config.getMediaType() == MediaType.TYPE_AUDIO) {
            imageView.setImageResource(R.drawable.mp_media_placeholder);
        } else {
            getImageEngine().loadImage(imageView, info.getPath());
        }
        // The name shows for video and audio cells, never for images or the camera cell.
        nameView.setVisibility(info != null && config.getMediaType() != MediaType.TYPE_IMAGE ? View.VISIBLE : View.GONE);
        nameView.setText(info == null ? null : info.getName());
        checkView.setVisibility(info == null ? View.GONE : View.VISIBLE);
        int index = selected.indexOf(item);
        // indexOf relies on MediaItem's equals; with [a, b, c] selected, b's check reads 2 and an
        // unselected item's check is blank.
        checkView.setText(index >= 0 ? String.valueOf(index + 1) : "");
        checkView.setBackgroundColor(index >= 0 ? config.getViewConfig().getCheckedColor() : config.getViewConfig().getUncheckedColor());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the position is still correct after
                // the list changes.
                listener.onItemClick(isSelectAvailable(), helper.getAdapterPosition(), SELECT_STATE_NONE, item);
            }
        });
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(isSelectAvailable(), helper.getAdapterPosition(),
                        isSelected(item) ? SELECT_STATE_CHECKED : SELECT_STATE_UNCHECKED, item);
            }
        });
    }

    /** Multi-select takes up to the config's mode items, single select one. */
    boolean isSelectAvailable() {
        // With multi-select and mode 9 this is true while fewer than 9 are selected; with single
        // select it is true only while nothing is selected.
        return selected.size() < (config.isMultiSelect() ? config.getMode() : 1);
    }

    boolean isSelected(MediaItem item) {
        return selected.contains(item);
    }

    void setSelected(MediaItem item, boolean select) {
        // Removing first keeps each item in the list at most once, and selecting an already
        // selected item moves it to the end. Only the list changes here; a cell's check shows the
        // change when that cell is bound again.
        selected.remove(item);
        if (select) selected.add(item);
    }

    void clearSelection() {
        // Iterates over a copy because setSelected removes from the list being walked.
        for (MediaItem item : new ArrayList<>(selected)) setSelected(item, false);
    }

    /** The selected files, in the order they were selected. */
    ArrayList<MediaInfo> getSelectedItems() {
        ArrayList<MediaInfo> list = new ArrayList<>();
        for (MediaItem item : selected) list.add(item.getMediaInfo());
        return list;
    }
}
