/*
 * Plays the previewed file with a MediaPlayer and keeps the seek bar, time labels and control icon
 * in step. bind holds the widgets weakly and prepares the path asynchronously, and onPrepared
 * fills in the duration and the bar's max. togglePlayback flips the user's play request;
 * startPlayback then starts the player and a 50 ms RxJava timer that copies the position to the
 * views, and pausePlayback stops both. onPause pauses, onResume resumes only if play was
 * requested, and release tears everything down.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.prirenix.app000005.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Plays an audio file for preview and keeps the seek bar and time labels in sync.
 */

class PreviewAudioPresenter extends PreviewAudioContract.Presenter<PreviewAudioContract.PreviewAudioView> {

    /**
     * Created once in bind and reused for later paths; it is null before bind and after release,
     * and every action then returns early.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set by onPrepared and cleared only in release; until it is set, toggling, seeking and the
     * timer do nothing.
     */
    private boolean prepared;

    /**
     * started means the player is playing with the timer running; playRequested is the user's wish
     * and survives pause and resume; tracking is true while the thumb is dragged.
     */
    private boolean started, playRequested, tracking;

    /**
     * Views are held weakly so the presenter does not keep them alive; every use checks get() for
     * null.
     */
    private WeakReference<TextView> positionView;

    private WeakReference<AppCompatImageView> controlRef;

    private WeakReference<AppCompatSeekBar> seekBarRef;

    private Disposable progressTimer;

    /**
     * Restarts only if play had been requested; playRequested starts false, so a fresh bind does
     * not autoplay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Stops the timer first so no tick reads the player after it is released; a later bind builds
     * a new player.
     */
    @Override
    public void release() {
        cancelProgressTimer();
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = started = playRequested = tracking = false;
        positionView = null;
        controlRef = null;
        seekBarRef = null;
    }

    @Override
    void bind(String path, TextView startText, TextView endText, AppCompatImageView control, AppCompatSeekBar seekBar) {
        // An empty path or any missing widget returns before anything is stored, leaving a
        // previous player untouched.
        if (TextUtils.isEmpty(path)) return;
        if (startText == null || endText == null || control == null || seekBar == null) return;
        positionView = new WeakReference<>(startText);
        final WeakReference<TextView> durationRef = new WeakReference<>(endText);
        controlRef = new WeakReference<>(control);
        seekBarRef = new WeakReference<>(seekBar);

        // Listeners are attached only when the player is created; reuse stops and resets it, since
        // setDataSource needs a player back in its idle state.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // Duration is in milliseconds, e.g. 185000 shows "03:05" and becomes the bar's
                    // max, so bar progress equals playback position.
                    if (durationRef.get() != null)
                        durationRef.get().setText(formatTime(mp.getDuration()));
                    if (seekBarRef.get() != null)
                        seekBarRef.get().setMax(mp.getDuration());
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing both flags means the next toggle sets playRequested again and
                    // starts the finished track anew.
                    started = playRequested = false;
                    cancelProgressTimer();
                    if (controlRef.get() != null)
                        controlRef.get().setImageResource(R.drawable.mp_audio_pause);
                }
            });
        } else {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    void togglePlayback() {
        // Taps before preparation finishes are ignored and do not flip the request.
        if (mediaPlayer == null || !prepared) return;
        playRequested = !playRequested;
        if (playRequested) startPlayback();
        else pausePlayback();
    }

    @Override
    void seekTo(int progress) {
        if (mediaPlayer == null || !prepared || positionView == null) return;
        mediaPlayer.seekTo(progress);
        updateTime(positionView.get(), progress);
    }

    @Override
    void setTrackingTouch(boolean trackingTouch) {
        tracking = trackingTouch;
    }

    /**
     * The time argument is in milliseconds; minutes go on counting past 59 (75:03).
     */
    private String formatTime(int time) {
        // E.g. 61999 ms gives 1 minute and 61 % 60 = 1 second, "01:01"; leftover milliseconds are
        // dropped.
        return String.format(Locale.getDefault(), "%02d:%02d", time / 60000, time / 1000 % 60);
    }

    private void updateTime(TextView textView, int time) {
        if (textView == null) return;
        textView.setText(formatTime(time));
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            if (!progressTimer.isDisposed()) progressTimer.dispose();
            progressTimer = null;
        }
    }

    private void startPlayback() {
        if (mediaPlayer == null || !prepared) return;
        // Acts only when play is wanted and not already running, so repeated calls start once.
        if (playRequested && !started) {
            mediaPlayer.start();
            if (controlRef != null && controlRef.get() != null)
                controlRef.get().setImageResource(R.drawable.mp_audio_play);
            cancelProgressTimer();
            // refresh seek bar and position label every 50 ms on the main thread
            progressTimer = Observable.interval(50L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long timer) {
                            if (mediaPlayer == null || !prepared) return;
                            // While the user drags, the bar is left alone but the position label
                            // still follows playback.
                            if (!tracking && seekBarRef != null && seekBarRef.get() != null) {
                                seekBarRef.get().setProgress(mediaPlayer.getCurrentPosition());
                            }
                            if (positionView != null) {
                                updateTime(positionView.get(), mediaPlayer.getCurrentPosition());
                            }
                        }
                    })
                    .subscribe();
            started = true;
        }
    }

    private void pausePlayback() {
        if (mediaPlayer == null || !prepared) return;
        if (started) {
            mediaPlayer.pause();
            if (controlRef != null && controlRef.get() != null)
                controlRef.get().setImageResource(R.drawable.mp_audio_pause);
            started = false;
            cancelProgressTimer();
        }
    }
}
