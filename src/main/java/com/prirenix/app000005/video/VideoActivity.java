/*
 * Full-screen playback screen that borrows the app's single shared player from VideoPlayerManager.
 * onCreate moves the shared player view into this layout, saves the player's current event
 * listener, and installs one that shows the end panel when playback ends. It then prepares the URL
 * from the intent with this activity as owner and starts it. The controls drive the shared player,
 * the controller bar hides after three seconds and toggles on taps, and a 500 ms loop keeps the
 * time labels and seek bar current. Leaving by back or the exit-fullscreen button returns whether
 * the player was set to play, and onPause on finish hands the listener back.
 */
package com.prirenix.app000005.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.AppConstants;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;

public class VideoActivity extends BaseActivity {

    /**
     * Intent extra key for the label shown on the continue-reading button in the end panel.
     */
    public static final String continueReadingTextExtra = "continue_reading_text";

    /*
     * 跳转连接
     */
    public static final String continueReadingSchemaExtra = "continue_reading_schema";

    /*
     * 返回时是否正在播放
     */
    public static final String playWhenReadyExtra = "result_key_play_when_ready";

    private String novelId;

    private String continueReadingText;
    private String continueReadingSchema;

    private ViewGroup fullscreenGroup;
    private ViewGroup controllerGroup;
    private View maskView;
    private ImageView playPauseButton;
    private TextView currentTimeView;
    private SeekBar progressBar;
    private TextView totalTimeView;
    private CheckBox muteBox;

    private ViewGroup endGroup;
    private TextView endTextView;
    private TextView continueReadingButton;
    private TextView replayButton;

    /**
     * Passed to updateProgress as its refresh flag, so true starts the self-reposting progress
     * refresh.
     */
    private boolean showControllerOnStart = true;

