/*
 * Subclasses supply the adapter through createAdapter, and bind does the rest of the setup on the
 * RecyclerView.
 */
package com.prirenix.app000005.widget.mediapicker.base.presenter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.widget.mediapicker.base.view.BasePreviewView;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.feature.main.detail.MediaPickerFragment;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BasePreviewAdapter;

import java.util.List;

/**
 * A preview is a horizontal pager over the items, opened on the tapped one. A tap on a page closes
 * the preview.
 */
public abstract class BasePreviewPresenter<V extends BasePreviewView> extends BaseAbstractPresenter<V> {

    protected abstract BasePreviewAdapter createAdapter(List<MediaItem> list, MediaPickerConfig pickerConfig);

    public void bind(RecyclerView recyclerView, List<MediaItem> list, int position, MediaPickerConfig config) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Snapping makes each fling stop on one whole page, which turns a plain horizontal list
        // into a pager.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        BasePreviewAdapter adapter = createAdapter(list, config);
        // A null config gives the adapter a null engine.
        adapter.setImageEngine(config == null ? null : config.getImageEngine());
        recyclerView.setAdapter(adapter);
        // Scrolled only after the adapter is set, because the list has no positions before that;
        // position must be a valid index in list.
        recyclerView.scrollToPosition(position);
    }

    protected void onPreviewItemClick(int position) {
        // Does nothing once the view is gone, so a tap that arrives after destroy is ignored.
        if (isViewDetached()) {
            return;
        }
        Fragment parent = viewRef.get().provideParentFragment();
        // Only a MediaPickerFragment parent is closed; a tap under any other parent is ignored.
        if (parent instanceof MediaPickerFragment) {
            ((MediaPickerFragment) parent).onBackPressed();
        }
    }
}
