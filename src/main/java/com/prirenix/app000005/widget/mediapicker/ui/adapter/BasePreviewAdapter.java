/*
 * Binds one preview page per MediaItem: it loads the item's picture through the image engine and
 * forwards a tap on the page to the listener.
 */
package com.prirenix.app000005.widget.mediapicker.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;

import java.util.List;

/**
 * One preview page an item: its picture fills the page, a tap on it is reported.
 */
public abstract class BasePreviewAdapter extends BaseMediaPickerAdapter {

    public BasePreviewAdapter(int layoutResId, List<MediaItem> data, OnItemClickListener listener) {
        super(layoutResId, data, listener);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MediaItem item) {
        ImageView imageView = helper.getView(R.id.iv_mp_preview_item);
        // An item without media loads nothing.
        if (item.getMediaInfo() != null) {
            getImageEngine().loadImage(imageView, item.getMediaInfo().getPath());
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A preview tap never selects: selectAvailable is false and the state is NONE,
                    // so only the item and position carry meaning.
                    listener.onItemClick(false, helper.getAdapterPosition(), SELECT_STATE_NONE, item);
                }
            }
        });
    }
}
