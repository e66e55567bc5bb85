/*
 * Builds the video preview's adapter and wires two kinds of clicks. A click on an item goes to
 * onPreviewItemClick by position. A click on a child view of an item asks the view to open that
 * item's video.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.video.preview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BaseMediaPickerAdapter;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BasePreviewAdapter;

import java.util.List;

/**
 * 视频预览接口实现
 * 继承{@link PreviewVideoContract.Presenter}
 */
class PreviewVideoPresenter extends PreviewVideoContract.Presenter<PreviewVideoContract.PreviewVideoView> {

    @Override
    protected BasePreviewAdapter createAdapter(List<MediaItem> list, MediaPickerConfig pickerConfig) {
        PreviewVideoAdapter adapter = new PreviewVideoAdapter(R.layout.mp_rv_preview_item, list, new BaseMediaPickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean selectAvailable, int position, int selectState, MediaItem item) {
                //点击视频
                onPreviewItemClick(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when the view is gone, before viewRef.get() is used.
                if (isViewDetached()) {
                    return;
                }
                // The item comes from the adapter passed into the callback, and the type check
                // skips anything that is not a MediaItem.
                Object object = adapter.getItem(position);
                if (object instanceof MediaItem) {
                    // A missing media info sends null, and PreviewVideoFragment.openVideo ignores
                    // a null or empty path, so such an item does nothing.
                    viewRef.get().openVideo((((MediaItem) object).getMediaInfo() == null ? null : ((MediaItem) object).getMediaInfo().getPath()));
                }
            }
        });
        return adapter;
    }

    @Override
    public void onDestroy() {
        //DO NOTHING
    }
}
