package com.prirenix.app000005.widget.mediapicker.feature.preview.video.play;

import com.prirenix.app000005.widget.mediapicker.base.view.BaseVideoView;
import com.prirenix.app000005.widget.mediapicker.base.presenter.BaseAbstractPresenter;

@SuppressWarnings("unchecked")
interface PlayVideoContract {

    /**
     * View side of video playback. It adds nothing to the base video view.
     */
    interface PlayVideoView<P extends Presenter> extends BaseVideoView<P> {

    }

    /**
     * Base for playback presenters. Unlike the preview contracts, it has no adapter hook.
     */
    abstract class Presenter<V extends PlayVideoView> extends BaseAbstractPresenter<V> {

    }

}
