// Stand-in for ExoPlayer 2's SimpleExoPlayer (obfuscated `ai`), which no registry serves: it
// plays through android.media.MediaPlayer and reports its states (buffering, ready, ended) to
// its listeners as ExoPlayer does. Method names are the obfuscated ones the app calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.q;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ai implements ab {
    private final Context context;
    private final List<d_2> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long position;
    private float volume = 1f;
    private int repeatMode;

    ai(Context context) {
        this.context = context.getApplicationContext();
    }

    /** addListener. */
    public void a(d_2 listener) {
        listeners.add(listener);
    }

    /** removeListener. */
    public void b(d_2 listener) {
        listeners.remove(listener);
    }

    /** prepare(mediaSource): from its start. */
    public void a(q mediaSource) {
        a(mediaSource, true, true);
    }

    /** prepare(mediaSource, resetPosition, resetState). */
    public void a(q mediaSource, boolean resetPosition, boolean resetState) {
        position = resetPosition ? 0 : G();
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
            setState(STATE_IDLE);
        }
    }

    /** setPlayWhenReady: plays when ready, or pauses. */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY && playWhenReady) {
            mediaPlayer.start();
        } else if (state == STATE_READY) {
            mediaPlayer.pause();
        }
        setState(state);
    }

    /** seekTo(positionMs); a seek after the end makes the player ready again. */
    public void a(long positionMs) {
        position = positionMs;
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED && playWhenReady) mediaPlayer.start();
            setState(STATE_READY);
        }
    }

    /** getPlayWhenReady. */
    public boolean x() {
        return playWhenReady;
    }

    /** getCurrentPosition, in ms. */
    public long G() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : position;
    }

    /** getDuration, in ms; 0 while unknown. */
    public long F() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getDuration() : 0;
    }

    /** setVolume. */
    public void a(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    /** setRepeatMode: any mode but REPEAT_MODE_OFF (0) loops. */
    public void b(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) mediaPlayer.setLooping(repeatMode != 0);
    }

    /** The surface that the video shows on (PlayerView's). */
    public void setDisplay(SurfaceHolder display) {
        this.display = display;
        if (mediaPlayer != null) mediaPlayer.setDisplay(display);
    }

    private void setState(int state) {
        this.state = state;
        for (d_2 listener : new ArrayList<>(listeners)) {
            listener.a(playWhenReady, state);
        }
    }
}
