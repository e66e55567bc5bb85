// Stand-in for ExoPlayer 2's PlayerView, which no registry serves: a SurfaceView that the
// player draws its video on. It has no controller of its own and shows the video as it comes.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends SurfaceView implements SurfaceHolder.Callback {
    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    /** Only RESIZE_MODE_FIT (0), which the surface does as it is. */
    public void setResizeMode(int resizeMode) {
    }

    /** The stand-in has no built-in controller, so it is always off. */
    public void setUseController(boolean useController) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setVideoSurfaceHolder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.setVideoSurfaceHolder(null);
    }
}
