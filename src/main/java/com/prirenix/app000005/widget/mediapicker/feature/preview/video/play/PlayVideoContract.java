package com.prirenix.app000005.widget.mediapicker.feature.preview.video.play;

import com.prirenix.app000005.widget.mediapicker.base.view.BaseView;
import com.prirenix.app000005.widget.mediapicker.base.presenter.BaseAbstractPresenter;

@SuppressWarnings("unchecked")
interface PlayVideoContract {

    /**
     * View side of video playback. It adds nothing to the base view.
     */
    interface PlayVideoView<P extends Presenter> extends BaseView<P> {

    }

    /**
     * Base for playback presenters. Unlike the preview contracts, it has no adapter hook.
     */
    abstract class Presenter<V extends PlayVideoView> extends BaseAbstractPresenter<V> {

    }

}
