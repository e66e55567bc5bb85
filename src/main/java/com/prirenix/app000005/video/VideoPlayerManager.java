/*
 * Process-wide holder of one ExoPlayer and one PlayerView, created lazily on the first getInstance
 * with the application context, so screens can pass playback between them without reloading.
 * Screens move the view with attachPlayerView and swap the single event listener with
 * setEventListener. They must call prepare with themselves as owner before setPlayWhenReady will
 * act for them. Preparing the URL that is already loaded keeps the player's position and steps
 * back one second instead of starting over. Volume changes also update the global mute flag and
 * pause the audiobook player on unmute.
 */
package com.prirenix.app000005.video;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.audiobook.AudioPlayer;
import com.prirenix.app000005.common.AppConstants;

import java.lang.ref.WeakReference;

public class VideoPlayerManager {

    private static final String tag = "ExoPlayer";
    private static final Object lock = new Object();

    private static VideoPlayerManager instance;

    private SimpleExoPlayer exoPlayer;
    private DefaultHttpDataSourceFactory dataSourceFactory;

    /**
     * URL of the last full load; prepare compares against it to decide whether to resume instead
     * of reloading.
     */
    private String currentUrl;
    private WeakReference<Object> playerOwner;
    /**
     * The one listener currently registered on exoPlayer, replaced as a whole by setEventListener.
     */
    private Player.EventListener eventListener;

    private PlayerView playerView;



    private VideoPlayerManager() {
        // The application context is used so the player and view can outlive any single activity
        // that shows them.
        Context context = Application.getInstance();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context);
        dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context,
                Util.getUserAgent(context, context.getResources().getString(R.string.app_name))));

        playerView = new PlayerView(context);
        playerView.setPlayer(exoPlayer);
        playerView.setResizeMode(0);
        // The built-in controls are off; screens such as VideoActivity draw their own controller.
        playerView.setUseController(false);
    }

    public static VideoPlayerManager getInstance() {
        // Double-checked creation: the unlocked check skips the lock once the instance exists, and
        // the second check stops two racing callers from each building a player.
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

        // A View can have only one parent, and addView throws if it already has one, so the view
        // is detached from its current container first.
        if (playerView.getParent() != null
                && playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup)playerView.getParent()).removeView(playerView);
        }
        // With null params the container's default layout params are used.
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

    public Player.EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(Player.EventListener eventListener) {
        Log.d(tag, "setEventListener()");
        // Only one listener is kept. The previous one is removed from exoPlayer before the new one
        // is stored and added to it; null leaves none.
        if (this.eventListener != null) {
            exoPlayer.removeListener(this.eventListener);
        }
        this.eventListener = eventListener;
        if (eventListener != null) {
            exoPlayer.addListener(this.eventListener);
        }
    }

    public void prepare(Object owner, String url, boolean forceReload) {
        Log.d(tag, "prepare() - url=" + url);
        // The owner is held weakly so the manager does not keep a finished screen alive. Once it
        // is collected, setPlayWhenReady calls are ignored until the next prepare.
        this.playerOwner = new WeakReference<>(owner);
        // Playback is stopped first so the new source does not start on its own; the owner has to
        // call setPlayWhenReady to start it.
        exoPlayer.setPlayWhenReady(false);

        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        // Same URL without forceReload: prepare with resetPosition and resetState false keeps the
        // current position, which is then moved back one second, so 10500 ms becomes 9500 ms and
        // 400 ms clamps to 0. Otherwise the URL is recorded and the source loads from the start.
        if (currentUrl != null && currentUrl.equals(url) && !forceReload) {
            exoPlayer.prepare(mediaSource, false, false);
            exoPlayer.seekTo(Math.max(exoPlayer.getCurrentPosition() - 1000, 0));
        } else {
            currentUrl = url;
            exoPlayer.prepare(mediaSource);
        }


    }



    public void setPlayWhenReady(Object owner, boolean playWhenReady) {
        Log.d(tag, "setPlayWhenReady() - playWhenReady=" + playWhenReady);
        // Only the object that last called prepare can start or stop playback. Compared by
        // identity.
        if (playerOwner != null && playerOwner.get() != null && playerOwner.get() == owner) {
            exoPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    public boolean isPlaying() {
        // Returns playWhenReady, the requested state, so a player that is buffering or has ended
        // with it set still reports true.
        return exoPlayer.getPlayWhenReady();
    }



    public void seekTo(long position) {
        Log.d(tag, "seekTo() - position=" + position);
        exoPlayer.seekTo(position);
    }


    public void setVolume(float volume) {
        // Only exactly 0 counts as muted; any other volume clears the flag and pauses the
        // audiobook player so the two do not sound at once.
        if (volume == 0) {
            AppConstants.videoMuted = true;
        } else {
            AppConstants.videoMuted = false;
            AudioPlayer.getInstance().pause();
        }
        exoPlayer.setVolume(volume);
    }

    public void setRepeatMode(int mode) {
        exoPlayer.setRepeatMode(mode);
    }

    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return exoPlayer.getDuration();
    }
}
