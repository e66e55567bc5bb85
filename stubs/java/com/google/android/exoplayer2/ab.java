// Stand-in for ExoPlayer 2's Player (com.google.android.exoplayer2.Player, here under the
// obfuscated name the app's code uses), which no registry serves: only what the app calls.
package com.google.android.exoplayer2;

public interface ab {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player.EventListener: onPlayerStateChanged(playWhenReady, playbackState). */
    interface d_2 {
        void a(boolean playWhenReady, int playbackState);
    }
}
