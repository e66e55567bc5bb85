/*
 * Shows a dialog that previews one audio file. newInstance puts the media into the arguments,
 * onCreate reads it back, and onCreateView inflates the layout, shows the file name, forwards
 * seek-bar and play/pause events to the presenter and then binds the presenter to the path and
 * widgets. The presenter comes from createPresenter or setPresenter and is cast to the contract
 * type at each use. onStart sizes the window, and the lifecycle overrides also report each phase
 * through the instrumentation calls around them.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.base.presenter.MediaPresenter;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;
import com.prirenix.app000005.widget.mediapicker.ui.dialogfragment.BasePresenterDialogFragment;

/**
 * 预览音频文件
 */

public class PreviewAudioDialogFragment extends BasePresenterDialogFragment implements PreviewAudioContract.PreviewAudioView<PreviewAudioContract.Presenter> {

    public NBSTraceUnit traceUnit;

    /**
     * Media being previewed; it is null when the arguments lack it or after clearMedia, and then
     * no name is shown and bind receives a null path.
     */
    private MediaInfo mediaInfo;

    /**
     * Goes through newPresenter so a subclass can swap the presenter by overriding that one
     * method.
     */
    @Override
    protected MediaPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.audio.PreviewAudioDialogFragment", container);
        View view = inflater.inflate(R.layout.mp_dfg_preview_audio, container, false);
        TextView name = view.findViewById(R.id.tv_mp_preview_audio_name);
        TextView startText = view.findViewById(R.id.tv_mp_preview_audio_position);
        AppCompatSeekBar seekBar = view.findViewById(R.id.sb_mp_preview_audio_progress);
        TextView endText = view.findViewById(R.id.tv_mp_preview_audio_duration);
        AppCompatImageView control = view.findViewById(R.id.iv_mp_preview_audio_control);
        if (mediaInfo != null) name.setText(mediaInfo.getName());

        // onProgressChanged is left empty, so dragging only moves the thumb; the player seeks
        // once, when the touch ends.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            // Tells the presenter a drag began so its progress timer stops moving the thumb under
            // the finger.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ((PreviewAudioContract.Presenter) presenter).setTrackingTouch(true);
            }

            // Clears the drag flag, then seeks to the released position, which is in milliseconds
            // because the presenter sets the bar's max to the track duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((PreviewAudioContract.Presenter) presenter).setTrackingTouch(false);
                ((PreviewAudioContract.Presenter) presenter).seekTo(seekBar.getProgress());
            }
        });
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no presenter the tap is ignored, but the exit call still runs so every
                // enter call is paired with an exit.
                if (null == presenter) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ((PreviewAudioContract.Presenter) presenter).togglePlayback();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((PreviewAudioContract.Presenter) presenter).bind(mediaInfo == null ? null : mediaInfo.getPath(), startText, endText, control, seekBar);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.audio.PreviewAudioDialogFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.audio.PreviewAudioDialogFragment");
        super.onStart();
        // Sizing waits until the dialog, its window and the content view exist; multiplying before
        // dividing keeps integer precision, e.g. a 1080×2400 screen gives a 972×720 window.
        if (getDialog() != null && getDialog().getWindow() != null && null != getView()) {
            getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 9 / 10, getResources().getDisplayMetrics().heightPixels * 3 / 10);
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.audio.PreviewAudioDialogFragment");
    }

    @Override
    protected void releaseData() {

    }

    /**
     * Only the field is cleared; the arguments still hold the media, so a later onCreate restores
     * it.
     */
    @Override
    protected void clearMedia() {
        mediaInfo = null;
    }

    /**
     * The listeners read the presenter field each time they fire, so a later call here redirects
     * their events, although bind went to the earlier presenter.
     */
    public void setPresenter(PreviewAudioContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The media is kept in the arguments and read into its field in onCreate, so a recreated
     * dialog has it too. If it is null, the name stays unset and bind gets a null path, which it
     * ignores.
     */
    public static PreviewAudioDialogFragment newInstance(MediaInfo mediaInfo) {
        PreviewAudioDialogFragment fragment = new PreviewAudioDialogFragment();
        Bundle args = new Bundle();
        // Same key that onCreate reads.
        args.putParcelable("EXTRA_media_info", mediaInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default presenter for the dialog; override to supply another contract presenter.
     */
    protected PreviewAudioContract.Presenter newPresenter() {
        return new PreviewAudioPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Reads the media before onCreateView runs, which needs it for the name and the bind path.
        if (getArguments() != null) mediaInfo = getArguments().getParcelable("EXTRA_media_info");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.audio.PreviewAudioDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.prirenix.app000005.widget.mediapicker.feature.preview.audio.PreviewAudioDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to instrumentation before passing it on.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