    /** The listener the shared player had before this screen, handed back when it finishes. */
    private Player.EventListener callerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);

        enterFullscreen();

        fullscreenGroup = (ViewGroup) findViewById(R.id.video_fullscreen_view_group);

        maskView = findViewById(R.id.video_mask_view);
        controllerGroup = (ViewGroup) findViewById(R.id.video_controller_view_group);
        // Hides the controller bar three seconds after the screen opens; taps on the video bring
        // it back through onVideoClick.
        controllerGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                controllerGroup.setVisibility(View.INVISIBLE);
            }
        }, 3000);

        playPauseButton = (ImageView) findViewById(R.id.pause_or_resume_button);
        currentTimeView = (TextView) findViewById(R.id.current_time_text_view);
        progressBar = (SeekBar) findViewById(R.id.progress_seek_bar);
        totalTimeView = (TextView) findViewById(R.id.total_time_text_view);
        muteBox = (CheckBox) findViewById(R.id.mute_check_box);

        endGroup = (ViewGroup) findViewById(R.id.video_end_view_group);
        endTextView=(TextView)findViewById(R.id.video_end_text_view);
        continueReadingButton=(TextView)findViewById(R.id.continue_reading_button);
        replayButton=(TextView)findViewById(R.id.replay_button);

        fullscreenGroup.setVisibility(View.VISIBLE);
        findViewById(R.id.cancel_fullscreen_button).setOnClickListener(this::onCancelFullscreenClick);

        String url = getIntent().getStringExtra("url");
        novelId = getIntent().getStringExtra("NOVEL_ID");
        continueReadingText = getIntent().getStringExtra(continueReadingTextExtra);
        continueReadingSchema = getIntent().getStringExtra(continueReadingSchemaExtra);

        // Index 0 puts the video first among the group's children, so children added later draw
        // over it; null params let the container supply its default layout params.
        VideoPlayerManager.getInstance().attachPlayerView(fullscreenGroup,0,null);
        // Saved before it is replaced because setEventListener keeps only one listener, so without
        // this the earlier screen would get no player events after this one closes.
        callerListener = VideoPlayerManager.getInstance().getEventListener();
        VideoPlayerManager.getInstance().setEventListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only STATE_ENDED is handled; the end panel then stays up until replay or
                // continue-reading hides it.
                switch (playbackState) {
                    // 播放结束
                    case Player.STATE_ENDED:
                        endGroup.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

        });
        // prepare must run before setPlayWhenReady. It records this activity as the owner, and
        // setPlayWhenReady ignores callers that are not the owner.
        VideoPlayerManager.getInstance().prepare(this, url, false);
        VideoPlayerManager.getInstance().setPlayWhenReady(this, true);


        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the thumb position to a time: progress 50 of max 100 with a 200000 ms
                // duration gives ratio 0.5 and seeks to 100000 ms. The 1f factor forces float
                // division so the ratio is not truncated to 0. Only releasing the thumb seeks;
                // dragging alone changes nothing in the player.
                float ratio = seekBar.getProgress() * 1f / seekBar.getMax();
                int time = (int)(ratio * VideoPlayerManager.getInstance().getDuration());
                VideoPlayerManager.getInstance().seekTo(time);
            }
        });
        // The listener is registered before setChecked so that, when the saved flag checks the
        // box, the matching volume is pushed to the player too.
        muteBox.setOnCheckedChangeListener(this::onMuteChanged);
        muteBox.setChecked(AppConstants.videoMuted);

        continueReadingButton.setText(continueReadingText);
        continueReadingButton.setOnClickListener(this::onContinueReadingClick);
        replayButton.setOnClickListener(this::onReplayClick);

        // Tapping the video toggles the controller bar; the listener sits on the shared player
        // view rather than on this layout.
        VideoPlayerManager.getInstance().getPlayerView().setOnClickListener(this::onVideoClick);


        // Starts the progress loop: with true, updateProgress reposts itself every 500 ms through
        // currentTimeView.
        updateProgress(showControllerOnStart);
        showControllerOnStart = true;
    }




    private void onCancelFullscreenClick(View v) {
        finishWithResult();
    }

    private void onPlayPauseClick(View v) {
        // isPlaying reports playWhenReady rather than actual rendering, so a player that is still
        // buffering counts as playing and this tap pauses it.
        if (VideoPlayerManager.getInstance().isPlaying()) {
            VideoPlayerManager.getInstance().setPlayWhenReady(this, false);
            playPauseButton.setImageResource(R.drawable.pause_or_resume_resume);
        } else {
            VideoPlayerManager.getInstance().setPlayWhenReady(this, true);
            playPauseButton.setImageResource(R.drawable.pause_or_resume_pause);
        }
    }

    private void onMuteChanged(CompoundButton button, boolean checked) {
        // Stored in the app-wide flag that onCreate reads back on the next open; setVolume writes
        // the same flag again and, on unmute, pauses the audiobook player.
        AppConstants.videoMuted = checked;
        if (checked) {
            VideoPlayerManager.getInstance().setVolume(0);
        } else {
            VideoPlayerManager.getInstance().setVolume(1F);
        }

        // Resyncs the play/pause icon with the player's current playWhenReady after the volume
        // change.
        if (VideoPlayerManager.getInstance().isPlaying()) {
            playPauseButton.setImageResource(R.drawable.pause_or_resume_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.pause_or_resume_resume);
        }
    }

    private void onContinueReadingClick(View v) {
        // The end panel is hidden before routing away, so it is not still showing if the user
        // comes back to this screen.
        endGroup.setVisibility(View.INVISIBLE);
        PushRouter.open(this,continueReadingSchema);
    }

    private void onReplayClick(View v) {
        replay();
    }

    private void onVideoClick(View v) {
        // Any state other than VISIBLE, including the INVISIBLE set by the startup timer, counts
        // as hidden, so a tap shows the bar and the next tap hides it.
        if (controllerGroup.getVisibility() != View.VISIBLE) {
            controllerGroup.setVisibility(View.VISIBLE);
        } else {
            controllerGroup.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The screen is kept on only while this activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A finishing screen hands the shared player's events back to the earlier listener and
        // takes its click listener off the shared view, before the caller resumes and reattaches
        // the view.
        if (isFinishing()) {
            VideoPlayerManager.getInstance().setEventListener(callerListener);
            VideoPlayerManager.getInstance().getPlayerView().setOnClickListener(null);
        }
    }

    @Override
    public void onBackPressed() {
            // Back goes through finishWithResult so the caller receives the play state, the same
            // as with the exit-fullscreen button.
            finishWithResult();
    }

    private void replay() {
        // Seeks to the start and re-asserts play with this activity as owner, then hides the end
        // panel that STATE_ENDED showed.
        VideoPlayerManager.getInstance().seekTo(0);
        playPauseButton.setImageResource(R.drawable.pause_or_resume_pause);
        VideoPlayerManager.getInstance().setPlayWhenReady(this, true);
        endGroup.setVisibility(View.INVISIBLE);
    }

    private void updateProgress(boolean refresh) {
        // Player positions are long milliseconds narrowed to int, which holds values up to about
        // 24 days.
        int currentTime = (int)VideoPlayerManager.getInstance().getCurrentPosition();
        int totolTime = (int) VideoPlayerManager.getInstance().getDuration();

        currentTimeView.setText(formatTime(currentTime));
        // Example: 30000 ms of 120000 ms with a max of 100 gives progress 25. The double
        // arithmetic means a zero duration does not throw.
        progressBar.setProgress((int)(currentTime * 1.0 / totolTime * progressBar.getMax()));
        totalTimeView.setText(formatTime(totolTime));

        if (refresh) {
            // Each call posts the next one 500 ms later while refresh is true, so the labels
            // follow playback without a separate timer object.
            currentTimeView.postDelayed(() -> refreshProgress(refresh), 500);
        }
    }

    private void refreshProgress(boolean refresh) {
        updateProgress(refresh);
    }

    private String formatTime(int milSec) {
        // Times over 24 hours print as "00:00". Below that, minutes are not wrapped into hours:
        // 65000 ms gives "01:05", and 3725000 ms gives second 3725, minute 62 and sec 5, so
        // "62:05".
        int step24H = 24 * 1000 * 3600;
        if (milSec > step24H) {
            return "00:00";
        } else {
            int second = milSec / 1000;
            int minute = second / 60;
            int sec = second - minute * 60;
            return (minute < 10 ? "0" : "") + minute + (sec < 10 ? ":0" : ":") + sec;
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The extra carries playWhenReady, so the caller can resume or stay paused when it takes
        // the player back.
        intent.putExtra(playWhenReadyExtra, VideoPlayerManager.getInstance().isPlaying());
        setResult(RESULT_OK, intent);
        finish();
    }
}
