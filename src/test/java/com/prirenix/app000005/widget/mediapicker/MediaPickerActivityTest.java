/*
 * Drives the media picker end to end under Robolectric: MediaPickerActivity or a bare
 * MediaPickerFragment over a MediaStore seeded by DeviceMedia. It covers selection and confirm,
 * bucket filtering, image, video and audio previews, camera cells, recreation and time formatting.
 * The helpers share the picker and controller fields, and their order matters: open seeds the
 * media and launches, the grid must hold items, and a layout pass must run before cell can find a
 * view holder. Results come back through result(), which also asserts that the picker finished
 * with RESULT_OK before it reads the picked-media extra.
 */
package com.prirenix.app000005.widget.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.DeviceMedia;
import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.data.type.MediaType;
import com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerActivity;
import com.prirenix.app000005.widget.mediapicker.feature.main.detail.MediaPickerFragment;
import com.prirenix.app000005.widget.mediapicker.feature.preview.audio.PreviewAudioDialogFragment;
import com.prirenix.app000005.widget.mediapicker.feature.preview.image.PreviewImageFragment;
import com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment;
import com.prirenix.app000005.widget.mediapicker.feature.preview.video.preview.PreviewVideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerActivityTest {
    @Rule
    public final TestState state = new TestState();

    /**
     * The activity under test; tests that host a fragment alone set it to a plain
     * AppCompatActivity so that grid() and preview() work unchanged.
     */
    private FragmentActivity picker;
    /**
     * Set only by open(), for tests that recreate the picker; it stays null in tests that build
     * their own activity.
     */
    private ActivityController<MediaPickerActivity> controller;

    /** Starts the picker as a caller does, on the seeded MediaStore, and waits for its grid. */
    private void open(MediaPickerConfig.Builder builder) throws Exception {
        // Seeding comes before the launch so that the first query finds the media; the permission
        // test launches without this call.
        DeviceMedia.addMedia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity.class)
                .putExtra("EXTRA_media_picker_config", builder.build());
        controller = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup();
        picker = controller.get();
        // The grid loads asynchronously, so opening counts as done only once the adapter holds at
        // least one item.
        TestState.await(() -> grid().getAdapter().getItemCount() > 0);
        layout();
    }

    private RecyclerView grid() {
        return picker.findViewById(R.id.rv_mp_media_picker_list);
    }

    private void layout() {
        // Advances the main looper 500 ms so that queued layout passes, fragment transactions and
        // animations run before the next lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * An id of 0 returns the whole cell, and any other id returns a child of it. The position must
     * already be laid out, because findViewHolderForAdapterPosition returns null for an unbound
     * position and reading itemView would then throw.
     */
    private View cell(int position, int id) {
        View item = grid().findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * Every click is followed by a layout pass, because selection and preview changes appear only
     * after the looper runs.
     */
    private void click(View view) {
        view.performClick();
        layout();
    }

    /**
     * Previews live in the child fragment manager of the MediaPickerFragment, not in the
     * activity's, so the detail fragment is found first. Returns null when no fragment of the
     * given type is shown, and throws if no MediaPickerFragment exists.
     */
    private Fragment preview(Class<? extends Fragment> type) {
        Fragment detail = null;
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MediaPickerFragment) detail = fragment;
        }
        for (Fragment fragment : detail.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        return null;
    }

    private ArrayList<MediaInfo> result() {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getParcelableArrayListExtra("EXTRA_picked_media_list");
    }

    @Test
    public void picksUpToTheMaximumAndReturnsThemInOrder() throws Exception {
        // Mode 2 with multi-select caps the selection at two: three cells exist, but the third tap
        // is ignored and the confirm label stops at 2/2.
        open(new MediaPickerConfig.Builder().setMultiSelect(true).setMode(2));
        TextView confirm = picker.findViewById(R.id.tv_mp_media_picker_confirm);
        assertEquals(3, grid().getAdapter().getItemCount());
        // Confirm stays disabled while nothing is picked.
        assertFalse(confirm.isEnabled());
        click(cell(1, R.id.tv_mp_media_item_check));
        click(cell(0, R.id.tv_mp_media_item_check));
        click(cell(2, R.id.tv_mp_media_item_check));
        assertEquals("确定(2/2)", confirm.getText().toString());
        click(confirm);
        ArrayList<MediaInfo> picked = result();
        assertEquals(2, picked.size());
        // The result follows tap order, not grid order: cell 1 was tapped first and comes back
        // first.
        assertEquals("sea.png", picked.get(0).getName());
        assertEquals("page.png", picked.get(1).getName());
    }

    @Test
    public void singleSelectMovesTheSelectionAndUnselectEmptiesIt() throws Exception {
        // The default config selects a single item, and without preview a tap on the cell body
        // selects it.
        open(new MediaPickerConfig.Builder());
        TextView confirm = picker.findViewById(R.id.tv_mp_media_picker_confirm);
        click(cell(0, 0));
        // A second body tap moves the single selection instead of adding to it, so the count stays
        // at 1/1.
        click(cell(1, 0));
        assertEquals("确定(1/1)", confirm.getText().toString());
        // Tapping the check mark of the selected cell unselects it, which empties the selection
        // and disables confirm.
        click(cell(1, R.id.tv_mp_media_item_check));
        assertFalse(confirm.isEnabled());
        click(cell(2, 0));
        click(confirm);
        // Only the last pick, cell 2, is returned.
        assertEquals("sunrise.png", result().get(0).getName());
    }

    @Test
    public void bucketMenuShowsOneFolder() throws Exception {
        open(new MediaPickerConfig.Builder());
        TextView bucket = picker.findViewById(R.id.tv_mp_media_picker_bucket);
        // The bucket label shows the folder name and its item count; the default covers all three
        // seeded items.
        assertEquals("全部 (3)", bucket.getText().toString());
        click(bucket);
        // Popup row 2 is the Camera folder, which holds two of the three items; choosing it both
        // relabels the bucket and narrows the grid.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
        layout();
        assertEquals("Camera (2)", bucket.getText().toString());
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void pickerFragmentUsesTheConfigItIsGiven() throws Exception {
        // The fragment is hosted without MediaPickerActivity, so the config reaches it only
        // through newInstance; with the video type the grid holds the two seeded videos.
        DeviceMedia.addMedia();
        picker = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        picker.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MediaPickerFragment.newInstance(
                new MediaPickerConfig.Builder().setMediaType(MediaType.TYPE_VIDEO).build())).commitNow();
        TestState.await(() -> grid().getAdapter().getItemCount() > 0);
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void withoutStoragePermissionsItFinishesCanceled() {
        // No media is seeded here, and with storage permissions missing the picker finishes during
        // setup with RESULT_CANCELED, so nothing needs awaiting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity.class)
                .putExtra("EXTRA_media_picker_config", new MediaPickerConfig.Builder().build());
        Activity activity = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void imagePreviewOpensOnTheTappedItemAndBackClosesIt() throws Exception {
        // With preview on, a body tap opens the image preview instead of selecting, and its pager
        // starts on the tapped position, 1.
        open(new MediaPickerConfig.Builder().setShowPreview(true));
        click(cell(1, 0));
        RecyclerView pages = preview(PreviewImageFragment.class).getView().findViewById(R.id.rv_mp_preview_list);
        assertEquals(1, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        // Back goes to the activity as a key press; it must pop only the preview and leave the
        // picker running.
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        layout();
        assertEquals(null, preview(PreviewImageFragment.class));
        assertFalse(picker.isFinishing());
    }

    @Test
    public void videoPreviewPlaysTheVideoInThePlayer() throws Exception {
        open(new MediaPickerConfig.Builder().setMediaType(MediaType.TYPE_VIDEO).setShowPreview(true));
        click(cell(0, 0));
        RecyclerView pages = preview(PreviewVideoFragment.class).getView().findViewById(R.id.rv_mp_preview_list);
        // The play icon on the preview page opens PlayVideoFragment on top of the preview.
        click(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_mp_preview_item_play));
        assertNotNull(preview(PlayVideoFragment.class));
        // Back closes the player alone and returns to the video preview beneath it.
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        layout();
        assertEquals(null, preview(PlayVideoFragment.class));
        assertNotNull(preview(PreviewVideoFragment.class));
    }

    @Test
    public void videoPlayerPlaysOnAfterAPauseAndKeepsItsVideoWhenRecreated() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The fragment gets only a file path, and the test checks that this path survives, not the
        // file's content.
        String path = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4").getPath();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, PlayVideoFragment.newInstance(path)).commitNow();
        VideoView video = host.get().findViewById(R.id.vv_play_video);
        // The prepared callback is fired by hand, with a null player, to signal that the video is
        // ready.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // A pause and resume of the host must leave the video playing.
        host.pause().resume();
        assertTrue(video.isPlaying());
        // After recreation the new VideoView must point at the same path, which the fragment keeps
        // across the restart.
        video = host.recreate().get().findViewById(R.id.vv_play_video);
        assertEquals(path, shadowOf(video).getVideoPath());
    }

    @Test
    public void audioPreviewPlaysPausesAndReplaysAfterTheEnd() throws Exception {
        open(new MediaPickerConfig.Builder().setMediaType(MediaType.TYPE_AUDIO).setShowPreview(true));
        click(cell(0, 0));
        PreviewAudioDialogFragment dialog = (PreviewAudioDialogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(PreviewAudioDialogFragment.class.getSimpleName());
        View view = dialog.getView();
        TextView position = view.findViewById(R.id.tv_mp_preview_audio_position);
        assertEquals("talk.mp3", ((TextView) view.findViewById(R.id.tv_mp_preview_audio_name)).getText().toString());
        // The seeded clip is three seconds long, shown as 00:03.
        assertEquals("00:03", ((TextView) view.findViewById(R.id.tv_mp_preview_audio_duration)).getText().toString());
        View control = view.findViewById(R.id.iv_mp_preview_audio_control);
        click(control);
        // Playback progress is posted on the main looper, so 1200 ms of looper time moves the
        // position label to 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        TestState.await(() -> position.getText().toString().equals("00:01"));
        // The second click pauses; after five seconds of looper time and a short real sleep, the
        // label must still read 00:01.
        click(control);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        layout();
        assertEquals("00:01", position.getText().toString());
        // Resuming and running five more seconds carries playback past its three-second end.
        click(control);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A click after the end replays from zero: right after the click the control shows the
        // mp_audio_play drawable, and 1200 ms later the label reads 00:01 again rather than
        // staying at the end.
        click(control);
        assertEquals(R.drawable.mp_audio_play, shadowOf(((ImageView) control).getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        TestState.await(() -> position.getText().toString().equals("00:01"));
    }

    @Test
    public void audioDialogKeepsItsFileWhenThePickerIsRecreated() throws Exception {
        open(new MediaPickerConfig.Builder().setMediaType(MediaType.TYPE_AUDIO).setShowPreview(true));
        click(cell(0, 0));
        // Recreating the activity rebuilds the audio dialog from saved state; it is found again by
        // its class-name tag and must still name the same file.
        picker = controller.recreate().get();
        layout();
        View view = ((PreviewAudioDialogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(PreviewAudioDialogFragment.class.getSimpleName())).getView();
        assertEquals("talk.mp3", ((TextView) view.findViewById(R.id.tv_mp_preview_audio_name)).getText().toString());
    }

    @Test
    public void audioTimesAreTheSameInAHalfHourTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30. Formatting 3000 ms as a clock time in that zone would give
        // 05:30:03, whose minutes and seconds read 30:03, so 00:03 shows that the duration is
        // formatted as a length; a whole-hour zone could not reveal this.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            open(new MediaPickerConfig.Builder().setMediaType(MediaType.TYPE_AUDIO).setShowPreview(true));
            click(cell(0, 0));
            View view = picker.getSupportFragmentManager()
                    .findFragmentByTag(PreviewAudioDialogFragment.class.getSimpleName()).getView();
            assertEquals("00:03", ((TextView) view.findViewById(R.id.tv_mp_preview_audio_duration)).getText().toString());
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cameraCellReturnsTheTakenPhoto() throws Exception {
        // With showCamera on, the first cell is the camera entry, not a media item.
        open(new MediaPickerConfig.Builder().setShowCamera(true));
        click(cell(0, 0));
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is a file named by the output Uri's last segment in the examplereader
        // folder of the app's external pictures directory; writing three bytes there plays the
        // camera's part.
        File photo = new File(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "examplereader/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Delivering RESULT_OK for the capture makes the picker return the photo at once, with its
        // size of 3 bytes.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        ArrayList<MediaInfo> picked = result();
        assertEquals(1, picked.size());
        assertEquals(3, picked.get(0).getSize());
    }

    @Test
    public void cameraCellOfVideosPicksOneThroughASystemApp() throws Exception {
        open(new MediaPickerConfig.Builder().setMediaType(MediaType.TYPE_VIDEO).setShowCamera(true));
        click(cell(0, 0));
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        // Row 1 of the video table is the seeded clip.mp4, so returning its content Uri picks that
        // file.
        Uri chosen = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals("clip.mp4", result().get(0).getName());
    }
}
