/*
 * Shows the media picker list screen. It inflates the layout, hands the bucket label, toolbar,
 * list and confirm button to a presenter, and reacts to selection counts published by a ViewModel.
 * Tapping confirm reads the adapter's selection and passes it to the host activity when that
 * activity is a MediaPickerCallback. Image and video previews are added as child fragments, audio
 * opens a dialog, and a video player can be added on request. Back and key presses remove these
 * layers before the activity is closed. The config is resolved lazily by getConfig and used
 * throughout.
 */
package com.prirenix.app000005.widget.mediapicker.feature.main.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.api.MediaPickerCallback;
import com.prirenix.app000005.widget.mediapicker.callback.MediaPickerHost;
import com.prirenix.app000005.widget.mediapicker.util.FragmentSwitcher;
import com.prirenix.app000005.widget.mediapicker.util.MediaPickerLauncher;
import com.prirenix.app000005.widget.mediapicker.base.presenter.MediaPresenter;
import com.prirenix.app000005.widget.mediapicker.data.type.MediaType;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.data.bean.PickerSettings;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerActivity;
import com.prirenix.app000005.widget.mediapicker.feature.preview.audio.PreviewAudioDialogFragment;
import com.prirenix.app000005.widget.mediapicker.feature.preview.image.PreviewImageFragment;
import com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment;
import com.prirenix.app000005.widget.mediapicker.feature.preview.video.preview.PreviewVideoFragment;
import com.prirenix.app000005.widget.mediapicker.ui.fragment.BasePresenterFragment;
import com.prirenix.app000005.widget.mediapicker.ui.fragment.BasePreviewFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerFragment extends BasePresenterFragment
        implements MediaPickerContract.MediaPickerView<MediaPickerContract.Presenter>, DetailPage, BasePresenterFragment.FragmentCallback {

    /**
     * Request codes passed to the launcher so onActivityResult can tell a camera capture from a
     * gallery pick.
     */
    private static final int REQUEST_CODE_CAPTURE = 0x18;
    private static final int REQUEST_CODE_PICK = 0x19;

    /**
     * True while an image or video preview child fragment is attached. It is set by
     * showPreviewFragment and cleared in removeFragments, and it decides whether back closes a
     * preview or the whole screen.
     */
    private boolean previewShown;
    /**
     * The current preview fragments, kept so hidePreview can remove whichever one is showing; both
     * are reset to null when hidden.
     */
    private PreviewImageFragment imageFragment;
    private PreviewVideoFragment videoFragment;
    /**
     * Non-null while the player is attached; the key listener uses it to decide whether a key only
     * closes the player.
     */
    private PlayVideoFragment playVideoFragment;

    private MediaPickerConfig config;
    private RecyclerView recyclerView;
    private List<MediaItem> selectedItems;

    /**
     * Created on the first launchMediaChooser call and reused, so its settings are fixed at that
     * point. It stays null until then, which onActivityResult guards against.
     */
    private MediaPickerLauncher mediaPicker;

    /**
     * 创建Presenter
     */
    @Override
    protected MediaPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is even checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAPTURE) {
            if (mediaPicker != null) {
                mediaPicker.handleCaptureResult(data);
            }
        } else if (requestCode == REQUEST_CODE_PICK) {
            if (mediaPicker != null) {
                mediaPicker.handlePickResult(data);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    
        // System UI flags are applied before inflation, chosen by the config's status bar style.
        updateSystemUi();
        View view = inflater.inflate(R.layout.mp_fragment_media_picker, container, false);

        Toolbar toolbar = view.findViewById(R.id.tb_mp_media_picker_bar);
        final TextView confirmView = view.findViewById(R.id.tv_mp_media_picker_confirm);
        recyclerView = view.findViewById(R.id.rv_mp_media_picker_list);
        final TextView bucketView = view.findViewById(R.id.tv_mp_media_picker_bucket);
        final View bucketContainer = view.findViewById(R.id.v_mp_media_picker_bucket_container);

        bucketView.setTextColor(getConfig().getViewConfig().getBucketTextColor());
        bucketContainer.setBackgroundColor(getConfig().getViewConfig().getBucketBackgroundColor());

        ((MediaPickerContract.Presenter) presenter).updateCount(bucketView, getConfig().getViewConfig().getCountColor());
        bucketView.setText(((MediaPickerContract.Presenter) presenter).getBucketTitle(getContext()));
        // The presenter receives the tapped view plus the label, container and list, so it can
        // anchor the menu and work on those views.
        bucketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MediaPickerContract.Presenter) presenter).showBucketMenu(getContext(), v, bucketView, bucketContainer, recyclerView);
            }
        });
        //绑定toolbar
        ((MediaPickerContract.Presenter) presenter).setupToolbar(getActivity(), toolbar);
        // Confirm starts disabled; afterwards onSelectionChanged passes count != 0 to the
        // presenter's updateSelection for it.
        confirmView.setEnabled(false);
        confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing unless the list is bound to a MediaPickerAdapter, the only
                    // adapter type whose selection is read here.
                    if (recyclerView == null || !(recyclerView.getAdapter() instanceof MediaPickerAdapter)) {
                        return;
                    }
                    ArrayList<MediaInfo> mediaInfos = ((MediaPickerAdapter) recyclerView.getAdapter()).getSelectedItems();
                    
                    // The selection is delivered only when the host activity implements
                    // MediaPickerCallback; otherwise the tap has no effect.
                    if (getActivity() instanceof MediaPickerCallback) {
                        ((MediaPickerCallback) getActivity()).onMediaPicked(mediaInfos);
                    }
                }
            });
        ((MediaPickerContract.Presenter) presenter).bindAdapter(recyclerView, confirmView);
        // 选中data
        MediaPickerViewModel viewModel = ViewModelProviders.of(MediaPickerFragment.this)
            .get(MediaPickerViewModel.class);
        viewModel.getSelectedCount().removeObservers(MediaPickerFragment.this);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // confirmView is not touched after that.
        viewModel.getSelectedCount().observe(getViewLifecycleOwner(), new Observer<Integer>(){
    
                @Override
                public void onChanged(Integer integer) {
    
                    onSelectionChanged(integer, confirmView);
                }
            });
     // The key listener is installed only when the host is a MediaPickerHost.
     if(getActivity() instanceof MediaPickerHost){
            ((MediaPickerHost)getActivity()).setKeyEventListener(new MediaPickerHost.KeyEventListener(){
    
                @Override
                public boolean onKey(KeyEvent event) {
                    // Every key event is consumed. With the player open, a key only closes the
                    // player; otherwise it runs the same path as back.
                    if (playVideoFragment != null) {
                        hideVideoPlayer();
                        return true;
                    }
                    onBackPressed();
                    return true;
                }

              
            });

        }
        return view;
    }

    /**
     * 创建Presenter
     */
    protected MediaPickerContract.Presenter<MediaPickerContract.MediaPickerView> createPresenter() {
        // Default presenter built from the resolved config. Subclasses can override this, and
        // setPresenter can replace the presenter afterwards.
        return new MediaPickerPresenter(getConfig());
    }


    public void setPresenter(MediaPickerContract.Presenter presenter) {
       this.presenter = presenter;
    }

    @Override
    protected void onReset() {
        // Drops the held selection and removes any preview and player, so the screen returns to
        // its bare list.
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems = null;
        }
        hidePreview();
        hideVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The player is always removed first. Then an open preview is closed, or, with no preview
        // open, a MediaPickerActivity host is finished with its animation.
        hideVideoPlayer();
        if (previewShown) {
            hidePreview();
        } else if (getActivity() instanceof MediaPickerActivity) {
            ((MediaPickerActivity) getActivity()).finishWithAnimation();
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof FragmentCallback) {
            // Signals the host through the same FragmentCallback it implements, with
            // EXTRA_hide_loading set to true.
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_hide_loading", true);
            ((FragmentCallback) getActivity()).onFragmentReady(this, bundle);

        }
    }

    @Override
    public void launchMediaChooser(boolean takePhoto) {
        if (mediaPicker == null) {
            mediaPicker = new MediaPickerLauncher(getActivity(), this);
            // Settings are built only once. The config's max file size is divided by 1000, so
            // 5000000 becomes 5000.
            mediaPicker.setSettings(new PickerSettings(true,
                    "com.example.reader5.fileProvider",
                    "examplereader",
                    getConfig().getMaxFileSize() / 1000L,
                    1f));
        }
        // Capture and pick use different request codes, so each result is routed to the matching
        // handler.
        if (takePhoto) {            //拍照
            mediaPicker.launchCapture(getContext(), REQUEST_CODE_CAPTURE);
            return;
        }
        mediaPicker.launchPick(getContext(), REQUEST_CODE_PICK);
    
    }

    @Override
    public void showPreview(List<MediaItem> list, int defPosition, MediaType type) {
        if (list == null) {
            return;
        }
        BasePreviewFragment preview = null;
        // Images and videos become child preview fragments. Audio opens a dialog and leaves
        // preview null, so showPreviewFragment does nothing for it, as it does for any other type.
        switch (type) {
            case TYPE_IMAGE:
                imageFragment = PreviewImageFragment.newInstance(list, defPosition);
                preview = imageFragment;
                break;
            case TYPE_VIDEO:
                // When the config's show-camera flag is set, videos open in an external
                // ACTION_VIEW activity instead of the in-app preview, and no fragment is added.
                if (getConfig().isShowCamera()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(list.get(defPosition).getMediaInfo().getPath()), "video/*");
                    startActivity(intent);
                    return;
                }
                videoFragment = PreviewVideoFragment.newInstance(list, defPosition);
                preview = videoFragment;
                break;
            case TYPE_AUDIO:
                showAudio(list, defPosition);
                break;
            default:
                break;
        }
        showPreviewFragment(preview);
    }

    @Override
    public void onFragmentReady(Fragment fragment, Bundle bundle) {
        // Only a bundle carrying a non-empty video path adds a player; other callbacks are
        // ignored. The player goes into a different container from the previews. Committing with
        // state loss allowed avoids an exception if state is already saved.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(PlayVideoFragment.VIDEO_FILE_PATH_KEY))) {
            playVideoFragment = PlayVideoFragment.newInstance(bundle.getString(PlayVideoFragment.VIDEO_FILE_PATH_KEY));
    
            getChildFragmentManager().beginTransaction()
                .add(R.id.fl_mp_media_picker_container, playVideoFragment)
                .commitAllowingStateLoss();
        }
    }

    public static MediaPickerFragment newInstance( MediaPickerConfig config) {
        MediaPickerFragment fragment = new MediaPickerFragment();
        Bundle args = new Bundle();
        // Stored under the same key that getConfig reads first.
        args.putParcelable("EXTRA_media_picker_config", config);
        fragment.setArguments(args);
        return fragment;
    }

    private void onSelectionChanged(Integer count, TextView confirmView) {
        // Null counts are ignored. A count of 3 passes enabled true and a count of 0 passes false,
        // and the whole list is rebound after each change.
        if (count !=null && getConfig()!=null) {
            ((MediaPickerContract.Presenter) presenter).updateSelection(count != 0, count, getConfig().getMode(), new WeakReference<TextView>(confirmView));
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void showAudio(List<MediaItem> list, int pos) {
        // Out-of-range positions or a missing fragment manager are ignored; for a list of 4 items,
        // only positions 0 to 3 pass.
        if (list == null || pos < 0 || pos > list.size() - 1 || getFragmentManager() == null) {
            return;
        }
        final PreviewAudioDialogFragment preview = PreviewAudioDialogFragment.newInstance(list.get(pos).getMediaInfo());
        preview.show(getFragmentManager(), PreviewAudioDialogFragment.class.getSimpleName());
    }

    private void showPreviewFragment(BasePreviewFragment preview) {
        if (preview == null) {
            return;
        }
        // Previews use the scale animations and a container separate from the video player's.
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.mp_scale_in_magnify, R.anim.mp_scale_out_shrink)
                .add(R.id.fl_mp_media_picker_preview_container, preview)
                .commitAllowingStateLoss();
        previewShown = true;
    }

    private void hidePreview() {
        // With no preview open nothing is removed. Otherwise both preview fields are passed for
        // removal, whichever one was set, and then both are cleared.
        if (!previewShown) {
            return;
        }
        removeFragments(imageFragment, videoFragment);
        imageFragment = null;
        videoFragment = null;
    }

    private void removeFragments(Fragment... fragments) {
        FragmentSwitcher.removeFragments(getChildFragmentManager(),
                R.anim.mp_scale_in_magnify, R.anim.mp_scale_out_shrink, fragments);
        previewShown = false;
    }

    private void hideVideoPlayer() {
        // Runs on every back press and reset, whether or not a player is attached, and uses fade
        // animations unlike previews. Each call also clears FLAG_FULLSCREEN from the window.
        FragmentSwitcher.removeFragments(getChildFragmentManager(),
                android.R.anim.fade_in, android.R.anim.fade_out, playVideoFragment);
        playVideoFragment = null;
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Prefers the config given to newInstance, then the host activity's, and falls back to a
     * default one, so callers always get a non-null config. The result is cached after the first
     * call.
     */
    private MediaPickerConfig getConfig() {
        if (config == null && getArguments() != null) {
            config = getArguments().getParcelable("EXTRA_media_picker_config");
        }
        if (config == null && getActivity() != null && getActivity() instanceof MediaPickerActivity) {
            config = ((MediaPickerActivity) getActivity()).getConfig();
        }
        if (config == null) {
            config = new MediaPickerConfig();
        }
        return config;
    }

    private void updateSystemUi() {
        // Style 0 lays content out under the status bar with stable insets. Any other value asks
        // for dark status bar icons, which needs API 23 (M) or later, so on older devices nothing
        // changes.
        if (getConfig().getViewConfig().getStatusBarStyle() == 0) {
            applyFullscreen();
        } else {
            applyLightStatusBar();
        }
    }

    private void applyLightStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity() == null) {
            return;
        }
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    protected void applyFullscreen() {
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void onPresenterReady() {

    }

}
