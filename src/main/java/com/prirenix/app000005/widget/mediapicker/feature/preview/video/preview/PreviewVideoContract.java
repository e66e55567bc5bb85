/*
 * Declares the video preview view and presenter pair. The view adds one call, for opening a video.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.video.preview;

import com.prirenix.app000005.widget.mediapicker.base.view.BasePreviewView;
import com.prirenix.app000005.widget.mediapicker.base.presenter.BasePreviewPresenter;

/**
 * 视频预览接口约定
 * 1.继承{@link BasePreviewPresenter}接口
 */
@SuppressWarnings("unchecked")
interface PreviewVideoContract {

    interface PreviewVideoView<P extends Presenter> extends BasePreviewView<P> {

        /**
         * Asks the view to play the video at the given path, which the presenter may pass as null.
         */
        void openVideo(String videoPath);
    }

    abstract class Presenter<V extends PreviewVideoView> extends BasePreviewPresenter<V> {

    }
}
