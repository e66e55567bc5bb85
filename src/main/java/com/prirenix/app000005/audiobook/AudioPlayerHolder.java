/*
 * Binds the player row of the audio-book screen to the shared AudioPlayer: blurred background and
 * cover from the book, title and times from the current chapter, and buttons that call play() and
 * pause() on the singleton. bind() wires the listeners and then calls refresh(), which reads
 * position, duration, chapter and playing state back from the player to update the seek bar,
 * labels, icon and enabled buttons. Only the first bind starts a loop that repeats refresh every
 * 500 ms; the seek bar turns its progress into milliseconds and seeks only while audio plays.
 */
package com.prirenix.app000005.audiobook;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.model.AudioCallback;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.common.utils.BookShelfUtils;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.ToastUtils;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.process.GaussianBlurImageProcessor;
import me.panpf.sketch.SketchImageView;

import platform.http.callback.ActionCallback;

class AudioPlayerHolder extends RecyclerView.ViewHolder {

    /** 第一次刷新一直，后续按需刷新 */
    private boolean firstBind = true;

    static AudioPlayerHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_book_item_audio_player, parent, false);
        return new AudioPlayerHolder(view);
    }

    SketchImageView backgroundView;
    TextView titleView;
    ImageView coverView;
    TextView currentTimeView;
    SeekBar seekBar;
    TextView totalTimeView;
    View previousButton;
    ImageView playPauseButton;
    View nextButton;
    View addShelfButton;
    View tocButton;

    AudioPlayerHolder(View view) {
        super(view);
        backgroundView = (SketchImageView) view.findViewById(R.id.audio_background_image_view);
        titleView = (TextView) view.findViewById(R.id.audio_title_text_view);
        coverView = (ImageView) view.findViewById(R.id.audio_cover_image_view);
        currentTimeView = (TextView) view.findViewById(R.id.audio_current_time_text_view);
        seekBar = (SeekBar) view.findViewById(R.id.audio_progress_seek_bar);
        totalTimeView = (TextView) view.findViewById(R.id.audio_total_time_text_view);
        previousButton = view.findViewById(R.id.audio_previous_button);
        playPauseButton = (ImageView) view.findViewById(R.id.audio_play_or_pause_button);
        nextButton = view.findViewById(R.id.audio_next_button);
        addShelfButton = view.findViewById(R.id.audio_add_bookshelf);
        tocButton = view.findViewById(R.id.audio_table_of_contents);
    }

    /**
     * The book supplies background, cover and shelf state; the chapter argument only sets the
     * first title, which refresh() replaces with the player's chapter when it has one. Button
     * actions read book and chapter from the player at click time, not from these arguments.
     */
    void bind(final AudioBookActivity activity, final AudioBook book, AudioCallback chapter) {
        final AudioPlayer player = AudioPlayer.getInstance();

        String background = book.coverUrl;
        if (!TextUtils.isEmpty(background)) {
            // The cover image doubles as a blurred background; with an empty cover URL the
            // background view is not touched.
            Sketch.with(activity).display(background, backgroundView)
                    .processor(GaussianBlurImageProcessor.make())
                    .commit();
        }

        titleView.setText(chapter.title);
        ImageLoader.loadSimple(coverView, book.coverUrl);

        // Placeholder until refresh() below writes the real times.
        currentTimeView.setText(formatTime(0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by refresh() stops here.
                if (!fromUser) {
                    return;
                }
                // Scales progress to milliseconds: with max 1000, progress 250 and a 200000 ms
                // track, 250/1000*200000 = 50000. While paused the label changes but AudioPlayer
                // ignores the seek.
                int position = (int) ((double) progress * 1.0 / seekBar.getMax() * player.getDuration());
                currentTimeView.setText(formatTime(position));
                player.seekTo(position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        totalTimeView.setText(formatTime(0));
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getBook() != null && player.getChapter() != null && player.getChapter().prevOrderNum >= 0) {
                    player.play(activity, player.getBook(), "" + player.getChapter().prevOrderNum);
                }
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches at once instead of waiting for refresh(); resuming goes
                // through play(), which fetches the chapter again and resumes the held player when
                // it is the same chapter.
                if (player.isPlaying()) {
                    player.pause();
                    playPauseButton.setImageResource(R.drawable.audio_play_or_pause_play);
                } else {
                    if (player.getBook() != null && player.getChapter() != null) {
                        player.play(activity, player.getBook(), "" + player.getChapter().orderNum);
                    }
                    playPauseButton.setImageResource(R.drawable.audio_play_or_pause_pause);
                }
                // Logs an analytics event for both play and pause clicks.
                com.umeng.analytics.MobclickAgent.onEvent(activity, "Audio_Player_Click");
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getBook() != null && player.getChapter() != null && player.getChapter().nextOrderNum >= 0) {
                    player.play(activity, player.getBook(), "" + player.getChapter().nextOrderNum);
                }
            }
        });

        // onShelf 1 means already shelved; any other value offers the add action, and success
        // marks the book so a later bind shows the button disabled.
        if (book.onShelf != 1) {
            addShelfButton.setEnabled(true);
            addShelfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookShelfUtils.addToShelf(activity.novelId, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            book.onShelf = 1;
                            addShelfButton.setEnabled(false);
                            ToastUtils.showToast("添加成功");
                        }
                    });
                }
            });
        } else {
            addShelfButton.setEnabled(false);
            addShelfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled view does not receive click event. Do nothing.
                }
            });
        }
        tocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showTableOfContents();
            }
        });

        // firstBind is true only on this holder's first call, so only that call starts the
        // repeating refresh; later binds refresh once.
        refresh(activity, firstBind);
        firstBind = false;
    }

    /**
     * With repeat true it posts itself again on currentTimeView every 500 ms. Progress is the
     * position scaled to the bar: 30000 ms of a 120000 ms track with max 100 gives 25.
     */
    private void refresh(final AudioBookActivity activity, final boolean repeat) {
        AudioPlayer player = AudioPlayer.getInstance();
        if (player.getChapter() != null) {
            titleView.setText(player.getChapter().title);
        }

        int currentTime = player.getPosition();
        int totalTime = player.getDuration();
        AudioCallback chapter = player.getChapter();

        currentTimeView.setText(formatTime(currentTime));
        seekBar.setProgress((int) ((double) currentTime * 1.0 / totalTime * seekBar.getMax()));
        totalTimeView.setText(formatTime(totalTime));

        // Enabled when there is a previous chapter: a negative order number means none.
        previousButton.setEnabled(chapter != null && chapter.prevOrderNum >= 0);
        if (player.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.audio_play_or_pause_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.audio_play_or_pause_play);
        }

        // Enabled when there is a next chapter, the same way.
        nextButton.setEnabled(chapter != null && chapter.nextOrderNum >= 0);
        if (repeat) {
            currentTimeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(activity, repeat);
                }
            }, 500);
        }
    }

    /**
     * Formats milliseconds as mm:ss, truncating to whole seconds: 75500 gives 01:15. Minutes are
     * not folded into hours, so 6000000 gives 100:00; anything over 24 hours shows 00:00.
     */
    private String formatTime(int milliSeconds) {
        if (milliSeconds > 24 * 3600 * 1000) {
            return "00:00";
        }
        int seconds = milliSeconds / 1000;
        int minute = seconds / 60;
        seconds = seconds - minute * 60;
        return (minute < 10 ? "0" : "") + minute + (seconds < 10 ? ":0" : ":") + seconds;
    }

}
