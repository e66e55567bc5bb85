/*
 * Presenter for the playback fragment; it keeps no state and has nothing to release on destroy.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.video.play;

/**
 * 视频播放接口实现
 * 继承{@link PlayVideoContract.Presenter}
 */
class PlayVideoPresenter extends PlayVideoContract.Presenter<PlayVideoContract.PlayVideoView> {

    @Override
    public void onDestroy() {
        //DO NOTHING
    }
}
