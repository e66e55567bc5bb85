/*
 * Binds a video preview page like any other preview page, then shows its play button and registers
 * that button as a child view. Taps on the button therefore reach the adapter's child click
 * listener.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.video.preview;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BasePreviewAdapter;

import java.util.List;

/**
 * Video preview pages: the video's frame with a play button, whose tap is a child click.
 */
public class PreviewVideoAdapter extends BasePreviewAdapter {

    public PreviewVideoAdapter(int layoutResId, List<MediaItem> data, OnItemClickListener listener) {
        super(layoutResId, data, listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaItem item) {
        // The base binding runs first, loading the frame and setting the page's own tap.
        super.convert(helper, item);
        helper.getView(R.id.iv_mp_preview_item_play).setVisibility(View.VISIBLE);
        // Play button taps go to the child click listener, separate from the page's tap.
        helper.addOnClickListener(R.id.iv_mp_preview_item_play);
    }
}
