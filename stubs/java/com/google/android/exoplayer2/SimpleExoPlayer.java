// Stand-in for ExoPlayer 2's SimpleExoPlayer, which no registry serves: it plays through
// android.media.MediaPlayer and reports its states (buffering, ready, ended) to its listeners as
// ExoPlayer does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long position;
    private float volume = 1f;
    private int repeatMode;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Prepares from its start. */
    public void prepare(ExtractorMediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(ExtractorMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        position = resetPosition ? 0 : getCurrentPosition();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setDisplay(display);
        player.setVolume(volume, volume);
        player.setLooping(repeatMode != 0);
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) return;
            mp.seekTo((int) position);
            if (playWhenReady) mp.start();
            setState(STATE_READY);
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) setState(STATE_ENDED);
        });
        try {
            player.setDataSource(context, mediaSource.uri, Collections.singletonMap("User-Agent", mediaSource.userAgent));
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (IOException e) {
            // A source that fails to open only returns the player to idle, while ExoPlayer also
            // reports the error through onPlayerError.
            setState(STATE_IDLE);
        }
    }

    /** Plays when ready, or pauses. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY && playWhenReady) {
            mediaPlayer.start();
        } else if (state == STATE_READY) {
            mediaPlayer.pause();
        }
        // Listeners hear a state change on every call, even when nothing changed, while ExoPlayer
        // notifies them only when playWhenReady really changes.
        setState(state);
    }

    /** A seek after the end makes the player ready again. */
    public void seekTo(long positionMs) {
        position = positionMs;
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED && playWhenReady) mediaPlayer.start();
            setState(STATE_READY);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** In ms. */
    public long getCurrentPosition() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : position;
    }

    /** In ms; 0 while unknown. */
    public long getDuration() {
        // Here an unknown duration is 0, while ExoPlayer returns C.TIME_UNSET.
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getDuration() : 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    /** Any mode but REPEAT_MODE_OFF (0) loops. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) mediaPlayer.setLooping(repeatMode != 0);
    }

    /** The surface that the video shows on (PlayerView's). */
    public void setVideoSurfaceHolder(SurfaceHolder display) {
        this.display = display;
        if (mediaPlayer != null) mediaPlayer.setDisplay(display);
    }

    private void setState(int state) {
        this.state = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
