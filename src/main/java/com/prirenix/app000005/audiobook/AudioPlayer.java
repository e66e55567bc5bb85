/*
 * Keeps one process-wide audio player that fetches a chapter from /audiobook/read and plays its
 * audio URL, so playback outlives the screen that started it. Every request goes through
 * requestAndPlay(), whose success callback hands the chapter to startPlayback(), which refuses a
 * paid or reminder chapter, resumes the held player for the same chapter, or prepares a new one.
 * currentBook, currentChapter, mediaPlayer and playing are shared by these paths and by the focus,
 * completion and error callbacks. Pausing or stopping with a player held saves the position and
 * gives up audio focus.
 */
package com.prirenix.app000005.audiobook;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.model.AudioCallback;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.BookShelfUtils;
import com.prirenix.app000005.reader.AudioNotificationManager;
import com.prirenix.app000005.reader.event.ChapterChangedEvent;
import com.prirenix.app000005.video.VideoPlayerManager;
import platform.http.callback.HttpCallback;
import platform.http.error.HttpError;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A singleton to play audio book across activities
 */

public class AudioPlayer {

    /**
     * Created with the class; the audioManager field below calls Application.getInstance() at that
     * moment, so the application object must already exist.
     */
    private static AudioPlayer instance = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return instance;
    }

    /**
     * The book and chapter last handed to startPlayback, kept even when that chapter was refused
     * for payment; only stop() clears both.
     */
    private AudioBook currentBook;
    private AudioCallback currentChapter;
    /**
     * Null when nothing is loaded, after stop() or a playback error, and for a paid or reminder
     * chapter.
     */
    private MediaPlayer mediaPlayer;
    private boolean playing;
    private AudioNotificationManager readingTracker = new AudioNotificationManager();

    private AudioPlayer() {}

    private static final boolean DEBUG = false;

    private AudioManager audioManager = (AudioManager) Application.getInstance().getSystemService(Context.AUDIO_SERVICE);
    /**
     * Resumes on any kind of focus gain and pauses on every loss, including the duckable one, so
     * the audio pauses instead of playing quieter; the playing flag is left unchanged.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (mediaPlayer == null) {
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN ||
                focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK ||
                focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
                mediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                mediaPlayer.pause();
            }
        }
    };

    /**
     * Needs only a book with a non-empty id and a chapter; a player may still be absent, as after
     * a refused paid chapter.
     */
    public boolean isReady() {
        return currentBook != null && !TextUtils.isEmpty(currentBook.novelId) && currentChapter != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public AudioBook getBook() {
        return currentBook;
    }

    public AudioCallback getChapter() {
        return currentChapter;
    }

    /**
     * Requests the chapter from offset 0, without buying (buy 0) and with the consumption reminder
     * flag set (1).
     */
    public void play(final BaseActivity activity, AudioBook book, String chapterIndex) {
        requestAndPlay(activity, book, chapterIndex, 0, 0, 1);
    }

    /**
     * Returns before any dialog appears when the book, its id or the chapter index is missing.
     * position is used only when a new player is prepared; resuming the same chapter keeps the
     * player's own position.
     */
    public void requestAndPlay(final BaseActivity activity, final AudioBook book, String chapterIndex, final int position, final int buy, int confirm) {
        if (book == null || TextUtils.isEmpty(book.novelId) || TextUtils.isEmpty(chapterIndex)) {
            return;
        }
        if (activity != null) {
            activity.showLoadingDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", book.novelId);
        params.put("order_num", chapterIndex);
        params.put("buy", "" + buy);
        params.put("consumption_remind", "" + confirm);
        params.put("preload", "0");
        // The chapter reaches startPlayback before the ChapterChangedEvent is posted, so listeners
        // find it already stored. On error only the loading dialog is closed; the held state stays
        // as it was.
        new ApiRequest("/audiobook/read").post(params, new HttpCallback<AudioCallback>() {
            @Override
            public void onSuccess(@NonNull AudioCallback chapter) {
                startPlayback(activity, book, chapter, position);
                EventBus.getDefault().post(new ChapterChangedEvent(chapter.orderNum, chapter.price));
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
            }
        });
    }

    private void startPlayback(final BaseActivity activity, AudioBook book, AudioCallback chapter, final int position) {
        if (book == null || TextUtils.isEmpty(book.novelId) || chapter == null) {
            if (activity != null) {
                activity.dismissLoadingDialog();
            }
            return;
        }

        // The video player is muted before any branch runs, the refused-chapter branch included.
        VideoPlayerManager.getInstance().setVolume(0.0f);
        // The old chapter's progress is saved here while currentBook and currentChapter still
        // describe it, before they are replaced below.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            saveProgress();
        }

        // A chapter that needs payment or a consumption reminder is not played. The player is
        // released and cleared, so later seek and position calls see no player, and a prompt asset
        // may play instead.
        if (chapter.needPay != 0 || chapter.consumptionRemind != 0) {
            if (activity != null) {
                activity.dismissLoadingDialog();
            }
            releasePlayer();
            currentBook = book;
            currentChapter = chapter;
            // needPay 1 with needRecharge 1 plays the recharge prompt; other needPay values, or
            // needPay 1 without recharge, play nothing. The reminder prompt plays only the first
            // time for each novel, because the novel is marked before it plays.
            if (chapter.needPay == 1) {
                if (chapter.needRecharge == 1) {
                    playAsset("audio_book_need_recharge.mp3");
                }
            } else if (chapter.consumptionRemind == 1) {
                if (!BookShelfUtils.isConsumptionRemindShown(currentBook.novelId)) {
                    BookShelfUtils.markConsumptionRemindShown(currentBook.novelId);
                    playAsset("audio_book_consumption_remind.mp3");
                }
            }
            // Sticky, so a subscriber that registers later still receives the latest one.
            EventBus.getDefault().postSticky(new PlaybackEvent());
            playing = false;
            return;
        }

        // Same novel id and order number with a player held: the player resumes where it stopped,
        // without fetching audio again. currentBook.novelId is non-null because only books that
        // passed the id check are stored.
        if (mediaPlayer != null && currentBook != null && currentBook.novelId.equals(book.novelId) && currentChapter != null && currentChapter.orderNum == chapter.orderNum) {
            if (activity != null) {
                activity.dismissLoadingDialog();
            }
            currentBook = book;
            currentChapter = chapter;
            requestFocus();
            mediaPlayer.start();
            readingTracker.onPlay();

        } else {
            try {
                currentBook = book;
                currentChapter = chapter;
                // A different chapter gets a new player, prepared asynchronously; playback begins
                // in onPrepared. The old one is released first.
                releasePlayer();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(Application.getInstance(), Uri.parse(currentChapter.audioUrl));
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (activity != null) {
                            activity.dismissLoadingDialog();
                        }
                        if (mediaPlayer == null) {
                            return;
                        }
                        requestFocus();
                        mediaPlayer.start();
                        // Starts, then seeks to the requested offset clamped to the track: for a
                        // 600000 ms track, -5 becomes 0 and 900000 becomes 600000.
                        mediaPlayer.seekTo(Math.min(Math.max(position, 0), mediaPlayer.getDuration()));
                        readingTracker.onPlay();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (activity != null) {
                            activity.dismissLoadingDialog();
                        }
                        // The failed player is released and playback shows as stopped; play()
                        // then fetches the chapter again with a new player.
                        releasePlayer();
                        playing = false;
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener.
                        return true;
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Ignores a completion from a player that has since been replaced.
                        if (mediaPlayer != mp) {
                            return;
                        }
                        // A free chapter without a reminder and with a next chapter moves on to it
                        // from offset 0; the last chapter, whose nextOrderNum is negative, is
                        // paused, which saves its end position and drops focus.
                        if ((currentChapter != null && currentChapter.needPay == 0) && (currentChapter != null && currentChapter.consumptionRemind == 0) && currentChapter.nextOrderNum >= 0) {
                            play(activity, currentBook, "" + currentChapter.nextOrderNum);
                        }
                        if (currentChapter != null && currentChapter.nextOrderNum < 0) {
                            pause();
                        }
                    }
                });
                mediaPlayer.prepareAsync();

            } catch (IOException e) {
                // The dialog is closed and the player released. currentChapter has already been
                // replaced, and playing is set to false below.
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
                releasePlayer();
                e.printStackTrace();
            }
        }

        // Set even while the player is still preparing; false when no player could be set up.
        playing = mediaPlayer != null;
    }

    /**
     * Plays a one-off prompt from the app assets, prepared synchronously, and releases it at its
     * end. It is not stored, so pause() and stop() do not affect it.
     */
    private void playAsset(String name) {
        try {
            MediaPlayer mp = new MediaPlayer();
            AssetFileDescriptor afd = Application.getInstance().getAssets().openFd(name);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Each prompt player releases itself when it finishes; prepare() below blocks until
            // the local asset is ready.
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        pausePlayback(true);
    }

    /**
     * Unlike pause(), the tracker gets onStop, the player is released and the book and chapter are
     * cleared, so isReady() turns false and playPrevious() and playNext() do nothing until play()
     * runs again.
     */
    public void stop() {
        pausePlayback(false);
        releasePlayer();
        currentChapter = null;
        currentBook = null;
    }

    /**
     * Progress is saved before stop() releases the player, since saveProgress reads the position
     * from it; playing is cleared even with no player.
     */
    private void pausePlayback(boolean fromUser) {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (fromUser) {
                readingTracker.onPause();
            } else {
                readingTracker.onStop();
            }
            abandonFocus();
            saveProgress();
        }
        playing = false;
    }

    /**
     * Stores only the novel id, chapter order number and millisecond position in a new AudioBook;
     * mediaPlayer must be non-null, which both callers check first.
     */
    private void saveProgress() {
        if (currentBook != null && currentChapter != null) {
            AudioBook book = new AudioBook();
            book.novelId = currentBook.novelId;
            book.lastOrderNum = currentChapter.orderNum;
            book.lastPosition = mediaPlayer.getCurrentPosition();
            BookShelfUtils.saveProgress(book);
        }
    }

    /**
     * Releases the current player, if any, and clears the reference.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * A negative prevOrderNum means no earlier chapter; the chosen chapter starts at offset 0.
     */
    public void playPrevious(final BaseActivity activity) {
        if (currentBook != null && currentChapter != null && currentChapter.prevOrderNum >= 0) {
            play(activity, currentBook, "" + currentChapter.prevOrderNum);
        }
    }

    public void playNext(final BaseActivity activity) {
        if (currentBook != null && currentChapter != null && currentChapter.nextOrderNum >= 0) {
            play(activity, currentBook, "" + currentChapter.nextOrderNum);
        }
    }

    public int getPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Seeks only while audio is playing; a paused or still-preparing player ignores the request.
     */
    public void seekTo(int position) {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.seekTo(position);
    }

    /**
     * 1 rather than 0 with no player, so a position-over-duration ratio comes out as 0/1 = 0.
     */
    public int getDuration() {
        return mediaPlayer == null ? 1 : mediaPlayer.getDuration();
    }

    private void requestFocus() {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonFocus() {
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * Empty marker, posted sticky only when a chapter is refused for payment or a reminder.
     */
    public static class PlaybackEvent {

    }

}
