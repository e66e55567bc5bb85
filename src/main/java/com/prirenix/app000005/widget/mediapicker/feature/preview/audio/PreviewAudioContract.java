/*
 * Ties the audio preview dialog to its presenter: the view side adds nothing to BaseView, and the
 * presenter side declares the calls the dialog makes to bind widgets and a path, toggle playback,
 * seek and report seek-bar dragging.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.audio;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.prirenix.app000005.widget.mediapicker.base.presenter.BaseAbstractPresenter;
import com.prirenix.app000005.widget.mediapicker.base.view.BaseView;

interface PreviewAudioContract {

    interface PreviewAudioView<P extends Presenter> extends BaseView<P> {

    }

    abstract class Presenter<V extends PreviewAudioView> extends BaseAbstractPresenter<V> {

        abstract void bind(String path, TextView startText, TextView endText, AppCompatImageView control, AppCompatSeekBar seekBar);

        abstract void togglePlayback();

        abstract void seekTo(int position);

        abstract void setTrackingTouch(boolean trackingTouch);

    }

}
