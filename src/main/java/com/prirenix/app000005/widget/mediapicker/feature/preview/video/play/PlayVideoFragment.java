/*
 * Plays one local video file, showing a thumbnail of the file until the player is ready. The path
 * travels in the fragment arguments: onCreate reads it, and onCreateView loads the thumbnail and
 * starts playback once the player is prepared. onPause and onResume share the shouldResume flag,
 * so that only a video that was playing gets paused and restarted. releasePlayer stops playback
 * and drops the view. Each lifecycle method wraps its super call in monitoring session calls.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.video.play;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.base.presenter.MediaPresenter;
import com.prirenix.app000005.widget.mediapicker.feature.loader.ImageLoader;
import com.prirenix.app000005.widget.mediapicker.ui.fragment.BasePresenterFragment;

import java.io.File;

public class PlayVideoFragment extends BasePresenterFragment implements PlayVideoContract.PlayVideoView<PlayVideoContract.Presenter> {

    /**
     * Also used by PreviewVideoFragment.openVideo as the key in the bundle it passes to its parent
     * fragment.
     */
    public static final String VIDEO_FILE_PATH_KEY = "BUNDLE_video_file_path";

    //性能监控追踪单元
    public NBSTraceUnit traceUnit;

    private VideoView videoView;

    private String videoFilePath;

    /**
     * Set in onPause to whether the video was playing at that moment. onResume restarts playback
     * only when it is true, and releasePlayer clears it.
     */
    private boolean shouldResume;

    @Override
    protected MediaPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment", container);
        View root = inflater.inflate(R.layout.mp_fragment_play_video, container, false);
        videoView = root.findViewById(R.id.vv_play_video);
        AppCompatImageView imageView = root.findViewById(R.id.iv_play_video_thumbnail);
        // With no path or no attached context, neither the thumbnail nor the player is set up, so
        // the layout stays as inflated and nothing plays.
        if (!TextUtils.isEmpty(videoFilePath) && getContext() != null) {
            // The thumbnail is loaded from the video file itself, using the placeholder drawable
            // while loading and the error drawable on failure.
            ImageLoader.getInstance().loadImage(this, new File(videoFilePath), R.drawable.mp_media_placeholder, R.drawable.mp_media_error, imageView);
            videoView.setVideoPath(videoFilePath);
            videoView.setMediaController(new MediaController(getContext()));
            // Playback starts on its own: once the player is prepared, the thumbnail is hidden and
            // the video begins.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    imageView.setVisibility(View.GONE);
                    videoView.start();
                }
            });
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment");
        return root;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment");
        super.onResume();
        // videoView is null after releasePlayer, so a released fragment does not restart.
        if (shouldResume && videoView != null) {
            videoView.start();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // This must be read before pausing, because isPlaying reports false afterwards. Example:
        // if the video is running, shouldResume becomes true, the video is paused, and onResume
        // restarts it. If the user had already paused it, shouldResume becomes false and the video
        // stays paused on return.
        shouldResume = videoView != null && videoView.isPlaying();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void setPresenter(PlayVideoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    protected PlayVideoContract.Presenter newPresenter() {
        return new PlayVideoPresenter();
    }

    @Override
    protected void releasePlayer() {
        // Stops the player and nulls the field so that onPause and onResume skip it. Clearing
        // shouldResume keeps a later onResume from starting anything.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        shouldResume = false;
    }

    public static PlayVideoFragment newInstance(String videoFilePath) {
        PlayVideoFragment videoFragment = new PlayVideoFragment();
        // The path is kept in the arguments, so a recreated fragment has it too. A null or empty
        // path makes onCreateView skip all playback setup.
        Bundle args = new Bundle();
        args.putString(VIDEO_FILE_PATH_KEY, videoFilePath);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    protected void onReset() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the path is in place when the player is set up.
        // Without arguments it stays null.
        if (getArguments() != null) videoFilePath = getArguments().getString(VIDEO_FILE_PATH_KEY);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
