/*
 * A single shared instance holds at most one player, so starting any line stops the one that was
 * playing before.
 */
package com.landevan.duihuaedit.novel.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.landevan.duihuaedit.common.utils.FileHelper;
import com.prirenix.app000005.common.utils.ToastUtils;

import java.io.File;

/**
 * Plays one voice line at a time: the local copy of an uploaded recording when there is one,
 * else its url. AudioManager.MODE_NORMAL plays through the speaker, MODE_IN_CALL through the
 * earpiece.
 */
public class AudioPlayerHandler {
    private static final AudioPlayerHandler instance = new AudioPlayerHandler();
    private MediaPlayer player;

    public static AudioPlayerHandler getInstance() {
        return instance;
    }

    /**
     * Releases any current player, then builds a new one on the cached file's path when FileHelper
     * has one for this url, else on the url itself; prepare runs before start on the calling
     * thread.
     */
    public void play(String url) {
        stopPlaying();
        File local = FileHelper.getInstance().getCachedFile(url);
        player = new MediaPlayer();
        try {
            player.setDataSource(local != null ? local.getAbsolutePath() : url);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion also makes isPlaying false once a line ends.
                    stopPlaying();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any failure in setup or prepare releases the half-built player and only shows a
            // toast.
            stopPlaying();
            ToastUtils.showToast("语音播放失败");
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setAudioMode(int mode, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(mode);
        // Speakerphone is on only for MODE_NORMAL; every other mode turns it off.
        audioManager.setSpeakerphoneOn(mode == AudioManager.MODE_NORMAL);
    }
}
