/*
 * Plays a short video from the rule's stub server through VideoActivity and the shared
 * VideoPlayerManager singleton, checking pause, seek, the end screen, replay, mute and what the
 * activity hands back when left. Playback progress reaches the player and the views through the
 * main looper, which Robolectric keeps paused, so every wait goes through until(), which advances
 * that looper between checks. Because the manager outlives each activity, one test checks that a
 * destroyed activity leaves the player usable by another caller.
 */
package com.prirenix.app000005.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.common.AppConstants;
import com.prirenix.app000005.personalcenter.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Rule
    public final TestState state = new TestState();

    /**
     * The continue reading extras give the end screen its button text and the schema that button
     * routes, here the one that opens LoginActivity.
     */
    private ActivityController<VideoActivity> start() {
        Intent intent = new Intent()
                .putExtra("url", "http://" + state.server.host() + "/files/video.mp4")
                .putExtra("continue_reading_text", "继续阅读")
                .putExtra("continue_reading_schema", "landevan://login");
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    private VideoActivity open() {
        return start().get();
    }

    /**
     * Each poll advances the main looper by 100 ms so that playback and UI work posted to it can
     * run between checks.
     */
    private static void until(BooleanSupplier condition) throws Exception {
        TestState.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void playsPausesSeeksAndLeavesWithItsState() throws Exception {
        VideoActivity activity = open();
        VideoPlayerManager player = VideoPlayerManager.getInstance();
        until(() -> player.getCurrentPosition() > 500);
        // The total time label reads 00:05, so the served video is five seconds long, which the
        // seek below relies on.
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.total_time_text_view)).getText().toString());
        activity.findViewById(R.id.pause_or_resume_button).performClick();
        assertFalse(player.isPlaying());
        long paused = player.getCurrentPosition();
        // A full second of looper time passes without any change in position, which shows that the
        // pause stopped playback itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, player.getCurrentPosition());
        SeekBar bar = activity.findViewById(R.id.progress_seek_bar);
        bar.setProgress(80);
        // setProgress is not a touch, so the stop-tracking callback is called directly to trigger
        // the seek; 80 on the bar lands at 4000 ms, which is 80 percent of the 5000 ms length.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, player.getCurrentPosition());
        activity.findViewById(R.id.pause_or_resume_button).performClick();
        until(() -> player.getCurrentPosition() > 4200);
        // Playback is running when the activity is left, so the result intent must report
        // play-when-ready as true.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result_key_play_when_ready", false));
    }

    @Test
    public void leavingHandsThePlayerBackToItsCaller() throws Exception {
        VideoPlayerManager player = VideoPlayerManager.getInstance();
        List<Integer> states = new ArrayList<>();
        // The listener is registered on the manager, not on the activity, so it keeps receiving
        // states after the activity is gone.
        player.setEventListener((playWhenReady, playbackState) -> states.add(playbackState));
        ActivityController<VideoActivity> video = start();
        video.get().onBackPressed();
        video.pause().stop().destroy();
        // A destroyed activity must not leave its click listener on the shared player view.
        assertFalse(player.getPlayerView().hasOnClickListeners());
        // Clearing drops the states from the activity's own playback, so only states caused by the
        // new prepare are counted.
        states.clear();
        player.prepare(this, "http://" + state.server.host() + "/files/video.mp4", true);
        assertTrue(states.contains(Player.STATE_BUFFERING));
    }

    @Test
    public void endOffersContinueReadingAndReplay() throws Exception {
        VideoActivity activity = open();
        View end = activity.findViewById(R.id.video_end_view_group);
        until(() -> end.getVisibility() == View.VISIBLE);
        TextView continueReading = activity.findViewById(R.id.continue_reading_button);
        assertEquals("继续阅读", continueReading.getText().toString());
        continueReading.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sets the end view visible again so the following check sees the replay click itself hide
        // it.
        end.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.replay_button).performClick();
        assertEquals(View.INVISIBLE, end.getVisibility());
        // The wait window of 500 to 2000 ms tells a restart apart from a position left near the
        // 5000 ms end.
        VideoPlayerManager player = VideoPlayerManager.getInstance();
        // it plays again from the start
        until(() -> player.getCurrentPosition() > 500 && player.getCurrentPosition() < 2000);
    }

    @Test
    public void muteFollowsTheFlag() throws Exception {
        // videoMuted is a process-wide flag; the mute check box takes its starting state from it,
        // and a click writes the new state back.
        AppConstants.videoMuted = true;
        VideoActivity activity = open();
        CheckBox mute = activity.findViewById(R.id.mute_check_box);
        assertTrue(mute.isChecked());
        mute.performClick();
        assertFalse(AppConstants.videoMuted);
    }
}
