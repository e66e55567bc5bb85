package com.prirenix.app000005.video;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ab;
import com.google.android.exoplayer2.ai;
import com.google.android.exoplayer2.f.t;
import com.google.android.exoplayer2.l;
import com.google.android.exoplayer2.source.q;
import com.google.android.exoplayer2.ui.PlayerView;
import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.audiobook.AudioPlayer;
import com.prirenix.app000005.common.AppConstants;

import java.lang.ref.WeakReference;

/**
 * A single process-wide player and PlayerView, shared by whichever screen attaches the view.
 */
public class VideoPlayerManager {

    private static final String tag = "ExoPlayer";
    private static final Object lock = new Object();

    private static VideoPlayerManager instance;

    private ai exoPlayer;
    private t dataSourceFactory;

    private String currentUrl;
    private WeakReference<Object> playerOwner;
    private ab.d_2 eventListener;

    private PlayerView playerView;



    private VideoPlayerManager() {
        // Built from the application context, so the player and view hold no reference to an
        // activity.
        Context context = Application.getInstance();
        exoPlayer = l.a(context);
        dataSourceFactory = new t(com.google.android.exoplayer2.g.ai.a(context,
                com.google.android.exoplayer2.g.ai.a(context, context.getResources().getString(R.string.app_name))));

        playerView = new PlayerView(context);
        playerView.setPlayer(exoPlayer);
        playerView.setResizeMode(0);
        // The built-in controller is off; screens such as VideoActivity draw their own controls.
        playerView.setUseController(false);
    }

    /**
     * Created lazily on the first call.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }


    public void attachPlayerView(ViewGroup container, int index, ViewGroup.LayoutParams params) {
        Log.d(tag, "addPlayerViewTo()");

        // The one PlayerView may still sit in another screen's layout. It is detached first
        // because addView rejects a view that already has a parent.
        if (playerView.getParent() != null
                && playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup)playerView.getParent()).removeView(playerView);
        }
        if (params == null) {
            container.addView(playerView, index);
        } else {
            container.addView(playerView, index, params);
        }
        playerView.setVisibility(View.VISIBLE);
    }

    public View getPlayerView() {
        return playerView;
    }

    public ab.d_2 getEventListener2() {
        return eventListener;
    }

    public void setEventListener2(ab.d_2 eventListener) {
        Log.d(tag, "setEventListener()");
        // Only one listener is kept. The previous one is passed to exoPlayer.b before the new one
        // is stored and passed to exoPlayer.a; null leaves none.
        if (this.eventListener != null) {
            exoPlayer.b(this.eventListener);
        }
        this.eventListener = eventListener;
        if (eventListener != null) {
            exoPlayer.a(this.eventListener);
        }
    }

    public void prepare2(Object owner, String url, boolean forceReload) {
        Log.d(tag, "prepare() - url=" + url);
        // The owner is held weakly so the manager does not keep a finished screen alive. Once it
        // is collected, setPlayWhenReady2 calls are ignored until the next prepare2.
        this.playerOwner = new WeakReference<>(owner);
        exoPlayer.a(false);

        q mediaSource = new q.c_2(dataSourceFactory).a(Uri.parse(url));
        // Same URL without forceReload keeps the position, stepping back 1 s and never below 0.
        // Example: 5300 ms becomes 4300 ms, 600 ms becomes 0. A new URL starts from scratch and is
        // remembered.
        if (currentUrl != null && currentUrl.equals(url) && !forceReload) {
            exoPlayer.a(mediaSource, false, false);
            exoPlayer.a(Math.max(exoPlayer.G() - 1000, 0));
        } else {
            currentUrl = url;
            exoPlayer.a(mediaSource);
        }


    }



    public void setPlayWhenReady2(Object owner, boolean playWhenReady) {
        Log.d(tag, "setPlayWhenReady() - playWhenReady=" + playWhenReady);
        // Only the object that last called prepare2 can start or stop playback. Compared by
        // identity.
        if (playerOwner != null && playerOwner.get() != null && playerOwner.get() == owner) {
            exoPlayer.a(playWhenReady);
        }
    }

    public boolean isPlaying() {
        return exoPlayer.x();
    }



    public void seekTo2(long position) {
        Log.d(tag, "seekTo() - position=" + position);
        exoPlayer.a(position);
    }


    public void setVolume(float volume) {
        // Volume 0 sets the mute flag. Any other volume clears it and pauses the audiobook player,
        // so the two sounds never play together.
        if (volume == 0) {
            AppConstants.featureEnabled = true;
        } else {
            AppConstants.featureEnabled = false;
            AudioPlayer.getInstance().pause();
        }
        exoPlayer.a(volume);
    }

    public void setRepeatMode(int mode) {
        exoPlayer.b(mode);
    }

    public long getCurrentPosition() {
        return exoPlayer.G();
    }

    public long getDuration() {
        return exoPlayer.F();
    }
}
