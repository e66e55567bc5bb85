/*
 * Supplies the image preview's adapter. It builds a PreviewImageAdapter on the preview item layout
 * and forwards each item click, by position only, to the base presenter's onPreviewItemClick.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.image;

import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BaseMediaPickerAdapter;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BasePreviewAdapter;

import java.util.List;

/**
 * 图片预览接口实现
 * 继承{@link PreviewImageContract.Presenter}
 */
class PreviewImagePresenter extends PreviewImageContract.Presenter<PreviewImageContract.PreviewImageView> {

    @Override
    protected BasePreviewAdapter createAdapter(List<MediaItem> list, MediaPickerConfig pickerConfig) {
        //新建预览的适配器
        return new PreviewImageAdapter(R.layout.mp_rv_preview_item, list, new BaseMediaPickerAdapter.OnItemClickListener() {
            // The selectable flag, selection state and item are ignored; only the position is
            // passed on.
            @Override
            public void onItemClick(boolean selectAvailable, int position, int selectState, MediaItem item) {
                //点击图片
                onPreviewItemClick(position);
            }
        });

    }

    /**
     * This class keeps no fields of its own, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {
        // DO NOTHING
    }
}
