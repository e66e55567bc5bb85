/*
 * Shows a list of video items as a preview starting at a given index, and hands playback off to
 * its parent. The presenter calls openVideo with a path; the fragment wraps it in a bundle under
 * the play fragment's key and passes it to the parent fragment through FragmentCallback.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.video.preview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.prirenix.app000005.widget.mediapicker.base.presenter.MediaPresenter;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.feature.preview.video.play.PlayVideoFragment;
import com.prirenix.app000005.widget.mediapicker.ui.fragment.BasePresenterFragment;
import com.prirenix.app000005.widget.mediapicker.ui.fragment.BasePreviewFragment;

import java.util.List;

/**
 * 视频预览
 */
public class PreviewVideoFragment extends BasePreviewFragment implements PreviewVideoContract.PreviewVideoView<PreviewVideoContract.Presenter> {

    @Override
    protected MediaPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public Context provideContext() {
        return getContext();
    }

    @Override
    public Fragment provideParentFragment() {
        return getParentFragment();
    }

    public void setPresenter(PreviewVideoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    protected PreviewVideoContract.Presenter newPresenter() {
        return new PreviewVideoPresenter();
    }

    /**
     * Assigns the list and start index straight to the inherited fields, with no range check on
     * the position.
     */
    public static PreviewVideoFragment newInstance(List<MediaItem> dataList, int position) {
        PreviewVideoFragment videoFragment = new PreviewVideoFragment();
        videoFragment.dataList = dataList;
        videoFragment.position = position;
        return videoFragment;
    }

    @Override
    protected void onReset() {

    }

    @Override
    public void openVideo(String videoPath) {
        // Does nothing when the path is null or empty, or when the parent fragment is absent or
        // does not implement FragmentCallback. Otherwise the callback gets this fragment as the
        // sender and the bundle as its data.
        if (!TextUtils.isEmpty(videoPath) && getParentFragment() instanceof BasePresenterFragment.FragmentCallback) {
            // The picker fragment plays it in its player.
            Bundle bundle = new Bundle();
            bundle.putString(PlayVideoFragment.VIDEO_FILE_PATH_KEY, videoPath);
            ((BasePresenterFragment.FragmentCallback) getParentFragment()).onFragmentReady(this, bundle);
        }
    }
}
